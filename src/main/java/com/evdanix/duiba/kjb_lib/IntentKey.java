/*
 * String constants used as Intent extra keys across the library. The string value, not the
 * constant's name, is what sender and receiver match on, so two screens only exchange a value when
 * both use the same constant or literal. Several names differ from their values in spelling or
 * case, for example Is_BaoBan maps to "IsBaoBan" while IsBangEvery maps to "isBangEvery", and
 * these are separate keys.
 */
package com.evdanix.duiba.kjb_lib;

/**
 * 类描述：Intent中关键字定义类<br>
 */
public class IntentKey {

    /**
     * 直播关键字
     */
    public static final String LivingSDK_liveId = "LivingSDK_liveId";
    /**
     * The live-session keys all share the "LivingSDK_" prefix in their values, which keeps them
     * apart from the unprefixed keys below.
     */
    public static final String LivingSDK_StartTime = "LivingSDK_StartTime";
    public static final String LivingSDK_teacherId = "LivingSDK_teacherId";
    /**
     * 是否属于协议VIP
     */
    public static final String LivingSDK_isSkuVip = "LivingSDK_isSkuVip";
    public static final String LivingSDK_classId = "LivingSDK_classId";
    public static final String LivingSDK_teacher_img = "LivingSDK_teacher_img";

    /**
     * Same literal "groupId" that IntentUtil writes directly for the call-war screens, so either
     * form reaches the same extra.
     */
    public static final String IntentKey_groupId = "groupId";

    //是否是报班用户
    public static final String IsBangEvery = "isBangEvery";
    public static final String Subject_Code = "subjectCode";
    public static final String Subject_Name = "subjectName";
    public static final String DicCode = "dicCode";
    /**
     * This value uses snake_case while most others are camelCase; receivers must use it exactly.
     */
    public static final String IS_ZHENTI = "is_zhenti";
    public static final String IS_pinglun = "isPingLun";


    /**
     * Share and web page keys carry the page ID, course, share title, text, image and URL, plus
     * the page address and title.
     */
    public static final String HtmlID = "htmlID";
    public static final String CourseId = "courseId";
    public static final String Share_TitleImgUrl = "shareTitleImgUrl";
    public static final String Share_Title = "shareTitle";
    public static final String Share_Text = "shareText";
    public static final String Share_Url = "shareUrl";
    public static final String WevView_url = "wevViewUrl";
    public static final String Title = "title";
    /**
     * Keys for the question-bank fragment state: exam point, index, paper type, user paper ID,
     * title and paper info.
     */
    public static final String QBANK_FRAGMENT_SecondExampointId = "qbankFragmentSecondExampointId";
    public static final String QBANK_FRAGMENT_INDEX = "qbankFragmentIndex";
    public static final String QBANK_FRAGMENT_firghtexm_id = "qbankFragmentFirghtexmId";
    public static final String QBANK_FRAGMENT_PAPER_TYPE = "qbankFragmentPaperType";
    public static final String QBANK_FRAGMENT_USER_PAPER_ID = "qbankFragmentUserPaperId";
    public static final String QBANK_FRAGMENT_TITLE = "qbankFragmentTitle";
    public static final String QBANK_FRAGMENT_paper_info = "qbankFragmentPaperInfo";
    public static final String DaiZhang_Id = "daiZhangId";
    public static final String DaiZhang_is_self = "daiZhangIsSelf";

    /**
     * Exercise paper list, ID and index keys; they do not collide with the "paperId" literal
     * IntentUtil uses.
     */
    public static final String EXE_paper_array = "exePaperarray";
    public static final String EXE_paper_id = "exePaperId";
    public static final String EXE_paper_index = "exePaperIndex";

    public static final String PAPER_ID_LIAO = "paperIdLiao";
    public static final String How_Many_Questions = "HowManyQuestions";
    public static final String TOPIC_ID = "topicId";// 专题id
    /**
     * The value is spelled "topiIsBaoban", so a receiver typing the name by hand must match that
     * spelling.
     */
    public static final String TOPIC_is_baoban = "topiIsBaoban";//专题是否是报班用户
    public static final String Is_BaoBan = "IsBaoBan";
    public static final String Is_show_send_bt = "IsShowSendBt";
    public static final String USER_ID = "userId";
    public static final String Face_PageIndex = "facePageIndex";
    public static final String IsKaoShiJingHua = "isKaoShiJingHua";
    public static final String IsLastExampoint = "isLastExampoint";
    public static final String RightBarStr = "rightBarStr";
    public static final String HomeCatesDataTypes = "HomeCatesDataTypes";
    public static final String Sku = "sku";
    public static final String GAGNS_TYPE = "gangs_type";

    public static final String IsSaveSDcard = "isSaveSDcard";

    /**
     * duiaStars用户信息
     */
    public static final String DuiaStarUserName = "duiaStarUserName";
    public static final String DuiaStarUserImgUrl = "duiaStarUserImgUrl";

    public static final String POST_TYPE = "post_type";

    public static final String Banner_id = "bannerId";
    /**
     * "bundle" is the key IntentUtil uses for its nested Bundle extras, so reading through this
     * constant finds those values.
     */
    public static final String BUNDLE_key = "bundle";

    public static final String TitleStr = "titleStr";
}

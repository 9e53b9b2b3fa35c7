/*
 * Holds the shared key names, type codes and server base URLs used across the living SDK. Most
 * members are final string keys or int codes; FACETYPE and XIAONENG_ONLINE_PARAM are non-final
 * statics that any code can reassign at runtime. Several fields have key text that differs from
 * the field name, so lookups must use the field, not its spelling.
 */
package com.evdanix.living_sdk.living;

/**
 * 常量
 */
public class LivingConstants {
    public static final String LIVE_PLAY_COMPLETE ="LIVE_PLAY_COMPLETE";//直播点播播放完成
    public static final String LIVEID ="LIVEID";//直播ID
    /**
     * A separate key from LIVEID even though both carry the same comment; values stored under one
     * are not found under the other.
     */
    public static final String LOCAL_LIVEID ="LOCAL_LIVEID";//直播ID
    public static final String ROOMJOIN_USERID ="JOIN_ROOM_USER_ID";//用户进入房间返回的唯一ID
    public static final String STUDENT_ID = "STUDENT_ID";//用户ID
    public static final String TEACHER_ID = "TEACHER_ID";//老师ID
    public static final String CLASS_NAME = "ClassName";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String TEACHER_IMG = "TEACHER_IMG";//老师头像
    public static final String USERINFO = "USERINFO";
    public static final String USERID = "livinguserId";
    public static final String DIVIDE="DIVIDE";
    /**
     * Base ends with a slash, so relative file paths can be appended directly; FILE_URL_TEST is
     * the test counterpart.
     */
    public static final String FILE_URL = "http://tu.service.example/";//文件的http地址
    public static final String FILE_URL_TEST = "http://tu.so.service.example/";//文件的http地址
    public static final String SKU_NAME ="skuName";//sku的名称
    public static final String SKU_ID ="skuId";
    public static final String COURSE_ID ="COURSE_ID";
    public static final String XIAONENG_GROUP ="XIAONENG_GROUP";
    public static final String QQ_NUM ="QQ_NUM";
    public static final String TEACHER_KJZCB_QQ ="800000000";
    /**
     * Not final, so any code can change this value for every later reader.
     */
    public static double FACETYPE = 1.0;
    public static final String ISVIP ="ISVIP";
    public static final String ISLOGINED ="islogin";
    public static final String LIVING_CLASS ="living_class";
    public static final String LIVING_FREE ="cast_free";
    /**
     * Class type codes are strings, so they must be compared with equals against string values,
     * not ints.
     */
    public static final String PUBLIC_CLASS_TYPE ="1";
    public static final String FORMAL_CLASS_TYPE ="2";
    public static final String PUBLIC_CLASS_TYPE_NEW ="3";
    public static final String LESSONID ="lessonId";
    public static final String CLASS_TYPE ="CLASS_TYPE";
    public static final String TIP_SHOW ="tip_to_change_ppt";
    public static final String ZMGX ="zmgx";
    public static final String BEFINISH ="befinish";
    public static final String XIAONENG_ID ="XIAONENG_ID";
    /**
     * Base URLs come in pairs per environment (production, test, rd, local): a main API base and a
     * cache base; code switching environments should take both of a pair.
     */
    public static final String URL  = "http://api.service.example/duiaApp/";
    public static final String CacheUrl  = "http://api.service.example/chatApp/";
    public static final String URL_TEST  ="http://api.sectest.service.example/duiaApp/";
    public static final String CacheUrl_TEST  ="http://api.sectest.service.example/chatApp/";//直播缓存地址
    public static final String URL_RD  ="http://api.rd.service.example/duiaApp/";
    public static final String CacheUrl_RD  ="http://api.rd.service.example/chatApp/";//直播缓存地址
    public static final String CacheUrl_Local  = "http://172.16.80.45:8080/chatApp/";//直播缓存地址
    public static final String URL_Local  = "http://172.16.80.45:8080/duiaApp/";
    /**
     * A key name under which an address can be stored, not an address itself.
     */
    public static final String URL_ADDRESS  ="URL_ADDRESS";
    public static final String RECOMMENTLIST ="recommendList";
    public static final String ACTION ="action";
    /**
     * 登陆信息接收
     */
    public static final int LOGIN_RECEIVER=0;
    public static final int XIAONENG_RECEIVER=1;
    /**
     * Not final, so this parameter can be reassigned at runtime.
     */
    public static String XIAONENG_ONLINE_PARAM="XIAONENG";
    public static final String JOIN="DUIA_JOIN";
    /**
     * These three IDs hold placeholder text rather than real identifiers.
     */
    public static final String XIAONENG_ID_KJZ = "XIAONENG_ID_KJZ_PLACEHOLDER";
    public static final String XIAONENG_ID_KJZC = "XIAONENG_ID_KJZC_PLACEHOLDER";
    public static final String XIAONENG_ID_JS = "XIAONENG_ID_JS_PLACEHOLDER";
    public static final String ISBANG ="ISBANG";
    public static final String REALVIP ="REALVIP";
    public static final String  RECOMMEND_LESSON_POSITION = "recommend_lesson_position";
    public static final String FUNCTIONSTRING = "funcstring";
    public static final String  UMENG_FEEDBACK = "umeng_feedback";
    public static final String  QQ_NUMBER = "qq_number";
    public static final String  PACKAGE_DIFF = "diff_pacage";
    public static final String  PACKAGE_OTHER = "other_package";
    public static final String LIVING_OTHERCLASS ="living_otherclass";


    //JPUSH

    public static final String JPUSH_ID = "JPUSH_ID";

    public static final String RECEIVER_OPERATOR="receiver_operator";
    /*录制*/
    public static final String RECORD_RECOMMENT ="record_recomment";
    public static final String RECORE_OFFLINE ="record_offline";
    /*录制在线点播*/
    public static final  String RECORD_ONLINE="record_online";
    public static final String PLAYMSG="record_playurl";//播放地址
    public static final  String VODMSG="record_vodmsg";//点播返回信息

    /**
     * Key texts differ from the field names: bgimgUrl is "bgurl" and screenHeight is "margintop".
     */
    public static final String bgimgUrl ="bgurl";
    public static final String screenHeight ="margintop";


    /**
     * Record playback states in order: none (1), playing (2), already played (3).
     */
    public static final int RECORDPLAY_NONE = 1;
    public static final int RECORDPLAY_ING = 2;
    public static final int RECORDPLAY_ALREADY = 3;

}

/*
 * Holds string keys, server base addresses, endpoint action names and app type codes for the
 * library. The base addresses are grouped by environment. HttpAsyncUtil picks one forum base at
 * runtime and appends an action name from this class, so each action name is a relative path with
 * no leading slash, and each base ends in a slash.
 */
package com.evdanix.duiba.kjb_lib.api;

public class Constants {

    /**
     * Key strings are matched only by their text, so whoever writes a value and whoever reads it
     * must use the same constant.
     */
    public static final String KRY_CATEGORY = "category";
    public static final String KRY_CATEGORY_ID = "categoryID";
    public static final String BUNDLE = "bundle";

    public static final String BIND_JpushTitle = "duiba_jpush_";//绑定极光推送

    public static final String BUNDLE_STRING_02 = "stringValue02";
    public static final String BUNDLE_STRING = "stringValue";
    public static final String BUNDLE_INT = "intValue";

    /**
     * Forum bases that HttpAsyncUtil.getUrl maps from test, URL_YU from rdtest, and URL_SECT_TEST
     * from sectest; the mainApp and usersApp bases next to them follow the same environment split.
     */
    public static final String URL_TEST = "http://forum-api-test.example/forumApp/";
    public static final String URL_YU = "http://forum-api-rd.example/forumApp/";
    public static final String URL_SECT_TEST = "http://api-sectest.example/forumApp/";
    public static final String URL_DUIA_SECT_TEST = "http://api-sectest.example/mainApp/";
    public static final String LOGINS_URL_SECT_TEST = "http://api-sectest.example/usersApp/";//测试环境
    public static final String URL_DUIA_TEST = "http://api-test.example/mainApp/";
    public static final String LOGINS_URL_TEST = "http://api-test.example/usersApp/";//测试环境
    public static final String URL_DUIA_BEFORE = "http://api-rd.example/mainApp/";
    public static final String LOGINS_URL_YU = "http://api-rd.example/usersApp/";//研发环境

    /**
     * The release forum base is also the fallback that getUrl and getWebNewsDetailUrl use for any
     * environment string they do not know.
     */
    public static final String URL = "http://forum-api.example/forumApp/";//正式环境
    /**
     * HttpAsyncUtil.getFileUrl writes its file hosts inline, so changing FILE_URL or FILE_URL_TEST
     * alone does not change the file links it builds.
     */
    public static final String FILE_URL = "http://files.example/";//正式环境
    public static final String LOGINS_URL = "http://api.example/usersApp/";//正式环境
    public static final String URL_DUIA = "http://api.example/mainApp/";//正式环境
    public static final String FILE_URL_TEST = "http://files-test.example/";//测试环境

    //【今日话题类别列表-上拉刷新、下拉加载界面类别】
    public static final String GET_CATELIST_POST_URL = "getCategoryList";

    //【帖子详情-上拉刷新、下拉加载界面类别】
    public static final String GET_POST_DETAIL = "getTopic";

    //【话题回复-上拉刷新、下拉加载界面类别】
    public static final String GET_ReplaysList = "getReplaysList";

    //【帖子读完】(不弹框)
    public static final String READ_OVEDR_POST_URL = "readOver";

    //【弹框-话题回复】
    public static final String REPLAY_TOPIC_POST_URL = "replyTopicNewSp";

    //【提交发帖(不带图片、只有类别ID以及文字)】
    public static final String PUBLISH_TOPIC_POST_URL = "publishTopicNew";

    //【提交附带有图片的话题】
    public static final String PUBLISH_TOPICPICS_POST_URL_new= "publishTopicPicsNew";

    //【提交发帖(音频)】
    public static final String PUBLISH_TOPICAUDIO_POST_URL = "publishTopicAudio";

    //【 回复附带有图片的话贴】
    public static final String REPLAY_PICS_POST_URL = "replyTopicPics";

    //【 回复附带有音频的话贴】
    public static final String REPLAY_AUDIO_POST_URL = "replyTopicAudio";
    //        【置顶和取消置顶】
    public static final String UP_TOPIC_POST_URL = "upTopic";
    //【我的发帖列表】【我的回复列表】【我的收藏】
    public static final String My_TOPIC = "getMyTopicList";
    /**
     * An action name is appended right after the chosen base, so with release, getUrl gives the
     * release forum base followed by getCollectList.
     */
    public static final String My_collect = "getCollectList";
    //取消收藏
    public static final String DEL_collect = "delCollect";
    //取消回复
    public static final String CLEAR_AllReply = "cancelAllReply";

    /**
     * The app type codes are not consecutive (1, 2, 5, 6, 10), so compare against these constants
     * and do not treat them as a range or an index.
     */
    public final static int APP_TYPE_KJB = 1;//会计

    public final static int APP_TYPE_ZCKJS = 6;//出纳

    public final static int APP_TYPE_ZCB = 2;//注册会计

    public final static int APP_TYPE_ZZB = 5;//证券从业

    public final static int APP_TYPE_ZJZCB = 10;//中级注册会计

    /*【收藏话题】*/
    public static final String GET_CollectTop ="setFavorite";

    /*【获取首页三个版块中最新的图片】*/
    public static final String Get_banner_TopipList ="getBannerTopicList";

    /*【获取自定义的话题列表】*/
    public static final String GetCustomTopicList = "getCustomTopicList";

    /** 表示绑定的action **/
    public static final String LIVING_SDK_ACTION = "com.evdanix.duiba.livingsdk.action";
    /*【获取用户的发的话题总数】*/
    public static final String GET_USER_Topic_num = "getMyTopicCount";
    /**获取自定义类别标签**/
    public static final String findCategory = "findCategory";

    /**获取回复我的数量**/
    public static final String GET_KJBReplayMeCount = "getKJBReplayMeCount";

    //返回VIP是否消除广告的ID
    public static final String GETVIPSKU = "findVipSkusByUserId";
    //邦内，优质攻略是否显示接口
    public static final String Bang_GongLue = "getStrategy";
    //筛选类型
    public static final String SHAIXUAN_INFO = "findCategoryForTeacher";
    //查询话题
    public static final String SHAIXUAN_TOPICLIST = "getTopicListForTeacher";

    //资讯话题详情页
    public static final String WebNewsDetailUrl = "wapViewTopic";

    //wenview空页面的URL
    public static final String WebviewWmptyUrl = "file:///android_asset/kjb_empty_html.html";

    /**
     * Action strings like this one and LIVING_SDK_ACTION only match by exact text, so any change
     * has to be made wherever the same string is used.
     */
    public static final String LIVING_SDK_UMENG_FB_ACTION = "com.evdanix.duiba.livingsdk.umeng.fb.action";

}

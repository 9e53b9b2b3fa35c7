package com.garvador.app.Tiiku.Duia.KJZ.http;

/**
 * 请求常量
 */
public class RequestUrlCons {

	/**
	 * 上传图片
	 */
	public static final String UPLOADPIC_POST_URL = "uploadPic";

	/**
	 * 注册
	 */
	public static final String REGIST_POST_URL = "regist";

	/**
	 * 获取BANNER
	 */
	public static final String GETBANNER_POST_URL = "getBanner";

	/**
	 * 获取首页数据
	 */
	public static final String GETSKU = "duiaApp/getAppMainPage";

	/**
	 * 上传用户三方信息
	 */
	public static final String OTHERUPTUSER_POST_URL = "otherUptUser";

	/**
	 * 登录接口
	 */
	public static final String LOGIN_POST_URL = "login";

	/**
	 * 三方登录接口
	 */
	public static final String OTHERLOGIN_POST_URL = "otherLogin";

	/**
	 * 用户发送邮件
	 */
	public static final String USER_SEBD_EMAIL_POST_URL = "sendEmail";

	/**
	 * 用户验证验证码
	 */
	public static final String USER_CHECK_CODE_POST_URL = "checkCode";

	/**
	 * 更新用户三方信息
	 */
	public static final String WAN_USERINFO_POST_URL = "otherUptUser";

	/**
	 * 修改用户信息
	 */
	public static final String UPT_USERINFO_POST_URL = "updateUserInfo";

	/**
	 * 根据课程id和讲次id查询讲次信息
	 */
	public static final String STUDYCOURSELECTURE_POST_URL = "studyCourseLecture";

	/**
	 * 直播列表
	 */
	public static final String GETLIVELIST_POST_URL = "getLiveList";

	/**
	 * 直播列表
	 */
	public static final String GETLIVELISTSP_POST_URL = "getLiveListSp";

	/**
	 * 获取近期直播列表
	 */
	public static final String GETRECENTLYLIVELIST_POST_URL = "getRecentlyLiveList";

	/**
	 * 获取课程讲义信息
	 */
	public static final String GETSTUDYCOURSEPPT = "getStudyCoursePpt";

	/**
	 * 获取用户vip的skuid数据
	 */
	public static final String GETVIPSKU = "findVipSkusByUserId";

	/**
	 * 根据课程id查询广告
	 */
	public static final String GETMSGBYSKUIDANDAPPTYPE = "getMsgBySkuIdAndAppType";


	/**
	 * 获取课程
	 */
	public static final String GETSTUDYCOURSE = "getStudyCourse";

	/**
	 * 获取消息
	 */
	public static final String GET_MSG = "appMsg/getMsgBySkuIdAndAppType";

	/**
	 * 获取应用内广告信息
	 */
	public static final String GET_ADMSG = "appMsg/getMsgsBySkuIdAndAppType";
	/**
	 * 获取首页视频列表
	 */
	public static final String GET_HOME_SKU = "duiaApp/getVideoListByTypeNew";
	/**
	 * 获取视频列表
	 */
	public static final String GET_VIDEOLIST = "duiaApp/getVideoListByTypeNew";
	/**
	 * 获取直播列表
	 */
	public static final String GET_LIVELIST = "duiaApp/getLiveListBySku";
	/**
	 * 获取已完成视频数目
	 */
	public static final String GET_FINISH_NUM = "duiaApp/getUserVideoCount";
	/**
	 * 网页展示学习老师链接
	 */
	public static final String GET_WEBTEACHER = "duiaApp/learningTeacher?tag=ssx";


	/**
	 * 资讯
	 */
	public static final String ZIXUN ="appZixun/";


	/**
	 * 获取答疑帖子列表
	 */
	public static final String GET_ANSWER_TOPIC_LIST = "duibaApp/getAnswerTopicList";

	/**
	 * 获取精华贴列表
	 */
	public static final String GET_EliteTopic = "duibaApp/getEliteTopicList";

	/**
	 * 获取收藏帖子列表
	 */
	public static final String GET_STOREDPOST_LIST = "duibaApp/getCollectList";

	/**
	 * 获取我的贴子列表
	 */
	public static final String GET_MYPOST_LIST = "duibaApp/getMyTopicList";

	/**
	 * 获取我的回复列表
	 */
	public static final String GET_MYREPLY_LIST = "duibaApp/getReplaysList";

	/**
	 * 消除小红点
	 */
	public static final String SEND_REDDOT = "duibaApp/readOver";

	/**
	 * 获取小红点请求
	 */
	public static final String GET_REDDOT = "duibaApp/getKJBReplayMeCount";


}

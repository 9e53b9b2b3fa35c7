/*
 * Base addresses for three server environments (test, pre-release and production) plus a few
 * app-wide values, with most endpoint families given as a plain production constant, a _BEFORE
 * pre-release variant and a _TEST variant. FLAG selects the environment: HttpAsyncUtil switches on
 * it to prefix action names, and DuiaHttpUtils and DuiBaHttpUtils read it once when building their
 * Retrofit clients. Changing FLAG alone moves all of those helpers to another environment.
 */
package com.garvador.app.Tiiku.Duia.KJZ.http;

public class Constants {

	/**
	 * 域名
	 */
	public static final String URL = "http://api.learnhub.example/usersApp/";

	/**
	 * Chat-service base; getUrlChat appends an action name straight onto it, so the trailing slash
	 * must stay.
	 */
	public static final String URL_CHAT = "http://api.learnhub.example/chatApp/";

	public static final String URL_DUIA = "http://api.learnhub.example/duiaApp/";

	/**
	 * Holds the same value as URL_DUIA, but addStudyCounts reads this constant rather than
	 * URL_DUIA, so editing one leaves the other untouched.
	 */
	public static final String URL_STUDYCOUNT = "http://api.learnhub.example/duiaApp/";

	/**
	 * Test-environment counterparts, picked by case 1 (FLAG=1) of each switch in HttpAsyncUtil.
	 */
	public static final String URL_TEST = "http://api.test.learnhub.example/usersApp/";
	public static final String URL_CHAT_TEST = "http://api.test.learnhub.example/chatApp/";

	public static final String URL_DUIA_TEST = "http://api.test.learnhub.example/duiaApp/";


	public static final String URL_STUDYCOUNT_TEST = "http://api.test.learnhub.example/duiaApp/";
	/**
	 * 域名
	 */
	public static final String URL_BEFORE = "http://api.rd.learnhub.example/usersApp/";
	/**
	 * Pre-release set: the _BEFORE suffix marks the variant chosen by case 2 (FLAG=2) of each
	 * switch.
	 */
	public static final String URL_CHAT_BEFORE = "http://api.rd.learnhub.example/chatApp/";

	public static final String URL_DUIA_BEFORE = "http://api.rd.learnhub.example/duiaApp/";

	public static final String URL_STUDYCOUNT_BEFORE = "http://api.rd.learnhub.example/duiaApp/";


	/**
	 * 域名
	 */
	public static final String WEB_LECTURE_PATH = "http://api.learnhub.example/appLectureWap/" +
			"onAppLectureDetail?";

	public static final String WEB_LECTURE_PATH_BEFORE = "http://api.rd.learnhub.example/appLectureWap/" +"" +
			"onAppLectureDetail?";

	public static final String WEB_LECTURE_PATH_TEST =
			"http://api.test.learnhub.example/appLectureWap/" +
					"onAppLectureDetail?";

	/**
	 * web
	 */
	public static final String WEB_TEACHER_PATH =
			"http://api.learnhub.example/duiaApp/learningTeacher";

	public static final String WEB_TEACHER_PATH_BEFORE =
			"http://api.rd.learnhub.example/duiaApp/learningTeacher";

	public static final String WEB_TEACHER_PATH_TEST =
			"http://api.test.learnhub.example/duiaApp/learningTeacher";

	/**
	 * web
	 */
	public static final String WEB_MESSAGE_PATH = "http://api.learnhub.example/appMsg/";

	public static final String WEB_MESSAGE_PATH_BEFORE = "http://api.rd.learnhub.example/appMsg/";

	public static final String WEB_MESSAGE_PATH_TEST = "http://api.test.learnhub" +
			".example/appMsg/";

	/**
	 * 官方qq 的packgename
	 */
	public static final String qqPackgeName = "com.tencent.mobileqq";
	/**
	 * 官方微信 的packgename
	 */
	public static final String weChatPackgeName = "com.tencent.mm";

	/**
	 * 培训老师的qq
	 */
	public static final String TEACHER_DUIA_QQ = "100000000";

	public static final int TOPIC_ID_KJB_KAOSHITIME = 24380;

	public static final int TOPIC_ID_KJCY_BAOBAN = 6645;
	/**
	 * 测试人网址
	 */
	public static final String API_TU_TEST_VIDEOURL = "http://tu.learnhub.example";
	/**
	 * 正式
	 */
	public static final String API_TU_URL = "http://tu.learnhub.example";

	/**
	 * 新的静态页面地址前缀
	 */
	public static final String API_TU_TEST_URL = "http://tu.so.learnhub" +
			".example";
	/**
	 * Lecture bases read by getUrlLecture; the test value uses a bare IP address, while
	 * pre-release and production share one host.
	 */
	public static final String URL_LECTURE_TEST = "http://172.16.1.251/static-mars/";
	public static final String URL_LECTURE_BEFORE = "http://tu.learnhub.example/";
	public static final String URL_LECTURE = "http://tu.learnhub.example/";

	/**
	 * 测试
	 */
	public static final String JPUSH_MESSAGE_TU_PATH_TEST =
			API_TU_TEST_URL;
	/**
	 * 正式
	 */
	public static final String JPUSH_MESSAGE_TU_PATH = API_TU_URL;


	/****
	 *
	 * FLAG=1 测试环境
	 *
	 * FLAG=2 预上线环境
	 *
	 * FLAG=3 正式环境
	 *
	 */
	public final static int FLAG = 3;


	/*************************************************Retrofit*********************************************/
	public static final String API_BANGSERVER_URL = "http://bang.api.learnhub.example/";
	/**
	 * Retrofit bases for the two client factories: DuiBaHttpUtils picks from the API_BANGSERVER
	 * trio and DuiaHttpUtils from the API_SERVER trio, taking _TEST for FLAG 1, _READY for FLAG 2
	 * and the plain one otherwise. Retrofit needs a base URL that ends in a slash, and all six do.
	 */
	public static final String API_BANGSERVER_TEST_URL = "http://bang.api.so.learnhub.example/";
	public static final String API_BANGSERVER_READY_URL = "http://bang.api.rd.learnhub.example/";

	public static final String API_SERVER_URL = "http://api.learnhub.example/";
	public static final String API_SERVER_TEST_URL = "http://api.sectest.learnhub.example/";
	public static final String API_SERVER_READY_URL = "http://api.rd.learnhub.example/";

}

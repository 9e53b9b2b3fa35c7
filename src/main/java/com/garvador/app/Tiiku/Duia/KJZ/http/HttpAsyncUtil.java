/*
 * Wraps one xUtils HttpUtils client for GET, POST and download calls, and turns action names into
 * full request addresses. newInstance creates the wrapper and its static client together; the
 * constructor is private, so every request method runs on a client it has set up. Each URL helper
 * switches on Constants.FLAG and prepends the matching environment base, and any unknown FLAG
 * falls back to production.
 */
package com.garvador.app.Tiiku.Duia.KJZ.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpAsyncUtil {

	private static HttpAsyncUtil httpUtil = null;
	/**
	 * 请求
	 */
	private static HttpUtils asyncHttpClient = null;

	private HttpAsyncUtil() {
	}

	public static HttpAsyncUtil newInstance() {
		// Both statics are checked, so a missing client is rebuilt. When that happens, a new
		// wrapper instance also replaces the old one.
		if (httpUtil == null || asyncHttpClient == null) {
			httpUtil = new HttpAsyncUtil();
			asyncHttpClient = new HttpUtils();
			// 请求30秒钟超时
			asyncHttpClient.configTimeout(30000);
		}
		return httpUtil;
	}

	public void get(String urlString, RequestCallBack<String> callBack) {
		asyncHttpClient.send(HttpRequest.HttpMethod.GET, urlString, callBack);
	}

	public void post(String urlString, RequestParams params,
					 RequestCallBack<String> callBack) {
		asyncHttpClient.send(HttpRequest.HttpMethod.POST, urlString, params, callBack);
	}

	public void putFile(String urlString,File file, RequestParams params,
					 RequestCallBack<String> callBack) {
		// Issues the same POST as post(), with the request body taken from params.
		asyncHttpClient.send(HttpRequest.HttpMethod.POST, urlString, params, callBack);
	}

	public void getFile(String urlString, String filePath,RequestParams params,
						RequestCallBack<File> callBack) {
		// Saves the response under filePath and reports the resulting File through callBack.
		asyncHttpClient.download(urlString, filePath ,params,true,true, callBack);
	}

	/**
	 * 用户接口URL
	 * @return
	 */
	public String getUrl(String action) {
		// Example: with FLAG 3 and action "login", this returns the production usersApp base
		// followed by "login".
		switch (Constants.FLAG) {
			case 1: //测试环境
				return Constants.URL_TEST + action;
			case 2: //预上线环境
				return Constants.URL_BEFORE + action;
			case 3: //正式服
				return Constants.URL + action;
			default:
				return Constants.URL + action;
		}
	}

	public String getUrlChat(String action) {
		switch (Constants.FLAG) {
			case 1: //测试环境
				return Constants.URL_CHAT_TEST + action;
			case 2: //预上线环境
				return Constants.URL_CHAT_BEFORE + action;
			case 3: //正式服
				return Constants.URL_CHAT + action;
			default:
				return Constants.URL_CHAT + action;
		}
	}

	public String getUrlDuia(String action) {
		switch (Constants.FLAG) {
			case 1: //测试环境
				return Constants.URL_DUIA_TEST + action;
			case 2: //预上线环境
				return Constants.URL_DUIA_BEFORE + action;
			case 3: //正式服
				return Constants.URL_DUIA + action;
			default:
				return Constants.URL_DUIA + action;
		}
	}

	public String getUrlLecture(String action) {
		switch (Constants.FLAG) {
			case 1: //测试环境
				return Constants.URL_LECTURE_TEST + action;
			case 2: //预上线环境
				return Constants.URL_LECTURE_BEFORE + action;
			case 3: //正式服
				return Constants.URL_LECTURE + action;
			default:
				return Constants.URL_LECTURE + action;
		}
	}

	/**
	 * 累计刷题数domain
	 * @param action
	 * @return
     */
	public String addStudyCounts(String action) {
		// The study-count bases equal the duiaApp bases for each FLAG, so this returns the same
		// string as getUrlDuia(action).
		switch (Constants.FLAG) {
			case 1: //测试环境
				return Constants.URL_STUDYCOUNT_TEST + action;
			case 2: //预上线环境
				return Constants.URL_STUDYCOUNT_BEFORE + action;
			case 3: //正式服
				return Constants.URL_STUDYCOUNT + action;
			default:
				return Constants.URL_STUDYCOUNT + action;
		}
	}
	/**
	 * Returns a complete page address rather than a prefix, so no action is appended here.
	 */
	public String getStudyTeacher() {
		String webUrl = "";
		switch (Constants.FLAG) {
			case 1: //测试环境
				webUrl=Constants.WEB_TEACHER_PATH_TEST;
				break;
			case 2: //预上线环境
				webUrl=Constants.WEB_TEACHER_PATH_BEFORE;
				break;
			case 3: //正式服
				webUrl=Constants.WEB_TEACHER_PATH;
				break;
			default:
				webUrl=Constants.WEB_TEACHER_PATH;
				break;
		}
		return webUrl;
	}

	/**
	 * The returned prefix ends in '?', ready for query parameters to be appended.
	 */
	public String getLectureHtml() {
		String webUrl="";
		switch (Constants.FLAG) {
			case 1: //测试环境
				webUrl=Constants.WEB_LECTURE_PATH_TEST;
				break;
			case 2: //预上线环境
				webUrl=Constants.WEB_LECTURE_PATH_BEFORE;
				break;
			case 3: //正式服
				webUrl=Constants.WEB_LECTURE_PATH;
				break;
			default:
				webUrl=Constants.WEB_LECTURE_PATH;
				break;
		}
		return webUrl;
	}

	/**
	 * 获取消息专用URL
	 * @param action
	 * @return
     */
	public String getMessageUrl(String action) {
		switch (Constants.FLAG) {
			case 1: //测试环境
				return Constants.WEB_MESSAGE_PATH_TEST + action;
			case 2: //预上线环境
				return Constants.WEB_MESSAGE_PATH_BEFORE + action;
			case 3: //正式服
				return Constants.WEB_MESSAGE_PATH + action;
			default:
				return Constants.WEB_MESSAGE_PATH + action;
		}
	}
	public String getMessagePicUrl(String action) {
		// Only two image bases exist: FLAG 1 uses the test prefix, while FLAG 2, FLAG 3 and any
		// other value share the production one.
		switch (Constants.FLAG) {
			case 1: //测试环境
				return Constants.JPUSH_MESSAGE_TU_PATH_TEST + action;
			case 2: //预上线环境
				return Constants.JPUSH_MESSAGE_TU_PATH + action;
			case 3: //正式服
				return Constants.JPUSH_MESSAGE_TU_PATH + action;
			default:
				return Constants.JPUSH_MESSAGE_TU_PATH + action;
		}
	}

}

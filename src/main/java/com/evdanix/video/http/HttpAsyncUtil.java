/*
 * Provides one shared xUtils HttpUtils client, created lazily with a 30-second timeout, and thin
 * wrappers that send GET and POST requests or download a file asynchronously, reporting back
 * through the caller's callback. newInstance must run before any wrapper, because the wrappers use
 * the static client that it creates. The remaining methods only build URL strings. Each one
 * appends the given action to a base address picked by a local status value that is fixed at 1, so
 * the first case is the one returned.
 */
package com.evdanix.video.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpAsyncUtil {

	/**
	 * Both statics together form the shared instance. newInstance rebuilds both whenever either is
	 * null, so all callers share one client and its timeout.
	 */
	private static HttpAsyncUtil httpUtil = null;
	private static HttpUtils asyncHttpClient = null;

	private HttpAsyncUtil(){}
	
	public static HttpAsyncUtil newInstance(){
		if(httpUtil==null||asyncHttpClient==null){
			httpUtil = new HttpAsyncUtil();
			asyncHttpClient = new HttpUtils();
			// The timeout is given in milliseconds: 30 * 1000 = 30 000 ms, which is 30 seconds.
			asyncHttpClient.configTimeout(30*1000);
		}
		return httpUtil;
	}
	
    /**
     * Returns at once, and the response or failure arrives later through the callback. It uses the
     * static client, so newInstance has to have been called first.
     */
    public void get(String urlString, RequestCallBack<String> res){    
    	asyncHttpClient.send(HttpRequest.HttpMethod.GET,urlString, res);
    }    
    
    public void post(String urlString, RequestParams params, RequestCallBack<String> res){    
    	asyncHttpClient.send(HttpRequest.HttpMethod.POST, urlString, params, res);
    }   
    
    
    public void putFile(String urlString, File file, RequestParams params, RequestCallBack<String> res){    
    	asyncHttpClient.send(HttpRequest.HttpMethod.POST, urlString, params, res);

    }
    
    public void getFile(String url, String target, RequestParams params, RequestCallBack<File> res) {
    	// The two true flags turn on the library's automatic resume of a partly downloaded file at
    	// target and its automatic renaming of the saved file.
    	asyncHttpClient.download(url, target, params, true, true,res);
    }
    
	/**
	 * url_status is a local set to 1, so the case 1 base is returned. The action is appended as
	 * given, with no separator added, because the base already ends in a slash.
	 */
	public String getUrl(String action) {
		String url = null;
		int url_status = 1;
		switch(url_status){
		case 1:
			url = "http://api.video-app.example/duiaApp/" + action;
			break;
		case 2:
			url = "http://api.rd.video-app.example/duiaApp/" + action;
			break;
		case 3:
			url = "http://api.so.video-app.example/duiaApp/" + action;
			break;
		default:
			url = "http://api.video-app.example/duiaApp/" + action;
			break;
		}
		
		return url;
	}
	
	//数据接口域名
	public String getUrlDuia(String action) {
		String url = null;
		int url_status = 1;
		switch(url_status){
		case 1:
			url = "http://api.video-app.example/duiaApp/" + action;
			break;
		case 2:
			url = "http://api.rd.video-app.example/duiaApp/" + action;
			break;
		case 3:
			url = "http://api.test.video-app.example/duiaApp/" + action;
			break;
		default:
			url = "http://api.video-app.example/duiaApp/" + action;
			break;
		}
		
		return url;
	}
	
	
	//讲义静态图接口
	public String getUrlLecture(String action) {
		String url = null;
		int url_status = 1;
		switch(url_status){
		case 1:
			url = "http://tu.video-app.example/"+action;
			break;
		case 2:
			url = "http://tu.video-app.example/"+action;
			break;
		case 3:
			url = "http://cs1.video-app.example/static-mars/"+action;
			break;
		default:
			url = "http://tu.video-app.example/"+action;
			break;
		}
		
		return url;
	}
	
	public String addStudyCounts(String action) {
		String url = null;
		int url_status = 1;
		switch(url_status){
		case 1:
			url = "http://api.video-app.example/duiaApp/" + action;
			break;
		case 2:
			url = "http://api.rd.video-app.example/duiaApp/" + action;
			break;
		case 3:
			url = "http://api.so.video-app.example/duiaApp/" + action;
			break;
		default:
			url = "http://api.video-app.example/duiaApp/" + action;
			break;
		}
		return url;
	}
	
	//静态讲义的Html
	public String getLectureHtml(){
		String url = null;
		int url_status = 1;
		switch(url_status){
		case 1:
			url = "http://api.video-app.example/appLectureWap/onAppLectureDetail?";
			break;
		case 2:
			url = "http://api.rd.video-app.example/appLectureWap/onAppLectureDetail?";
			break;
		case 3:
			url = "http://api.test.video-app.example/appLectureWap/onAppLectureDetail?";
			break;
		default:
			url = "http://api.video-app.example/appLectureWap/onAppLectureDetail?";
			break;
		}
		return url;
	}
}

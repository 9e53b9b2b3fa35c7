/*
 * Holds one static xUtils HttpUtils client and sends asynchronous GET, form POST, multipart upload
 * and resumable download requests through it, with results going to the caller's RequestCallBack.
 * Every instance method uses that static client, so getInstance should run first; it creates the
 * client with a 30 s timeout. getUrl and getFileUrl put the host chosen by Constants.SERVER_CODE
 * in front of an action path, and getVideoUrl turns a video id or a full link into an encoded
 * address.
 */
package com.example.duia.olqbank.http;

import com.example.duia.olqbank.api.Constants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 异步http工具类
 */
public class HttpAsyncUtil {
    /**
     * Singleton instance; it holds no state of its own and only gives access to the shared client.
     */
    private static HttpAsyncUtil httpUtil = null;
    /**
     * Shared by both factories and by every request method.
     */
    private static HttpUtils asyncHttpClient = null;

    private HttpAsyncUtil() {
    }

    /**
     * Rebuilds both the instance and the client if either is null, so a client made by
     * getHttpUtils is replaced here by one with a 30 000 ms timeout.
     */
    public static HttpAsyncUtil getInstance() {
        if (null == httpUtil || asyncHttpClient == null) {
            httpUtil = new HttpAsyncUtil();
            asyncHttpClient = new HttpUtils();
            asyncHttpClient.configTimeout(30 * 1000);
        }
        return httpUtil;
    }

    /**
     * Creates the client lazily without calling configTimeout, so a client made here keeps the
     * library's default timeout until getInstance finds httpUtil null and replaces it.
     */
    public static HttpUtils getHttpUtils() {
        if (null == asyncHttpClient) {
            asyncHttpClient = new HttpUtils();
        }

        return asyncHttpClient;
    }

    public void get(String urlString, RequestCallBack<String> callBack) {
        asyncHttpClient.send(HttpRequest.HttpMethod.GET, urlString, callBack);
    }

    public void post(String urlString, RequestParams params, RequestCallBack<String> callBack) {
        asyncHttpClient.send(HttpRequest.HttpMethod.POST, urlString, params, callBack);
    }

    //上传文件
    public void putFile(String url, File file, RequestParams params, RequestCallBack<String> callBack) {
        // Sent as the "inputStream" part, the field the app's upload calls use.
        params.addBodyParameter("inputStream", file);
        asyncHttpClient.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    public void getFile(String urlString, String allPath, RequestParams params, RequestCallBack<File> callBack) {
        // The two true flags ask xUtils to resume a partial file at allPath and to rename the file
        // from the server's response headers.
        asyncHttpClient.download(urlString, allPath, params, true, true, callBack);
    }

    public String getUrl(String action) {
        StringBuffer pathSb = new StringBuffer();
        // An unmatched SERVER_CODE falls through every case and returns an empty string, not the
        // bare action.
        switch (Constants.SERVER_CODE) {
            case Constants.SERVER_CODE_test:
                //测试服务器
                pathSb.append("http://api.sectest.qbank.example/").append(action);
                break;
            case Constants.SERVER_CODE_yu:
                //研发服务器
                pathSb.append("http://api.rd.qbank.example/").append(action);
                break;
            case Constants.SERVER_CODE_zhengShi:
                //线上服务器
                pathSb.append("http://api.qbank.example/").append(action);
                break;
        }
        return pathSb.toString();
    }

    public String getFileUrl(String action) {
        StringBuffer pathSb = new StringBuffer();
        // The research and production codes share one image host here; only the test code points
        // elsewhere.
        switch (Constants.SERVER_CODE) {
            case Constants.SERVER_CODE_test:
                pathSb.append("http://cs1.qbank.example/static-mars/").append(action);
                break;
            case Constants.SERVER_CODE_yu:
                pathSb.append("http://tu.qbank.example/").append(action);
                break;
            case Constants.SERVER_CODE_zhengShi:
                pathSb.append("http://tu.qbank.example/").append(action);
                break;
        }
        return pathSb.toString();
    }

    public static String getVideoUrl(String action) {
        String res_url = "";
        // A null action returns the empty string without any encoding.
        if (null != action) {
            if (action.startsWith("http://")) {
                res_url = action;
            } else {
                res_url = "http://union.bokecc.com/file/BOKECC_USER_ID/" + action + ".mp4";
            }
            try {
                res_url = URLEncoder.encode(res_url, "utf-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
            }
            res_url = res_url.replaceAll("%3A", ":").replaceAll("%2F", "/");
        }
        return res_url;
    }

}

/*
 * Builds the addresses the library requests: full file links, forum API action addresses, a news
 * detail page address with query parameters, and an HTML video tag. Each address builder starts
 * from the environment string test and replaces it with the one from KJBUtils.getApiEnvByKjbLib
 * only when getIsNotKjbSelfByKjbLib returns true. It then maps test, rdtest, release and sectest
 * to a base, and any other value falls back to release.
 */
package com.evdanix.duiba.kjb_lib.api;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpAsyncUtil {

    /**
     * 描述：获取文件的完整地址并进行编码
     *
     * @param context  上下文
     * @param oriPath  文件路径
     * @param defPath  文件路径为空时使用的默认路径
     */
    public static String getCurrentFilepath(Context context, String oriPath, String defPath) {
        String filePath = "";
        // Null or empty input falls back to defPath. Text starting with http is taken as a full
        // address, and anything else is treated as a relative file path that getFileUrl resolves.
        if (oriPath != null && oriPath.length() > 0) {
            if (oriPath.startsWith("http"))
                filePath = oriPath;
            else {
                filePath = getFileUrl(context, oriPath);
            }
        } else {
            filePath = defPath;
        }
        try {
            // Encoding turns spaces into plus signs, which are then rewritten as %20: a b.png
            // becomes a+b.png, then a%20b.png. The plus sign is escaped because replaceAll takes a
            // regex.
            filePath = URLEncoder.encode(filePath, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this branch is not taken; if it were, the unencoded
            // path would still pass through the replacements below.
            e.printStackTrace();
        }
        // 特殊字符相必须的进行替换
        filePath = filePath.replaceAll("%3A", ":").
                replaceAll("%2F", "/").
                replaceAll("%3F", "?").
                replaceAll("%3D", "=").
                replaceAll("%26", "&").
                replaceAll("%25", "%");
        // Restoring %25 last keeps input that is already encoded as it was: %20 encodes to %2520
        // and returns to %20, and %3A becomes %253A, which the %3A rule does not match, so it ends
        // as %3A and not as a colon.
        return filePath;
    }

    public static String getFileUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A single leading slash is dropped, so /img/a.png and img/a.png give the same link after
        // a host that already ends in a slash.
        if (url.startsWith("/")) {
            url = url.substring(1, url.length());
        }
        StringBuffer pathSb = new StringBuffer();
        // The environment string must not be null, since equals is called on it.
        String envString = "test";
        if (KJBUtils.getIsNotKjbSelfByKjbLib(context)) {
            envString = KJBUtils.getApiEnvByKjbLib(context);
        }
        // 测试环境
        if (envString.equals("test")) {
            pathSb.append("http://files-test.example/").append(url);
        } else if (envString.equals("rdtest")) {
            // Unlike in getUrl, rdtest uses the same file host as release.
            pathSb.append("http://files.example/").append(url);
        } else if (envString.equals("release")) { // 线上环境
            pathSb.append("http://files.example/").append(url);
        } else if (envString.equals("sectest")) {
            // sectest shares the test file host.
            pathSb.append("http://files-test.example/").append(url);
        } else {
            pathSb.append("http://files.example/").append(url);
        }
        return pathSb.toString();
    }

    /**
     * 描述：此用于获取网络请求的地址
     *
     * @param action 接口地址
     */
    public static String getUrl(Context context, String action) {

        StringBuffer pathSb = new StringBuffer();
        String envString = "test";
        if (KJBUtils.getIsNotKjbSelfByKjbLib(context)) {
            envString = KJBUtils.getApiEnvByKjbLib(context);
        }
        // 测试环境
        if (envString.equals("test")) {
            // For example, action getTopic under release gives Constants.URL followed by getTopic.
            pathSb.append(Constants.URL_TEST).append(action);
        } else if (envString.equals("rdtest")) {
            pathSb.append(Constants.URL_YU).append(action);
        } else if (envString.equals("release")) { // 线上环境
            pathSb.append(Constants.URL).append(action);
        } else if (envString.equals("sectest")) {
            pathSb.append(Constants.URL_SECT_TEST).append(action);
        } else {
            pathSb.append(Constants.URL).append(action);
        }
        return pathSb.toString();
    }

    /**
     * 请求新闻详情的URL
     */
    public static String getWebNewsDetailUrl(Context context, int topicId, int iSLiao, int isApp) {
        StringBuffer pathSb = new StringBuffer();
        String envString = "test";
        if (KJBUtils.getIsNotKjbSelfByKjbLib(context)) {
            envString = KJBUtils.getApiEnvByKjbLib(context);
        }
        // 测试环境
        if (envString.equals("test")) {
            pathSb.append(Constants.URL_TEST).append(Constants.WebNewsDetailUrl);
        } else if (envString.equals("rdtest")) {
            pathSb.append(Constants.URL_YU).append(Constants.WebNewsDetailUrl);
        } else if (envString.equals("release")) { // 线上环境
            pathSb.append(Constants.URL).append(Constants.WebNewsDetailUrl);
        } else if (envString.equals("sectest")) {
            pathSb.append(Constants.URL_SECT_TEST).append(Constants.WebNewsDetailUrl);
        } else {
            pathSb.append(Constants.URL).append(Constants.WebNewsDetailUrl);
        }
        // With topicId 12, iSLiao 0 and isApp 1, this appends ?topicId=12&isLiao=0&isApp=1; the
        // values are ints, so they need no encoding.
        pathSb.append("?").
                append("topicId=").
                append(topicId).
                append("&isLiao=").
                append(iSLiao).
                append("&isApp=").
                append(isApp);
        return pathSb.toString();
    }

    /**
     * 描述：返回发帖的视频地址，这里进行了字符串的拼装
     *
     * @param videoUrl 视频地址，后台返回的
     */
    public static String getSendNewsVedioUrl(String videoUrl) {
        String videoTag = "";
        // Null or empty input returns an empty string, not an empty video element.
        if (TextUtils.isEmpty(videoUrl)) {
            return videoTag;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("<video controls=\"controls\" class=\"edui-faked-video\" width=\"100%\" height=\"auto\" style=\"background:#333;\" preload=\"none\"><source src=\"");
        // The address goes into the src attribute exactly as given, with no encoding.
        sb.append(videoUrl);
        sb.append("\"></video>");
        videoTag = sb.toString();
        return videoTag;
    }

}

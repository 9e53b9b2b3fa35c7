/*
 * Turns an image path into a full URL. Values already containing "http" or "Http" are returned
 * unchanged. Other values get a host chosen from the AppGlobals environment and are then
 * percent-encoded.
 */
package common.util;

import android.text.TextUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.URLEncoder;

public class UrlUtils {

    /**
     * 拼接图片URL
     */
    public static String buildUrl(@Nullable String imgUlr) {
        if (TextUtils.isEmpty(imgUlr)) {
            return "";
        }
        // The match is on the substring anywhere, so "/img/http_a.png" is also returned unchanged.
        if (!imgUlr.contains("http") && !imgUlr.contains("Http")) {
            StringBuffer sb = new StringBuffer();
            sb.append(getBaseHost());
            if (!imgUlr.startsWith("/")) {
                sb.append("/");
            }
            sb.append(imgUlr);
            imgUlr = encodeUrl(sb.toString());
        }
        return imgUlr;
    }

    private static String encodeUrl(String urlStr) {
        String encodeUrl = "";
        try {
            encodeUrl = URLEncoder.encode(urlStr, "utf-8").replaceAll("\\+", "%20");
            encodeUrl = encodeUrl.replaceAll("%3A", ":").replaceAll("%2F", "/");
            encodeUrl = encodeUrl.replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&").replaceAll("%25", "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeUrl;
    }

    @NonNull
    private static String getBaseHost() {
        String baseHost;
        // Any environment other than test, rdtest or rd, including null, gets the production host.
        if ("test".equalsIgnoreCase(AppGlobals.getEnvironment())) {//测试环境
            baseHost = "http://tu.test.eduapp.example";
        } else if ("rdtest".equalsIgnoreCase(AppGlobals.getEnvironment())
                || "rd".equalsIgnoreCase(AppGlobals.getEnvironment())) {//开发环境
            baseHost = "http://tu.rd.eduapp.example";
        } else {//正式环境
            baseHost = "http://tu.eduapp.example";
        }
        return baseHost;
    }
}

/*
 * Turns a path into an encoded URL. Relative paths get a host chosen by the app key ("test",
 * "rdtest" or anything else). URLEncoder output is then partly decoded so that URL structure
 * characters survive.
 */
package com.evdanix.ssx.lib_common.utils;

import android.text.TextUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.config2.AppConfig;

import java.net.URLEncoder;

public class UrlUtils {

    public static String buildUrl(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Any path containing "http" or "Http" anywhere is treated as absolute and gets no base
        // host.
        if (path.contains("http") || path.contains("Http")) {
            return encodeUrl(path);
        }
        StringBuffer sb = new StringBuffer();
        sb.append(getBaseUrl());
        if (!path.startsWith("/")) {
            sb.append("/");
        }
        sb.append(path);
        return encodeUrl(sb.toString());
    }

    private static String encodeUrl(String path) {
        String result = "";

        try {
            result = URLEncoder.encode(path, "utf-8").replaceAll("\\+", "%20");
            result = result.replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&").replaceAll("%23", "#");
            // "%25" is turned back into "%" last, so an already escaped "%3F" in the input stays
            // "%3F" instead of becoming "?". Example: "a b?x=1" encodes to "a%20b?x=1".
            result = result.replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%25", "%");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @NonNull
    private static String getBaseUrl() {
        if ("test".equalsIgnoreCase(AppConfig.getInstance().getAppKey())) {
            return "http://tu.test.example";
        } else if ("rdtest".equalsIgnoreCase(AppConfig.getInstance().getAppKey())) {
            return "http://tu.rd.example";
        } else {
            return "http://tu.example";
        }
    }
}

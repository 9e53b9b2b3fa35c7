package com.evdanix.tool_core.helper;

import app.config2.AppConfig;

/**
 * The base addresses of the app's servers, picked by the app key as the network services pick
 * theirs: "release", "rdtest", and the test hosts for any other key.
 */
public class UrlConfig {

    private static String byKey(String release, String rdtest, String test) {
        String key = AppConfig.getInstance().getAppKey();
        if ("release".equalsIgnoreCase(key)) {
            return release;
        } else if ("rdtest".equalsIgnoreCase(key)) {
            return rdtest;
        }
        return test;
    }

    public static String getBaseUrl() {
        return byKey("http://api.eduapp.example/", "http://api.rd.eduapp.example/", "http://api.test.eduapp.example/");
    }

    public static String getApiBaseUrl() {
        return byKey("http://api.school.example/", "http://api.rd.school.example/", "http://api.test.school.example/");
    }

    public static String getBbsBaseUrl() {
        return byKey("http://bang.eduapp.example/", "http://bang.rd.eduapp.example/", "http://bang.test.eduapp.example/");
    }

    public static String getQRBaseUrl() {
        return byKey("http://qr.eduapp.example/", "http://qr.rd.eduapp.example/", "http://qr.test.eduapp.example/");
    }
}

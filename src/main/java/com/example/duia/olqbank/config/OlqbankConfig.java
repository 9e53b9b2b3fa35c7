package com.example.duia.olqbank.config;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.bean.VersionInfo;

/**
 * The bank's settings as the newer screens read them; they are kept in Cache, so both generations see one state.
 * The one instance holds the tag the screens last checked.
 */
public class OlqbankConfig {
    private static final OlqbankConfig instance = new OlqbankConfig();

    private int which_tag_checked;

    public static OlqbankConfig getInstance() {
        return instance;
    }

    public int getWhich_tag_checked() {
        return which_tag_checked;
    }

    public static VersionInfo getSkuInfo() {
        return Cache.getVersion();
    }

    public static Users getUserInfo() {
        return Cache.getUser();
    }

    public static void setUser(Users user) {
        Cache.setUser(user);
    }

    public static int getUserId() {
        return Cache.getUserid();
    }

    public static void setUserId(int userId) {
        Cache.setUserid(userId);
    }

    public static Context getContext() {
        return Cache.getContext();
    }
}

/*
 * Static, process-wide store for the parent app name, layout size, current user and user id, and a
 * global Context. The two broadcast getters pick login target strings from Constants based on
 * PARENT_APP_NAME.
 */
package com.example.duia.olqbank.api;

import android.content.Context;

import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.bean.VersionInfo;

/**
 * ****************************************
 * 类:存储必要内存资源 <p/>
 * ****************************************
 */
public class Cache {

    // 父应用名称
    public static String PARENT_APP_NAME = "";
    public static boolean isAlone = true;
    // 布局宽高
    private static int layout_with = 0;
    private static int layout_higth = 0;
    // 当前用户保存
    private static Users user;
    // 全局上下文
    private static Context context;
    // 当前版本信息
    private static VersionInfo version;
    // 当前用户ID
    private static int userid;


    public static int getLayout_higth() {
        return layout_higth;
    }

    public static void setLayout_higth(int layout_higth) {
        Cache.layout_higth = layout_higth;
    }

    public static int getLayout_with() {
        return layout_with;
    }

    public static void setLayout_with(int layout_with) {
        Cache.layout_with = layout_with;
    }

    public static Users getUser() {
        return user;
    }

    public static void setUser(Users user) {
        Cache.user = user;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Only the first call made while no context is stored takes effect; a null argument leaves it
     * unset so a later call can still set it.
     */
    public static void setContext(Context context) {
        if (Cache.context == null) {
            Cache.context = context;
        }
    }

    public static VersionInfo getVersion() {
        // Built from VersionInfo.getInstance with the stored context, so it depends on setContext
        // having run.
        return VersionInfo.getInstance(context);
    }

    public static int getUserid() {
        return userid;
    }

    public static void setUserid(int userid) {
        Cache.userid = userid;
    }

    /**
     * PARENT_APP_NAME must not be null, since equals is called on it; "KJSSX" selects the
     * alternate package name.
     */
    public static String getBroadLogin(){
        String loginstr = Constants.BROAD_LOGIN;
        if(PARENT_APP_NAME.equals(Constants.PARENT_APP_NAME_KJSSX)){
            loginstr = Constants.BROAD_LOGIN_KJSSX;
        }
        return loginstr;
    }

    /**
     * Same choice as getBroadLogin, returning the activity class name that goes with the chosen
     * package.
     */
    public static String getBroadValue(){
        String loginvalue = Constants.BROAD_LOGIN_VALUE;
        if(PARENT_APP_NAME.equals(Constants.PARENT_APP_NAME_KJSSX)){
            loginvalue = Constants.BROAD_VALUE_KJSSX;
        }
        return loginvalue;
    }

}

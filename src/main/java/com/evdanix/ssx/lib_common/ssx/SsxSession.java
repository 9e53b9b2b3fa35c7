package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.config2.AppConfig;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The session of the ssx pages: the signed-in user (SsxCommonHelper's), the chosen sku and
 * whether its subject has chapters.
 */
public class SsxSession {
    private static int ssxSku;
    private static boolean hasChapters;

    /** Takes the chosen sku from the preferences. */
    public static void initSession(Context context) {
        ssxSku = Math.max(SsxPreferences.getCurrentSku(context), 0);
    }

    public static void refreshSession(Context context) {
        initSession(context);
    }

    /** The sku of the session; 0 before one is chosen. */
    public static int getSsxSku() {
        return ssxSku;
    }

    public static boolean isLogin() {
        return SsxCommonHelper.isUserLoggedInAndReady();
    }

    public static boolean isVip(Context context) {
        return SsxCommonHelper.isCurrentSkuVip(context);
    }

    public static int getUserId() {
        return SsxCommonHelper.getUserId();
    }

    public static UserInfoEntity getUserInfo() {
        return SsxCommonHelper.getUserInfo();
    }

    /** The user's key to the videos (the account's password). */
    public static String getVideoKey() {
        return SsxCommonHelper.getPassword();
    }

    public static ArrayList<BigMainBean> filterSkuList(List<BigMainBean> list) {
        return SsxCommonHelper.filterMainBeans(AppConfig.getInstance().getContext(), list);
    }

    /** The query the special area's pages get: the user, the sku and the app. */
    public static String getSolroZoParam(Context context) {
        return "userId=" + getUserId() + "&skuId=" + SsxPreferences.getCurrentSku(context) + "&appType=" + AppConfig.getInstance().getAppId();
    }

    public static void setHasChapters(boolean value) {
        hasChapters = value;
    }

    public static void toLogin(Context context, int sku, String scene, String position) {
        SsxCommonHelper.startLoginWithSku(context, sku, scene, position);
    }

    /** Counts a visit of a page position (registration sources). */
    public static void trackEvent(Context context, int sku, String scene, String position) {
        MobclickAgent.onEvent(context, position);
    }
}

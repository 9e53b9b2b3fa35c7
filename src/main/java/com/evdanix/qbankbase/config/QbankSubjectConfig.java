package com.evdanix.qbankbase.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import userinfo.UserIdUtils;

/**
 * The question bank's current sku (the app's), the subject chosen in it (kept per sku in the
 * "qbank-setting" preferences; 0 = none chosen yet) and the signed-in user.
 */
public class QbankSubjectConfig {
    private static final QbankSubjectConfig INSTANCE = new QbankSubjectConfig();

    public static QbankSubjectConfig getInstance() {
        return INSTANCE;
    }

    public static QbankSubjectConfig instance() {
        return INSTANCE;
    }

    public static QbankSubjectConfig current() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("qbank-setting", Context.MODE_PRIVATE);
    }

    public int getSkuCode() {
        return (int) UserIdUtils.getSku(context());
    }

    public int getSubjectCode() {
        return prefs().getInt("qbank_subject_code_" + getSkuCode(), 0);
    }

    public void setSubjectCode(int subjectCode) {
        prefs().edit().putInt("qbank_subject_code_" + getSkuCode(), subjectCode).apply();
    }

    public String getSubjectName() {
        return prefs().getString("qbank_subject_name_" + getSkuCode(), "");
    }

    public void setSubjectName(String subjectName) {
        prefs().edit().putString("qbank_subject_name_" + getSkuCode(), subjectName).apply();
    }

    /** The signed-in user's id; 0 when nobody is signed in. */
    public static int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public static boolean isLogin() {
        return LoginUserInfoHelper.getInstance().isLoggedIn();
    }

    /** Whether the signed-in user bought (is VIP in) the current sku. */
    public static boolean hasPermission() {
        return isLogin() && UserIdUtils.isVip(context());
    }
}

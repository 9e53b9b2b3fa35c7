package com.evdanix.qbank.question_bank.constant;

import android.content.Context;

import com.evdanix.qbank.question_bank.activity.QBankAnswerActivity;
import com.evdanix.qbank.question_bank.bean.Users;
import com.evdanix.tool_core.helper.AppContextHolder;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The question bank's settings: its context and database, the signed-in user (from the login session), the screen
 * size the screens share, the screen a chapter's exercise opens, and the message codes ServerApi sends to handlers.
 */
public class QBankConfig {
    /** Message codes (Message.what) of ServerApi's replies. */
    public static final int ALLGOOD = 100;
    public static final int ERRORDATA = 101;
    public static final int NONETWORK = 102;
    public static final int NOLOGIN = 103;
    public static final int GETALLCHAPTSUCCESS = 110;
    public static final int GETALLPAPERSSUCCESS = 111;
    public static final int GETALLLESSONS_SUCCESS = 112;
    public static final int GETSUBJECTCOUNTSUCCESS = 113;
    public static final int GETSUBJECTSSUCCESS = 114;
    public static final int GETPAPERSIZESUCCESS = 120;
    public static final int ADDCHAPTANSWERSUCCESS = 121;
    public static final int ADDCHAPTANSWERYES = 122;
    public static final int ADDCHAPTANSWERNO = 123;
    public static final int ADDCHAPTANSWERNOANSWER = 124;
    public static final int GETALLCHAPTANSWERSUCCESS = 125;
    public static final int GETPAPERSUCCESS = 130;
    public static final int SYNCPAPERSUCCESS = 131;
    public static final int SUBMITPAPERSUCCESS = 132;
    public static final int GETUSERANSWERSSUCCESS = 133;
    public static final int GETANSWERRESULTSUCCESS = 134;
    public static final int GETHOMEWORKPAPERSSUCCESS = 135;
    /** A page asks its screen to go on to the next title (after a single pick). */
    public static final int NEXTTITLE = 140;

    /** Subject code and parent id the chapter-practice records carry. */
    public static final int KEMU_zjlx = 0;
    public static final String paperParentId = "0";

    private static final String DB_NAME = "qbank.db";
    private static final String LIB_KEY = "app_qbank";

    private static Context context;
    private static int screenWidth;
    private static int screenHeight;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context != null ? context : AppContextHolder.getContext();
    }

    public static String getDbName() {
        return DB_NAME;
    }

    public static String getLibKey() {
        return LIB_KEY;
    }

    /** The signed-in user; user type "1" is a VIP (a user with VIP classes). */
    public static Users getUser() {
        LoginUserInfoHelper helper = LoginUserInfoHelper.getInstance();
        Users user = new Users();
        user.setId(helper.getUserId());
        user.setUsername(helper.getUsername2());
        user.setMobile(helper.getMobile2());
        user.setUserType(helper.isLoggedIn() && helper.hasVipClasses() ? "1" : "0");
        return user;
    }

    public static int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public static int getScreenWidth() {
        return screenWidth != 0 ? screenWidth : getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static int getScreenHeight() {
        return screenHeight != 0 ? screenHeight : getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static int getLayoutWidth() {
        return getScreenWidth();
    }

    public static int getLayoutHeight() {
        return getScreenHeight();
    }

    /** The screen a chapter's exercise paper opens in. */
    public static Class<?> getExercisepaperactivity_cls() {
        return QBankAnswerActivity.class;
    }
}

package user;

import app.config2.AppConfig;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The signed-in user for the modules: id and phone; the WeChat cash bind sends them as token and
 * goods id.
 */
public class UserHelper2 {
    public static long getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public static String mobile() {
        return LoginUserInfoHelper.getInstance().getMobile2();
    }

    public static String getToken() {
        return LoginUserInfoHelper.getInstance().getMobile2();
    }

    public static long getGoodsId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public static boolean isLoggedIn() {
        return LoginUserInfoHelper.getInstance().isLoggedIn();
    }

    /** The host of the app's web pages for the environment. */
    public static String getBaseUrl() {
        String key = AppConfig.getInstance().getAppKey();
        if ("test".equalsIgnoreCase(key)) {
            return "https://mlist.test.eduapp.example/";
        } else if ("rdtest".equalsIgnoreCase(key)) {
            return "https://mlist.rd.eduapp.example/";
        }
        return "https://mlist.eduapp.example/";
    }

    /** "&appType=..&skuId=.." for the pages' links. */
    public static String getExtraParams() {
        return "&appType=" + AppConfig.getInstance().getAppId()
                + "&skuId=" + userinfo.UserIdUtils.getSku(AppConfig.getInstance().getContext());
    }
}

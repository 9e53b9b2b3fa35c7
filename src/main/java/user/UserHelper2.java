package user;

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
}

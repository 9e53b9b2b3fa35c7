package user;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The signed-in user as the WeChat cash bind sends it: the phone (token) and the user id (goods id).
 */
public class UserHelper2 {
    public static String getToken() {
        return LoginUserInfoHelper.getInstance().getMobile2();
    }

    public static long getGoodsId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }
}

package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The signed-in user (LoginUserInfoHelper's): id, info, and whether a sku was bought.
 */
public class LoginHelper {
    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public UserInfoEntity getUserInfo() {
        return LoginUserInfoHelper.getInstance().getUserInfo();
    }

    public boolean isSkuVip(int sku) {
        return LoginUserInfoHelper.getInstance().hasSku(sku);
    }
}

package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The signed-in user for the video screens.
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

    /**
     * Whether the user holds the VIP stage of the sku.
     */
    public boolean isSkuVip(int sku) {
        return LoginUserInfoHelper.getInstance().hasVipSku(sku);
    }
}

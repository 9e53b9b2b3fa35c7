package duia.duiaapp.login.core.helper;

import config.AppKeyProvider;
import config.LoginConfig;
import duia.duiaapp.login.core.constant.LoginConstants;

/**
 * Makes sure the login settings are in place before a registration screen uses them.
 */
public class AppInitHelper {
    public static void init() {
        if (LoginConstants.getRegisterSource() == null) {
            LoginSettingHelper.getInstance().initLogin(AppKeyProvider.getAppKey(), LoginConfig.apiEnv, LoginConfig.loginType,
                    String.valueOf(LoginConfig.loginType));
        }
    }
}

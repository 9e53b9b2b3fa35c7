package duia.duiaapp.login.core.helper;

import config.AppKeyProvider;
import config.LoginConfig;

/**
 * Sets the login module up from the app's LoginManager: its app type, server, login source and
 * one-key login id; the app's listener hears its clicks and dialogs.
 */
public class PreLoginHelper {
    private static final PreLoginHelper INSTANCE = new PreLoginHelper();
    private LoginManager manager;

    public static PreLoginHelper getInstance() {
        return INSTANCE;
    }

    public void init(LoginManager manager) {
        this.manager = manager;
        AppKeyProvider.appKey = manager.appType;
        LoginConfig.setApi_env(manager.apiEnv);
        EnvConfig.buildEnv = manager.apiEnv;
        LoginConfig.loginType = manager.loginSource;
        LoginConfig.appId = manager.oneKeyAppId;
    }

    /** The app's listener to the login dialogs (null before init). */
    public LoginManager.LoginListener getListener() {
        return manager == null ? null : manager.listener;
    }
}

package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.AppContextHolder;

import carrier.OneKeyAuth;
import config.AppKeyProvider;
import config.LoginConfig;

/**
 * Sets the login module up from the host's LoginManager settings and asks the carrier for the
 * number a one-key login would use.
 */
public class PreLoginHelper {
    private static final PreLoginHelper INSTANCE = new PreLoginHelper();

    public static PreLoginHelper getInstance() {
        return INSTANCE;
    }

    public void init(LoginManager.Builder builder) {
        LoginManager.settings = builder;
        if (builder.application != null) {
            AppContextHolder.getInstance().init(builder.application);
        }
        AppKeyProvider.appKey = builder.appType;
        LoginConfig.loginType = builder.loginSource;
        if (builder.apiEnv != null) EnvConfig.buildEnv = builder.apiEnv;
        if (builder.oneKeyAppId != null) {
            LoginConfig.appId = builder.oneKeyAppId;
            LoginConfig.appSecret = builder.oneKeyAppSecret;
        }
        LoginSettingHelper.getInstance().initLogin(builder.appType, builder.apiEnv, builder.loginSource, String.valueOf(builder.loginSource));
        preLogin();
    }

    /**
     * The masked number and the carrier's agreement for the one-key login, once the carrier
     * answers; null when the device has no number to offer.
     */
    public void preLogin() {
        OneKeyAuth.preGetNumber(AppContextHolder.getContext(), new OneKeyAuth.PreGetNumberListener() {
            @Override
            public void onResult(String info) {
                LoginConfig.oneKeyLoginInfo = info;
            }
        });
    }
}

package duia.duiaapp.login.core.helper;

import android.app.Application;

/**
 * How the login module is set up: the app's type and server, its main screen, the login ways it
 * offers, and the app's listener to its clicks and dialogs.
 */
public class LoginManager {

    public enum LoginClickType {
        ONEKEY_LOGIN_CLICK, COMMON_LOGIN_CLICK
    }

    public enum LoginShowType {
        ONEKEYLOGIN_SHOW, CUSTOMLOGIN_SHOW, LOOK_LOOK
    }

    public interface LoginListener {
        void onLoginClick(LoginClickType loginType);

        void onShow(LoginShowType loginShowType);
    }

    int appType;
    String apiEnv;
    String userAgent;
    Application application;
    String mainActivity;
    int loginSource;
    boolean wxLogin;
    String wxAppId;
    String deviceNo;
    String oneKeyAppId;
    String imei;
    boolean showPrivacy;
    boolean showThirdLogin;
    LoginListener listener;

    public static LoginManager builder() {
        return new LoginManager();
    }

    public LoginManager appType(int appType) {
        this.appType = appType;
        return this;
    }

    public LoginManager apiEnv(String apiEnv) {
        this.apiEnv = apiEnv;
        return this;
    }

    public LoginManager userAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public LoginManager application(Application application) {
        this.application = application;
        return this;
    }

    public LoginManager mainActivity(String mainActivity) {
        this.mainActivity = mainActivity;
        return this;
    }

    public LoginManager loginSource(int loginSource) {
        this.loginSource = loginSource;
        return this;
    }

    public LoginManager wxLogin(boolean enabled, String wxAppId, String deviceNo) {
        this.wxLogin = enabled;
        this.wxAppId = wxAppId;
        this.deviceNo = deviceNo;
        return this;
    }

    public LoginManager oneKeyLogin(String appId, String imei) {
        this.oneKeyAppId = appId;
        this.imei = imei;
        return this;
    }

    public LoginManager showPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
        return this;
    }

    public LoginManager showThirdLogin(boolean showThirdLogin) {
        this.showThirdLogin = showThirdLogin;
        return this;
    }

    public LoginManager listener(LoginListener listener) {
        this.listener = listener;
        return this;
    }
}

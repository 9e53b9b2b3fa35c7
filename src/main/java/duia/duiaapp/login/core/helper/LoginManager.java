/*
 * Keeps the login module's settings in the static settings Builder, whose fields other code in
 * this package reads directly, and exposes getters for the listener, the main activity name and
 * the privacy switch. builder() returns a fresh Builder whose chained setters fill in its fields.
 * The getters read only settings, so a built Builder changes them only once it is stored there.
 * Until then they return defaults: a null listener, a null main activity and showPrivacy true.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.utils.CollectionUtils;

/**
 * Set-up of the login module (PreLoginHelper.init takes the builder) and the listener the host
 * app gets the login screens' events on.
 */
public class LoginManager {

    public enum LoginClickType {ONEKEY_LOGIN_CLICK, COMMON_LOGIN_CLICK}

    public enum LoginShowType {ONEKEYLOGIN_SHOW, CUSTOMLOGIN_SHOW, LOOK_LOOK}

    /**
     * These callbacks are set through listener(); getListener returns null when none was set, so
     * callers need a null check.
     */
    public interface LoginListener {
        void onLoginClick(LoginClickType loginType);

        void onShow(LoginShowType loginShowType);
    }

    /**
     * Package-private and not final, so code in this package can replace it; every getter reads
     * whichever Builder it holds at the time.
     */
    static Builder settings = new Builder();

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The id of this device, sent with every login.
     */
    public static String getUniqueId() {
        // Each call asks CollectionUtils again; nothing is cached here.
        return CollectionUtils.getDeviceId(AppContextHolder.getContext());
    }

    public static LoginListener getListener() {
        return settings.listener;
    }

    public static String getMainActivity() {
        return settings.mainActivity;
    }

    public static boolean isShowPrivacy() {
        return settings.showPrivacy;
    }

    public static class Builder {
        int appType;
        String apiEnv;
        String userAgent;
        Application application;
        String mainActivity;
        int loginSource;
        boolean wxLogin;
        String wxAppId;
        String wxDeviceNo;
        String oneKeyAppId;
        String oneKeyAppSecret;
        /**
         * The only field with a non-default starting value: the privacy prompt shows unless it is
         * switched off.
         */
        boolean showPrivacy = true;
        boolean showThirdLogin;
        LoginListener listener;

        public Builder appType(int appType) {
            this.appType = appType;
            return this;
        }

        public Builder apiEnv(String apiEnv) {
            this.apiEnv = apiEnv;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder mainActivity(String mainActivity) {
            this.mainActivity = mainActivity;
            return this;
        }

        public Builder loginSource(int loginSource) {
            this.loginSource = loginSource;
            return this;
        }

        /**
         * All three values are set together, so passing false still overwrites the stored app id
         * and device number.
         */
        public Builder wxLogin(boolean wxLogin, String appId, String deviceNo) {
            this.wxLogin = wxLogin;
            this.wxAppId = appId;
            this.wxDeviceNo = deviceNo;
            return this;
        }

        public Builder oneKeyLogin(String appId, String appSecret) {
            this.oneKeyAppId = appId;
            this.oneKeyAppSecret = appSecret;
            return this;
        }

        public Builder showPrivacy(boolean showPrivacy) {
            this.showPrivacy = showPrivacy;
            return this;
        }

        public Builder showThirdLogin(boolean showThirdLogin) {
            this.showThirdLogin = showThirdLogin;
            return this;
        }

        /**
         * Like every setter here, it returns this so the calls can be chained.
         */
        public Builder listener(LoginListener listener) {
            this.listener = listener;
            return this;
        }
    }
}

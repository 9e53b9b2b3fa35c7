package logout;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * Signs the user out on this device: the login module's stored user is wiped.
 */
public class LogoutManager {
    private static final LogoutManager INSTANCE = new LogoutManager();

    public interface LogoutCallback {
        void onSuccess();
    }

    public static LogoutManager getInstance() {
        return INSTANCE;
    }

    public void logout(LogoutCallback callback) {
        LoginUserInfoHelper.getInstance().clearLoginData();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/**
 * The bundle the login screen was opened with ("scheme": sku, scene, position, uri, task), kept
 * for the statistics and for where to go after the login.
 */
public class LoginIntentHelper {
    private static final LoginIntentHelper INSTANCE = new LoginIntentHelper();
    private Bundle bundle;

    public static LoginIntentHelper getInstance() {
        return INSTANCE;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}

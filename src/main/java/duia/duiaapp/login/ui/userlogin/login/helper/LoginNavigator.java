package duia.duiaapp.login.ui.userlogin.login.helper;

import android.app.Activity;
import android.content.Intent;

import duia.duiaapp.login.core.helper.LoginManager;

/**
 * Leaves the login screens for the app's main screen (the one the host set up, else the hub).
 */
public class LoginNavigator {
    public static final String HUB = "com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_";
    private static final LoginNavigator INSTANCE = new LoginNavigator();

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    public void toMainPage(Activity activity) {
        String main = LoginManager.getMainActivity() != null ? LoginManager.getMainActivity() : HUB;
        Intent intent = new Intent();
        intent.setClassName(activity, main);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}

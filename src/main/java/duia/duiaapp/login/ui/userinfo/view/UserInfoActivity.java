package duia.duiaapp.login.ui.userinfo.view;

import android.app.Activity;

/**
 * The login module's profile screen of the signed-in user (its views are the login module's).
 */
public class UserInfoActivity extends Activity {
}

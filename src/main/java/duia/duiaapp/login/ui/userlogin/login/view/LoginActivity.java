package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;

/**
 * The login module's sign-in screen; it gets the page's sku, scene and position in the "scheme"
 * bundle (its login views are the login module's).
 */
public class LoginActivity extends Activity {
}

package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.LoginRoutes;
import config.LoginConfig;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class) // TEMP until START lands
public class LoginActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        LoginConfig.oneKeyLoginInfo = null;
        LoginConfig.faceLoginEnabled = false;
        LoginUserInfoHelper.getInstance().reset();
    }

    /** The login screen as SsxCommonHelper opens it. */
    private LoginActivity open() {
        Intent intent = new Intent(App.app(), LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sku", 1);
        bundle.putString("scene", "home");
        bundle.putString("position", "r_home");
        bundle.putString("task", "finish");
        intent.putExtra("scheme", bundle);
        return App.open(intent);
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        App.idle(Duration.ofMillis(10));
    }

    private boolean loggedIn(int userId) {
        LoginUserInfoHelper.getInstance().reset();
        return LoginUserInfoHelper.getInstance().isLoggedIn() && LoginUserInfoHelper.getInstance().getUserId() == userId;
    }

    private boolean loginBroadcastSent() {
        List<Intent> sent = shadowOf(App.app()).getBroadcastIntents();
        for (Intent i : sent) {
            if ((App.app().getPackageName() + ".loginSuccess").equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void passwordLoginStoresTheUserAndSendsTheLoginBroadcast() {
        LoginActivity a = open();
        type(a, R.id.et_login_account, "13800000001");
        type(a, R.id.et_login_pw, "secret1");
        ((CheckBox) a.findViewById(R.id.cb_login_privacy)).setChecked(true);
        tap(a, R.id.tv_login_pw_submit);

        assertTrue(App.waitFor(a::isFinishing, Duration.ofSeconds(10)));
        assertTrue(loggedIn(1001));
        assertEquals("13800000001", LoginUserInfoHelper.getInstance().getMobile2());
        assertEquals(501, LoginUserInfoHelper.getInstance().getStudentId2());
        assertFalse(LoginUserInfoHelper.getInstance().hasVipSku(1));
        assertTrue(loginBroadcastSent());
    }
}

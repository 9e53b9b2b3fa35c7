/*
 * Exercises the forgot-password screen as it is opened from the login screen. The first test
 * requests a code, sees a wrong code rejected, then sets a new password and shows that it replaces
 * the old one. The second test covers a malformed number, refused before any request, and an
 * unregistered number, refused by the backend. Helpers open the screen, type into fields and tap
 * buttons; tap waits out the one-second guard on repeated taps before every click. Codes are read
 * straight from the backend state, so the test can type the code that was actually sent.
 */
package duia.duiaapp.login.ui.getpw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import backend.LoginRoutes;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {
    /**
     * The assertions at the end rely on this backend account: old password secret2 and user id
     * 1002.
     */
    private static final String PHONE = "13800000002";
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        LoginTestSupport.fresh();
    }

    /** The forgot-password screen as the login screen's 忘记密码 opens it. */
    private static RetrievePasswordActivity openFromLogin() {
        LoginActivity login = LoginTestSupport.openLogin();
        login.findViewById(R.id.tv_login_forget_pw).performClick();
        // The short idle lets the click start the next activity before App.next() reads it.
        App.idle(Duration.ofMillis(10));
        return (RetrievePasswordActivity) App.next();
    }

    private static void type(RetrievePasswordActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(RetrievePasswordActivity a, int id) {
        // A condition that is always false makes the wait run its full 1.1 s, and this happens
        // before every tap, the first one included.
        App.waitFor(() -> false, Duration.ofMillis(1100)); // a button takes one tap a second
        a.findViewById(id).performClick();
        App.idle(Duration.ofMillis(10));
    }

    @Test
    public void aCodeToTheNumberSetsANewPasswordThatSignsInInsteadOfTheOldOne() {
        RetrievePasswordActivity a = openFromLogin();
        type(a, R.id.et_getpw_phone, PHONE);
        tap(a, R.id.tv_getpw_sendcode);
        assertTrue(App.waitFor(() -> LoginRoutes.state(backend).codes.containsKey(PHONE), Duration.ofSeconds(10)));
        // Gives the countdown time to start before the test checks that the button is disabled and
        // shows the seconds-left suffix.
        App.waitFor(() -> false, Duration.ofMillis(300));
        assertFalse(a.findViewById(R.id.tv_getpw_sendcode).isEnabled());
        assertTrue(((TextView) a.findViewById(R.id.tv_getpw_sendcode)).getText().toString().endsWith("s后重新获取"));

        String code = LoginRoutes.state(backend).codes.get(PHONE);
        // Picks a code that cannot match the one sent: 000000, or 111111 when 000000 is the code
        // that was sent.
        type(a, R.id.et_getpw_code, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.et_getpw_pw, "brandnew2");
        tap(a, R.id.tv_getpw_submit);
        assertTrue(App.waitFor(() -> "验证码错误".equals(LoginTestSupport.toast()), Duration.ofSeconds(10)));
        // A wrong code keeps the screen open so the user can try again.
        assertFalse(a.isFinishing());

        type(a, R.id.et_getpw_code, code);
        tap(a, R.id.tv_getpw_submit);
        assertTrue(App.waitFor(a::isFinishing, Duration.ofSeconds(10)));
        assertEquals(a.getString(R.string.str_login_forget_pw_success), LoginTestSupport.toast());

        // The old password must now fail: the login screen stays open and nobody is logged in.
        LoginActivity old = LoginTestSupport.passwordLogin(PHONE, "secret2");
        assertTrue(App.waitFor(() -> "账号或密码错误".equals(LoginTestSupport.toast()), Duration.ofSeconds(10)));
        assertFalse(old.isFinishing());
        assertFalse(LoginUserInfoHelper.getInstance().isLoggedIn());

        // The new password signs in as the same account, user 1002.
        LoginTestSupport.signIn(PHONE, "brandnew2");
        assertEquals(1002, LoginUserInfoHelper.getInstance().getUserId());
    }

    @Test
    public void aNumberThatCannotBeResetGetsNoCodeAndTheButtonStaysUsable() {
        RetrievePasswordActivity a = openFromLogin();
        // Seven digits is too short, so the screen rejects the number itself: no sendVerifyCode
        // request is logged and the button stays enabled.
        type(a, R.id.et_getpw_phone, "1380000");
        tap(a, R.id.tv_getpw_sendcode);
        assertEquals(a.getString(R.string.str_duia_d_errophone), LoginTestSupport.toast());
        assertFalse(backend.log.toString().contains("/phone/sendVerifyCode"));
        assertTrue(a.findViewById(R.id.tv_getpw_sendcode).isEnabled());

        // A well-formed number with no account does reach the backend, which answers that it is
        // not registered; the button stays enabled and no code is stored.
        type(a, R.id.et_getpw_phone, "13900000000");
        tap(a, R.id.tv_getpw_sendcode);
        assertTrue(App.waitFor(() -> "该手机号未注册".equals(LoginTestSupport.toast()), Duration.ofSeconds(10)));
        assertTrue(a.findViewById(R.id.tv_getpw_sendcode).isEnabled());
        assertFalse(LoginRoutes.state(backend).codes.containsKey("13900000000"));
    }
}

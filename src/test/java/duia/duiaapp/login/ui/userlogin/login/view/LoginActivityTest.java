/*
 * Tests the login screen in two ways: as the login support opens it and as the hub opens it. The
 * tests cover its layout, password login, the privacy box that gates login, and code login. They
 * also cover a code check for a login from another device, one-key login with the phone's own
 * number, and browsing without logging in. Each test checks its outcome in up to three places: the
 * backend's state and request log, LoginUserInfoHelper after a reset, and the loginSuccess
 * broadcast. Timed waits let the guards lapse; most buttons take one tap a second, and the one-key
 * sheet takes one per 1.5 s.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.ui.SSXMainNewActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;


import backend.Backend;
import backend.LoginRoutes;
import config.LoginConfig;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        LoginTestSupport.fresh();
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The short idle lets the click's work and any activity it starts run before the test reads
     * the result.
     */
    private static void tap(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        App.idle(Duration.ofMillis(10));
    }

    /**
     * Resets the helper before reading so the check sees the latest login; it is true only for
     * that exact user id.
     */
    private boolean loggedIn(int userId) {
        LoginUserInfoHelper.getInstance().reset();
        return LoginUserInfoHelper.getInstance().isLoggedIn() && LoginUserInfoHelper.getInstance().getUserId() == userId;
    }

    /**
     * Scans every broadcast sent so far for the action made of the package name plus
     * .loginSuccess.
     */
    private boolean loginBroadcastSent() {
        List<Intent> sent = shadowOf(App.app()).getBroadcastIntents();
        for (Intent i : sent) {
            if ((App.app().getPackageName() + ".loginSuccess").equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void theScreenShowsItsOwnFormOnly() {
        LoginActivity a = LoginTestSupport.openLogin();

        String texts = App.texts(a);
        // The whole screen text is the failure message, so a failed check shows what was on the
        // screen.
        assertTrue(texts, texts.contains(a.getString(R.string.str_login_forget_pw)) && texts.contains("随便看看"));
        // Registration and privacy-statement links must be absent, and the layout has no email
        // field.
        assertFalse(texts, texts.contains("注册新账号") || texts.contains("隐私声明"));
        assertNull(a.findViewById(R.id.email));
    }

    @Test
    public void passwordLoginStoresTheUserAndSendsTheLoginBroadcast() {
        LoginActivity a = LoginTestSupport.passwordLogin("13800000001", "secret1");

        // The login screen finishing marks a successful password login.
        assertTrue(App.waitFor(a::isFinishing, Duration.ofSeconds(10)));
        assertTrue(loggedIn(1001));
        assertEquals("13800000001", LoginUserInfoHelper.getInstance().getMobile2());
        // The backend holds student id 501 for user 1001, and this account has no VIP SKU 1.
        assertEquals(501, LoginUserInfoHelper.getInstance().getStudentId2());
        assertFalse(LoginUserInfoHelper.getInstance().hasVipSku(1));
        assertTrue(loginBroadcastSent());
    }

    @Test
    public void anUncheckedPrivacyBoxStopsTheLogin() {
        LoginActivity a = LoginTestSupport.openLogin();
        type(a, R.id.et_login_account, "13800000001");
        type(a, R.id.et_login_pw, "secret1");
        // The privacy box is left unchecked, so the submit is refused with the useraffair message.
        tap(a, R.id.tv_login_pw_submit);

        // Nothing to wait for here; the pause gives a request time to reach the log if one were
        // sent.
        App.waitFor(() -> false, Duration.ofMillis(300));
        assertEquals(a.getString(R.string.str_login_e_useraffair), LoginTestSupport.toast());
        assertFalse(backend.log.toString().contains("/enc/users/login"));
        assertFalse(loggedIn(1001));
    }

    @Test
    public void codeLoginRefusesAWrongCodeAndAcceptsTheOneSent() {
        LoginActivity a = LoginTestSupport.openLogin();
        // Switches the form from password entry to phone-code entry.
        tap(a, R.id.tv_login_switch);
        type(a, R.id.et_login_phone, "13800000002");
        ((CheckBox) a.findViewById(R.id.cb_login_privacy)).setChecked(true);
        tap(a, R.id.tv_login_sendcode);
        assertTrue(App.waitFor(() -> LoginRoutes.state(backend).codes.containsKey("13800000002"), Duration.ofSeconds(10)));
        // Waits for the countdown to start, which then shows 60 seconds through
        // str_login_countdown.
        App.waitFor(() -> !a.findViewById(R.id.tv_login_sendcode).isEnabled(), Duration.ofSeconds(5));
        assertEquals(a.getString(R.string.str_login_countdown, 60), ((TextView) a.findViewById(R.id.tv_login_sendcode)).getText().toString());

        String code = LoginRoutes.state(backend).codes.get("13800000002");
        // Picks a code that cannot match the one sent: 000000, or 111111 when 000000 is the code
        // that was sent.
        type(a, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        tap(a, R.id.tv_login_code_submit);
        assertTrue(App.waitFor(() -> "验证码错误".equals(LoginTestSupport.toast()), Duration.ofSeconds(10)));
        assertFalse(loggedIn(1002));

        type(a, R.id.et_login_code, code);
        App.waitFor(() -> false, Duration.ofMillis(1100)); // the button takes one tap a second
        tap(a, R.id.tv_login_code_submit);
        assertTrue(App.waitFor(a::isFinishing, Duration.ofSeconds(10)));
        assertTrue(loggedIn(1002));
        assertTrue(loginBroadcastSent());
    }

    @Test
    public void aLoginFromAnotherDeviceIsConfirmedByACodeFirst() {
        // A different last device for 1001 makes the backend ask for a code check instead of
        // finishing the login.
        LoginRoutes.state(backend).lastDevice.put(1001, "another-device");
        LoginActivity a = LoginTestSupport.passwordLogin("13800000001", "secret1");

        // The verify panel appears and the user stays logged out until the code is entered.
        assertTrue(App.waitFor(() -> a.findViewById(R.id.login_ll_verify).isShown(), Duration.ofSeconds(10)));
        assertFalse(loggedIn(1001));
        tap(a, R.id.tv_login_verify_sendcode);
        assertTrue(App.waitFor(() -> LoginRoutes.state(backend).codes.containsKey("13800000001"), Duration.ofSeconds(10)));
        type(a, R.id.et_login_verify_code, LoginRoutes.state(backend).codes.get("13800000001"));
        tap(a, R.id.tv_login_verify_submit);

        assertTrue(App.waitFor(a::isFinishing, Duration.ofSeconds(10)));
        assertTrue(loggedIn(1001));
        // A confirmed login replaces the device the backend recorded.
        assertFalse("another-device".equals(LoginRoutes.state(backend).lastDevice.get(1001)));
    }

    /** The login module as the hub opens it for its 登录. */
    private static LoginActivity loginFromTheHub() {
        HomeActivityTest.openHub();
        // Drains every activity the hub started, so App.next() below returns the one started by
        // the 登录 event.
        while (shadowOf(App.app()).getNextStartedActivity() != null) { }
        // Posting the string 登录 on the default EventBus asks the login module to open.
        EventBus.getDefault().post("登录");
        return (LoginActivity) App.next();
    }

    @Test
    public void oneKeyLoginOffersTheCarrierNumberBehindThePrivacyBoxAndFinishesItsHost() {
        // The permission and line number let the sheet read the SIM number; the +86 is dropped and
        // the middle four digits masked, giving 138****0009.
        shadowOf(App.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(App.app().getSystemService(TelephonyManager.class)).setLine1Number("+8613800000009");
        LoginActivity a = loginFromTheHub();
        SYSJJLoginFragmentDialog sheet = (SYSJJLoginFragmentDialog) a.getSupportFragmentManager().findFragmentByTag("SYSJJLoginFragmentDialog");
        assertNotNull(sheet);
        View v = sheet.getView();
        assertEquals("138****0009", ((TextView) v.findViewById(R.id.sysjj_tv_num)).getText().toString());

        v.findViewById(R.id.sysjj_tv_onekeyLogin).performClick();
        App.idle(Duration.ofMillis(10));
        // The privacy box starts unchecked, so the first one-key tap is refused without a
        // verifyLogin request.
        assertEquals(a.getString(R.string.str_login_e_useraffair), LoginTestSupport.toast());
        assertFalse(backend.log.toString().contains("/enc/users/verifyLogin"));

        App.waitFor(() -> false, Duration.ofMillis(1600)); // the button takes one tap in 1.5 s
        // Tapping the row around the checkbox checks it; the wait after it lets the 1.5 s guard
        // lapse before the next tap.
        v.findViewById(R.id.sysjj_checkbox_rootlayout).performClick();
        App.waitFor(() -> false, Duration.ofMillis(1600));
        assertTrue(sheet.privacyCheckBox.isChecked());
        v.findViewById(R.id.sysjj_tv_onekeyLogin).performClick();

        assertTrue(App.waitFor(a::isFinishing, Duration.ofSeconds(10)));
        LoginUserInfoHelper.getInstance().reset();
        assertEquals("13800000009", LoginUserInfoHelper.getInstance().getMobile2());
        // The one-key path sets the static registeredOneKey flag in LoginConfig.
        assertTrue(LoginConfig.registeredOneKey);
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void lookingAroundOpensTheNewMainScreen() {
        LoginActivity a = loginFromTheHub();
        tap(a, R.id.tv_login_look);

        // Browsing without logging in finishes the login screen and starts SSXMainNewActivity.
        assertTrue(a.isFinishing());
        assertTrue(App.next() instanceof SSXMainNewActivity);
    }
}

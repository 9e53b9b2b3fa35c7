/*
 * Walks registration through a four-page view pager: phone and agreement, code, password,
 * nickname. It then goes to the welcome screen and on to the main screen. A second test shows the
 * agreement box gating the code request and a number that already has an account being refused.
 * page reads the pager's current index so each step can wait for the move to the next page. The
 * SMS permissions are granted up front, and type and tap idle briefly so the work started by an
 * edit or a click runs before the next step.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.ui.SSXMainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import backend.Backend;
import backend.LoginRoutes;
import backend.Users;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = App.backend();
        LoginTestSupport.fresh();
        shadowOf(App.app()).grantPermissions("android.permission.RECEIVE_SMS", "android.permission.READ_SMS");
    }

    private RegisterActivity open() {
        return App.open(new Intent(App.app(), RegisterActivity.class));
    }

    /**
     * Page 0 is the phone page; the first test expects pages 1, 2 and 3 after each step.
     */
    private static int page(RegisterActivity a) {
        return ((NoFlyingViewPager) a.findViewById(R.id.viewpager_register)).getCurrentItem();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        App.idle(Duration.ofMillis(10));
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        App.idle(Duration.ofMillis(10));
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void aNewNumberRegistersPageByPageAndEndsOnTheWelcome() {
        RegisterActivity a = open();
        type(a, R.id.act_register_inputphone, "13900000001");
        ((CheckBox) a.findViewById(R.id.cb_login_agreement)).setChecked(true);
        tap(a, R.id.tv_register_vcodeobtain);
        assertTrue(App.waitFor(() -> page(a) == 1, Duration.ofSeconds(10)));
        assertTrue(((TextView) a.findViewById(R.id.tv_register_vcode_phone)).getText().toString().contains("13900000001"));

        // Types the code the backend stored for this number.
        type(a, R.id.act_register_inputvcode, LoginRoutes.state(backend).codes.get("13900000001"));
        tap(a, R.id.tv_register_vcode_next);
        assertTrue(App.waitFor(() -> page(a) == 2, Duration.ofSeconds(10)));
        type(a, R.id.act_register_inputpw, "newpass1");
        tap(a, R.id.tv_register_pw_next);
        assertTrue(App.waitFor(() -> page(a) == 3, Duration.ofSeconds(10)));
        type(a, R.id.act_register_nick, "新同学");
        tap(a, R.id.tv_register_nick_done);

        // The register screen finishing marks the end; the backend then holds a user with this
        // phone and nickname, and the helper reports that user's id.
        assertTrue(App.waitFor(a::isFinishing, Duration.ofSeconds(10)));
        JsonObject user = Users.of(backend).find("phone", "13900000001");
        assertNotNull(user);
        assertEquals("新同学", user.get("nickname").getAsString());
        LoginUserInfoHelper.getInstance().reset();
        assertEquals(user.get("id").getAsInt(), LoginUserInfoHelper.getInstance().getUserId());

        Activity end = App.next();
        assertTrue(end instanceof RegisterEndActivity);
        // The welcome count must parse as a number from 200 to 1000 inclusive.
        int count = Integer.parseInt(((TextView) end.findViewById(R.id.tv_register_count)).getText().toString());
        assertTrue(count >= 200 && count <= 1000);
        tap(end, R.id.tv_start_study);
        assertTrue(App.next() instanceof SSXMainActivity);
    }

    @Test
    public void aTakenNumberIsRefusedAndTheAgreementIsRequired() {
        RegisterActivity a = open();
        type(a, R.id.act_register_inputphone, "13800000001");
        // The agreement box is not checked yet, so the request is refused with the useraffair
        // message.
        tap(a, R.id.tv_register_vcodeobtain);
        assertEquals(a.getString(R.string.str_login_e_useraffair), LoginTestSupport.toast());

        ((CheckBox) a.findViewById(R.id.cb_login_agreement)).setChecked(true);
        App.waitFor(() -> false, Duration.ofMillis(1100)); // the button takes one tap a second
        tap(a, R.id.tv_register_vcodeobtain);
        assertTrue(App.waitFor(() -> "该手机号已注册".equals(LoginTestSupport.toast()), Duration.ofSeconds(10)));
        // Still on page 0 with no code stored, because the backend refused a number that already
        // has an account.
        assertEquals(0, page(a));
        assertFalse(LoginRoutes.state(backend).codes.containsKey("13800000001"));
    }
}

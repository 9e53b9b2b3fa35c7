/*
 * Walks the whole forgotten-password flow: the login screen, email entry, code entry, the new
 * password, and back to login with that password. The backend records each mailed code in its
 * RESET_CODES state map, keyed by email. The test reads that map to type a wrong code first and
 * then the right one. Each later screen is taken with nextScreen, because those screens start only
 * after a server reply.
 */
package duia.com.ssx.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.SsxRoutes;
import duia.com.ssx.utils.UserUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * Polls App.next for up to ten seconds and returns the first activity seen, or null on
     * timeout. The one-element array lets the lambda store what it saw, since a lambda can only
     * capture effectively final locals.
     */
    private static Activity nextScreen() {
        Activity[] next = new Activity[1];
        App.waitFor(() -> (next[0] = App.next()) != null, Duration.ofSeconds(10));
        return next[0];
    }

    @Test
    public void mailedCode_letsTheUserSetANewPasswordThatThenSignsIn() {
        Backend backend = App.backend();
        Map<String, String> mailed = backend.state(SsxRoutes.RESET_CODES, ConcurrentHashMap::new);

        LoginActivity login = LoginActivityTest.openLogin();
        login.findViewById(R.id.tv_bar_right).performClick();
        Forget01Activity forget = (Forget01Activity) App.next();
        ((TextView) forget.findViewById(R.id.email)).setText("teacher@mail.example");
        forget.findViewById(R.id.forget_passwd_next).performClick();

        SendEmailActivity code = (SendEmailActivity) nextScreen();
        ((TextView) code.findViewById(R.id.checkCode)).setText("000000".equals(mailed.get("teacher@mail.example")) ? "111111" : "000000");
        code.findViewById(R.id.ok).performClick();
        assertTrue(App.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        ((TextView) code.findViewById(R.id.checkCode)).setText(mailed.get("teacher@mail.example"));
        code.findViewById(R.id.ok).performClick();

        NewPsdActivity newPassword = (NewPsdActivity) nextScreen();
        ((TextView) newPassword.findViewById(R.id.new_passwd)).setText("fresh123");
        ((TextView) newPassword.findViewById(R.id.new_passwd_repeat)).setText("fresh123");
        newPassword.findViewById(R.id.new_passwd_affirm).performClick();

        LoginActivity again = (LoginActivity) nextScreen();
        LoginActivityTest.login(again, "teacher@mail.example", "fresh123");
        assertTrue(App.waitFor(again::isFinishing, Duration.ofSeconds(10)));
        // 1002 is the teacher account's id, which shows that the new password signs in that
        // account.
        assertEquals(1002, UserUtils.getUser().getId());
    }
}

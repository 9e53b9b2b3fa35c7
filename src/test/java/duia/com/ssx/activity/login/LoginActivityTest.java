/*
 * Robolectric tests of the email login screen. Each test opens the screen through openLogin. The
 * sign-in tests call App.backend first so that the login request has a server to answer it. login
 * types the credentials and clicks the button. Because the reply arrives after the click returns,
 * the tests wait up to ten seconds for the screen to finish or for the expected toast, then check
 * the sign-in state in UserUtils and SoftApplication.
 */
package duia.com.ssx.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.utils.UserUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared with RegistActivityTest and ResetPasswordTest, which start their flows from this
     * screen.
     */
    static LoginActivity openLogin() {
        return App.open(new Intent(App.app(), LoginActivity.class));
    }

    static void login(LoginActivity screen, String email, String password) {
        ((TextView) screen.findViewById(R.id.email)).setText(email);
        ((TextView) screen.findViewById(R.id.passwd)).setText(password);
        // The click only sends the request, so callers must wait for the outcome themselves.
        screen.findViewById(R.id.login_bt).performClick();
    }

    @Test
    public void theScreenShowsTheEmailFormOnly() {
        LoginActivity screen = openLogin();

        String texts = App.texts(screen);
        assertTrue(texts, texts.contains("注册新账号") && texts.contains("隐私声明") && texts.contains("忘记密码"));
        assertFalse(texts, texts.contains("随便看看") || texts.contains("验证码登录"));
        // A null lookup shows that the common-login block is not part of this layout.
        assertNull(screen.findViewById(R.id.login_ll_common));
    }

    @Test
    public void rightPassword_signsInAndReturns() {
        App.backend();
        LoginActivity screen = openLogin();

        login(screen, "student@mail.example", "secret1");

        assertTrue(App.waitFor(screen::isFinishing, Duration.ofSeconds(10)));
        assertTrue(UserUtils.isLogin());
        // 1001 is the id of the student account; StudyActivityTest.login builds a user with the
        // same id and password.
        assertEquals(1001, SoftApplication.instance.getCurrentUser().getId());
        // The password typed is kept on the stored user after a successful sign-in.
        assertEquals("secret1", UserUtils.getUser().getPassword());
    }

    @Test
    public void wrongPassword_showsTheServersReasonAndStaysSignedOut() {
        App.backend();
        LoginActivity screen = openLogin();

        login(screen, "student@mail.example", "nope");

        assertTrue(App.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // A rejected password leaves the screen open and no sign-in state behind.
        assertFalse(screen.isFinishing());
        assertFalse(UserUtils.isLogin());
    }
}

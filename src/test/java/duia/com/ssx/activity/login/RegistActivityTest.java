/*
 * Drives registration the way a user reaches it, from the login screen's register link, then fills
 * in nickname, email and password and submits. A fresh email must end with the screen finished and
 * the new account signed in. An email the backend already holds, the student account the login
 * tests use, must show the refusal toast, leave the screen open, make the submit button clickable
 * again and keep the user signed out.
 */
package duia.com.ssx.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.com.ssx.utils.UserUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    private static RegistActivity register(String nickname, String email, String password) {
        LoginActivity login = LoginActivityTest.openLogin();
        login.findViewById(R.id.go_regist).performClick();
        // The activity started by the click; the cast fails if the link opens any other screen.
        RegistActivity screen = (RegistActivity) App.next();
        ((TextView) screen.findViewById(R.id.username)).setText(nickname);
        ((TextView) screen.findViewById(R.id.email)).setText(email);
        ((TextView) screen.findViewById(R.id.passwd)).setText(password);
        screen.findViewById(R.id.regist_bt).performClick();
        return screen;
    }

    @Test
    public void newAccount_isRegisteredAndSignedIn() {
        App.backend();

        RegistActivity screen = register("newbie", "newbie@mail.example", "secret9");

        assertTrue(App.waitFor(screen::isFinishing, Duration.ofSeconds(10)));
        assertTrue(UserUtils.isLogin());
        assertEquals("newbie@mail.example", UserUtils.getUser().getEmail());
        assertEquals("newbie", UserUtils.getUser().getUsername());
    }

    @Test
    public void takenEmail_isRefusedAndTheButtonWorksAgain() {
        App.backend();

        RegistActivity screen = register("again", "student@mail.example", "secret9");

        assertTrue(App.waitFor(() -> "该邮箱已被注册".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertFalse(screen.isFinishing());
        // After the refused request the button is expected to be clickable again, so the user can
        // retry.
        assertTrue(screen.findViewById(R.id.regist_bt).isClickable());
        assertFalse(UserUtils.isLogin());
    }
}

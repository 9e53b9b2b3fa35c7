/*
 * Checks under Robolectric that BaseLoginCC's viewer token is empty while no user is logged in.
 * Once LoginUserInfoHelper holds a user, the token must Base64-decode and
 * DES/ECB/PKCS5Padding-decrypt back to that user's id as text.
 */
package duia.living.sdk.core.floatwindow;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class BaseLoginCCTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the user set here doesn't leave the next test
        // logged in.
        LoginUserInfoHelper.getInstance().reset();
    }

    /** A logged-in user gets a DES token of the user id; nobody logged in gets an empty token. */
    @Test
    public void viewerTokenOnlyForALoggedInUser() throws Exception {
        App.backend();
        assertEquals("", new BaseLoginCC().getViewerToken());

        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_DES_KEY".getBytes(StandardCharsets.UTF_8))));
        // A token made with another key or mode makes doFinal throw or yields other text, and
        // either way the test fails.
        byte[] plain = des.doFinal(Base64.decode(new BaseLoginCC().getViewerToken(), Base64.NO_WRAP));
        assertEquals("1001", new String(plain, StandardCharsets.UTF_8));
    }
}

/*
 * Checks that LoginInfoProxy hands out the login module's UserInfoProvider and that, with nobody
 * signed in, it reports not logged in, not VIP and user id 0.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import duia.duiaapp.login.core.helper.UserInfoProvider;
import infoapi.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginInfoProxyTest {

    @Test
    public void answersFromTheLoginModuleAndKeepsALoggedOutUserOutOfVip() {
        LoginInfo info = LoginInfoProxy.getInstance();

        assertTrue(info instanceof UserInfoProvider);
        assertFalse(info.isLogin());
        assertFalse(info.isVip());
        assertEquals(0L, info.getUserId());
    }
}

/*
 * Checks how LoginUserInfoHelper.requireLogin treats a saved session. While the fake backend still
 * holds the session, the callback's onSuccess runs. Once the server's sessions are cleared, check
 * and logout requests follow and a local logout broadcast is sent. Counters record each success
 * and each broadcast, and setUp starts every test with a new backend and cleared login state.
 */
package duia.duiaapp.login.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import backend.LoginRoutes;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class LoginTokenHelperTest {
    private Backend backend;
    /**
     * Counts onSuccess calls; atomic so increments from callback threads are seen by the polling
     * in App.waitFor.
     */
    private final AtomicInteger passed = new AtomicInteger();
    /**
     * Counts logout broadcasts received by the receiver registered in setUp.
     */
    private final AtomicInteger loggedOut = new AtomicInteger();

    private final LoginUserInfoHelper.LoginCallback callback = new LoginUserInfoHelper.LoginCallback() {
        @Override
        public void onSuccess() {
            passed.incrementAndGet();
        }

        @Override
        public void faileLoginTokenCallback(int code) {
        }
    };

    @Before
    public void setUp() {
        backend = App.backend();
        LoginTestSupport.fresh();
        // Registered before any test step, so the logout broadcast caused by the cleared session
        // is counted.
        LocalBroadcastManager.getInstance(App.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loggedOut.incrementAndGet();
            }
        }, new IntentFilter("duia.login.outside.logout.success"));
    }

    @Test
    public void anOpenSessionKeepsTheUserAndAClosedOneLogsOut() {
        LoginTestSupport.signIn("13800000001", "secret1");
        LoginUserInfoHelper.requireLogin(callback);
        assertTrue(App.waitFor(() -> passed.get() == 1, Duration.ofSeconds(10)));
        assertTrue(LoginUserInfoHelper.getInstance().isLoggedIn());

        // Clearing the server's sessions makes the token saved by signIn unknown to the backend.
        LoginRoutes.state(backend).sessions.clear();
        LoginUserInfoHelper.requireLogin(callback);
        assertTrue(App.waitFor(() -> loggedOut.get() == 1, Duration.ofSeconds(10)));
        // Both the check and the logout endpoints must appear in the request log.
        assertTrue(backend.log.toString().contains("/app/check") && backend.log.toString().contains("/app/lg"));
        assertFalse(LoginUserInfoHelper.getInstance().isLoggedIn());
        // passed stays 1, so the closed session did not also report success.
        assertEquals(1, passed.get());
    }
}

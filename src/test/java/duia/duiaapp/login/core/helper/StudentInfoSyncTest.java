/*
 * Checks StudentInfoSync.syncStudentInfo after a password sign-in. The student id and VIP skus
 * that the server returns are kept in LoginUserInfoHelper and still hold after reset. An account
 * without a student record falls back to the user VIP request. Two overlapping syncs each call
 * their own callback exactly once.
 */
package duia.duiaapp.login.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import backend.Users;
import duia.duiaapp.login.LoginTestSupport;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class StudentInfoSyncTest {
    private Backend backend;
    /**
     * Counts completion callbacks; atomic so the polling in App.waitFor sees increments made on
     * other threads.
     */
    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void setUp() {
        backend = App.backend();
        LoginTestSupport.fresh();
    }

    @Test
    public void theSyncKeepsTheStudentAndTheVipSkusTheServerGives() {
        LoginTestSupport.signIn("13800000001", "secret1");
        // Before any sync the account lacks sku 5, so a later true can only come from the sync.
        assertFalse(LoginUserInfoHelper.getInstance().hasSku(5));

        JsonArray skus = new JsonArray();
        skus.add(5);
        // Adding sku 5 to user 1001's server record after sign-in means only a new sync can bring
        // it into the helper.
        Users.of(backend).byId(1001).add("vipSkus", skus);
        StudentInfoSync.syncStudentInfo(finished::incrementAndGet);
        assertTrue(App.waitFor(() -> finished.get() == 1, Duration.ofSeconds(10)));

        assertEquals(501, LoginUserInfoHelper.getInstance().getStudentId2());
        assertTrue(LoginUserInfoHelper.getInstance().hasSku(5));
        assertTrue(LoginUserInfoHelper.getInstance().hasVipSku(5));
        LoginUserInfoHelper.getInstance().reset();
        // The VIP sku must survive reset, the same call signIn makes after login.
        assertTrue(LoginUserInfoHelper.getInstance().hasVipSku(5));
    }

    @Test
    public void withoutAStudentRecordTheDefaultVipDataIsRead() {
        LoginTestSupport.signIn("13800000002", "secret2");
        StudentInfoSync.syncStudentInfo(finished::incrementAndGet);
        assertTrue(App.waitFor(() -> finished.get() == 1, Duration.ofSeconds(10)));
        // The request log must show the fallback VIP call for this account.
        assertTrue(backend.log.toString().contains("/users/getUserVip"));
        // With no student record the student id stays 0 and no VIP sku is granted.
        assertEquals(0, LoginUserInfoHelper.getInstance().getStudentId2());
        assertFalse(LoginUserInfoHelper.getInstance().hasVipSku(5));
    }

    @Test
    public void twoSyncsStartedTogetherEachTellTheirOwnCaller() {
        LoginTestSupport.signIn("13800000001", "secret1");
        AtomicInteger other = new AtomicInteger();
        StudentInfoSync.syncStudentInfo(finished::incrementAndGet);
        // Both syncs start back to back, before either has finished.
        StudentInfoSync.syncStudentInfo(other::incrementAndGet);
        assertTrue(App.waitFor(() -> finished.get() + other.get() == 2, Duration.ofSeconds(10)));
        // Waiting a further 300 ms on a condition that never holds gives any duplicate callback
        // time to arrive, so the counts of exactly 1 are meaningful.
        App.waitFor(() -> false, Duration.ofMillis(300));

        assertEquals(1, finished.get());
        assertEquals(1, other.get());
    }
}

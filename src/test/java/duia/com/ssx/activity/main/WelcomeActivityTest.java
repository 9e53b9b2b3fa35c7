/*
 * Tests a cold start through App.launch. A login saved in preferences must be sent to the
 * backend's login route and restore the current user. A saved password the server rejects leaves
 * the app signed out with an empty stored password. Launch must also preload chapter-list files
 * and cancel queued downloads on a mobile network when the 2/3/4G switch is off. It copies online
 * config values into the app's preferences and writes defaults only for keys that hold no value
 * yet.
 */
package duia.com.ssx.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lidroid.xutils.http.HttpHandler;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.Backend;
import duia.com.ssx.activity.cache.OfflineCacheTest;
import duia.com.ssx.activity.download.DownloadActivityTest;
import duia.com.ssx.activity.download.DownloadManager;
import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.UserUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The start reads these three preference keys back to sign the user in again.
     */
    private static void saveAccount(String email, String password) {
        PrefsUtils.putBoolean(App.app(), "is_login", true);
        PrefsUtils.putString(App.app(), "User_email", email);
        PrefsUtils.putString(App.app(), "User_password", password);
    }

    @Test
    public void start_launcherComesUpAndLogsTheSavedAccountInAgain() {
        Backend backend = App.backend();
        saveAccount("student@mail.example", "secret1");

        Activity screen = App.launch();

        // The launch must create the app's own application class, whose static instance the checks
        // below use.
        assertTrue(App.app() instanceof SoftApplication);
        assertTrue(screen instanceof WelcomeActivity);
        assertTrue(App.texts(screen).contains("会计从业资格"));
        SoftApplication app = SoftApplication.instance;
        assertTrue(App.waitFor(() -> app.getCurrentUser() != null && app.getCurrentUser().getId() == 1001,
                Duration.ofSeconds(10)));
        // backend.log holds the requests received; the login route must have been called, not just
        // a user restored from storage.
        assertTrue(backend.log.stream().anyMatch(line -> line.endsWith("/usersApp/login")));
        assertEquals("student", app.getCurrentUser().getUsername());
        assertEquals("1001", UserUtils.getUserId());
        assertTrue(UserUtils.isLogin());
        // the preload keeps the chapter lists for the lecture screens
        assertTrue(App.waitFor(() -> app.getFileStreamPath("video_kjjc_01.json").exists()
                && app.getFileStreamPath("video_kjdsh_01.json").exists(), Duration.ofSeconds(10)));
    }

    @Test
    public void wrongSavedPassword_appStaysLoggedOut() {
        App.backend();
        saveAccount("student@mail.example", "changed-elsewhere");

        App.launch();

        assertTrue(App.waitFor(() -> !UserUtils.isLogin(), Duration.ofSeconds(10)));
        assertNull(SoftApplication.instance.getCurrentUser());
        // The refused login also leaves the stored password empty.
        assertEquals("", UserUtils.getUser().getPassword());
    }

    @Test
    public void queuedDownloads_stopOnMobileWithoutThe234GSwitch() throws Exception {
        // The latch from slowVideos is counted down at the end of the test, after the cancellation
        // has been checked.
        CountDownLatch go = DownloadActivityTest.slowVideos(App.backend());
        DownloadManager manager = OfflineCacheTest.queue(App.app());
        // The cache switch on with the 2/3/4G switch off is the setting that must stop downloads
        // on a mobile network.
        PrefsUtils.putBoolean(App.app(), "is_start_cache", true);
        PrefsUtils.putBoolean(App.app(), "is_start_234cache", false);
        ConnectivityManager cm = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        App.launch();

        // The first queued download is cancelled and none is left running.
        assertEquals(HttpHandler.State.CANCELLED, manager.getDownloadInfo(0).getState());
        assertEquals(0, manager.getDownloadingCount());
        go.countDown();
    }

    @Test
    public void onlineConfig_isCopiedAndDefaultsAreWrittenOnlyWhereNothingIsStored() {
        App.backend();
        Context app = App.app();
        SharedPreferences online = app.getSharedPreferences("onlineconfig_agent_online_setting_" + app.getPackageName(),
                Context.MODE_PRIVATE);
        // A value in the online config store must be copied into the app's preferences.
        online.edit().putString("QQ_NUMBER", "10001").commit();
        PrefsUtils.putString(app, "XN_SERVICE", "1234");
        PrefsUtils.putString(app, "FORCE_UPDATE", "1");

        App.launch();

        assertEquals("10001", PrefsUtils.getString(app, "QQ_NUMBER", ""));
        // DUIA_CHAT had no value, so the default "XNChat" is written.
        assertEquals("XNChat", PrefsUtils.getString(app, "DUIA_CHAT", ""));
        // XN_SERVICE already held "1234", so the default does not replace it.
        assertEquals("1234", PrefsUtils.getString(app, "XN_SERVICE", ""));
        // The "1" stored before launch is expected to read back as "" afterwards.
        assertEquals("", PrefsUtils.getString(app, "FORCE_UPDATE", null));
        // The online store itself is expected to hold "600000" for HONGBAO_AGIN_SHOW after launch.
        assertEquals("600000", online.getString("HONGBAO_AGIN_SHOW", null));
    }
}

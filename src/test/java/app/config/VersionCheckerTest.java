/*
 * Checks through Robolectric when VersionChecker offers an update dialog and what pressing update
 * does. Each check sets a vipState on the backend's version list, clears the shadow dialog record,
 * runs checkVersion on a bare activity and waits for a dialog. A check returns null when no dialog
 * appeared.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import backend.SharedRoutes;
import testsupport.App;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    private SharedRoutes.State server;
    private Activity activity;

    @Before
    public void setUp() {
        server = SharedRoutes.state(App.backend());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets vipState on the third entry of the backend's version list, so successive calls in one
     * test each see the new value. The shadow is reset first so a dialog from an earlier call is
     * never returned. When no dialog appears, waitFor gives up after three seconds and null comes
     * back.
     */
    private AlertDialog check(int vipState, boolean forced) {
        server.versions.get(2).addProperty("vipState", vipState);
        ShadowAlertDialog.reset();
        VersionChecker.getInstance().checkVersion(activity, forced, true);
        App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, Duration.ofSeconds(3));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theForcingStateOffersTheUpdateOnlyToTheForcedCheck() {
        AlertDialog dialog = check(2, true);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        assertNull(check(2, false));
        assertNull(check(1, true));
        assertNotNull(check(0, false));
    }

    @Test
    public void updatingDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        AlertDialog dialog = check(0, false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing update downloads the package before the install intent is started, so this wait
        // is longer than the dialog's.
        App.waitFor(() -> shadowOf(App.app()).peekNextStartedActivity() != null, Duration.ofSeconds(10));

        Intent install = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("APK 9.0.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}

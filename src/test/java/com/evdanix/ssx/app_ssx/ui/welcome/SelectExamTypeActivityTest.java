/*
 * Checks the exam-type chooser shown on first start. After permissions are granted it waits for
 * the backend's skus, minus the one without subjects, taps the first row and checks that the
 * choice is stored through several helpers before the welcome screen starts. A second test answers
 * the RxPermissions request with a denial and checks that the screen finishes and the app exits
 * with status 0. The JVM's exit is caught through a temporary SecurityManager that is restored
 * afterwards.
 */
package com.evdanix.ssx.app_ssx.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.utils.SkuStorage;
import com.evdanix.ssx.lib_common.utils.SpUtils;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectExamTypeActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        App.backend();
    }

    @Test
    public void choosingAnExamTypeSavesItAndGoesOnToTheWelcome() {
        // Permissions are granted first so the screen goes on to load the sku list.
        SsxTesting.grantPermissions();
        SelectExamTypeActivity activity = App.open(new Intent(App.app(), SelectExamTypeActivity.class));
        ListView list = activity.findViewById(AppResources.ViewIds.listView_sku);
        // the sku without subjects is left out
        assertTrue(App.waitFor(() -> list.getAdapter().getCount() == 2, Duration.ofSeconds(10)));

        // Row 0 is the first sku the list shows, once the sku without subjects has been left out.
        shadowOf(list).performItemClick(0);

        // The choice is written in several places, and every one is checked: SsxPreferences, the
        // raw keys "ssx_sku" and "ssx_position", and SkuStorage, which also keeps the two listed
        // skus.
        assertEquals(1, SsxPreferences.getCurrentSku(activity));
        assertEquals(11, SsxPreferences.getCurrentVirtualSku(activity));
        // Defaults of -1 and 0 are passed so that a key that was never written fails the check.
        assertEquals(1, SpUtils.getInt(activity, "ssx_sku", -1));
        assertEquals(1, SpUtils.getInt(activity, "ssx_position", 0));
        assertEquals("会计从业资格", SkuStorage.getCurrentSku(activity).getSkuName());
        assertEquals(2, SkuStorage.getSkuList(activity).size());
        // ARouter runs its interceptors on its own thread, then starts the screen on the main thread
        App.waitFor(() -> shadowOf(App.app()).peekNextStartedActivity() != null, Duration.ofSeconds(5));
        assertEquals(SSXWelcomeActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeniedPermissionEndsTheApp() {
        // The previous manager is kept so the finally block can put it back.
        SecurityManager before = System.getSecurityManager();
        // A one-element array lets the anonymous manager write the status it sees, since a lambda
        // or inner class can only capture effectively final locals.
        int[] exitStatus = {-1};
        // This manager allows every permission check, but it turns System.exit into a
        // SecurityException after recording the status, so the test's JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        // That exception can surface in RxJava where it cannot be delivered; RxJava sends such
        // errors to this handler, and the empty handler drops them instead of passing them to the
        // thread's uncaught-exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> { });
        try {
            SelectExamTypeActivity activity = Robolectric.buildActivity(SelectExamTypeActivity.class).setup().get();
            // RxPermissions asks through a fragment added under this tag; calling its result
            // callback directly stands in for the user's answer to the system dialog.
            Fragment asker = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
            String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET};
            // Only the first permission is denied and the other two are granted, which must be
            // enough for the screen to finish and exit.
            asker.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_DENIED,
                    PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertTrue(activity.isFinishing());
            assertEquals(0, exitStatus[0]);
        } finally {
            // Both the security manager and the Rx error handler are restored even when an
            // assertion fails, so later tests run normally.
            System.setSecurityManager(before);
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }
}

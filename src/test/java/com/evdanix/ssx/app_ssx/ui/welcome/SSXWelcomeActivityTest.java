/*
 * Checks the welcome screen's exam countdown and the lock shown when no exam date is known.
 * Permissions are granted before each test so the screen does not stop to ask for them. Sku 1's
 * seeded exam lies 120 days ahead, so the countdown fragment shows the digits and the year. Its
 * look-around button must start the old main screen and finish the welcome. Sku 2 has no exam
 * date, so the lock fragment shows its notice and a login button.
 */
package com.evdanix.ssx.app_ssx.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.ui.SSXMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SSXWelcomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        App.backend();
        // Without granted permissions the screen would stop at its permission request and show no
        // fragment.
        SsxTesting.grantPermissions();
    }

    @Test
    public void showsTheExamCountdownAndItsButtonsGoToTheMainScreen() {
        SsxTesting.chooseSku(App.app(), 1);
        SSXWelcomeActivity activity = App.open(new Intent(App.app(), SSXWelcomeActivity.class));

        assertTrue(App.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SSXWelcomeTimeFragment && f.getView() != null), Duration.ofSeconds(10)));
        // the seed's exam is 120 days away
        assertEquals("1", text(activity, AppResources.ViewIds.ssx_num_h));
        // The 120 days are split into digits: 1, 2 and 0 in the ssx_num_h, ssx_num_d and ssx_num_b
        // views, in that order.
        assertEquals("2", text(activity, AppResources.ViewIds.ssx_num_d));
        assertEquals("0", text(activity, AppResources.ViewIds.ssx_num_b));
        // The year is worked out as today plus 120 days, so the check still holds when the exam
        // falls in the next calendar year.
        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.DAY_OF_YEAR, 120);
        assertEquals(exam.get(Calendar.YEAR) + "年考试倒计时", text(activity, AppResources.ViewIds.ssx_welcome_title));

        activity.findViewById(AppResources.ViewIds.ssx_look_around).performClick();
        // ARouter runs its interceptors on its own thread, then starts the screen on the main thread
        App.waitFor(() -> shadowOf(App.app()).peekNextStartedActivity() != null, Duration.ofSeconds(5));
        // The welcome must both start the old main screen and finish itself.
        assertEquals(SSXMainActivity.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnExamDateTheWelcomeIsLocked() {
        // The seed gives sku 2 no exam date, which brings up the lock fragment.
        SsxTesting.chooseSku(App.app(), 2);
        SSXWelcomeActivity activity = App.open(new Intent(App.app(), SSXWelcomeActivity.class));

        assertTrue(App.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SSXWelcomeLockFragment), Duration.ofSeconds(10)));
        assertEquals("考试时间待公布", text(activity, AppResources.ViewIds.ssx_welcome_title));
        assertEquals("初级会计考试时间公布后会第一时间通知你", text(activity, AppResources.ViewIds.ssx_welcome_content));
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.ViewIds.ssx_go_login).getVisibility());
    }

    /**
     * Reads the text of a TextView on the welcome screen by its id.
     */
    private static String text(SSXWelcomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

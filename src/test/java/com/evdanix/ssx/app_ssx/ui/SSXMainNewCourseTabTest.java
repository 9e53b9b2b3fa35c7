/*
 * Checks that the third tab of the new main screen lists the chosen sku's public classes and
 * courses. The screen is reached through its ARouter path, and the activity is then built from the
 * intent that call started. After the tab is selected, the test waits for the course list to fill
 * from the local backend, forces a layout and reads the titles of rows 1 to 3.
 */
package com.evdanix.ssx.app_ssx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.ssx.app_ssx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import backend.Backend;
import testsupport.App;

/** The five-tab main screen's 上课 tab: the sku's public classes and courses. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SSXMainNewCourseTabTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class, before any test method runs.
        Backend.start();
    }

    @Test
    public void theClassTabListsTheSkusClassesAndCourses() {
        App.backend();
        // The intent this navigation starts is read back from the application's shadow so the
        // activity below is built with the same component and extras.
        ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").navigation();
        Intent started = shadowOf(App.app()).getNextStartedActivity();
        SSXMainNewActivity main = Robolectric.buildActivity(SSXMainNewActivity.class, started).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_ssx_tabs);
        // Tab indices start at zero, so index 2 is the third tab.
        tabs.getTabAt(2).select();

        RecyclerView courses = main.findViewById(R.id.ssx_rv_course);
        // banner, two public classes, one course
        assertTrue(App.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 4, Duration.ofSeconds(10)));
        assertTrue(courses.isShown());
        // A RecyclerView binds no rows until it is measured and laid out; 3000 px of height leaves
        // room for all four rows, so positions 1 to 3 have view holders.
        courses.measure(0, 0);
        courses.layout(0, 0, 480, 3000);
        assertEquals("会计基础冲刺直播", title(courses, 1));
        assertEquals("财经法规串讲", title(courses, 2));
        assertEquals("会计从业全程班", title(courses, 3));
    }

    /**
     * Reads the title text of the bound row at the given adapter position; a row that is not laid
     * out has no view holder, and the call then throws.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ssx_tv_course_title)).getText().toString();
    }
}

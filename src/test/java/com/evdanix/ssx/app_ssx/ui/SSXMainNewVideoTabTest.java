/*
 * Checks the video tab of the new main screen when a jump named "VideoList" opens that screen from
 * the app's home hub. The test finds the tab fragment by its tag, waits for two courses from the
 * local backend and lays the list out so it can read row 0. A click on that row must start the
 * video module's player on the course's first lecture, and the test then checks its title, its URL
 * and whether it is playing. The video helper's shared instance is reset after each test.
 */
package com.evdanix.ssx.app_ssx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.app_ssx.ui.video.VideoListFragment;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.utils.VideoUtils;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import testsupport.App;

/** The main screen's video tab, as a banner's jump opens it from the app's start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SSXMainNewVideoTabTest {

    @After
    public void tearDown() {
        // Runs after each test so that state the player left in VideoUtils does not reach the next
        // test.
        VideoUtils.recoverInstence();
    }

    @Test
    public void theVideoTabListsTheSkusCoursesAndACourseOpensItsPlayer() {
        App.backend();
        // App.next() then yields the screen this jump started.
        SsxRouter.handleJump(HomeActivityTest.openHub(), "VideoList");
        SSXMainNewActivity main = (SSXMainNewActivity) App.next();
        VideoListFragment tab = (VideoListFragment) main.getSupportFragmentManager().findFragmentByTag("video_list");
        // Lets pending main-thread work run briefly so the fragment's shown or hidden state has
        // settled before it is checked.
        App.idle(Duration.ofMillis(10));
        assertFalse(tab.isHidden());
        // no sku was chosen before: the list is of the one the main screen takes from its sku list

        RecyclerView list = tab.getView().findViewById(R.id.rv_video_list);
        // Waits up to 10 seconds for the adapter to be set and to hold the sku's two courses.
        assertTrue(App.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));
        // Measure and layout bind the rows so that findViewHolderForAdapterPosition returns a
        // holder for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("会计基础精讲", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ssx_tv_video_course_title)).getText().toString());

        // the free course opens the video module's player on its first lecture
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts the player; its videoPager field is set once the lecture data has
        // arrived, so the test waits for it before it reads the views.
        VideoPlayActivity player = (VideoPlayActivity) App.next();
        assertTrue(App.waitFor(() -> player.videoPager != null, Duration.ofSeconds(10)));
        assertEquals("会计的概念", ((TextView) player.findViewById(R.id.tv_video_name)).getText().toString());
        VideoView video = player.findViewById(R.id.video_view);
        // The shadow VideoView records the URI the player handed to it, which lets the test check
        // the first lecture's file without real playback.
        assertEquals("http://video.video-app.example/files/86711.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}

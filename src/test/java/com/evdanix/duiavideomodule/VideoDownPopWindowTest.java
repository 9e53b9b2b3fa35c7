/*
 * Tests VideoDownPopWindow over a player opened on lecture 86712 of course 867. setUp waits until
 * that course is in VideoListDao, since the window lists its chapters from there. The boolean
 * passed to the constructor picks select mode (false) or download mode (true). reset clears the
 * static database helper, the DAO, the VideoUtils instance and the DownloadService manager before
 * and after each test, so queued downloads and stored courses do not carry over between tests.
 */
package com.evdanix.duiavideomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdanix.duiavideomiddle.dao.VideoDbHelper;
import com.evdanix.duiavideomiddle.dao.VideoListDao;
import com.evdanix.duiavideomodule.view.VideoDownPopWindow;
import com.evdanix.duiavideomodule.viewmodel.VideoDownloadViewModel;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.videotransfer.entity.VideoCustomController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class VideoDownPopWindowTest {
    private Activity player;

    /** The player is opened on an online lecture, which keeps the course's chapters locally. */
    @Before
    public void setUp() throws Exception {
        App.backend();
        AppContextHolder.getInstance().init(App.app());
        reset();
        VideoCustomController video = new VideoCustomController(867, 0, 1);
        video.setLectureId(86712);
        video.setCustomJson("{}");
        android.content.Intent intent = new android.content.Intent(App.app(), LandDuiaVideoPlayerActivity.class);
        intent.putExtra("videoData", video);
        player = Robolectric.buildActivity(LandDuiaVideoPlayerActivity.class, intent).setup().get();
        // The course is saved asynchronously after the player opens, so the test polls for up to
        // ten seconds.
        assertTrue(App.waitFor(() -> VideoListDao.getInstence(player).getCourseById(867) != null, Duration.ofSeconds(10)));
    }

    @After
    public void tearDown() throws Exception {
        // AppContextHolder keeps the application statically: forget this test's one
        Field application = AppContextHolder.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(null, null);
        reset();
    }

    /** In select mode the chapters are listed and a lecture is handed to the player; the window closes. */
    @Test
    public void selectModePlaysALecture() {
        VideoDownPopWindow pop = new VideoDownPopWindow(player, 867, 0, 600, false, new VideoDownloadViewModel(player), 86712, null);
        // The listener lambda cannot assign local variables, so the chapter and lecture ids are
        // stored in a two-slot array.
        final long[] picked = new long[2];
        pop.setPlayListener((chapterId, lectureId) -> {
            picked[0] = chapterId;
            picked[1] = lectureId;
        });
        pop.show(player.getWindow().getDecorView());
        ExpandableListView list = pop.getContentView().findViewById(R.id.exlt_downpop_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Course 867 yields two groups; the first group's title joins the chapter order and name
        // as "第1章 总论".
        assertEquals(2, adapter.getGroupCount());
        assertEquals("第1章 总论", ((TextView) adapter.getGroupView(0, true, null, list).findViewById(R.id.tv_downpop_group)).getText().toString());

        // Clicking the first lecture of the first group hands chapter 8671 and lecture 86711 to
        // the listener, and the window dismisses itself.
        adapter.getChildView(0, 0, false, null, list).performClick();
        assertEquals(8671, picked[0]);
        assertEquals(86711, picked[1]);
        assertFalse(pop.isShowing());
    }

    /** In download mode "download all" queues every lecture; the files arrive and the lectures show as downloaded. */
    @Test
    public void downloadModeDownloadsTheWholeCourse() {
        VideoDownPopWindow pop = new VideoDownPopWindow(player, 867, 0, 600, true, new VideoDownloadViewModel(player), 0, null);
        pop.show(player.getWindow().getDecorView());
        pop.getContentView().findViewById(R.id.tv_downpop_all).performClick();

        // The wait counts lectures whose downState is "2"; all three of the course's lectures must
        // reach that state within 15 seconds.
        assertTrue(App.waitFor(() -> VideoListDao.getInstence(player).getDownLectures().stream().filter(l -> "2".equals(l.downState)).count() == 3,
                Duration.ofSeconds(15)));
        // Files land under the app's external files directory as
        // video/courseId/chapterId/lectureId.mp4, and each one served here is 64 KiB, which is
        // 65536 bytes.
        File file = new File(App.app().getExternalFilesDir(null), "video/867/8671/86711.mp4");
        assertEquals(64 * 1024, file.length());
        ExpandableListView list = pop.getContentView().findViewById(R.id.exlt_downpop_listview);
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals(player.getString(R.string.video_state_done), ((TextView) row.findViewById(R.id.tv_downpop_child_state)).getText().toString());
    }

    /** Shown again after it was closed, the window in download mode still follows the downloads. */
    @Test
    public void downloadModeShownAgainFollowsTheDownloads() {
        VideoDownPopWindow pop = new VideoDownPopWindow(player, 867, 0, 600, true, new VideoDownloadViewModel(player), 0, null);
        pop.show(player.getWindow().getDecorView());
        // Dismissing and showing again before any download starts checks that the window still
        // follows progress after a second show. The row is polled because its state text changes
        // only once the download finishes.
        pop.dismiss();
        pop.show(player.getWindow().getDecorView());
        pop.getContentView().findViewById(R.id.tv_downpop_all).performClick();

        ExpandableListView list = pop.getContentView().findViewById(R.id.exlt_downpop_listview);
        assertTrue(App.waitFor(() -> player.getString(R.string.video_state_done).equals(((TextView) list.getExpandableListAdapter()
                .getChildView(0, 0, false, null, list).findViewById(R.id.tv_downpop_child_state)).getText().toString()), Duration.ofSeconds(15)));
    }

    private static void reset() throws Exception {
        // Runs both before and after each test, so a failing test cannot leave its downloads or
        // course rows for the next one.
        VideoDbHelper.release();
        Field dao = VideoListDao.class.getDeclaredField("instence");
        dao.setAccessible(true);
        dao.set(null, null);
        VideoUtils.recoverInstence();
        Field manager = DownloadService.class.getDeclaredField("downloadManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }
}

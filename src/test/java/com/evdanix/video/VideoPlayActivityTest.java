/*
 * Drives the video module the way a host app does: openLocalVideos with a UserVideoInfo opens
 * StudyActivity when the last argument of user is 0 and VideoPlayActivity when it is 1. Lectures
 * and files come from the test backend. Progress, watch state, downloads and sent questions are
 * read back through their DAOs. Each test sets the network type it needs, and tearDown clears the
 * module's static singletons so that DAOs and the download manager are not reused in the next
 * test.
 */
package com.evdanix.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdanix.video.bean.PlayRecords;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.PlayRecordsDao;
import com.evdanix.video.db.PlayStateDao;
import com.evdanix.video.db.VideoSendQuesDao;
import com.evdanix.video.utils.VideoDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.VideoRoutes;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @After
    public void tearDown() throws Exception {
        // Static fields outlive a test, so without this reset a later test could get a DAO or
        // download manager created for the previous test's context.
        VideoTestSupport.reset();
    }

    /** The host opens the course's study page; a lecture opens the player, which plays it and keeps the record. */
    @Test
    public void studyPageOpensThePlayerWhichPlaysAndRecords() {
        App.backend();
        Context ctx = App.app();
        // The last argument 0 makes openLocalVideos open the study page rather than the player.
        VideoDownloadManager.getInstance().openLocalVideos(ctx, VideoTestSupport.user(1001, 21, 867, false, 0));
        StudyActivity study = (StudyActivity) App.next();
        ListView list = study.findViewById(R.id.lv_study);
        // Waits until the course's five rows have loaded.
        assertTrue(App.waitFor(() -> list.getCount() == 5, Duration.ofSeconds(10)));
        // Row 2 is lecture 86712, as the video URL checked below shows.
        list.performItemClick(null, 2, 2);

        VideoPlayActivity player = (VideoPlayActivity) App.next();
        // videoPager is set once the lecture data has loaded; the view is only checked after that.
        assertTrue(App.waitFor(() -> player.videoPager != null, Duration.ofSeconds(10)));
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals("http://video.video-app.example/files/86712.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertEquals("86712", player.get_VideoId());

        // Seeks to 42 s, then pauses; onPause saves the position, so the record for this course
        // holds lecture 86712 at 42000 ms.
        video.seekTo(42000);
        player.onPause();
        PlayRecords record = PlayRecordsDao.getInstence().getProgressByCourseIdForMe(player);
        assertEquals(86712, record.getId1());
        assertEquals(42000, record.getPlay_progress());
    }

    /** Over Wi-Fi a logged-in user downloads a free lecture: the file comes from the server and DownLoadVideo says "true". */
    @Test
    public void downloadFromThePlayerOverWifi() throws Exception {
        App.backend();
        Application app = App.app();
        // A Wi-Fi connection, which the download path requires.
        VideoTestSupport.network(app, true);
        VideoPlayActivity player = openPlayer(app, VideoTestSupport.user(1001, 21, 867, false, 1));
        ListView lectures = openDownloadPop(player);
        // Row 1 is lecture 86711 of course 867, in chapter 8671.
        lectures.performItemClick(null, 1, 1);

        DownLoadVideoDao dao = new DownLoadVideoDao(app);
        // find returns "true" once the download is complete, so this polls until the file is done.
        assertTrue(App.waitFor(() -> "true".equals(dao.find(86711)), Duration.ofSeconds(10)));
        File file = new File(dao.findFilePath(86711));
        // The file is saved as files/video/<course>/<chapter>/<lecture>.mp4, here
        // 867/8671/86711.mp4.
        assertTrue(file.getPath().endsWith("/files/video/867/8671/86711.mp4"));
        // Fetches the same URL from the backend and compares the bytes with the saved file.
        try (InputStream served = new URL("http://video.video-app.example/files/86711.mp4").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    /** Off Wi-Fi nothing is downloaded. */
    @Test
    public void downloadRefusedOffWifi() {
        App.backend();
        Application app = App.app();
        // Mobile data instead of Wi-Fi, so the download is refused.
        VideoTestSupport.network(app, false);
        VideoPlayActivity player = openPlayer(app, VideoTestSupport.user(1001, 21, 867, false, 1));
        openDownloadPop(player).performItemClick(null, 1, 1);

        assertEquals("非wifi暂不提供下载", ShadowToast.getTextOfLatestToast());
        // find returns an empty string for a lecture with no download entry.
        assertEquals("", new DownLoadVideoDao(app).find(86711));
    }

    /** A paid course is not downloaded for a user who is not VIP. */
    @Test
    public void paidCourseRefusedForNonVip() {
        App.backend();
        Application app = App.app();
        VideoTestSupport.network(app, true);
        // dicCodeId 22 and course 868 make a paid course, and this user is not VIP.
        VideoPlayActivity player = openPlayer(app, VideoTestSupport.user(1001, 22, 868, false, 1));
        openDownloadPop(player).performItemClick(null, 1, 1);

        assertEquals("抱歉，非vip用户暂不提供下载", ShadowToast.getTextOfLatestToast());
        // Lecture 86811, the one in row 1 of course 868, gets no download entry.
        assertEquals("", new DownLoadVideoDao(app).find(86811));
    }

    /** A question typed in the player reaches the forum server, and the reply handler records it in videosendques.db. */
    @Test
    public void askQuestionFromThePlayer() throws Exception {
        App.backend();
        Application app = App.app();
        VideoTestSupport.network(app, true);
        VideoPlayActivity player = openPlayer(app, VideoTestSupport.user(1001, 21, 867, false, 1));
        // Opens the question popup with its text field and its send button.
        player.findViewById(R.id.tv_video_ask).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.noteprescription)).setText("会计要素有哪几类？");
        pop.getContentView().findViewById(R.id.send_bt_send).performClick();

        VideoSendQuesDao sent = new VideoSendQuesDao(app);
        // Polls until the reply handler has marked user "1001" as having asked about lecture
        // "86711".
        assertTrue(App.waitFor(() -> sent.findIsSendQues("1001", "86711"), Duration.ofSeconds(10)));
        try (InputStream mine = new URL("http://api.video-app.example/duibaApp/getMyTopicList?userId=1001").openStream()) {
            // The server's list of this user's topics now includes one titled "会计的概念".
            assertTrue(new String(mine.readAllBytes(), StandardCharsets.UTF_8).contains("\"title\":\"会计的概念\""));
        }
        // The popup closes after a successful send.
        assertEquals(false, pop.isShowing());
    }

    /** The playlist switches lectures; finishing every lecture of a chapter marks the chapter; the definition can be picked. */
    @Test
    public void playlistWatchStateAndDefinition() {
        App.backend();
        Application app = App.app();
        VideoPlayActivity player = openPlayer(app, VideoTestSupport.user(1001, 21, 867, false, 1));
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals("86711", player.get_VideoId());
        // Calling the completion listener directly stands for the lecture playing to its end.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(1, PlayStateDao.getInstence().getPlayRecord(player, lecture(86711, 8671)).getIsSeeFinish());
        // With only the first lecture watched, chapter 8671 has no state row yet.
        assertEquals(null, PlayStateDao.getInstence().getChapterState(player, 8671));

        ListView playlist = player.findViewById(R.id.lv_video);
        // Row 2 of the playlist switches the player to lecture 86712.
        playlist.performItemClick(null, 2, 2);
        assertEquals("http://video.video-app.example/files/86712.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Once the second lecture also finishes, chapter 8671 gets a state row marked as watched.
        assertEquals(1, PlayStateDao.getInstence().getChapterState(player, 8671).getIsSeeFinish());

        TextView distinct = player.findViewById(R.id.tv_video_distinct);
        distinct.performClick();
        // The fourth definition option sets the label to "超清".
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_distinct04).performClick();
        assertEquals("超清", distinct.getText().toString());
    }

    /**
     * Builds a lecture with only an id and a chapter, which is enough to look up its play record.
     */
    private static Video.Lecture lecture(int id, int chapterId) {
        Video.Lecture le = new Video.Lecture();
        le.id = id;
        le.chapterId = chapterId;
        return le;
    }

    /**
     * Opens the player for the given user. peekNextStartedActivity checks the class but leaves the
     * start queued for App.next to open, then the method waits for the lecture data to load.
     */
    private static VideoPlayActivity openPlayer(Context ctx, UserVideoInfo info) {
        VideoDownloadManager.getInstance().openLocalVideos(ctx, info);
        Intent started = shadowOf((Application) ctx).peekNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        VideoPlayActivity player = (VideoPlayActivity) App.next();
        assertTrue(App.waitFor(() -> player.videoPager != null, Duration.ofSeconds(10)));
        return player;
    }

    /**
     * Opens the download popup and returns its lecture list; assertNotNull fails at once if no
     * popup appeared.
     */
    private static ListView openDownloadPop(VideoPlayActivity player) {
        player.findViewById(R.id.tv_video_download).performClick();
        PopupWindow pop = shadowOf(App.app()).getLatestPopupWindow();
        assertNotNull(pop);
        return pop.getContentView().findViewById(R.id.lv_download_video);
    }
}

/*
 * Tests the offline video cache end to end. queue stores a lecture record in the download
 * database, the way the study screen does, and hands the URL to the download manager.
 * downloadAndOpenCourse waits for that download to succeed, checks the cache overview and opens
 * the course's cached list. The tests then open the lecture page and play the video through a
 * shadow media player and a faked surface. They also delete the video after confirming, and check
 * that select-all works again on a second pass through edit mode. queue, videoFile and the
 * constants are public because DownloadActivityTest reuses them.
 */
package duia.com.ssx.activity.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import duia.com.ssx.activity.download.DownloadManager;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.bean.CachedShow;
import duia.com.ssx.config.ApiConfig;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.CachePathUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    public static final String TITLE = "会计的概念与目标";
    public static final String URL = "http://tu.learnhub.example/video/210101.mp4";

    /** What the study screen's video tab does for a lecture: lists it as not finished and queues its download. */
    public static DownloadManager queue(Context app) throws Exception {
        // The record is saved as not yet downloaded; its flags are the strings "false", not
        // booleans.
        CachedShow show = new CachedShow();
        show.setDb_video_id(210101);
        show.setTitle(TITLE);
        show.setSize("64KB");
        show.setVideoPath(URL);
        // The lecture path is the configured base URL followed by the course, chapter and lecture
        // ids.
        show.setLecturePath(ApiConfig.getInstance().getBaseUrl() + "courseId=867&chapterId=2101&lectureId=210101");
        show.setDownloadState("false");
        show.setIs_save_sd("false");
        show.setIs_newpath("false");
        MyDownloadDao dao = new MyDownloadDao(app);
        dao.add(show);
        dao.closeDB();
        DownloadManager manager = DownloadService.getDownloadManager(app);
        // The target path comes from videoFile, so the download and the assertions use the same
        // file.
        manager.addNewDownload(URL, TITLE, videoFile().getPath(), true, false, null);
        return manager;
    }

    public static File videoFile() {
        // Cache path 1, not on SD, named after the title.
        return new File(CachePathUtils.getCachePath(1, false), TITLE + ".mp4");
    }

    static HasCacheActivity downloadAndOpenCourse() throws Exception {
        App.backend();
        DownloadManager manager = queue(App.app());
        // The download is looked up by its title, which queue passed as its name.
        assertTrue(App.waitFor(() -> manager.getDownloadInfo(TITLE).getState() == HttpHandler.State.SUCCESS,
                Duration.ofSeconds(10)));

        CacheActivity cache = App.open(new Intent(App.app(), CacheActivity.class));
        // With one downloaded video, only the first course row shows, counting one video.
        assertEquals(View.VISIBLE, cache.findViewById(R.id.rl_cache_item_01).getVisibility());
        assertEquals("1个视频", ((TextView) cache.findViewById(R.id.tv_kjjc_item02)).getText().toString());
        assertEquals(View.GONE, cache.findViewById(R.id.rl_cache_item_02).getVisibility());
        cache.findViewById(R.id.rl_cache_item_01).performClick();
        return (HasCacheActivity) App.next();
    }

    @Test
    public void downloadedVideo_endsInTheCacheListAndPlays() throws Exception {
        HasCacheActivity course = downloadAndOpenCourse();
        ListView list = course.findViewById(R.id.lv_cached);
        // A list under Robolectric has no child views until populateItems builds them, so
        // getChildAt would return null.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals(TITLE, ((TextView) row.findViewById(R.id.cached_title)).getText().toString());
        // The downloaded file holds 64 × 1024 = 65,536 bytes.
        assertEquals(64 * 1024, videoFile().length());

        row.findViewById(R.id.cached_lecture).performClick();
        ShowCacheLectureActivity lecture = (ShowCacheLectureActivity) App.next();
        // The lecture page must load the lecture-detail URL carrying the same ids stored by queue.
        assertTrue(shadowOf((WebView) lecture.findViewById(R.id.cache_webview)).getLastLoadedUrl()
                .endsWith("/appLectureWap/onAppLectureDetail?courseId=867&chapterId=2101&lectureId=210101"));

        // Registers the file with the shadow media player: a 60,000 ms duration and no preparation
        // delay, so playback can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoFile().getPath()),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        list.performItemClick(row, 0, 0);
        PlayCacheVideoActivity player = (PlayCacheVideoActivity) App.next();
        SurfaceView surface = player.findViewById(R.id.sv);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        // Robolectric does not create the surface by itself; calling surfaceCreated on each
        // callback lets the player's setup run.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        App.idle(Duration.ofSeconds(2));
        assertTrue(player.mediaPlayer.isPlaying());
        // The seek bar's maximum equals the 60,000 ms duration registered above.
        assertEquals(60_000, player.seekBar.getMax());
        assertEquals("会计基础：" + TITLE, ((TextView) player.findViewById(R.id.tv_show_videotitle)).getText().toString());
    }

    @Test
    public void cachedVideo_isDeletedAfterConfirming() throws Exception {
        HasCacheActivity course = downloadAndOpenCourse();
        ListView list = course.findViewById(R.id.lv_cached);
        shadowOf(list).populateItems();

        // The long-click listener is called directly, which opens the confirm popup.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        course.popupWindow.getContentView().findViewById(R.id.pop_confirm_tv).performClick();

        // Confirming must remove the file, the list row and the database record, and the cache
        // screen then hides the course.
        assertFalse(videoFile().exists());
        assertEquals(0, list.getAdapter().getCount());
        MyDownloadDao dao = new MyDownloadDao(App.app());
        assertFalse(dao.findBoolean(TITLE));
        dao.closeDB();
        CacheActivity cache = App.open(new Intent(App.app(), CacheActivity.class));
        assertEquals(View.GONE, cache.findViewById(R.id.rl_cache_item_01).getVisibility());
    }

    @Test
    public void selectAll_selectsEveryRowAgainAfterLeavingEditMode() throws Exception {
        App.backend();
        CacheActivity cache = App.open(new Intent(App.app(), CacheActivity.class));
        // The bar button toggles edit mode: enter, select all, leave. Then enter again and select
        // all once more, which must check every row again.
        cache.findViewById(R.id.tv_bar_right).performClick();
        cache.findViewById(R.id.select_all).performClick();
        cache.findViewById(R.id.tv_bar_right).performClick();

        cache.findViewById(R.id.tv_bar_right).performClick();
        cache.findViewById(R.id.select_all).performClick();

        assertTrue(((RadioButton) cache.findViewById(R.id.down_rl_itemSelect_kjjc)).isChecked());
        assertEquals("取消全选", ((TextView) cache.findViewById(R.id.select_all)).getText().toString());
    }
}

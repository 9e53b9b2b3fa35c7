/*
 * Tests the download queue screen. slowVideos makes the stub backend hold each video request until
 * the test releases a latch, so a download can be paused while it is still running. The test
 * queues one lecture and adds a matching record to the second download table. It opens the queue
 * from the cache screen, stops all downloads and checks the row's paused text. It then releases
 * the latch, starts all again and waits for completion. Finally it removes everything through edit
 * mode and checks that the manager and the database hold nothing.
 */
package duia.com.ssx.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.lidroid.xutils.http.HttpHandler;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Reply;
import duia.com.ssx.activity.cache.CacheActivity;
import duia.com.ssx.activity.cache.OfflineCacheTest;
import duia.com.ssx.db.LeDownloadDao;
import duia.com.ssx.utils.PrefsUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /** A server that holds each video back until the test lets it go. */
    public static CountDownLatch slowVideos(Backend backend) {
        // The latch starts at one; each request under /video/ blocks until countDown, or ten
        // seconds at most, then serves 64 × 1024 zero bytes.
        CountDownLatch go = new CountDownLatch(1);
        backend.on("/video/*", r -> {
            go.await(10, TimeUnit.SECONDS);
            return Reply.bytes(new byte[64 * 1024], "video/mp4");
        });
        return go;
    }

    private static String rowState(ListView list) {
        // Builds the rows first, since a list under Robolectric has no children until populated.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(0).findViewById(R.id.download_state)).getText().toString();
    }

    @Test
    public void queue_pausesResumesAndDeletes() throws Exception {
        CountDownLatch go = slowVideos(App.backend());
        // Set before queueing, so that the queued download starts with this flag already in place.
        PrefsUtils.putBoolean(App.app(), "is_start_234cache", true);
        DownloadManager manager = OfflineCacheTest.queue(App.app());
        LeDownloadDao leDao = new LeDownloadDao(App.app());
        // A matching record in the second download table, which deletion must also remove.
        leDao.addOneToLeDB(leDao.createLeDownloadInfo("210101", "210101", 100, OfflineCacheTest.TITLE,
                OfflineCacheTest.videoFile().getPath(), OfflineCacheTest.URL));

        CacheActivity cache = App.open(new Intent(App.app(), CacheActivity.class));
        assertEquals(OfflineCacheTest.TITLE, ((TextView) cache.findViewById(R.id.tv_download_title)).getText().toString());
        cache.findViewById(R.id.down_rl).performClick();
        DownloadActivity queue = (DownloadActivity) App.next();
        ListView list = queue.findViewById(R.id.lv_download);

        queue.findViewById(R.id.stop_all).performClick();
        // Stopping all downloads cancels the running one, and the row shows its paused text.
        assertEquals(HttpHandler.State.CANCELLED, manager.getDownloadInfo(0).getState());
        assertEquals("已暂停", rowState(list));

        // The latch is released before restarting, so the new request is served at once.
        go.countDown();
        queue.findViewById(R.id.start_all).performClick();
        assertTrue(App.waitFor(() -> manager.getDownloadInfo(0).getState() == HttpHandler.State.SUCCESS, Duration.ofSeconds(10)));
        assertEquals("已完成", rowState(list));
        assertEquals(64 * 1024, OfflineCacheTest.videoFile().length());

        // Enter edit mode, select all, then remove; this shows a success toast and closes the edit
        // bar.
        queue.findViewById(R.id.tv_bar_right).performClick();
        queue.findViewById(R.id.select_all_tv).performClick();
        queue.findViewById(R.id.download_remove_tv).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, manager.getDownloadInfoListCount());
        assertEquals(View.GONE, queue.findViewById(R.id.edit_ll).getVisibility());
        assertFalse(leDao.isExits(OfflineCacheTest.TITLE));
    }
}

/*
 * Drives the live-lesson screens through Robolectric against the fake backend that App.backend()
 * sets up. Each test opens the live room through openLiveRoom, which waits until both lists have
 * loaded. It then clicks views and reads the intents the room started, in order, through
 * nextStarted, to check where each view sends the user. The last test builds the live-class
 * activity with an ActivityController instead, so it can pause the activity and see the wake lock
 * released.
 */
package duia.com.ssx.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.UserVideoInfoDao;
import com.garvador.app.Tiiku.Duia.KJZ.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import duia.com.ssx.utils.PrefsUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class ZhiboActivityTest {

    /**
     * Opens the room with the "home_navigation" extra and polls for up to ten seconds until
     * liveLists and replayLists are both non-null. Reading the list views before that would see
     * empty data, and a timeout fails the assertTrue here rather than at a confusing later step.
     */
    private static ZhiboActivity openLiveRoom() {
        ZhiboActivity room = App.open(new Intent(App.app(), ZhiboActivity.class).putExtra("home_navigation", "1"));
        assertTrue(App.waitFor(() -> room.liveLists != null && room.replayLists != null, Duration.ofSeconds(10)));
        return room;
    }

    /**
     * Takes the oldest started intent not yet consumed, so successive calls check navigations in
     * the order the clicks caused them; it gives null when nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(App.app()).getNextStartedActivity();
    }

    @Test
    public void liveRoom_showsTheClassOnNowAndTheRecordings_andEntersThem() {
        App.backend();
        StudyActivityTest.wifi();
        ZhiboActivity room = openLiveRoom();

        assertEquals("会计基础串讲", ((TextView) room.findViewById(R.id.tv_zhibo_title)).getText().toString());
        assertEquals("正在直播", ((TextView) room.findViewById(R.id.tv_today_tomorrow)).getText().toString());
        ListView recordings = room.findViewById(R.id.lv_zhibo_bottom);
        // populateItems lays out the rows, so getChildAt returns real item views; without it the
        // row lookups below would find no child.
        shadowOf(recordings).populateItems();
        assertEquals(2, recordings.getAdapter().getCount());
        assertEquals("会计基础第一章回放", ((TextView) recordings.getChildAt(0).findViewById(R.id.tv_replay_title)).getText().toString());

        // Entering the class shown as on now must start LivingActivity with that class's id in the
        // "LivingVideo_Id" extra.
        room.findViewById(R.id.iv_goto_class).performClick();
        Intent live = nextStarted();
        assertEquals(LivingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("gs-30101", live.getStringExtra("LivingVideo_Id"));

        // Clicking the second row (position 1) must start the second recording's id and also store
        // position 1 in selectedIndex.
        recordings.performItemClick(recordings.getChildAt(1), 1, 1);
        assertEquals("gs-29201", nextStarted().getStringExtra("LivingVideo_Id"));
        assertEquals(1, room.selectedIndex);
    }

    @Test
    public void enrolButton_opensTheForumsEnrolTopic() {
        App.backend();
        ZhiboActivity room = openLiveRoom();

        room.findViewById(R.id.tv_bar_right).performClick();

        Intent topic = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), topic.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing extra fails both asserts instead of passing
        // by chance.
        assertEquals(6645, topic.getIntExtra("topicId", 0));
        assertEquals(1, topic.getIntExtra("topiIsBaoban", 0));
    }

    @Test
    public void localVideos_openTheVideoModuleWithTheSessionsVipFlag() {
        App.backend();
        ZhiboActivity room = openLiveRoom();

        room.findViewById(R.id.iv_goto_local_video).performClick();
        // The local-video click writes a UserVideoInfo through the DAO, so reading it back shows
        // what the video module was handed: course 867 and, with no "isvip" preference yet, a
        // non-VIP user.
        UserVideoInfo shown = UserVideoInfoDao.getInstence().getUser(App.app());
        assertEquals(867, shown.getCourseId());
        assertFalse(shown.isVipUser());

        // Setting the preference and clicking again proves the VIP flag is read at click time, not
        // cached when the room opened.
        PrefsUtils.putBoolean(App.app(), "isvip", true);
        room.findViewById(R.id.iv_goto_local_video).performClick();
        assertTrue(UserVideoInfoDao.getInstence().getUser(App.app()).isVipUser());
    }

    @Test
    public void liveClass_keepsTheScreenOnWhileShownAndOpensTheQqConsultation() {
        // The number is stored before the activity exists, so the chat URI built on the
        // consultation click carries it.
        PrefsUtils.putString(App.app(), "QQ_NUMBER", "800012345");
        // setup() runs create, start and resume, so the web view has loaded its page and the
        // screen wake lock is taken before the assertions.
        ActivityController<LivingActivity> controller = Robolectric.buildActivity(LivingActivity.class,
                new Intent(App.app(), LivingActivity.class).putExtra("LivingVideo_Id", "gs-30101")).setup();
        LivingActivity living = controller.get();

        assertEquals("http://www.live-course.example/videoLive/go/gs-30101",
                shadowOf((WebView) living.findViewById(R.id.webView)).getLastLoadedUrl());
        // getLatestWakeLock returns the most recently created lock, here the one the live class
        // takes while it is shown.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        living.findViewById(R.id.iv_qq).performClick();
        Intent qq = nextStarted();
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=800012345"), qq.getData());

        // The same lock object is checked after pause, so a lock left held cannot be masked by a
        // newer one.
        controller.pause();
        assertFalse(lock.isHeld());
    }
}

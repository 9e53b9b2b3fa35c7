/*
 * Checks the video list screen for sku 1 with user 1001 logged in. After the title and the two
 * courses have loaded, the test taps the members' course, which must show a notice dialog and
 * start nothing. It then closes the dialog and taps the free course, which must start the video
 * module's player. The test also checks that the course, user and sku passed on are stored in the
 * video module's user record.
 */
package com.evdanix.ssx.app_ssx.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.UserVideoInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VideoListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        // Each test gets the backend, chooses sku 1 and logs user 1001 in; tearDown logs out
        // again.
        App.backend();
        SsxTesting.chooseSku(App.app(), 1);
        SsxTesting.login(1001, "student");
    }

    @After
    public void tearDown() {
        SsxTesting.logout();
    }

    @Test
    public void aUserWithoutPermissionGetsTheNoticeAndAFreeCourseOpensInTheVideoModule() {
        VideoListActivity activity = App.open(new Intent(App.app(), VideoListActivity.class));
        // The bar title shows the chosen sku's name.
        assertEquals("会计从业资格", ((TextView) activity.findViewById(AppResources.ViewIds.ss_bar_title)).getText().toString());
        RecyclerView list = activity.findViewById(AppResources.ViewIds.rv_video_list);
        assertTrue(App.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        // the members' course: the server answers permission code 2 for a user who did not buy the sku
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Gives the permission request time to answer and the dialog fragment time to be added
        // before the test looks it up by its tag.
        App.idle(Duration.ofMillis(100));
        NoticeDialog notice = (NoticeDialog) activity.getSupportFragmentManager().findFragmentByTag("notice");
        assertEquals(activity.getString(R.string.video_novip_dialog_content),
                ((TextView) notice.getView().findViewById(R.id.ssx_tv_notice_content)).getText().toString());
        // A null here means the members' course started no screen.
        assertNull(shadowOf(App.app()).getNextStartedActivity());
        // Cancelling closes the notice so the next tap reaches the list.
        notice.getView().findViewById(R.id.ssx_tv_notice_cancel).performClick();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the video module keeps the course it is handed, then opens its player
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evdanix.video.VideoPlayActivity", video.getComponent().getClassName());
        // The video module's DAO holds the record for the user, and it must carry course 867, user
        // 1001 and sku 1.
        UserVideoInfo info = UserVideoInfoDao.getInstence().getUser(activity);
        assertEquals(867, info.getCourseId());
        assertEquals(1001, info.getUserId());
        assertEquals(1, info.getSkuId());
    }
}

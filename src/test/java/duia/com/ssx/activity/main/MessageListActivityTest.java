/*
 * Tests the notice list reached from the user centre. readNotice opens a notice page, which stores
 * the notice in the local message database that JPushMsgDao reads back. The list then shows the
 * stored notices newest first and reopens a notice's page on tap. A second test checks that the
 * consult button reports the notice id to the backend. A third checks that clearing asks first and
 * empties both the list and the database only after the user confirms.
 */
package duia.com.ssx.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import duia.com.ssx.activity.usercenter.UserCenterActivity;
import duia.com.ssx.db.JPushMsgDao;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /** A notice page as the hub opens one from its message list; opening it stores the notice in jpushMsg.db. */
    private static void readNotice(int id, String title, long publishTime) {
        // "htmlID" is the notice id that later appears in the page address and the database.
        // "publishtime" orders the list, and "sku" 1 matches the findData(1) lookups below.
        App.open(new Intent(App.app(), WebMessageShowActivity.class).putExtra("isfromhome", true).putExtra("htmlID", id)
                .putExtra("title", title).putExtra("sku", 1).putExtra("publishtime", publishTime));
    }

    /** The message list, as the user centre's "重要通知" row opens it. */
    private static MessageListActivity openFromUserCenter() {
        UserCenterActivity centre = App.open(new Intent(App.app(), UserCenterActivity.class));
        centre.findViewById(R.id.mime_layout_00).performClick();
        return (MessageListActivity) App.next();
    }

    @Test
    public void noticesRead_areListedNewestFirstAndReopenTheirPage() {
        App.backend();
        readNotice(71, "直播课表", 1700000000000L);
        // This notice is published 900000 ms after the first one, so it must head the list.
        readNotice(72, "考试报名通知", 1700000900000L);

        MessageListActivity list = openFromUserCenter();
        ListView notices = list.findViewById(R.id.lv_message);
        // Robolectric builds no list rows without a layout pass; populateItems creates them so
        // that getChildAt works.
        shadowOf(notices).populateItems();
        assertEquals(2, notices.getAdapter().getCount());
        assertEquals("考试报名通知", ((TextView) notices.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());

        // After newest-first ordering, position 1 is the older notice with id 71.
        notices.performItemClick(notices.getChildAt(1), 1, 71);
        WebMessageShowActivity page = (WebMessageShowActivity) App.next();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.msgwebView)).getLastLoadedUrl().endsWith("/appMsg/view/71"));
        JPushMsgDao dao = new JPushMsgDao(App.app());
        assertTrue(dao.isExits(71));
        // Reopening a notice adds no duplicate: the database still holds exactly two notices.
        assertEquals(2, dao.findData(1).size());
        dao.closeDB();
    }

    @Test
    public void consultButton_reportsTheNoticeBeforeTheChatOpens() {
        Backend backend = App.backend();
        StudyActivityTest.wifi();
        WebMessageShowActivity page = App.open(new Intent(App.app(), WebMessageShowActivity.class).putExtra("isfromhome", true)
                .putExtra("htmlID", 72).putExtra("title", "考试报名通知").putExtra("sku", 1));

        page.findViewById(R.id.bt_webmessage).performClick();

        // The backend appends each consult report to "ssx_consults"; the report arrives after the
        // click, so the test waits for exactly one.
        List<JsonObject> consults = backend.state("ssx_consults", ArrayList::new);
        assertTrue(App.waitFor(() -> consults.size() == 1, Duration.ofSeconds(10)));
        assertEquals(72, consults.get(0).get("msgId").getAsInt());
    }

    @Test
    public void clearAll_emptiesTheListOnlyAfterConfirming() {
        App.backend();
        readNotice(71, "直播课表", 1700000000000L);
        MessageListActivity list = openFromUserCenter();

        list.findViewById(R.id.tv_bar_right).performClick();
        // clearPopup and messages are fields the test reads directly, so they must stay visible to
        // this package.
        View popup = list.clearPopup.getContentView();
        assertEquals("是否清空所有通知", ((TextView) popup.findViewById(R.id.pop_title_tv)).getText().toString());
        popup.findViewById(R.id.pop_concel_tv).performClick();
        assertFalse(list.clearPopup.isShowing());
        // Cancelling keeps the one stored notice.
        assertEquals(1, list.messages.size());

        list.findViewById(R.id.tv_bar_right).performClick();
        list.clearPopup.getContentView().findViewById(R.id.pop_confirm_tv).performClick();

        assertEquals(0, ((ListView) list.findViewById(R.id.lv_message)).getAdapter().getCount());
        JPushMsgDao dao = new JPushMsgDao(App.app());
        assertEquals(0, dao.findData(1).size());
        dao.closeDB();
    }
}

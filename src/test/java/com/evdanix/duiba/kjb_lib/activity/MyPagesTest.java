/*
 * Covers the signed-in user's pages and the plain viewers the forum opens: my topics, replies to
 * me with clear-all, the picture pager, the local picture viewer and the web page. Tests for pages
 * that belong to a user call ForumTests.signIn before jumping. Each test then takes the started
 * screen with App.next() and checks its views, or asks the backend directly.
 */
package com.evdanix.duiba.kjb_lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    @Test
    public void myTopics_listTheUsersOwnTopics() {
        App.backend();
        // As user 1001, the topic that user posted appears and user 1002's does not.
        ForumTests.signIn(1001, "学员一号");
        IntentUtil.jumpMyTopicActivity(ForumTests.host());
        MyTopicActivity mine = (MyTopicActivity) App.next();
        assertTrue(ForumTests.shows(mine, "借贷记账法怎么理解？"));
        assertFalse(App.texts(mine).contains("会计基础复习资料分享"));
    }

    @Test
    public void replyMy_showsRepliesToTheUser_andClearAllEmptiesIt() throws Exception {
        Backend b = App.backend();
        ForumTests.signIn(1001, "学员一号");
        IntentUtil.jumpReplyMyActivity(ForumTests.host());
        ReplyMyActivity replies = (ReplyMyActivity) App.next();
        assertTrue(ForumTests.shows(replies, "比如用银行存款买设备：借固定资产，贷银行存款。"));
        assertTrue(App.texts(replies).contains("学员二号"));

        // The bar's right button clears every reply; the empty text must then show, the adapter
        // must hold nothing, and the server's own count for user 1001 must read 0, so the clear
        // has to reach the backend and not just the screen.
        replies.findViewById(R.id.bar_right).performClick();
        ForumTests.shows(replies, "还没有人回复您");
        assertTrue(ForumTests.shows(replies, "还没有人回复您"));
        assertEquals(0, replies.replyMyAdapter.getCount());
        assertTrue(ForumTests.fetch("http://bang.api.example/duibaApp/getKJBReplayMeCount?userId=1001").contains("\"resInfo\":0"));
        assertTrue(b.log.stream().anyMatch(line -> line.endsWith("/duibaApp/cancelAllReply")));
    }

    @Test
    public void pictureViewer_showsADotPerPicture_andATapCloses() {
        App.backend();
        List<String> pictures = List.of("/forumfiles/a.jpg", "/forumfiles/b.jpg");
        // Starting at index 1 of two pictures gives two dots with the second checked; the list is
        // handed to the jump as an ArrayList.
        IntentUtil.jumpShowImageArrayActivity(ForumTests.host(), new ArrayList<>(pictures), 1);
        ShowImageArrayActivity viewer = (ShowImageArrayActivity) App.next();
        assertEquals(2, viewer.tips.length);
        assertTrue(viewer.tips[1].isChecked());

        viewer.onBackPressed();
        assertTrue(App.waitFor(viewer::isFinishing, Duration.ofSeconds(5)));
    }

    @Test
    public void localPictureViewer_opensFromTheChosenPictures() {
        App.backend();
        // Opened from the application context rather than an activity; one chosen path gives one
        // dot, and a tap on the main layout finishes the viewer.
        IntentUtil.jumpShowLocalPicListActivity(App.app(), new ArrayList<>(List.of("/sdcard/a.jpg")), 0);
        ShowLocalPicListActivity viewer = (ShowLocalPicListActivity) App.next();
        assertEquals(1, viewer.tips.length);
        viewer.findViewById(R.id.layout_main).performClick();
        assertTrue(App.waitFor(viewer::isFinishing, Duration.ofSeconds(5)));
    }

    @Test
    public void webPage_loadsTheUrlUnderItsTitle_andBackCloses() {
        App.backend();
        IntentUtil.jumpWebViewActivity(ForumTests.host(), "http://forum-api.example/forumApp/wapViewTopic?topicId=2", "话题", false, "", "", "");
        WebViewActivity page = (WebViewActivity) App.next();
        // The web view loads exactly the URL passed in, and with these arguments the webview_qq_iv
        // icon stays GONE.
        assertEquals("http://forum-api.example/forumApp/wapViewTopic?topicId=2", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(App.texts(page).contains("话题"));
        assertEquals(View.GONE, page.findViewById(R.id.webview_qq_iv).getVisibility());
        // Back finishes the page at once, so no wait is needed before the check.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}

/*
 * Exercises the topic detail screen: a reply with a face, a picture and a voice clip; liking and
 * collecting; reloading a linked topic after a load error; a class topic that refuses replies; and
 * a logged-out reply that sends the user to the host's login. open() is the shared entry for all
 * of them. Backend checks go through its request log, so a refused reply is shown by the absence
 * of its endpoint there.
 */
package com.evdanix.duiba.kjb_lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.entity.LuYin;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.util.TextFilter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * Takes the topic id and the class flag; every test here passes false and 0 for the other jump
     * arguments.
     */
    private static NewsDetailActivity open(int topicId, int isClass) {
        IntentUtil.jumpNewsDetail(ForumTests.host(), topicId, false, 0, 0, isClass);
        NewsDetailActivity detail = (NewsDetailActivity) App.next();
        // the topic arrives (onResume) apart from the forum's categories, after which the page loads and sending is set up
        assertTrue(App.waitFor(() -> detail.postsContent != null && shadowOf(detail.webView).getLastLoadedUrl() != null, Duration.ofSeconds(10)));
        return detail;
    }

    /**
     * Writes the given text to a file in the app's cache dir and returns it, so the reply's
     * picture and voice have real paths to upload.
     */
    private static File file(String name, String content) throws Exception {
        File file = new File(App.app().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    @Test
    public void reply_withFacePictureAndVoice_isStoredAndShownOnReload() throws Exception {
        Backend b = App.backend();
        ForumTests.signIn(1002, "学员二号");
        NewsDetailActivity detail = open(2, 0);

        // Tapping the reply bar must show the input panel before text and attachments are added.
        detail.findViewById(R.id.news_detail_reply_op_layout).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_detail_reply_layout).getVisibility());
        detail.responseEt.setText("分录是借固定资产");
        // Face 0 from TextFilter goes in as a span; on the reloaded page it comes back as the text
        // "[微笑]".
        detail.onFaceClick(TextFilter.faceSpannable(detail, 0));
        ArrayList<String> pics = new ArrayList<>(List.of(file("p.jpg", "picture").getPath()));
        detail.onSelPicChange(true, pics);
        // A voice clip with a length of 3 is handed in through luYinListenrt with true.
        detail.luYinListenrt(true, new LuYin(file("v.aac", "voice").getPath(), 3));
        detail.findViewById(R.id.bt_send).performClick();

        // The reply goes out as more than one request: the success toast is awaited first, then
        // the picture and audio endpoints are each looked for in the log.
        assertTrue(App.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertTrue(b.log.stream().anyMatch(line -> line.endsWith("/duibaApp/replyTopicPics")));
        assertTrue(b.log.stream().anyMatch(line -> line.endsWith("/duibaApp/replyTopicAudio")));
        // Fetching the URL the web view last loaded reads the page the server now serves, which
        // must carry the replier's name with a colon, the text, the face code and tags for the
        // stored picture and audio.
        String page = ForumTests.fetch(shadowOf(detail.webView).getLastLoadedUrl());
        assertTrue(page.contains("学员二号：") && page.contains("分录是借固定资产") && page.contains("[微笑]"));
        assertTrue(page.contains("<img src=\"/forumfiles/") && page.contains("<audio src=\"/forumfiles/"));
    }

    @Test
    public void likeAndCollect_countAndShowInMyCollects() {
        App.backend();
        ForumTests.signIn(1001, "学员一号");
        NewsDetailActivity detail = open(3, 0);

        detail.findViewById(R.id.news_detail_zan_layout).performClick();
        // One like from user 1001 turns topic 3's count label into "1"; collecting then sets the
        // topic's isCollect to 1 and its count label to "1".
        assertTrue(App.waitFor(() -> "1".contentEquals(detail.newsDetailZanNumTv.getText()), Duration.ofSeconds(10)));
        detail.findViewById(R.id.news_detail_collect_layout).performClick();
        assertTrue(App.waitFor(() -> detail.postsContent.getIsCollect() == 1, Duration.ofSeconds(10)));
        assertEquals("1", detail.newsDetailCollectNumTv.getText().toString());

        // Opened from the detail screen, the collect list shows topic 3 by its title.
        IntentUtil.jumpMyCollectActivity(detail);
        MyCollectActivity collects = (MyCollectActivity) App.next();
        assertTrue(ForumTests.shows(collects, "会计基础复习资料分享"));
    }

    @Test
    public void retry_afterALinkedTopicFailedToLoad_reloadsThatTopic() {
        App.backend();
        ForumTests.signIn(1001, "学员一号");
        NewsDetailActivity detail = open(2, 0);
        WebViewClient client = shadowOf(detail.webView).getWebViewClient();
        // Builds the web URL of topic 3; passing it to the client's shouldOverrideUrlLoading does
        // what a tap on that link in the page would do.
        String linked = HttpAsyncUtil.getWebNewsDetailUrl(detail, 3, 0, 1);

        client.shouldOverrideUrlLoading(detail.webView, linked);
        assertTrue(App.waitFor(() -> "会计基础复习资料分享".equals(detail.postsContent.getTitle()), Duration.ofSeconds(10)));
        // After topic 3 has loaded, an error for that same URL brings up the retry button, and
        // retry must load the linked URL rather than topic 2's original one.
        client.onReceivedError(detail.webView, WebViewClient.ERROR_CONNECT, "offline", linked);
        detail.findViewById(R.id.againbutton).performClick();

        assertEquals(linked, shadowOf(detail.webView).getLastLoadedUrl());
    }

    @Test
    public void classTopic_refusesReplies() {
        Backend b = App.backend();
        ForumTests.signIn(1001, "学员一号");
        // Topic 4 is opened with isClass 1, so sending shows the pause toast at once and no reply
        // request is logged.
        NewsDetailActivity detail = open(4, 1);

        detail.responseEt.setText("我想交作业");
        detail.findViewById(R.id.bt_send).performClick();

        assertEquals("该话题暂停回复", ShadowToast.getTextOfLatestToast());
        assertFalse(b.log.stream().anyMatch(line -> line.endsWith("/duibaApp/replyTopicNewSp")));
    }

    @Test
    public void loggedOut_replyAsksTheHostToLogIn() {
        Backend b = App.backend();
        // User id 0 with an empty name counts as logged out here.
        ForumTests.signIn(0, "");
        NewsDetailActivity detail = open(2, 0);
        // Drops any activities queued while opening, so the next one taken is the one the send
        // starts.
        shadowOf(App.app()).clearNextStartedActivities();

        detail.responseEt.setText("没登录也想回复");
        detail.findViewById(R.id.bt_send).performClick();
        // Runs the looper for a second so the login request can turn into a started screen before
        // the check.
        App.idle(Duration.ofSeconds(1));

        Intent login = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("duia.com.ssx.activity.login.LoginActivity", login.getComponent().getClassName());
        assertFalse(b.log.stream().anyMatch(line -> line.endsWith("/duibaApp/replyTopicNewSp")));
    }
}

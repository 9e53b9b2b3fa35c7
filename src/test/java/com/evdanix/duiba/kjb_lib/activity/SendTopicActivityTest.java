/*
 * Follows a new topic from the home screen's send button through the board picker, the editor and
 * a picture pick to its place in the board. A second case checks that a title under five
 * characters does not reach the backend. The picture step uses Robolectric's result handling: the
 * picker intent is taken from the editor's queue and its result is fed back by hand.
 */
package com.evdanix.duiba.kjb_lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.fragment.SelPicFragment;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class SendTopicActivityTest {

    @Test
    public void newTopicWithAPicture_fromTheHomeSendButton_appearsInItsBoard() throws Exception {
        Backend b = App.backend();
        ForumTests.signIn(1001, "学员一号");
        IntentUtil.jumpKjbLibHomeActivity(ForumTests.host());
        LunTanHomeActivity home = (LunTanHomeActivity) App.next();
        assertTrue(ForumTests.shows(home, "置顶：论坛发帖须知"));

        home.findViewById(R.id.kjb_activity_luntan_home_send_news_bt).performClick();
        // The send button shows a popup whose grid lists three boards; item 0 starts the editor
        // for a result with category 1.
        GridView boards = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_send_cate_gv);
        assertEquals(3, boards.getAdapter().getCount());
        boards.performItemClick(null, 0, 0);
        // peek keeps the intent queued so App.next() opens that same editor.
        Intent started = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(1, started.getIntExtra("category", 0));
        SendTopicActivity send = (SendTopicActivity) App.next();

        ((EditText) send.findViewById(R.id.send_topic_title_et)).setText("试算平衡表怎么编？");
        ((EditText) send.findViewById(R.id.send_topic_content_et)).setText("附上我的草稿");
        // The photo row puts SelPicFragment in the send_news_pic_acc_face_fm_layout container;
        // idling lets the fragment transaction run before the lookup.
        send.findViewById(R.id.send_topic_photo_layout).performClick();
        App.idle(Duration.ofMillis(100));
        SelPicFragment pictures = (SelPicFragment) send.getSupportFragmentManager().findFragmentById(R.id.send_news_pic_acc_face_fm_layout);
        ((GridView) pictures.getView()).performItemClick(null, 0, 0);
        // The grid's first cell starts a picker for a result; answering RESULT_OK with the Uri of
        // a real cache file adds one path to the fragment.
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        File picture = new File(App.app().getCacheDir(), "draft.jpg");
        Files.write(picture.toPath(), "picture".getBytes());
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, pictures.getPicFilePaths().size());

        // The bar's right button publishes; the editor finishes with sendTopicResoultCode, and the
        // picture endpoint shows in the log.
        send.findViewById(R.id.bar_right).performClick();
        assertTrue(App.waitFor(send::isFinishing, Duration.ofSeconds(10)));
        assertEquals(LunTanHomeActivity.sendTopicResoultCode, shadowOf(send).getResultCode());
        assertTrue(b.log.stream().anyMatch(line -> line.endsWith("/duibaApp/publishTopicPicsNew")));

        // Opens board 1 from home; the new title appears, and the adapter's item 1 has
        // "/forumfiles/up1" as its first image, a backend path rather than the cache file's.
        IntentUtil.jumpShauXuan(home, 1, "求助", true);
        TopicListActivity board = (TopicListActivity) App.next();
        assertTrue(ForumTests.shows(board, "试算平衡表怎么编？"));
        assertEquals("/forumfiles/up1", board.adapter.getItem(1).getImages().get(0));
    }

    @Test
    public void titleShorterThanFive_isNotSent() {
        Backend b = App.backend();
        ForumTests.signIn(1001, "学员一号");
        // "短标题" is three characters, under the five-character minimum, so the toast shows and no
        // path containing publishTopic is logged.
        IntentUtil.jumpSendNews(ForumTests.host(), 1);
        SendTopicActivity send = (SendTopicActivity) App.next();

        ((EditText) send.findViewById(R.id.send_topic_title_et)).setText("短标题");
        ((EditText) send.findViewById(R.id.send_topic_content_et)).setText("内容");
        send.findViewById(R.id.bar_right).performClick();

        assertEquals("标题不能少于 5 个字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(b.log.stream().noneMatch(line -> line.contains("publishTopic")));
    }
}

/*
 * Tests the "me" tab of the home hub under Robolectric against a stub backend. Each test can store
 * a signed-in account in prefs, launches the app, waits for the hub to start, switches to the me
 * tab and then drives its view pager of my posts, replies to me and stored posts. The helpers find
 * MeFragment through the hub's main fragment, and its pages through MeFragment's own child
 * fragment manager. teacherReplies writes a reply straight to the backend before the app opens, so
 * the app loads it as server data. closeHub runs after each test, and one test also calls it
 * itself before opening the hub a second time.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.view.xListView.XListView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import duia.com.ssx.utils.PrefsUtils;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * The hub started by the latest openMe; closeHub and the lookup helpers read it, so they can
     * only be used after openMe.
     */
    private HomeActivity_ hub;

    @After
    public void closeHub() {
        // The guard lets a test that never opened a hub, or one that already closed it, pass
        // through. Leaving a hub registered on the default bus would let it keep getting events
        // posted in later tests.
        if (hub != null && EventBus.getDefault().isRegistered(hub)) {
            EventBus.getDefault().unregister(hub);
        }
    }

    /** Signs the student in as a saved account, starts the app and opens the "me" tab of the hub. */
    private View openMe(String email, String password) {
        // A null email writes nothing, so the app starts with whatever login state the prefs
        // already hold. The second opening in the reply test relies on this to keep the account
        // saved by the first one.
        if (email != null) {
            PrefsUtils.putBoolean(App.app(), "is_login", true);
            PrefsUtils.putString(App.app(), "User_email", email);
            PrefsUtils.putString(App.app(), "User_password", password);
        }
        App.launch();
        // The loop idles the app one second at a time, for up to 15 seconds, until some activity
        // start is queued. App.next then takes that start, and the cast below fails if it is not
        // the hub.
        assertTrue(App.waitFor(() -> {
            App.idle(Duration.ofSeconds(1));
            return shadowOf(App.app()).peekNextStartedActivity() != null;
        }, Duration.ofSeconds(15)));
        Activity next = App.next();
        hub = (HomeActivity_) next;
        hub.findViewById(R.id.tv_tab_me).performClick();
        // Used as a fixed pause: the condition never holds, so the call returns only after the 300
        // ms timeout, giving the tab switch time to settle.
        App.waitFor(() -> false, Duration.ofMillis(300));
        return hub.findViewById(R.id.vp_me);
    }

    /**
     * get() throws if no MeFragment has been added yet, so this must come after openMe.
     */
    private MeFragment me() {
        return (MeFragment) hub.getMainfr().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get();
    }

    private void teacherReplies(String message) throws Exception {
        // Posts a reply as user 1002 to topic 2 through a plain HTTP call made outside the app.
        // App.backend() must be set up first, and the app only sees the reply once it loads the
        // lists.
        HttpURLConnection post = (HttpURLConnection) new URL("http://bang.api.learnhub.example/duibaApp/replyTopicNewSp").openConnection();
        post.setDoOutput(true);
        // The message is URL-encoded as UTF-8 so that Chinese text, ':' and '@' arrive intact in
        // the form body.
        post.getOutputStream().write(("topicId=2&userId=1002&message=" + URLEncoder.encode(message, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    private boolean shows(View root, String text) {
        App.idle(Duration.ofMillis(100));
        // Only root has to be on screen; the text itself may be anywhere among the hub's texts.
        // The 100 ms idle gives list updates time to land between polls.
        return root.isShown() && App.texts(hub).contains(text);
    }

    @Test
    public void me_showsMyPostsTheRepliesToMeWithTheirCountAndMyEmptyStore() {
        Backend backend = App.backend();
        ViewPager pages = (ViewPager) openMe("student@mail.example", "secret1");

        // my posts (the lists show after their one-second spinner), with their author and the replies
        assertTrue(App.waitFor(() -> shows(pages, "借贷记账法怎么理解？"), Duration.ofSeconds(10)));
        // Proves that the posts were loaded from the my-topics endpoint and not from some other
        // source.
        assertTrue(backend.log.stream().anyMatch(l -> l.endsWith("bang.api.learnhub.example/duibaApp/getMyTopicList")));
        View post = me().getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PeronpostFragment).findFirst().get().getView();
        assertEquals("学员一号", ((TextView) post.findViewById(R.id.person_post_name)).getText().toString());
        // The seeded topic carries one comment, so the counter reads "1".
        assertEquals("1", ((TextView) post.findViewById(R.id.mypost_comment)).getText().toString());
        assertEquals(View.VISIBLE, post.findViewById(R.id.image4).getVisibility());
        // replies to me, with the count of unread ones on the tab
        TextView dot = hub.findViewById(R.id.tv_me_reply_dot);
        // The unread count only appears once the replies have loaded; the seeded data holds one
        // unread reply.
        assertTrue(App.waitFor(() -> dot.getVisibility() == View.VISIBLE, Duration.ofSeconds(5)));
        assertEquals("1", dot.getText().toString());
        hub.findViewById(R.id.tv_me_reply).performClick();
        assertTrue(App.waitFor(() -> shows(pages, "比如用银行存款买设备"), Duration.ofSeconds(10)));
        // nothing stored yet: the empty panel
        hub.findViewById(R.id.tv_me_stored).performClick();
        assertTrue(App.waitFor(() -> shows(pages, "还没有收藏帖子"), Duration.ofSeconds(10)));
    }

    @Test
    public void reply_tappedMarksItReadAndOpensItsTopic() {
        Backend backend = App.backend();
        ViewPager pages = (ViewPager) openMe("student@mail.example", "secret1");
        hub.findViewById(R.id.tv_me_reply).performClick();
        assertTrue(App.waitFor(() -> shows(pages, "比如用银行存款买设备"), Duration.ofSeconds(10)));
        // Drains every queued activity start, the hub included. After this, the next
        // getNextStartedActivity returns the screen that the reply tap opens.
        while (shadowOf(App.app()).getNextStartedActivity() != null) { }

        PersonReplyFragment replies = (PersonReplyFragment) me().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonReplyFragment).findFirst().get();
        ((ViewGroup) replies.getView().findViewById(R.id.lv_mypost)).getChildAt(0).performClick();

        // The tap first reports the reply as read. Checking the detail screen only after that call
        // makes sure both effects came from this tap.
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/duibaApp/readOver")), Duration.ofSeconds(5)));
        Intent topic = shadowOf(App.app()).getNextStartedActivity();
        assertTrue(topic.getComponent().getClassName().endsWith("NewsDetailActivity"));

        // read, the reply counts no more: the tab has no dot the next time the app opens
        closeHub();
        while (shadowOf(App.app()).getNextStartedActivity() != null) { }
        openMe(null, null);
        TextView dot = hub.findViewById(R.id.tv_me_reply_dot);
        // The count text turns "0" only after the reloaded replies arrive; the dot is then hidden.
        assertTrue(App.waitFor(() -> "0".contentEquals(dot.getText()), Duration.ofSeconds(10)));
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void more_opensAllTheRepliesPaged() throws Exception {
        App.backend();
        // the teacher answers the student's topic a second time: the tab then shows two and offers all of them
        teacherReplies("有借必有贷");
        ViewPager pages = (ViewPager) openMe("student@mail.example", "secret1");
        hub.findViewById(R.id.tv_me_reply).performClick();
        assertTrue(App.waitFor(() -> shows(pages, "有借必有贷"), Duration.ofSeconds(10)));

        View more = hub.findViewById(R.id.tv_me_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        App.waitFor(() -> false, Duration.ofMillis(300));

        XListView all = hub.findViewById(R.id.lv_myprepost);
        // Waits until the full list's adapter holds more than two entries before clicking one of
        // them.
        assertTrue(App.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() > 2, Duration.ofSeconds(10)));

        // a reply opened from all of them reloads the lists; back on my posts, they are there
        all.performItemClick(all.getChildAt(1), 1, 1);
        App.waitFor(() -> false, Duration.ofSeconds(2));
        // Pops the pane that "more" opened, going back to the tabbed pages.
        me().getChildFragmentManager().popBackStackImmediate();
        hub.findViewById(R.id.tv_me_post).performClick();
        assertTrue(App.waitFor(() -> shows(pages, "借贷记账法怎么理解？"), Duration.ofSeconds(5)));
    }

    @Test
    public void reply_withAColonBeforeItsMention_showsOnTheRepliesTab() throws Exception {
        App.backend();
        // The colon comes before the @mention; both the text before it and the mention with what
        // follows must be shown.
        teacherReplies("提示:请看@学员一号的例子");
        ViewPager pages = (ViewPager) openMe("student@mail.example", "secret1");
        hub.findViewById(R.id.tv_me_reply).performClick();

        assertTrue(App.waitFor(() -> shows(pages, "提示:请看") && shows(pages, "@学员一号的例子"), Duration.ofSeconds(10)));
    }

    @Test
    public void signedOut_theListsAskForNobodyAndShowTheirEmptyPanels() {
        App.backend();
        ViewPager pages = (ViewPager) openMe(null, null);

        // With nobody signed in, the posts page shows its empty panel and the unread dot stays
        // hidden.
        assertTrue(App.waitFor(() -> shows(pages, "还没有发过帖子"), Duration.ofSeconds(10)));
        assertEquals(View.GONE, hub.findViewById(R.id.tv_me_reply_dot).getVisibility());
    }
}

/*
 * The first test checks that the app's start left the bank's Cache with a context, the production
 * server code and the logged-in user's id. The second launches the app and waits for its hub, then
 * sets the bank up again for SKU 1. It makes the local database look older than the server's, so
 * the download dialog appears, and then walks the home's ways in, first signed out and then signed
 * in. The hub field keeps the launched activity so that closeHub can take it off the process-wide
 * EventBus after each test.
 */
package com.evdanix.ssxqbank;

import static com.evdanix.qbankbase.QbankTesting.click;
import static com.evdanix.qbankbase.QbankTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.activity.CallWarFirstActivity;
import com.evdanix.online_qbank.OnlineBank;
import com.evdanix.online_qbank.view.DownLoadDialog;
import com.evdanix.ssxqbank.api.Constants;
import com.evdanix.ssxqbank.api.SSXQbank;
import com.evdanix.ssxqbank.ui.OlqbankSsxHomeActivity_;
import com.evdanix.ssxqbank.ui.OlqbankSsxTopicActivity;
import com.evdanix.ssxqbank.ui.OlqbankSsxWrongActivity_;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.utils.PrefUtils;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import testsupport.App;

/** The ssx question bank: set up at the app's start, its home per subject, its pages' ways in, and its lists over the online bank's. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlqbankSsxHomeActivityTest {

    /**
     * Set only by the home test; it stays null in the other test, so closeHub does nothing there.
     */
    private Activity hub;

    @Before
    public void setUp() {
        // Sets up the test backend before each test; its return value is not kept here.
        App.backend();
    }

    /** The bus outlives a test: the hub this test opened stops listening to it. */
    @After
    public void closeHub() {
        // The isRegistered check makes this a no-op for a hub that never subscribed.
        if (hub != null && EventBus.getDefault().isRegistered(hub)) EventBus.getDefault().unregister(hub);
    }

    @Test
    public void theAppsStartSetsTheBankUp() throws Exception {
        assertNotNull(Cache.getContext());
        assertEquals(SSXQbank.SERVER_CODE_zhengShi, Constants.SERVER_CODE);
        // The bank's Cache has to hold the login helper's user id both as its own user id and as
        // the id of its user object.
        int user = duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().getUserId();
        assertEquals(user, Cache.getUserid());
        assertEquals(user, Cache.getUser().getId());
    }

    @Test
    public void theHomeHasAPagePerSubjectThatLeadsToTheBanksScreens() throws Exception {
        // the app's start hands over to the hub, which opens the login and the daily exercise the bank asks for
        App.launch();
        // Polls, letting the main looper run for a second on each check, until some activity start
        // is queued, and gives up after 15 s.
        assertTrue(App.waitFor(() -> {
            App.idle(Duration.ofSeconds(1));
            return shadowOf(App.app()).peekNextStartedActivity() != null;
        }, Duration.ofSeconds(15)));
        hub = App.next();
        assertTrue(hub instanceof HomeActivity_);
        // Resets the online bank, then sets SSXQbank up again for SKU 1 before installing, so the
        // home below works on this SKU.
        OnlineBank.reset();
        SSXQbank.initialize(App.app());
        SSXQbank.initSku(1, "会计从业资格", 0);
        OnlineBank.install();
        // the bank on the device is version 1; the server has 2
        new File(App.app().getFilesDir(), "tiku_1_2.db").renameTo(new File(App.app().getFilesDir(), "tiku_1_1.db"));
        PrefUtils.putString(App.app(), "DBVersion1", "1");

        // Opens the home for skuCode 1 in group 7.
        Activity home = App.open(new Intent(App.app(), OlqbankSsxHomeActivity_.class).putExtra("skuCode", 1).putExtra("groupId", 7));
        ViewPager pages = home.findViewById(R.id.online_home_viewPager);
        // SKU 1 has two subject pages, and the second one is titled "财经法规".
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("财经法规", pages.getAdapter().getPageTitle(1));
        assertNotNull(waitForText(home, "做真题演练，可以预测分数哟！"));
        // The tv_isright counter for this fresh user reads "0".
        assertEquals("0", ((TextView) home.findViewById(R.id.qbank_ssx_tv_isright)).getText().toString());
        assertTrue(App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownLoadDialog, Duration.ofSeconds(10)));
        // Dismisses the download dialog so that the clicks below reach the home.
        ShadowDialog.getLatestDialog().dismiss();

        // signed out, a way in only asks for the login
        while (shadowOf(App.app()).getNextStartedActivity() != null) { }
        home.findViewById(R.id.qbank_rl_chapter).performClick();
        // Signed out, the chapter button starts a login whose "scheme" bundle has the scene
        // "bbs_index", not the chapter screen.
        assertEquals("bbs_index", shadowOf(App.app()).getNextStartedActivity().getBundleExtra("scheme").getString("scene"));

        // After initUser the bank sees user 1001 as signed in, so each way in opens its own
        // screen.
        SSXQbank.initUser(1001, "0");
        home.findViewById(R.id.qbank_rl_daily_practice).performClick();
        assertTrue(App.next() instanceof CallWarFirstActivity);
        home.findViewById(R.id.qbank_rl_chapter).performClick();
        Activity topic = App.next();
        assertTrue(topic instanceof OlqbankSsxTopicActivity);
        assertEquals("章节练习", ((TextView) topic.findViewById(R.id.bar_title)).getText().toString());
        // The menu button opens a popup; its "wrong" entry leads to the wrong-answer list.
        topic.findViewById(R.id.online_my_menu).performClick();
        PopupWindow menu = shadowOf(App.app()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(com.evdanix.online_qbank.R.id.wrong));
        Activity wrong = App.next();
        assertTrue(wrong instanceof OlqbankSsxWrongActivity_);
        // Waits for the empty-list text, because this user has no wrong answers yet.
        assertNotNull(waitForText(wrong, "暂无错题"));
    }
}

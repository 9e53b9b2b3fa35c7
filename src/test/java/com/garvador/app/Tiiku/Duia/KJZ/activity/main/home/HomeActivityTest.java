/*
 * Exercises the hub activity end to end. openHub launches the app, waits for the welcome screen to
 * start HomeActivity_ and keeps it in a static field. The tests then drive the back-press timer,
 * EventBus events, live-class dialogs that depend on the network type, the message page and the
 * live tab. Many tests drain the started-activity queue with nextStarted before acting, so each
 * assertion sees only what the step under test started. closeHub unregisters the hub from the
 * process-wide EventBus after each test.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evdanix.duiba.everyday_exercise.activity.CallWarFirstActivity;
import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.zhibo.ZhiboFragment;
import com.evdanix.zhibo.httpretrofit.Msgdesc;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.CloseSLBean;
import com.google.gson.Gson;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import duia.com.ssx.activity.main.WebMessageShowActivity;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Static so that the static openHub can record the hub. closeHub on any instance, including
     * the one SignInTest creates, can then reach it.
     */
    private static HomeActivity_ opened;

    /** The bus outlives a test: the hub this test opened stops listening to it. */
    @After
    public void closeHub() {
        if (opened != null && EventBus.getDefault().isRegistered(opened)) {
            EventBus.getDefault().unregister(opened);
        }
        opened = null;
    }

    /** Launches the app and lets the welcome screen hand over to the hub, as the app does. */
    public static HomeActivity_ openHub() {
        // The welcome screen hands over after a delay, so the check idles in one-second steps for
        // up to fifteen seconds until an activity start is queued. Peeking leaves that start in
        // place for App.next.
        App.launch();
        assertTrue("the welcome screen opens the hub", App.waitFor(() -> {
            App.idle(Duration.ofSeconds(1));
            return shadowOf(App.app()).peekNextStartedActivity() != null;
        }, Duration.ofSeconds(15)));
        Activity next = App.next();
        assertTrue(next instanceof HomeActivity_);
        // The condition is never true, so this is a fixed 300 ms pause that lets the hub finish
        // starting. The returned false is ignored.
        App.waitFor(() -> false, Duration.ofMillis(300));
        opened = (HomeActivity_) next;
        return opened;
    }

    /**
     * Each call removes the intent it returns. The empty while loops below use this to empty the
     * queue.
     */
    private static Intent nextStarted() {
        return shadowOf(App.app()).getNextStartedActivity();
    }

    /**
     * A class that is live today for sku 1, with id 301. The live-item tests pass it to the hub's
     * jump methods.
     */
    private static VedioList todaysLive() {
        return new Gson().fromJson("{\"id\":301,\"skuId\":1,\"title\":\"会计基础串讲\",\"liveId\":\"gs-30101\",\"states\":0}", VedioList.class);
    }

    @Test
    public void start_welcomeOpensTheHubWithTheMainPageAndTheMenu() {
        Backend backend = App.backend();

        HomeActivity_ hub = openHub();

        assertTrue(hub.getMainfr().isAdded());
        assertNotNull(hub.findViewById(R.id.fl_main).findViewById(R.id.tv_main_title));
        // the main page's subjects come from the server; the first is the current one
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/duiaApp/getAppMainPage")), Duration.ofSeconds(5)));
        assertTrue(App.texts(hub).contains("会计从业资格"));
        // the left menu holds the menu fragment; the title bar's menu button opens it, CloseSLBean closes it
        assertTrue(hub.slindingMenufr.isAdded());
        assertNotNull(hub.findViewById(R.id.rl_menu_cache));
        hub.findViewById(R.id.iv_main_menu).performClick();
        assertTrue(hub.slidingMenuLeft.isMenuShowing());
        EventBus.getDefault().post(new CloseSLBean(true));
        assertFalse(hub.slidingMenuLeft.isMenuShowing());
    }

    @Test
    public void back_twiceWithinTwoSecondsQuits() {
        App.backend();
        HomeActivity_ hub = openHub();

        // Two presses with nothing between them fall inside the two-second window. The first only
        // warns; the second finishes the hub.
        hub.onBackPressed();
        assertEquals("再按一次退出会计从业资格", ShadowToast.getTextOfLatestToast());
        assertFalse(hub.isFinishing());
        hub.onBackPressed();

        assertTrue(hub.isFinishing());
    }

    @Test
    public void back_secondPressAfterTwoSecondsOnlyWarnsAgain() throws InterruptedException {
        App.backend();
        HomeActivity_ hub = openHub();

        hub.onBackPressed();
        // Sleeping 2.1 s takes the second press past the two-second window. Resetting the toasts
        // first proves that the warning after it is a new toast, not the first one.
        Thread.sleep(2100);
        ShadowToast.reset();
        hub.onBackPressed();

        assertFalse(hub.isFinishing());
        assertEquals("再按一次退出会计从业资格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void events_dailyExerciseAndLoginOpenTheirScreens() {
        App.backend();
        openHub();
        // The hub itself may start activities while opening. Draining them here leaves only the
        // ones the events start.
        while (nextStarted() != null) { }

        EventBus.getDefault().post("每日一练");
        assertEquals(CallWarFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        while (nextStarted() != null) { }

        EventBus.getDefault().post("登录");
        Intent login = nextStarted();
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", login.getComponent().getClassName());
        // The login screen gets its scene and task in a bundle under the key "scheme".
        assertEquals("bbs_index", login.getBundleExtra("scheme").getString("scene"));
        assertEquals("finish", login.getBundleExtra("scheme").getString("task"));
        while (nextStarted() != null) { }

        EventBus.getDefault().post("其它");
        // A string the hub does not handle starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void liveItem_onAMobileNetworkAsksFirstThenRecordsTheVisitAndPlays() {
        Backend backend = App.backend();
        HomeActivity_ hub = openHub();
        while (nextStarted() != null) { }

        // On the test's default network, which is not Wi-Fi, the hub asks before playing and
        // starts nothing yet.
        hub.jumpLiving(todaysLive());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(nextStarted());
        // The "no" button goes ahead: the visit is recorded on the server and the living SDK
        // screen is started.
        dialog.getWindow().getDecorView().findViewById(R.id.bt_dialog_no).performClick();
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/duiaApp/setLiveRecord")), Duration.ofSeconds(5)));
        assertEquals(LivingSDKActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void liveItem_onWifiPlaysAtOnce_andCancelPlaysNothing() {
        Backend backend = App.backend();
        HomeActivity_ hub = openHub();
        while (nextStarted() != null) { }

        hub.jumpRecord(todaysLive());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In the record dialog, the "yes" button closes the dialog without starting anything.
        dialog.getWindow().getDecorView().findViewById(R.id.bt_dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());

        ConnectivityManager cm = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switching the active network to a connected Wi-Fi makes jumpLiving skip the dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Resetting means a null below proves that no new dialog was shown. Over Wi-Fi the player
        // starts at once, and the visit record reaches the server afterwards.
        ShadowAlertDialog.reset();
        hub.jumpLiving(todaysLive());

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LivingSDKActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/duiaApp/setLiveRecord")), Duration.ofSeconds(5)));
    }

    @Test
    public void message_opensTheMessagePage() {
        App.backend();
        HomeActivity_ hub = openHub();
        while (nextStarted() != null) { }
        Msgdesc msg = new Gson().fromJson("{\"id\":71,\"title\":\"直播课表\",\"sku\":1,\"createTime\":1700000000000}", Msgdesc.class);

        hub.jumpWebMessage(msg);

        Intent page = nextStarted();
        assertEquals(WebMessageShowActivity.class.getName(), page.getComponent().getClassName());
        // The message page receives the message id 71 under "htmlID". Opening it shows the notice
        // title that the backend serves for that id.
        assertEquals(71, page.getIntExtra("htmlID", 0));
        Activity shown = App.open(page);
        assertTrue(App.texts(shown).contains("重要通知"));
    }

    @Test
    public void msgButton_clearsTheDotAndOpensTheMessageList() {
        App.backend();
        HomeActivity_ hub = openHub();
        View dot = hub.findViewById(R.id.iv_main_msg_dot);
        // the subject has messages that were never opened
        assertTrue(App.waitFor(dot::isShown, Duration.ofSeconds(5)));
        while (nextStarted() != null) { }

        hub.findViewById(R.id.rl_main_msg).performClick();

        assertFalse(dot.isShown());
        Activity list = App.next();
        assertTrue(App.texts(list).contains("重要通知"));
    }

    @Test
    public void liveTab_showsTheLiveListAndHandsALiveClassToTheHub() {
        App.backend();
        HomeActivity_ hub = openHub();

        hub.findViewById(R.id.tv_tab_zhibo).performClick();
        // The live list is inflated only after the tab switch, so its view is polled for rather
        // than read at once.
        assertTrue(App.waitFor(() -> hub.findViewById(com.evdanix.zhibo.R.id.today_lv) != null, Duration.ofSeconds(10)));

        assertTrue(hub.getMainfr().getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ZhiboFragment && f.isVisible()));
        // a class live today, tapped in the list, goes to the hub, which asks first on this mobile network
        android.widget.ListView today = hub.findViewById(com.evdanix.zhibo.R.id.today_lv);
        // The wait needs more than one row because row 1 is the one tapped.
        assertTrue(App.waitFor(() -> today.getAdapter() != null && today.getAdapter().getCount() > 1, Duration.ofSeconds(10)));
        ShadowAlertDialog.reset();
        // Tapping a live row hands the class to the hub. On this network the hub asks first, so a
        // dialog with a message view appears.
        today.performItemClick(today.getChildAt(1), 1, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask.getWindow().getDecorView().findViewById(R.id.tv_dialog_msg));
    }
}

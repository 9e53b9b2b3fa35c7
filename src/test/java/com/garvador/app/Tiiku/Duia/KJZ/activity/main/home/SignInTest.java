/*
 * Follows one user id through each place that keeps sign-in state: the hub's LoginUtils, the
 * forum's KJBUtils, the living SDK's cache and the extras of the live-room intent. Sign-ins are
 * made from the login module, from the forum's own email login and through
 * StudyActivityTest.login. Sign-out is made from the edit-info screen. The helpers chain together:
 * forum opens the forum from the hub menu, newTopic fills in a topic, and liveRoom switches to
 * Wi-Fi and captures the room intent the hub starts.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.activity.LunTanHomeActivity;
import com.evdanix.duiba.kjb_lib.activity.SendTopicActivity;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.living_sdk.living.LivingConstants;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Users;
import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.main.StudyActivityTest;
import duia.com.ssx.activity.usercenter.EditInfoActivity;
import duia.duiaapp.login.LoginTestSupport;
import testsupport.App;

/** A sign-in, wherever it is made, reaches the hub, the forum, the live module and the living SDK; a sign-out leaves them all. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * HomeActivityTest keeps the opened hub in a static field, so a fresh instance's closeHub
     * unregisters the hub that openHub opened here.
     */
    @After
    public void closeHub() {
        new HomeActivityTest().closeHub();
    }

    /**
     * Waits up to ten seconds for a start to be queued, then opens it.
     */
    private static Activity next() {
        assertTrue(App.waitFor(() -> shadowOf(App.app()).peekNextStartedActivity() != null, Duration.ofSeconds(10)));
        return App.next();
    }

    /** The forum's home from the hub's menu, once its boards are in. */
    private static LunTanHomeActivity forum(HomeActivity_ hub) {
        // Earlier starts are drained so that next() returns the forum and not something the hub
        // started before.
        while (shadowOf(App.app()).getNextStartedActivity() != null) { }
        hub.findViewById(R.id.rl_menu_kjb).performClick();
        LunTanHomeActivity home = (LunTanHomeActivity) next();
        // The pinned notice appears only once the boards have loaded from the server.
        assertTrue(App.waitFor(() -> App.texts(home).contains("置顶：论坛发帖须知"), Duration.ofSeconds(10)));
        return home;
    }

    /** The send page of the forum's first board, with a topic typed in. */
    private static SendTopicActivity newTopic(LunTanHomeActivity home) {
        home.findViewById(com.evdanix.duiba.kjb_lib.R.id.kjb_activity_luntan_home_send_news_bt).performClick();
        GridView boards = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(com.evdanix.duiba.kjb_lib.R.id.pop_send_cate_gv);
        boards.performItemClick(null, 0, 0);
        // The board pick starts the send page for a result. The test opens that recorded intent
        // itself to get the activity.
        SendTopicActivity send = (SendTopicActivity) App.open(shadowOf(home).getNextStartedActivityForResult().intent);
        ((EditText) send.findViewById(com.evdanix.duiba.kjb_lib.R.id.send_topic_title_et)).setText("试算平衡表怎么编？");
        ((EditText) send.findViewById(com.evdanix.duiba.kjb_lib.R.id.send_topic_content_et)).setText("附上我的草稿");
        return send;
    }

    /** The hub's live room for today's class, as its live list opens it over Wi-Fi. */
    private static Intent liveRoom(HomeActivity_ hub) {
        // Over Wi-Fi the hub starts the room without asking, so the next started intent is the
        // room.
        StudyActivityTest.wifi();
        while (shadowOf(App.app()).getNextStartedActivity() != null) { }
        hub.jumpLiving(new Gson().fromJson("{\"id\":301,\"skuId\":1,\"liveId\":\"gs-30101\"}", VedioList.class));
        return shadowOf(App.app()).getNextStartedActivity();
    }

    @Test
    public void loginModule_fromTheHub_signsInTheHubAndTheForum() {
        Backend backend = App.backend();
        LoginTestSupport.fresh();
        HomeActivity_ hub = HomeActivityTest.openHub();
        while (shadowOf(App.app()).getNextStartedActivity() != null) { }

        // The "登录" event makes the hub start the login module's screen, as HomeActivityTest
        // checks.
        EventBus.getDefault().post("登录");
        duia.duiaapp.login.ui.userlogin.login.view.LoginActivity login =
                (duia.duiaapp.login.ui.userlogin.login.view.LoginActivity) next();
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.et_login_account)).setText("13800000001");
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.et_login_pw)).setText("secret1");
        ((CheckBox) login.findViewById(duia.duiaapp.login.R.id.cb_login_privacy)).setChecked(true);
        login.findViewById(duia.duiaapp.login.R.id.tv_login_pw_submit).performClick();

        assertTrue(App.waitFor(LoginUtils::isLogin, Duration.ofSeconds(10)));
        // The same user 1001 reaches the hub, the forum and the living SDK's cache.
        assertEquals("1001", LoginUtils.getUserId());
        assertEquals(1001, KJBUtils.getUserIdByKjbLib(App.app()));
        assertEquals(1001, LivingCache.getInstance().getUserCache().getUserId());
        SendTopicActivity send = newTopic(forum(hub));
        // The right bar button sends the topic. Being signed in, the send page finishes and the
        // publish request reaches the backend.
        send.findViewById(com.evdanix.duiba.kjb_lib.R.id.bar_right).performClick();
        assertTrue(App.waitFor(send::isFinishing, Duration.ofSeconds(10)));
        assertTrue(backend.log.stream().anyMatch(l -> l.contains("/duibaApp/publishTopic")));
    }

    @Test
    public void emailLogin_askedByTheForum_signsInTheForumAndTheLiveClasses() {
        Backend backend = App.backend();
        HomeActivity_ hub = HomeActivityTest.openHub();
        SendTopicActivity send = newTopic(forum(hub));

        // Without a sign-in, sending opens the app's email LoginActivity instead of posting.
        send.findViewById(com.evdanix.duiba.kjb_lib.R.id.bar_right).performClick();
        LoginActivity login = (LoginActivity) next();
        ((TextView) login.findViewById(R.id.email)).setText("student@mail.example");
        ((TextView) login.findViewById(R.id.passwd)).setText("secret1");
        login.findViewById(R.id.login_bt).performClick();

        assertTrue(App.waitFor(login::isFinishing, Duration.ofSeconds(10)));
        assertEquals(1001, KJBUtils.getUserIdByKjbLib(App.app()));
        // The VIP check is requested after the sign-in. The short idle lets its answer be stored
        // before the room is opened.
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/eduApp/findVipSkusByUserId")), Duration.ofSeconds(10)));
        App.idle(Duration.ofMillis(100));
        Intent room = liveRoom(hub);
        assertTrue(room.getBooleanExtra(LivingConstants.ISLOGINED, false));
        // The default true means a false here was put in the intent explicitly: the user has no
        // VIP sku.
        assertFalse(room.getBooleanExtra(LivingConstants.REALVIP, true));
    }

    @Test
    public void signOut_leavesTheHubTheForumAndTheLiveClasses() {
        App.backend();
        StudyActivityTest.login();
        HomeActivity_ hub = HomeActivityTest.openHub();
        assertEquals(1001, ZhiBoUtil.getUserIdByZhiBoListMoudle(App.app()));

        EditInfoActivity edit = App.open(new Intent(App.app(), EditInfoActivity.class));
        edit.findViewById(R.id.quit_bt).performClick();
        // Quitting asks for confirmation in a popup; the confirm entry performs the sign-out.
        shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm_tv).performClick();

        assertFalse(LoginUtils.isLogin());
        assertEquals(0, KJBUtils.getUserIdByKjbLib(App.app()));
        assertNull(LivingCache.getInstance().getUserCache());
        // The default true means a false here was put in the intent explicitly.
        assertFalse(liveRoom(hub).getBooleanExtra(LivingConstants.ISLOGINED, true));
    }

    @Test
    public void vipUser_seesNoBannerOnTheLiveList() {
        Backend backend = App.backend();
        // User 1001 is given VIP sku 1 on the backend before signing in, and the wait confirms
        // that ZhiBoUtil has picked it up.
        JsonArray skus = new JsonArray();
        skus.add(1);
        Users.of(backend).byId(1001).add("vipSkus", skus);
        StudyActivityTest.login();
        assertTrue(App.waitFor(() -> ZhiBoUtil.getIsSkuVipByZhiBoListMoudle(App.app()), Duration.ofSeconds(10)));

        HomeActivity_ hub = HomeActivityTest.openHub();
        // the home page asks for its notice; the live list asks for no banner
        assertTrue(App.waitFor(() -> notices(backend) >= 1, Duration.ofSeconds(10)));
        // A one-second pause lets any further notice requests from the home page arrive before the
        // count is taken.
        App.waitFor(() -> false, Duration.ofSeconds(1));
        long homeNotices = notices(backend);
        hub.findViewById(R.id.tv_tab_zhibo).performClick();
        assertTrue(App.waitFor(() -> hub.findViewById(com.evdanix.zhibo.R.id.today_lv) != null, Duration.ofSeconds(10)));

        assertEquals(View.GONE, hub.findViewById(com.evdanix.zhibo.R.id.kuai_news_img_sdv).getVisibility());
        // An unchanged count shows that opening the live list sent no notice request, and its
        // banner stays hidden.
        assertEquals(homeNotices, notices(backend));
    }

    private static long notices(Backend backend) {
        // Counts every logged request whose line contains the notice endpoint's name.
        return backend.log.stream().filter(l -> l.contains("getMsgsBySkuIdAndAppType")).count();
    }
}

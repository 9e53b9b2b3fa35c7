/*
 * Checks, under Robolectric against the fake backend that App.backend() starts, that the
 * IntentUtil broadcasts reach the app's receiver and start the host's screens. It also checks that
 * RestUtils.getSkuVip fills the VIP flags read by KJBUtils and ZhiBoUtil. Each step sends one
 * broadcast or request, then reads the result through started() or a wait on the backend log, so
 * every check runs after the main looper has handled what the send posted.
 */
package com.evdanix.duiba.kjb_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.google.gson.JsonArray;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Users;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class KjbLibReceiverTest {

    /**
     * Runs the main looper for 100 ms so the receiver can handle the broadcast, then pops the next
     * started activity; it returns null when nothing was started, which the last check relies on.
     */
    private static Intent started() {
        App.idle(Duration.ofMillis(100));
        return shadowOf(App.app()).getNextStartedActivity();
    }

    @Test
    public void broadcasts_reachTheAppsReceiverAndOpenTheHostsScreens() {
        App.backend();
        Application app = App.app();

        IntentUtil.sendLoginBroadCast(app);
        assertEquals("duia.com.ssx.activity.login.LoginActivity", started().getComponent().getClassName());

        // The living broadcast carries the video id "live-7" through to the LivingVideo_Id extra
        // of the screen it starts.
        IntentUtil.sendLivingSdkBroadCast(app, "2026-01-01 20:00", "live-7", 3, 4, false, "");
        Intent live = started();
        assertEquals("duia.com.ssx.activity.main.LivingActivity", live.getComponent().getClassName());
        assertEquals("live-7", live.getStringExtra("LivingVideo_Id"));

        IntentUtil.sendJumpEvdayExReceiver(app);
        assertEquals("com.evdanix.duiba.everyday_exercise.activity.CallWarFirstActivity", started().getComponent().getClassName());

        IntentUtil.sendExamTimeActivityReceiver(app);
        assertEquals("duia.exem_time_select.activity.ExamTimeActivity", started().getComponent().getClassName());

        IntentUtil.sendRestartAPPBroadCast(app);
        Intent restart = started();
        assertEquals("duia.com.ssx.activity.main.WelcomeActivity", restart.getComponent().getClassName());
        // The mask picks out the CLEAR_TASK bit among any other flags, so the check holds whatever
        // else the restart intent sets.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The share and the other support broadcast start no screen: both are counted among the
        // broadcast intents by action suffix, one each, and started() then finds nothing.
        IntentUtil.sendShareBroadCast(app, "话题", "http://forum-api.example/forumApp/wapViewTopic?topicId=2", "", "看看这个");
        IntentUtil.sendXiaoNengBroadCast(app);
        assertEquals(2, shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().endsWith(".kjb.share") || i.getAction().endsWith(".kjb.xiaoneng")).count());
        assertTrue(started() == null);
    }

    @Test
    public void skuVip_isNotVipUnlessTheUserHasTheSku() {
        Backend b = App.backend();
        Application app = App.app();
        // User 1001 starts with no vipSkus, so once the request is logged and its reply handled,
        // both flags must read false.
        RestUtils.getSkuVip(app, 1001, null);
        assertTrue(App.waitFor(() -> b.log.stream().anyMatch(l -> l.endsWith("/portalApp/findVipSkusByUserId")), Duration.ofSeconds(10)));
        App.idle(Duration.ofMillis(100));
        assertFalse(KJBUtils.isSkuVip(app, KJBUtils.getSkuIdByKjbLib(app)));
        assertFalse(ZhiBoUtil.getIsSkuVipByZhiBoListMoudle(app));

        JsonArray skus = new JsonArray();
        skus.add(KJBUtils.getSkuIdByKjbLib(app));
        // Gives the user the very sku id the library uses; one more call must then turn both the
        // library's flag and the ZhiBo list flag true.
        Users.of(b).byId(1001).add("vipSkus", skus);
        RestUtils.getSkuVip(app, 1001, null);
        assertTrue(App.waitFor(() -> KJBUtils.isSkuVip(app, KJBUtils.getSkuIdByKjbLib(app)), Duration.ofSeconds(10)));
        assertTrue(ZhiBoUtil.getIsSkuVipByZhiBoListMoudle(app));
    }
}

/*
 * Drives ZhiBoUtil through its module set-up and one list fetch against the test backend.
 * initZhiBoListMoudle stores the sku, user id and action string, and the getters read them back
 * from the context. getZhiBo reports through a listener and rewrites the local live table. The
 * test takes the start of NotifyService as the sign that the fetch has finished. Only after that
 * does it check the listener results, the four stored rows and the VIP flag.
 */
package com.evdanix.zhibo.zhibo_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evdanix.zhibo.db.LivingInfoDao;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.service.NotifyService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class ZhiBoUtilTest {

    @Test
    public void getZhiBoFetchesTheListsRewritesTheTableAndStartsNotifyService() {
        App.backend();
        Context ctx = App.app();
        // The arguments map onto the getters checked below: sku 1, user 1001 and the action string
        // come back unchanged.
        ZhiBoUtil.initZhiBoListMoudle(ctx, 1, 2, 1001, false, "release", "com.example.living");
        assertEquals(1, ZhiBoUtil.getSkuIdByZhiBoListMoudle(ctx));
        assertEquals(1001, ZhiBoUtil.getUserIdByZhiBoListMoudle(ctx));
        assertEquals("com.example.living", ZhiBoUtil.getlivingSdkLiKaiActionByZhiBoListMoudle(ctx));

        final List<VedioList> today = new ArrayList<>();
        // A one-element array lets the anonymous listener count failures, since it cannot reassign
        // a captured local.
        final int[] failed = {0};
        ZhiBoUtil.getZhiBo(ctx, 1, new ZhiBoUtil.GetZhiBoInfoListenner() {
            @Override
            public void onZhiBoInfoSelectSuccsess(VedioList todaylist) {
                today.add(todaylist);
            }

            @Override
            public void onZhiBoInfoSelectFail(int status) {
                failed[0]++;
            }
        });
        // Polls for up to ten seconds. Each poll drains the started-service queue, so one that was
        // seen is not seen again.
        assertTrue(App.waitFor(() -> startedNotifyService((Application) ctx), Duration.ofSeconds(10)));

        assertEquals(0, failed[0]);
        assertEquals(301, today.get(0).getId());
        List<Integer> ids = new ArrayList<>();
        // The ids are sorted before comparing because the order findAll returns is not part of the
        // check.
        for (VedioList v : LivingInfoDao.getInstance().findAll(ctx)) ids.add(v.getId());
        ids.sort(null);
        assertEquals(List.of(301, 302, 303, 304), ids);
        // Nothing in this set-up marks the sku as VIP, so the flag stays false.
        assertFalse(ZhiBoUtil.getIsSkuVipByZhiBoListMoudle(ctx));
    }

    /** Whether NotifyService is among the services started so far. */
    private static boolean startedNotifyService(Application app) {
        // getNextStartedService removes each intent it returns. The loop therefore consumes the
        // queue up to the first NotifyService start, or all of it when none is found.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (NotifyService.class.getName().equals(service.getComponent().getClassName())) return true;
        }
        return false;
    }
}

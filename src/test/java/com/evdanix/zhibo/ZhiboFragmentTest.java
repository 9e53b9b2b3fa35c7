/*
 * Each test first sets up the live module through ZhiBoUtil.initZhiBoListMoudle for SKU 1 and user
 * 1001, with a VIP flag, then hosts ZhiboFragment in a plain FragmentActivity through openHome.
 * The backend serves three classes and a banner. Reserving a class stores a flag under the class
 * id in the preferences named after the SKU, and schedules an alarm whose intent
 * NotifyAlarmReceiver turns into a notification. Tapping a class that is on air starts
 * LivingSDKActivity with the class's room address.
 */
package com.evdanix.zhibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.evdanix.living_sdk.living.LivingConstants;
import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.zhibo.service.NotifyAlarmReceiver;
import com.evdanix.zhibo.utlis.Constants;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class ZhiboFragmentTest {

    /**
     * The live home shows today's classes and the banner; a coming class is reserved (kept, reminder alarm set, the
     * alarm shows a notification) and a class on air opens the live room.
     */
    @Test
    public void todayListReservesAndOpensALiveClass() {
        App.backend();
        Application app = App.app();
        // VIP is false, so the banner is expected to show.
        ZhiBoUtil.initZhiBoListMoudle(app, 1, 2, 1001, false, "release", Constants.LIVING_RECEIVER);
        FragmentActivity host = openHome();
        ListView today = host.findViewById(R.id.today_lv);
        // Waits until today's three classes have loaded.
        assertTrue(App.waitFor(() -> today.getAdapter() != null && today.getAdapter().getCount() == 3, Duration.ofSeconds(10)));
        View banner = host.findViewById(R.id.kuai_news_img_sdv);
        assertTrue(App.waitFor(() -> banner.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));

        // row 2 is class 302, starting later today: reserve it
        View row = today.getAdapter().getView(2, null, today);
        // getView builds a fresh row; clicking its status control reserves class 302.
        row.findViewById(R.id.kuaiji_item_zhuangtai).performClick();
        assertEquals(app.getString(R.string.ssx_zhibo_yuyue_succsess), ShadowToast.getTextOfLatestToast());
        // The reservation is kept as "302" → true in the preferences file named "1".
        assertTrue(app.getSharedPreferences("1", Context.MODE_PRIVATE).getBoolean("302", false));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The first scheduled alarm's PendingIntent holds the reminder intent with the reserve
        // action.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Constants.LIVING_YUYUE, reminder.getAction());

        // Delivers the reminder straight to the receiver, which posts a notification titled with
        // the class name.
        new NotifyAlarmReceiver().onReceive(app, reminder);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("财经法规答疑", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // row 1 is class 301, on air: open it (over Wi-Fi, so no data warning)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a Wi-Fi connection so that opening the live room shows no mobile-data warning.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        today.performItemClick(null, 1, 1);
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingSDKActivity.class.getName(), room.getComponent().getClassName());
        // The room intent carries class 301's live address, "gs-30101".
        assertEquals("gs-30101", room.getStringExtra(LivingConstants.URL_ADDRESS));
    }

    /** Cancelling a reservation takes back the reserved reminder; only the unreserved one stays set. */
    @Test
    public void cancelledReservationLeavesNoReservedAlarm() {
        App.backend();
        Application app = App.app();
        ZhiBoUtil.initZhiBoListMoudle(app, 1, 2, 1001, false, "release", Constants.LIVING_RECEIVER);
        FragmentActivity host = openHome();
        ListView today = host.findViewById(R.id.today_lv);
        assertTrue(App.waitFor(() -> today.getAdapter() != null && today.getAdapter().getCount() == 3, Duration.ofSeconds(10)));

        // row 2 is class 302, starting later today: reserve it, then tap it again to cancel
        today.getAdapter().getView(2, null, today).findViewById(R.id.kuaiji_item_zhuangtai).performClick();
        // The row is built again so it shows the reserved state; this second click cancels the
        // reservation.
        today.getAdapter().getView(2, null, today).findViewById(R.id.kuaiji_item_zhuangtai).performClick();
        assertEquals(app.getString(R.string.ssx_zhibo_yuyue_quxiao), ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Every alarm still scheduled must carry the unreserved action, so none with the reserve
        // action remains; if no alarms are left, the loop checks nothing.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(Constants.LIVING_WEIYUYUE, shadowOf(alarm.operation).getSavedIntent().getAction());
        }
    }

    /** A VIP user sees no banner, and no ad is asked for. */
    @Test
    public void vipSeesNoBanner() {
        Backend backend = App.backend();
        Application app = App.app();
        // VIP is true here, so no banner and no ad request are expected.
        ZhiBoUtil.initZhiBoListMoudle(app, 1, 2, 1001, true, "release", Constants.LIVING_RECEIVER);
        FragmentActivity host = openHome();
        ListView recent = host.findViewById(R.id.explistview);
        // Waits on the recent-classes list, which also holds three rows, so the page has loaded
        // before the banner is checked.
        assertTrue(App.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() == 3, Duration.ofSeconds(10)));
        assertEquals(View.GONE, host.findViewById(R.id.kuai_news_img_sdv).getVisibility());
        // Every request the backend logged is checked; none may be the ad call
        // getMsgsBySkuIdAndAppType.
        for (String request : backend.log) assertFalse(request.contains("getMsgsBySkuIdAndAppType"));
    }

    /**
     * commitNow adds the fragment to the content view at once, and a second of idling lets its
     * posted work run before the caller looks for views.
     */
    private static FragmentActivity openHome() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZhiboFragment()).commitNow();
        App.idle(Duration.ofSeconds(1));
        return host;
    }
}

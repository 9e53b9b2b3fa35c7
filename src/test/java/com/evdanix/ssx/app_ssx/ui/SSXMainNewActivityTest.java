/*
 * Starts SSXMainNewActivity the way the app does, through a router jump or an ARouter path. It
 * takes the intent from the shadow's started queue and builds the screen from it with a
 * controller, so the intent's extras decide which tab shows. The tests check tab selection,
 * fragment visibility, the home rows loaded for the chosen sku, the presenter's listener and sku
 * switching, and class booking. While booking is tested, the instance registers on EventBus so
 * onBooked can count BookingSuccessEvents into bookings.
 */
package com.evdanix.ssx.app_ssx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.app_ssx.ui.home.HomeNewFragment;
import com.evdanix.ssx.app_ssx.ui.living.CourseMainFragment;
import com.evdanix.ssx.app_ssx.ui.video.VideoListFragment;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import events.BookingSuccessEvent;
import events.TabItemData;
import events.TabListener;
import testsupport.App;

/** The five-tab main screen with its presenter, as the router and AppInitializer's paths open it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SSXMainNewActivityTest {
    /**
     * The backend returned for each test; its request log shows which endpoints the screen called.
     */
    private Backend backend;
    /**
     * Filled only while the test is registered on EventBus, which happens in the booking test
     * alone.
     */
    private final List<Object> bookings = new ArrayList<>();

    @Subscribe
    public void onBooked(BookingSuccessEvent event) {
        bookings.add(event);
    }

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        backend = App.backend();
        SsxTesting.chooseSku(App.app(), 1);
    }

    /** The main screen the app started last, created as the system would. */
    private static ActivityController<SSXMainNewActivity> started() {
        Intent main = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(SSXMainNewActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(SSXMainNewActivity.class, main).setup();
    }

    /** As AppInitializer opens it (the path alone: the home tab). */
    private static SSXMainNewActivity openHome() {
        // The bare path carries no tab extra, so the screen opens on the home tab.
        ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").navigation();
        return started().get();
    }

    /**
     * Keeps only the TabBaseFragments, in the fragment manager's order. The tests index this list
     * by tab, so page i is taken as tab i's page.
     */
    private static List<Fragment> pages(SSXMainNewActivity main) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabBaseFragment) pages.add(f);
        }
        return pages;
    }

    @Test
    public void theRouterOpensTheTabAskedForAndTheRefreshAsksForAnUpdate() {
        SSXFollowWXActivity other = App.open(new Intent(App.app(), SSXFollowWXActivity.class));
        SsxRouter.handleJump(other, "VideoList");
        ActivityController<SSXMainNewActivity> controller = started();
        SSXMainNewActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tl_ssx_tabs);
        App.idle(Duration.ofMillis(10));
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(pages(main).get(1) instanceof VideoListFragment);
        assertFalse(pages(main).get(1).isHidden());
        assertTrue(pages(main).get(0).isHidden());
        // Waits until some logged request path ends in the version check endpoint, which shows the
        // refresh asked for an update.
        assertTrue(App.waitFor(() -> backend.log.stream().anyMatch(l -> l.endsWith("/onlineConfig/getVersion")), Duration.ofSeconds(10)));

        // on top, a jump comes back to the same screen with the new tab
        SsxRouter.handleJump(main, "SSSLivingList");
        // The second jump's intent is delivered to the same controller as a new intent, not used
        // to build another screen.
        controller.newIntent(shadowOf(App.app()).getNextStartedActivity());
        App.idle(Duration.ofMillis(10));
        assertEquals(2, tabs.getSelectedTabPosition());
        assertFalse(pages(main).get(2).isHidden());
    }

    @Test
    public void fiveTabsTheirPagesAndTheHomeRowsOfTheChosenSku() {
        SSXMainNewActivity main = openHome();
        TabLayout tabs = main.findViewById(R.id.tl_ssx_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.ssx_tv_tab_home_name)).getText().toString());
        }
        assertEquals(List.of("首页", "视频", "上课", "商城", "我的"), titles);

        // only the home page shows; a tab shows its page
        List<Fragment> pages = pages(main);
        assertEquals(5, pages.size());
        assertTrue(pages.get(0) instanceof HomeNewFragment);
        assertFalse(pages.get(0).isHidden());
        tabs.getTabAt(2).select();
        App.idle(Duration.ofMillis(10));
        assertTrue(pages.get(0).isHidden());
        assertTrue(pages.get(2) instanceof CourseMainFragment);
        assertFalse(pages.get(2).isHidden());

        // the home rows load for the sku the list marks as chosen
        RecyclerView rows = pages.get(0).getView().findViewById(R.id.ssx_rv_home_rows);
        // rowText lays the list out on every call, so rows that bind late are picked up while the
        // wait runs, for up to 15 s.
        assertTrue(App.waitFor(() -> rowText(rows, 4).contains("会计基础精讲") && rowText(rows, 3).contains("会计基础冲刺直播")
                && rowText(rows, 6).contains("2个热帖"), Duration.ofSeconds(15)));
        // no class is live: the function row offers the last one
        assertTrue(rowText(rows, 1).contains("直播：财经法规串讲"));

        // The presenter is handed a listener built with -1, after which the last tab's dot must be
        // visible.
        main.presenter.setListener(new TabListener(-1));
        assertEquals(View.VISIBLE, tabs.getTabAt(4).getCustomView().findViewById(R.id.ssx_v_tab_home_dot).getVisibility());
        main.presenter.onPageScrolled(2, -10000);
        // Scrolling the presenter's pages to position 2 makes 2 the current sku id.
        assertEquals(2, SkuHelper.INSTANCE.getSKU_ID_CURRENT());
    }

    @Test
    public void bookingAClassNeedsALoginAndThenAsksForTheCalendar() {
        SSXMainNewActivity main = openHome();
        // The class starts and ends 360,000 ms apart, which is six minutes.
        TabItemData item = new TabItemData(501, "会计基础冲刺直播", 1_900_000_000_000L, 1_900_000_360_000L);
        // Registers this test on EventBus so onBooked sees the event. The finally block
        // unregisters it and logs out even if an assertion fails.
        EventBus.getDefault().register(this);
        try {
            main.presenter.bindData(item);
            // Booking as a visitor only ends in the failure toast.
            assertTrue(App.waitFor(() -> "预约失败".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));

            SsxTesting.login(1001, "student");
            main.presenter.bindData(item);
            assertTrue(App.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
            assertEquals(1, bookings.size());
            // After a successful booking, the screen asks for the calendar write permission.
            assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_CALENDAR));
        } finally {
            EventBus.getDefault().unregister(this);
            SsxTesting.logout();
        }
    }

    /**
     * Lays the list out at 480 by 4000 before each lookup. It returns an empty string for an
     * unbound position, so a waitFor poll keeps going instead of throwing.
     */
    private static String rowText(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.ssx_tv_home_row)).getText().toString();
    }
}

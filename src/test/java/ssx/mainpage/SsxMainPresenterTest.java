package ssx.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.home.HomeNewFragment;
import com.evdanix.ssx.app_ssx.ui.living.CourseMainFragment;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import events.BookingSuccessEvent;
import events.TabItemData;
import events.TabListener;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SsxMainPresenterTest {

    /** The main screen of the five-tab generation, as far as its presenter needs one. */
    public static class Host extends AppCompatActivity implements RefreshCallback {
        final SsxMainPresenter presenter = new SsxMainPresenter();
        TabLayout tabs;
        int calendarRequests;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.garvador.app.Tiiku.Duia.KJZ.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout pages = new FrameLayout(this);
            pages.setId(R.id.fl_ssx_pages_container);
            root.addView(pages, new LinearLayout.LayoutParams(-1, 0, 1));
            tabs = new TabLayout(this);
            root.addView(tabs);
            setContentView(root);
            presenter.attach(this, this);
            presenter.setTabLayout(tabs);
        }

        @Override
        public void requestCalendarPermission() {
            calendarRequests++;
        }
    }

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
        App.backend();
        SsxTesting.chooseSku(App.app(), 1);
    }

    @Test
    public void fiveTabsTheirPagesAndTheHomeRowsOfTheChosenSku() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals(5, host.tabs.getTabCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            titles.add(((TextView) host.tabs.getTabAt(i).getCustomView().findViewById(R.id.ssx_tv_tab_home_name)).getText().toString());
        }
        assertEquals(List.of("首页", "视频", "上课", "商城", "我的"), titles);

        // only the home page shows; a tab shows its page
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabBaseFragment) pages.add(f);
        }
        assertEquals(5, pages.size());
        assertTrue(pages.get(0) instanceof HomeNewFragment);
        assertFalse(pages.get(0).isHidden());
        host.presenter.onTabReselected(2, host.tabs.getTabAt(2));
        App.idle(Duration.ofMillis(10));
        assertTrue(pages.get(0).isHidden());
        assertTrue(pages.get(2) instanceof CourseMainFragment);
        assertFalse(pages.get(2).isHidden());

        // the home rows load for the sku the list marks as chosen
        RecyclerView rows = pages.get(0).getView().findViewById(R.id.ssx_rv_home_rows);
        assertTrue(App.waitFor(() -> rowText(rows, 4).contains("会计基础精讲") && rowText(rows, 3).contains("会计基础冲刺直播")
                && rowText(rows, 6).contains("2个热帖"), Duration.ofSeconds(15)));
        // no class is live: the function row offers the last one
        assertTrue(rowText(rows, 1).contains("直播：财经法规串讲"));

        host.presenter.setListener(new TabListener(-1));
        assertEquals(View.VISIBLE, host.tabs.getTabAt(4).getCustomView().findViewById(R.id.ssx_v_tab_home_dot).getVisibility());
        host.presenter.onPageScrolled(2, -10000);
        assertEquals(2, SkuHelper.INSTANCE.getSKU_ID_CURRENT());
    }

    @Test
    public void bookingAClassNeedsALoginAndThenAsksForTheCalendar() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TabItemData item = new TabItemData(501, "会计基础冲刺直播", 1_900_000_000_000L, 1_900_000_360_000L);
        EventBus.getDefault().register(this);
        try {
            host.presenter.bindData(item);
            assertTrue(App.waitFor(() -> "预约失败".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));

            SsxTesting.login(1001, "student");
            host.presenter.bindData(item);
            assertTrue(App.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
            assertEquals(1, bookings.size());
            assertEquals(1, host.calendarRequests);
        } finally {
            EventBus.getDefault().unregister(this);
            SsxTesting.logout();
        }
    }

    private static String rowText(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.ssx_tv_home_row)).getText().toString();
    }
}

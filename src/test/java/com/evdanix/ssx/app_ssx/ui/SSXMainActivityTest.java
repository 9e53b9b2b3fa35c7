/*
 * Opens SSXMainActivity from the splash entry through an ActivityController, against a backend
 * started once per class and reset per test with sku 1 chosen. Each test waits on what the screen
 * loads asynchronously, using App.waitFor with polling and timeouts. It then checks the sku list,
 * tabs, home dashboard, login greeting, course list booking, banner jump and share broadcast. The
 * controller field is what open sets and tearDown uses to pause, stop and destroy the screen, so
 * every test must call open.
 */
package com.evdanix.ssx.app_ssx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.Backend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import pay.webview.PayWebActivity;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SSXMainActivityTest {
    /**
     * Set by open and torn down in tearDown; a test that never calls open would fail with a null
     * controller there.
     */
    private ActivityController<SSXMainActivity> controller;

    /**
     * The backend process is started once for the class; App.backend in setUp resets it for each
     * test.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        App.backend();
        SsxTesting.grantPermissions();
        SsxTesting.chooseSku(App.app(), 1);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SsxTesting.logout();
    }

    private SSXMainActivity open() {
        Intent intent = new Intent(App.app(), SSXMainActivity.class).putExtra("extra_entry_type", SSXMainActivity.ENTRY_TYPE_SPLASH);
        // setup() drives create, start, resume and visible, so views exist when open returns.
        controller = Robolectric.buildActivity(SSXMainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheSkusTabsAndTheHomeDashboard() {
        SSXMainActivity activity = open();
        RecyclerView skus = activity.findViewById(R.id.rv_ssx_home_navi);
        // The sku navigation list is filled asynchronously; the test waits for its two seeded
        // skus.
        assertTrue(App.waitFor(() -> skus.getAdapter() != null && skus.getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));
        TabLayout tabs = activity.findViewById(R.id.tl_ssx_tabs);
        // home, courses, books (the sku has books but no special area), self
        assertEquals(4, tabs.getTabCount());
        assertEquals("教材", tabs.getTabAt(2).getText());

        // a pull on the home page loads the skus again (the first answer may come before the pages exist)
        assertTrue(App.waitFor(() -> activity.findViewById(R.id.srl_ssx_home) != null, Duration.ofSeconds(5)));
        ((SmartRefreshLayout) activity.findViewById(R.id.srl_ssx_home)).autoRefresh();
        TextView video = activity.findViewById(R.id.tv_home_video_title);
        TextView goods = activity.findViewById(R.id.tv_home_system_title);
        TextView live = activity.findViewById(R.id.tv_home_live_title);
        // contentEquals compares against the CharSequence from getText without converting it, and
        // all three titles must match in the same poll.
        boolean shown = App.waitFor(() -> "会计基础精讲".contentEquals(video.getText())
                && "会计从业全程班".contentEquals(goods.getText()) && "会计基础冲刺直播".contentEquals(live.getText()), Duration.ofSeconds(10));
        assertTrue(shown);
        assertEquals("预约", ((TextView) activity.findViewById(R.id.tv_home_live_book)).getText().toString());
    }

    @Test
    public void theLoginBroadcastGreetsTheUserAndTheBooksTabOpensTheBook() {
        SSXMainActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tl_ssx_tabs);
        // Waits for the four tabs before logging in, so the login broadcast reaches a fully loaded
        // screen.
        assertTrue(App.waitFor(() -> tabs.getTabCount() == 4, Duration.ofSeconds(10)));

        SsxTesting.login(1001, "student");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(activity.getPackageName() + ".loginSuccess"));
        TextView greet = activity.findViewById(R.id.tv_home_greet);
        // Either form of the greeting passes, so the check does not depend on the cutoff: the
        // short form keeps 6 of the 7 letters of "student" and adds an ellipsis.
        assertTrue(App.waitFor(() -> "Hi,studen...".contentEquals(greet.getText()) || "Hi,student!".contentEquals(greet.getText()),
                Duration.ofSeconds(10)));
        assertTrue(SsxCommonHelper.isUserLoggedInAndReady());

        // the books' goods id comes with the sku switch
        App.waitFor(() -> false, Duration.ofSeconds(2));
        tabs.getTabAt(2).select();
        Intent book = shadowOf(App.app()).getNextStartedActivity();
        // Skips intents started by other parts of the screen until one targets PayWebActivity, or
        // until none are left.
        while (book != null && !PayWebActivity.class.getName().equals(book.getComponent().getClassName())) {
            book = shadowOf(App.app()).getNextStartedActivity();
        }
        assertTrue(book.getStringExtra(PayWebActivity.EXTRA_URL).contains("book/detail?id=888"));
    }

    @Test
    public void theCourseTabListsClassesAndGoodsAndBooksAClass() {
        SsxTesting.login(1001, "student");
        SSXMainActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tl_ssx_tabs);
        assertTrue(App.waitFor(() -> tabs.getTabCount() == 4, Duration.ofSeconds(10)));
        tabs.getTabAt(1).select();
        RecyclerView courses = activity.findViewById(R.id.ssx_rv_course);
        // banner, two public classes, one goods
        assertTrue(App.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 4, Duration.ofSeconds(10)));
        // Measuring and laying out the list at 480 by 3000 binds view holders for all four
        // positions. findViewHolderForAdapterPosition returns null for unbound positions.
        courses.measure(0, 0);
        courses.layout(0, 0, 480, 3000);
        assertEquals("会计从业全程班", title(courses, 3));
        assertEquals("预约", action(courses, 1));

        courses.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Lays the list out again on each poll, so the rebound holder shows the new booked text.
        assertTrue(App.waitFor(() -> {
            courses.layout(0, 0, 480, 3000);
            return "已预约".equals(action(courses, 1));
        }, Duration.ofSeconds(10)));
    }

    @Test
    public void aRouterJumpSelectsItsTabHere() {
        SSXMainActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tl_ssx_tabs);
        assertTrue(App.waitFor(() -> tabs.getTabCount() == 4, Duration.ofSeconds(10)));
        SsxRouter.handleJump(activity, "VideoList");
        // The screen is already on top, so the jump selects tab 1 in place; 10 ms of idling lets a
        // posted selection run.
        App.idle(Duration.ofMillis(10));
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** The home banner's two ads are its pages: a tap on the second goes where that ad says. */
    @Test
    public void theHomeBannerPagesToItsSecondAd() {
        SSXMainActivity activity = open();
        assertTrue(App.waitFor(() -> activity.findViewById(R.id.srl_ssx_home) != null, Duration.ofSeconds(5)));
        ((SmartRefreshLayout) activity.findViewById(R.id.srl_ssx_home)).autoRefresh();
        Banner banner = activity.findViewById(R.id.bv_home_ad_banner);
        // The Banner's first child is its ViewPager, and it counts as ready once its adapter holds
        // the two seeded ads.
        assertTrue(App.waitFor(() -> banner.getChildAt(0) instanceof ViewPager && ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 2, Duration.ofSeconds(10)));
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(1, false);
        // The exact 480 by 200 measure and layout give the pager's pages real positions for the
        // search below.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 200);
        // Clicks the page whose left edge equals the scroll offset, the one on screen; with
        // 480-wide pages, page 1 would sit at left 480 when scrollX is 480.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        App.idle(Duration.ofMillis(10));
        // The second ad's target is tab 1 of this screen.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tl_ssx_tabs)).getSelectedTabPosition());
    }

    /** The special area's share request: the share goes out with the app's icon as its picture (ShareSDK is not there, so it fails). */
    @Test
    public void theSpecialAreasShareSendsTheAppIcon() {
        // as on a device, what is no image decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        SSXMainActivity activity = open();
        // The share broadcast carries the package name as its category, plus the title, content
        // and link to share.
        activity.sendBroadcast(new Intent("com.evdanix.solrozo.intent_share_picture").addCategory(activity.getPackageName())
                .putExtra("title", "会计专区").putExtra("content", "一起备考").putExtra("url", "http://tu.example/area"));
        assertTrue(App.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
        // Even though the share fails, the app icon must already be written as a non-empty PNG in
        // the files directory.
        assertTrue(new File(activity.getFilesDir(), "duia_util_share_icon.png").length() > 0);
    }

    private static String title(RecyclerView list, int position) {
        // Needs a bound holder at that position, which means the list must have been laid out
        // first; otherwise it throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ssx_tv_course_title)).getText().toString();
    }

    private static String action(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ssx_tv_course_action)).getText().toString();
    }
}

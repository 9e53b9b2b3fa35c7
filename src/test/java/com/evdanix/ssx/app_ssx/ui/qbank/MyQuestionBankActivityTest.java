/*
 * Checks the wrong-question tab of the user's question bank and its filter popup. Each test
 * chooses sku 1, logs user 1001 in and seeds two papers in the local backend, and it logs out
 * again afterwards. The test first waits for both papers in the tab's list. It then taps the tab,
 * which must open a popup over a grey cover, picks the third filter and waits until the list shows
 * only the matching paper and the cover is gone.
 */
package com.evdanix.ssx.app_ssx.ui.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListFragment;
import com.evdanix.ssx.SsxTesting;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ui.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.SsxNewRoutes;
import testsupport.App;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyQuestionBankActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        // The two seeded papers differ only in their fifth argument (16 and 1) and their names;
        // the filter picked later keeps just the first.
        Backend b = App.backend();
        SsxTesting.chooseSku(App.app(), 1);
        SsxTesting.login(1001, "student");
        SsxNewRoutes.addUserPaper(b, 1001, 1, 0, 16, "会计基础模拟卷一");
        SsxNewRoutes.addUserPaper(b, 1001, 1, 0, 1, "第一章 总论");
    }

    @After
    public void tearDown() {
        // Logging out after each test keeps user 1001's session out of other test classes.
        SsxTesting.logout();
    }

    @Test
    public void theWrongQuestionsTabFiltersByPaperTypeFromItsPopup() {
        MyQuestionBankActivity activity = App.open(new Intent(App.app(), MyQuestionBankActivity.class));
        ViewPager pager = activity.findViewById(AppResources.ViewIds.ssx_qb_viewpager);
        // The pager holds three pages, and page 0 must carry the wrong-question title.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("错题集", pager.getAdapter().getPageTitle(0));
        // The fragment is found by its type among those the activity holds; get() throws if none
        // is attached.
        QbankErrorListFragment wrong = (QbankErrorListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QbankErrorListFragment).findFirst().get();
        // The fragment's root view is its list itself.
        ListView list = (ListView) wrong.getView();
        assertTrue(App.waitFor(() -> names(list).size() == 2, Duration.ofSeconds(10)));

        // a tap on the tab opens the filter popup over a grey cover
        SlidingTabLayout tabs = activity.findViewById(AppResources.ViewIds.ssx_qb_sliding_tabs);
        // The tab views sit inside the sliding layout's first child, and the first of these is the
        // wrong-question tab.
        View tab = ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        tab.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.ViewIds.ssx_cover_gray).getVisibility());
        // The most recently shown popup window is taken from the application's shadow.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(App.app()).getLatestPopupWindow();
        RecyclerView filters = popup.getContentView().findViewById(AppResources.ViewIds.ssx_rv_qb_filter);
        // The filter list is laid out by hand so that its rows get view holders.
        filters.measure(0, 0);
        filters.layout(0, 0, 400, 800);
        // Position 2 is the third entry in the filter list.
        assertEquals("模拟考试", ((TextView) filters.findViewHolderForAdapterPosition(2).itemView).getText().toString());

        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        // After the click the list reloads through the backend, so the test waits for exactly one
        // name before it checks that the cover is hidden again.
        assertTrue(App.waitFor(() -> names(list).equals(List.of("会计基础模拟卷一")), Duration.ofSeconds(10)));
        assertEquals(View.GONE, activity.findViewById(AppResources.ViewIds.ssx_cover_gray).getVisibility());
    }

    /**
     * Collects the item names below the list's header views, because the adapter a ListView
     * returns also counts its headers: with one header and two papers the count is 3, and the loop
     * reads positions 1 and 2 only.
     */
    private static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) names.add((String) adapter.getItem(i));
        return names;
    }
}

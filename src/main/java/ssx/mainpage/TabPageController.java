/*
 * The contract between the main screen and the object that owns its tab bar and tab pages. The
 * screen hands over the TabLayout and, through attach, a RefreshCallback with the activity. It
 * then feeds in tab data and page, tab and refresh events, and ends with onDestroy.
 */
package ssx.mainpage;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;

import events.TabItemData;
import events.TabListener;

/**
 * The main screen's five tabs and their pages, as the screen drives them.
 */
public interface TabPageController {
    int getTabCount();

    void setTabLayout(TabLayout tabLayout);

    void bindData(TabItemData item);

    void initTabs();

    void onPageScrolled(int sku, int process);

    void onPageSelected();

    void onPageReset();

    void onPageRefresh();

    void updateItem(TabItemData item, boolean fromPlay);

    void onTabReselected(int position, TabLayout.Tab tab);

    void onTabSelected(TabLayout.Tab tab);

    void setListener(TabListener listener);

    void showLoading();

    void hideLoading();

    void attach(RefreshCallback refreshCallback, FragmentActivity activity);

    void onDestroy();

    void refresh();
}

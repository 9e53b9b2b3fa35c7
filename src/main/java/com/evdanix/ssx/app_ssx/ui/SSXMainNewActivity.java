/*
 * Hosts the main tabs. initView attaches SsxMainPresenter with this activity as its
 * RefreshCallback, hands it the tab layout, forwards tab events to it, selects the requested tab
 * and asks for a first refresh. onNewIntent repeats the selection when the activity is relaunched,
 * and onDestroy releases the presenter before the activity itself is torn down.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;

import ssx.mainpage.RefreshCallback;
import ssx.mainpage.SsxMainPresenter;

/**
 * The five-tab main screen: SsxMainPresenter puts its pages in the container and its tabs in the
 * tab layout; the tab of extra_select_index (home by default) is shown, also when the screen is
 * asked for again while it is open.
 */
@Route(path = "/ssx/main/SSXMainNewActivity")
public class SSXMainNewActivity extends BaseActivity implements RefreshCallback {
    final SsxMainPresenter presenter = new SsxMainPresenter();
    private TabLayout tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_main_new_activity;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void initView() {
        tabs = findViewById(R.id.tl_ssx_tabs);
        // Attached before it receives the tab layout and before any tab is selected, so the
        // presenter has its host when the listener below first fires.
        presenter.attach(this, this);
        presenter.setTabLayout(tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                presenter.onTabReselected(tab.getPosition(), tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                presenter.onTabSelected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                presenter.onTabReselected(tab.getPosition(), tab);
            }
        });
        // Selecting after the listener is added sends the initial choice through it; if the tab is
        // already selected, select() reaches onTabReselected instead.
        selectTab(getIntent().getIntExtra(SSXMainActivity.EXTRA_SELECT_INDEX, 0));
        presenter.onPageRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent);
        selectTab(intent.getIntExtra(SSXMainActivity.EXTRA_SELECT_INDEX, 0));
    }

    private void selectTab(int index) {
        // getTabAt returns null for an index past the last tab or below 0, so such an extra leaves
        // the current selection as it is.
        if (tabs.getTabAt(index) != null) tabs.getTabAt(index).select();
    }

    @Override
    public void requestCalendarPermission() {
        // The user's answer comes back through the activity's permission result callback with
        // request code 0.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 0);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, while the activity has not yet run its own destroy
        // steps.
        presenter.onDestroy();
        super.onDestroy();
    }
}

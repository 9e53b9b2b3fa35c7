/*
 * Shows three question-bank lists (wrong answers, practice records, saved questions) as swipeable
 * pages under a tab strip, and turns a click on a tab into a filter popup for that page. initView
 * builds the pager, the tabs and a single popup whose RecyclerView adapter is shared by all tabs.
 * Each tab click refills that adapter with the tab's filter list and its last chosen type, then
 * installs a listener that stores the new type and passes it to that tab's fragment. The click
 * handler reads the filter lists that initViewModel loads, so those must be in place before the
 * first tab click. A gray cover is shown while the popup is open and hidden by the popup's dismiss
 * listener.
 */
package com.evdanix.ssx.app_ssx.ui.qbank;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdanix.qbankbase.bean.QbankListFilterVo;
import com.evdanix.qbankbase.utils.QbankFilterProvider;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordFragment;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.listener.ItemClickListener;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.ui.dialog.CustomPopWindow;
import com.evdanix.ssx.lib_common.ui.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ssx/user/MyQuestionBankActivity")
public class MyQuestionBankActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyQuestionBankActivity.class.getSimpleName();

    private TextView back_title;
    private TextView bar_title;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private QbFragmentAdapter qbFragmentAdapter;

    /**
     * Page titles by pager index; getPageTitle reads this list with the same position as the
     * fragment list, so the two orders have to match (wrong answers, practice records, saved
     * questions).
     */
    private List<String> titles = new ArrayList();
    /**
     * Gray cover laid over the content while the filter popup is open; the popup's dismiss
     * listener hides it again.
     */
    private View vCover;
    /**
     * Filter choices shared by the wrong-answer and saved-question tabs, while filterTestItems is
     * used only for the practice-record tab; both stay null until initViewModel fills them.
     */
    private List<QbankListFilterVo.FilterItem> filterItems;
    private List<QbankListFilterVo.FilterItem> filterTestItems;

    //选择的哪个tab
    private View selectTabView;

    //过滤器选中的类型
    private int mErrorFilterType = -1;
    /**
     * Last chosen filter type per tab, passed to the adapter as the current selection each time
     * the popup opens. The error and collection tabs start at -1 and the practice-record tab at
     * 12; each one is overwritten only by a pick in its own tab's popup.
     */
    private int mTestFilterType = 12;
    private int mCollectFilterType = -1;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.ssx_my_question_bank;
    }

    @Override
    public void initView() {
        super.initView();
        bar_title = (TextView) findViewById(AppResources.ViewIds.ss_bar_title);
        findViewById(AppResources.ViewIds.ssx_bar_back).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(AppResources.ViewIds.ssx_qb_viewpager);
        vCover = findViewById(AppResources.ViewIds.ssx_cover_gray);
        vCover.setOnClickListener(this);
        //TITLE
        titles.add("错题集");
        titles.add("做题记录");
        titles.add("习题收藏");
        bar_title.setText(AppResources.StringIds.ssx_my_subject);
        //FRAGMENT
        qbFragmentAdapter = new QbFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(qbFragmentAdapter);
        //tab
        mSlidingTabLayout = (SlidingTabLayout) findViewById(AppResources.ViewIds.ssx_qb_sliding_tabs);
        // Each tab is inflated from the custom indicator layout, and its title goes into the view
        // with id android.R.id.text1.
        mSlidingTabLayout.setCustomTabView(AppResources.LayoutIds.ssx_qb_tab_indicator, android.R.id.text1);
        Resources res = getResources();
        mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(AppResources.ColorIds.main_theme_color));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setStripSpec(SlidingTabLayout.DrawStripSpec.create(90, Integer.MIN_VALUE));
        mSlidingTabLayout.setViewPager(mViewPager);
        //pop
        View popView = LayoutInflater.from(this).inflate(AppResources.LayoutIds.ssx_qb_type_filter, null);

        RecyclerView rvFilter = (RecyclerView) popView.findViewById(AppResources.ViewIds.ssx_rv_qb_filter);
        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        // One adapter and one popup serve all three tabs, so the tab click handler must swap in
        // that tab's data and item listener every time, or a pick would be reported to whichever
        // tab opened the popup last.
        myQbankTypeAdapter = new QbankTypeAdapter();
        rvFilter.setAdapter(myQbankTypeAdapter);
        customPopWindow = new CustomPopWindow.CustomPopWindowBuilder(this)
                .setView(popView)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs whenever the popup closes, whether after a pick or through any
                        // other dismissal, so the cover is removed in both cases.
                        vCover.setVisibility(View.GONE);
                    }
                })
                .create();
        mSlidingTabLayout.setOnClickTabItemListener(new SlidingTabLayout.OnClickTabItemListener() {
            @Override
            public void onClickTabItem(View view, final int tabIndex) {
                selectTabView = view;
                // The cover is shown before the popup opens; only the dismiss listener above hides
                // it.
                vCover.setVisibility(View.VISIBLE);
                // The three branches differ in filter list, stored type, target fragment and popup
                // offset; index 0 is the wrong-answer page.
                if(tabIndex == 0){
                    // getFragment returns the instance the pager actually holds, so the cast
                    // matches what sits at index 0, including after recreation.
                    final QbankErrorListFragment  errorFragment = (QbankErrorListFragment) qbFragmentAdapter.getFragment(tabIndex);
                    myQbankTypeAdapter.setData(filterItems,mErrorFilterType);
                    // Offsets 40, 40 are passed to showAsDropDown for this tab; the other two tabs
                    // use 0, 20 and -30, 20.
                    customPopWindow.showAsDropDown(view,40,40);

                    // Replaces any listener left by another tab. The listener captures
                    // errorFragment, so a pick updates mErrorFilterType, filters that fragment and
                    // closes the popup, and closing the popup then hides the cover.
                    myQbankTypeAdapter.setOnItemClickListener(new ItemClickListener<QbankListFilterVo.FilterItem>() {
                        @Override
                        public void onItem(RecyclerView.ViewHolder holder, QbankListFilterVo.FilterItem filterItem, int pos) {
                            onFilterSelected(holder, filterItem, pos);
                        }

                        private void onFilterSelected(RecyclerView.ViewHolder holder, QbankListFilterVo.FilterItem filterItem, int filterIndex) {
                            mErrorFilterType = filterItem.getType();
                            errorFragment.selectedFilter(mErrorFilterType);
                            customPopWindow.dismiss();
                        }
                    });

                }else if(tabIndex == 1){
                    final QbankTestRecordFragment testFragment = (QbankTestRecordFragment) qbFragmentAdapter.getFragment(tabIndex);
                    myQbankTypeAdapter.setData(filterTestItems,mTestFilterType);            //这里区分做题记录的筛选条件
                    customPopWindow.showAsDropDown(view,0,20);

                    myQbankTypeAdapter.setOnItemClickListener(new ItemClickListener<QbankListFilterVo.FilterItem>() {
                        @Override
                        public void onItem(RecyclerView.ViewHolder holder, QbankListFilterVo.FilterItem filterItem, int pos) {
                            onFilterSelected(holder, filterItem, pos);
                        }

                        private void onFilterSelected(RecyclerView.ViewHolder holder, QbankListFilterVo.FilterItem filterItem, int filterIndex) {
                            // Only the practice-record type changes here; the other two tabs keep
                            // their stored choices.
                            mTestFilterType = filterItem.getType();
                            testFragment.selectedFilter(mTestFilterType);
                            customPopWindow.dismiss();
                        }
                    });

                }else if(tabIndex == 2){
                    final QbankCollectListFragment collectFragment = (QbankCollectListFragment) qbFragmentAdapter.getFragment(tabIndex);
                    // The saved-question tab reuses the wrong-answer filter list but keeps its own
                    // stored type, so a choice made in one tab does not move the mark in the
                    // other.
                    myQbankTypeAdapter.setData(filterItems,mCollectFilterType);
                    customPopWindow.showAsDropDown(view,-30,20);
                    myQbankTypeAdapter.setOnItemClickListener(new ItemClickListener<QbankListFilterVo.FilterItem>() {
                        @Override
                        public void onItem(RecyclerView.ViewHolder holder, QbankListFilterVo.FilterItem filterItem, int pos) {
                            onFilterSelected(holder, filterItem, pos);
                        }

                        private void onFilterSelected(RecyclerView.ViewHolder holder, QbankListFilterVo.FilterItem filterItem, int filterIndex) {
                            mCollectFilterType = filterItem.getType();
                            collectFragment.selectedFilter(mCollectFilterType);
                            customPopWindow.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        //过滤器
        filterItems = QbankFilterProvider.getFilterItems(this);
        // These lists are read only by the tab click handler, when a tab is tapped.
        filterTestItems = QbankFilterProvider.getTestRecordFilterItems(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here. Clicks on the cover also arrive because it was
        // given this listener, but they match no branch.
        int i = v.getId();
        if (i == AppResources.ViewIds.ssx_bar_back) {
            onBackPressed();
        }
    }

    /**
     * All three fragments are created eagerly; instantiateItem keeps the ones the pager shows
     * (restored ones included), so getFragment returns them. Index order is error, test record,
     * collection.
     */
    private class QbFragmentAdapter extends FragmentPagerAdapter {

        List<QbankBaseFragment> fragments = new ArrayList<>();
        QbFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new QbankErrorListFragment());
            fragments.add(new QbankTestRecordFragment());
            fragments.add(new QbankCollectListFragment());
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // The cast holds because getItem only supplies QbankBaseFragment subclasses. When the
            // FragmentManager already has the page, item is that existing fragment rather than the
            // one created in the constructor.
            fragments.set(position, (QbankBaseFragment) item);
            return item;
        }

        public QbankBaseFragment getFragment(int position) {
            return fragments.get(position);
        }

        /**
         * With POSITION_NONE, a notifyDataSetChanged call makes the pager treat every page as
         * removed and instantiate it again, instead of keeping the current pages.
         */
        @Override
        public int getItemPosition(Object object) {
            // 刷新Fragment
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // The list is created with the adapter and filled with three fragments in the
            // constructor, so the count is 3, matching the three titles.
            return fragments == null ? 0 : fragments.size();
        }
    }

    /**
     * Built once in initView and reused for every tab click; each tab's item listener dismisses it
     * after a pick.
     */
    private CustomPopWindow customPopWindow;
    private QbankTypeAdapter myQbankTypeAdapter;
}

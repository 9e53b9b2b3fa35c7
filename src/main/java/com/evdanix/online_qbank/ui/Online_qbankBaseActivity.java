/*
 * Builds a four-tab home screen from a ViewPager and a tab strip, with a menu popup. onCreate
 * reads the starting tab and creates the tab labels and adapter before the layout is set. After
 * view injection, the adapter is attached, the strip is styled and bound, the starting tab is
 * selected and the init_viewpager hook runs. Pages come from getItemFragment, which subclasses
 * override; here it returns an OlqbankTestingFragment for every tab.
 */
package com.evdanix.online_qbank.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.view.Online_qbank_menuPopwindow;
import com.evdanix.qbank.question_bank.view.PagerSlidingTabStrip;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.duia.olqbank.ui.fragment.OlqbankTestingFragment;
import com.example.duia.olqbank.util.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class Online_qbankBaseActivity extends BaseActivity {

	@ViewById
	public SimpleDraweeView online_bar_back, my_sj, online_my_menu;
	@ViewById
	public ViewPager online_home_viewPager;
	@ViewById
	public PagerSlidingTabStrip online_home_taps;
	@ViewById
	public TextView bar_title;
	public ArrayList<Integer> statusBarHeight = new ArrayList<Integer>();

	/** 选中了第几个 */
	public int viewpager_index;
	public MyFragmentPagerAdapter fragmentPagerAdapter;
	public String[] taps_array = null;
	public OlqbankBaseFragment fragment;
	public Online_qbank_menuPopwindow qbank_menuPopwindow;

	/** 第一步 初始化数据 **/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "data" extra picks the starting tab and defaults to the first one.
		viewpager_index = getIntent().getIntExtra("data", 0);
		// Must run before setContentView. View injection and the @AfterViews method run from that
		// call, and they use fragmentPagerAdapter and taps_array.
		online_initData();
		setContentView(R.layout.activity_online_qbankhome);
	}

	public void online_initData() {
		taps_array = new String[] { "考点", "章节", "真题", "作业" };
		fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
	}

	/** 第二步 初始化View 菜单数据给menu **/
	@AfterViews
	public void online_initView() {
		show_menu();
		// Converts a 2 dp page gap into pixels for this display.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources().getDisplayMetrics());
		online_home_viewPager.setPageMargin(pageMargin);
		online_home_taps.setShouldExpand(true);
		online_home_taps.setTabPaddingLeftRight(20);
		online_home_taps.setUnderlineHeight(1);
		online_home_taps.setIndicatorColor(getResources().getColor(R.color.qbank_main_color));
		online_home_taps.setIndicatorHeight(DisplayUtil.dpToPx(this, 1));
		online_home_taps.setTextSize(DisplayUtil.dpToPx(this, 14));
		online_home_taps.setBackgroundColor(getResources().getColor(R.color.online_white));
		// show_menu has already run, so the pager has its adapter before the strip is bound to it.
		online_home_taps.setViewPager(online_home_viewPager);
		online_home_viewPager.setCurrentItem(viewpager_index);
		init_viewpager();
	}

	public void init_viewpager() {
	}

	public void show_menu() {
		online_home_viewPager.setAdapter(fragmentPagerAdapter);
	}

	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The shared field ends up holding the most recently created page, which need not be
			// the visible one.
			fragment = getItemFragment(position);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles and page count both come from taps_array, so the pager has four pages.
			return taps_array[position];
		}

		@Override
		public int getCount() {
			return taps_array.length;
		}
	};

	/**
	 * Subclasses override this to supply a page for each position.
	 */
	public OlqbankBaseFragment getItemFragment(final int pos) {
		fragment = new OlqbankTestingFragment();
		return fragment;
	}

	@Click
	public void online_my_menu() {
		// The popup is built only on the first tap and reused on later taps.
		if (qbank_menuPopwindow == null) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// Measured once, on the first tap, when the popup is built. The value is put at the
			// front of the list passed to Online_qbank_menuPopwindow.
			statusBarHeight.add(0, frame.top);
			init_qbank_menuPopwindowp();

		}

		if (qbank_menuPopwindow.isShowing()) {
			qbank_menuPopwindow.dismiss();
		} else {
			// Toggles the popup, passing the index of the current tab along with a new anchor
			// view.
			qbank_menuPopwindow.showAsDropDown(new View(this), online_home_viewPager.getCurrentItem());
			qbank_menuPopwindow.update();
		}

	}

	@Click
	public void online_bar_back() {
		finish();

	}

	public void init_qbank_menuPopwindowp() {
		qbank_menuPopwindow = new Online_qbank_menuPopwindow(this, statusBarHeight, false);
	}

}

/*
 * Shows unfinished papers in a three-tab pager (chapter, past papers, homework), with a fresh
 * Online_NofinshFragment for each page position.
 */
package com.evdanix.online_qbank.ui;

import android.os.Handler;
import android.view.View;

import com.evdanix.online_qbank.ui.fragment.Online_NofinshFragment;
import com.evdanix.online_qbank.view.Online_qbank_menuPopwindow;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;

import org.androidannotations.annotations.EActivity;

@EActivity
public class Online_qbankNnfinshActivity extends Online_qbankBaseActivity {

	public Online_qbankNnfinshActivity() {
		super();
	}
    @Override
	public void online_initData() {
		// These three labels replace the base set, so pages are indexed 0 to 2.
		taps_array = new String[] { "章节", "真题", "作业"};
		fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
	}


	@Override
	public void show_menu() {
		online_my_menu.setVisibility(View.GONE);
		bar_title.setText("未完成");
		online_home_viewPager.setAdapter(fragmentPagerAdapter);
	}
	@Override
	public void init_viewpager() {
		// Shifts the incoming index down by one for this three-page layout: 0 and 1 both become 0,
		// 2 becomes 1 and 3 becomes 2.
		if(viewpager_index!=0&&viewpager_index!=1){
			viewpager_index-=1;
		}else{
			viewpager_index=0;
		}
		Handler handler = new Handler();
		handler.postDelayed(new NofinshInitRunnable(this), 10);
	}

	@Override
	public OlqbankBaseFragment getItemFragment(int position) {
		// Builds a new fragment on every call instead of caching it, and also stores it in the
		// inherited fragment field.
		fragment = new Online_NofinshFragment(position);
		return fragment;
	}
	@Override
	public void init_qbank_menuPopwindowp() {
		qbank_menuPopwindow=new Online_qbank_menuPopwindow(this, statusBarHeight, true);
	}

}

/*
 * Shows the user's collected questions in a four-page pager. The first page is an
 * Online_CollcetFragment, and the other three are Online_CollcetpaperFragment instances for
 * "chapter", "topic" and "4". show_menu builds the fragment list and wires the tab listener and
 * the adapter. The adapter then asks getItemFragment for each page by index, and selecting a page
 * tells that page's fragment to reload.
 */
package com.evdanix.online_qbank.ui;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdanix.online_qbank.ui.fragment.Online_CollcetFragment;
import com.evdanix.online_qbank.ui.fragment.Online_CollcetpaperFragment;
import com.evdanix.online_qbank.view.Online_qbank_menuPopwindow;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;

@EActivity
public class Online_qbankCollectActivity extends Online_qbankBaseActivity {

	/**
	 * Index i holds the fragment for page i. It is filled by listFrament and must exist before the
	 * pager adapter asks for any item.
	 */
	public ArrayList<OlqbankBaseFragment> listframent;

	@Override
	public void show_menu() {
		bar_title.setText("收藏题目");
		online_my_menu.setVisibility(View.GONE);
		listFrament();
		online_home_taps. setOnPageChangeListener(pageChangeListener);
		// The adapter is set only after listFrament has run, because getItemFragment serves pages
		// straight from listframent.
		online_home_viewPager.setAdapter(fragmentPagerAdapter);
	}
	@Override
	public void init_viewpager() {
		Handler handler = new Handler();
		// This runs 100 ms later on the current thread's looper. It acts only when page 0 is
		// current, and then pushes the screen, curriculum and date filter into that page's
		// fragment.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (viewpager_index==0) {
					Online_CollcetFragment.f_one_main.screen_data(screen_id,screen_name,curriculum_id,curriculum_name,init_date_start,init_date_end);
				}
			}
		}, 100);

	}



	public void listFrament(){
		listframent = new ArrayList<OlqbankBaseFragment>();
		listframent.add(new Online_CollcetFragment());

		// The type string given here is the same one onPageSelected later passes to show_data for
		// this page.
		listframent.add(new Online_CollcetpaperFragment("chapter"));
		listframent.add(new Online_CollcetpaperFragment("topic"));
		listframent.add(new Online_CollcetpaperFragment("4"));
	}
	@Override
	public OlqbankBaseFragment getItemFragment(int position) {
		return listframent.get(position);
	}
	



	@Override
	public void init_qbank_menuPopwindowp() {
		qbank_menuPopwindow=new Online_qbank_menuPopwindow(this, statusBarHeight, true);

	}


	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// The index is stored so that init_viewpager and the switch below read the current
			// page.
			viewpager_index = position;

				Fragment f = listframent.get(viewpager_index);
				switch (viewpager_index) { // 刷新数据
				case 0:
					if(listframent!=null&&listframent.get(viewpager_index)!=null){
						Online_CollcetFragment.f_one_main.set_taps_index(configInfo.getWhich_tag_checked());
					}
					break;
				case 1:
					Online_CollcetpaperFragment chapterFragment = (Online_CollcetpaperFragment) f;
					chapterFragment.show_data("chapter");
					break;
				case 2:
					Online_CollcetpaperFragment topicFragment = (Online_CollcetpaperFragment) f;
					topicFragment.show_data("topic");
					break;
				case 3:
					Online_CollcetpaperFragment homeworkFragment = (Online_CollcetpaperFragment) f;
					homeworkFragment.show_data("4");
					break;
				}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

}

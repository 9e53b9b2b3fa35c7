/*
 * Wrong-question practice screen with two tabs. Tab 0 builds an Online_WrongFragment with type 1
 * and a WrongPaperAdapter, and tab 1 uses type 2 with a WrongTitleAdapter. The bar colours are set
 * the same way as on the other list screens.
 */
package com.evdanix.ssxqbank.ui;

import com.evdanix.online_qbank.adapter.WrongPaperAdapter;
import com.evdanix.online_qbank.adapter.WrongTitleAdapter;
import com.evdanix.online_qbank.ui.Online_qbankWrongActivity;
import com.evdanix.online_qbank.ui.fragment.Online_WrongFragment;
import com.evdanix.ssxqbank.R;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;

import org.androidannotations.annotations.EActivity;

/**
 * 错题练习试卷
 *
 */
@EActivity
public class OlqbankSsxWrongActivity extends Online_qbankWrongActivity {

	@Override
	public void online_initData() {
		// Two titles for two tabs, matching the positions 0 and 1 handled in getItemFragment.
		taps_array = new String[] { "章节", "真题" };
		fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
	}

	@Override
    public void show_menu() {
        super.show_menu();
        bar_title.setTextColor(getResources().getColor(R.color.color2));
        online_home_taps.setTextColor(getResources().getColor(R.color.color6));
    }

	
	@Override
	public OlqbankBaseFragment getItemFragment(int position) {
		// Each call builds a new fragment and stores it in the inherited fragment field before
		// returning it.
		if(position == 0){
			fragment = new Online_WrongFragment(1,new WrongPaperAdapter(this));
		}else if(position == 1){
			fragment = new Online_WrongFragment(2,new WrongTitleAdapter(this));
	    }
		return fragment;
	}
}

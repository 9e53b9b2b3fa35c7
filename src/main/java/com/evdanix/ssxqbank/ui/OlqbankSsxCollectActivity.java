/*
 * Configures the collected-papers screen with two tabs, chapter and real exam, each shown by an
 * Online_CollcetpaperFragment for "chapter" or "topic", and recolours the title bar and tab text.
 */
package com.evdanix.ssxqbank.ui;

import com.evdanix.online_qbank.ui.Online_qbankCollectActivity;
import com.evdanix.online_qbank.ui.fragment.Online_CollcetpaperFragment;
import com.evdanix.ssxqbank.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;

/**
 * 收藏试卷
 */
@EActivity
public class OlqbankSsxCollectActivity extends Online_qbankCollectActivity {
	@Override
	public void online_initData() {
		// The title order matches the fragment order built in listFrament: "章节" with "chapter",
		// then "真题" with "topic".
		taps_array = new String[] { "章节", "真题" };
		fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
	}
	@Override
    public void show_menu() {
        // The base menu setup runs first, and only then are the colours overridden.
        super.show_menu();
        bar_title.setTextColor(getResources().getColor(R.color.color2));
        online_home_taps.setTextColor(getResources().getColor(R.color.color6));
    }
	@Override
	public void listFrament() {
		listframent = new ArrayList<>();
		listframent.add(new Online_CollcetpaperFragment("chapter"));
		listframent.add(new Online_CollcetpaperFragment("topic"));
	}

}

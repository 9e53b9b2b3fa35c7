package com.evdanix.online_qbank.ui;

import android.view.View;

import com.evdanix.online_qbank.ui.fragment.Online_ErrorJLFragment;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;

import org.androidannotations.annotations.EActivity;

/**
 * The wrong-question book, one page per tab of the home screen: exam points, chapters, real exams, homework.
 */
@EActivity
public class Online_qbankWrongActivity extends Online_qbankBaseActivity {

    @Override
    public void show_menu() {
        bar_title.setText("错题本");
        online_my_menu.setVisibility(View.GONE);
        online_home_viewPager.setAdapter(fragmentPagerAdapter);
    }

    @Override
    public void init_viewpager() {
        online_home_viewPager.setCurrentItem(viewpager_index);
    }

    @Override
    public OlqbankBaseFragment getItemFragment(int position) {
        fragment = new Online_ErrorJLFragment(position);
        return fragment;
    }
}

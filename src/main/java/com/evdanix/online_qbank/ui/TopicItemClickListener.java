package com.evdanix.online_qbank.ui;

import android.preference.PreferenceManager;

import com.evdanix.online_qbank.view.Online_qbank_titlePopwindow;
import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.config.OlqbankConfig;

/**
 * The subject picker of the home screen: a subject picked becomes current (kept under "<sku>_subjectcode") and the
 * page shows it; the arrow by the title turns while the list is open.
 */
public class TopicItemClickListener implements Online_qbank_titlePopwindow.Update_homeActivity {
    private final Online_qbankHomeActivity activity;

    public TopicItemClickListener(Online_qbankHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateSubject(SkuSubject skuSubject) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(OlqbankConfig.getSkuInfo().getSkuCode() + "_subjectcode", skuSubject.getSubject_code()).commit();
        OlqbankConfig.getSkuInfo().setSubjectCode(skuSubject.getSubject_code());
        OlqbankConfig.getSkuInfo().setSubjectName(skuSubject.getSubject_name());
        activity.bar_title.setText(skuSubject.getSubject_name());
        activity.pageChangeListener.onPageSelected(activity.online_home_viewPager.getCurrentItem());
    }

    @Override
    public void update_titleIoc(boolean isClose) {
        activity.my_sj.setRotation(isClose ? 180 : 0);
    }
}

/*
 * On each page change, it makes the subject at that index the bank's current subject and reloads
 * the data of that page's fragment.
 */
package com.evdanix.ssxqbank.ui;

import android.support.v4.view.ViewPager;

import com.evdanix.ssxqbank.ui.fragment.OlqbankSsxHomePageFragment;
import com.example.duia.olqbank.config.OlqbankConfig;

/**
 * The subject of the page shown becomes the bank's current subject, and its page counts again.
 */
public class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final OlqbankSsxHomeActivity activity;

    public HomePageChangeListener(OlqbankSsxHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is used as an index into skuSubjectlist, so the list must have an entry
        // for each page.
        OlqbankConfig.getSkuInfo().setSubjectCode(activity.skuSubjectlist.get(position).getSubject_code());
        // Fragments are stored under the page index as a string, e.g. "2" for the third page.
        OlqbankSsxHomePageFragment page = activity.fragmentMap.get(position + "");
        if (page != null && page.isAdded()) {
            page.initData();
        }
    }
}

/*
 * When the question bank's download dialog closes, it refreshes the home activity's subject list,
 * pager, tabs and pages. Subjects are reloaded from the database only when the activity was not
 * opened for a given subject code. Then the adapter and tabs are told the data changed, and every
 * attached page loads its data again.
 */
package com.evdanix.ssxqbank.ui;

import android.content.DialogInterface;

import com.evdanix.ssxqbank.ui.fragment.OlqbankSsxHomePageFragment;
import com.example.duia.olqbank.db.SkuSubjectDao;

/**
 * When the bank's download dialog closes, the home's pages show the subjects of the (new) bank
 * and count their answers again.
 */
public class DbUpdateDismissListener implements DialogInterface.OnDismissListener {
    private final OlqbankSsxHomeActivity activity;

    public DbUpdateDismissListener(OlqbankSsxHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A missing subjectCode extra reads as 0, which means no subject was given, so the list is
        // taken from the database.
        if (activity.getIntent().getIntExtra("subjectCode", 0) == 0) {
            java.util.List<com.example.duia.olqbank.bean.SkuSubject> subjects = new SkuSubjectDao(activity).getSkuSubjectlist();
            // An empty or null query leaves the current list as it was, so the pager never loses
            // its subjects.
            if (subjects != null && !subjects.isEmpty()) {
                activity.skuSubjectlist.clear();
                activity.skuSubjectlist.addAll(subjects);
            }
        }
        activity.online_home_viewPager.getAdapter().notifyDataSetChanged();
        activity.online_home_taps.notifyDataSetChanged();
        for (OlqbankSsxHomePageFragment page : activity.fragmentMap.values()) {
            // Only attached pages reload, so pages not yet attached are not asked for data.
            if (page.isAdded()) page.initData();
        }
    }
}

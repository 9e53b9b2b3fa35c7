package com.evdanix.online_qbank.ui;

import android.content.DialogInterface;

/**
 * When the download dialog closes, the home screen may offer it again and shows the (new) bank's subjects.
 */
public class DbUpdateDismissListener implements DialogInterface.OnDismissListener {
    private final Online_qbankHomeActivity activity;

    public DbUpdateDismissListener(Online_qbankHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isDownLoadDialogOpen = false;
        activity.get_skuSubject_list();
        activity.pageChangeListener.onPageSelected(activity.online_home_viewPager.getCurrentItem());
    }
}

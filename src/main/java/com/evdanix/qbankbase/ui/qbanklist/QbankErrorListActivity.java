/*
 * Hosts a QbankErrorListFragment in the list frame and tells it to show its title.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/**
 * 错题本: the user's wrong questions, in the list fragment under its title.
 */
public class QbankErrorListActivity extends QbankBaseActivity {
    private static final String ERROR_LIST_FRAGMENT_TAG = "ERROR_LIST_FRAGMENT_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QbankConfig.layout.activity_qbank_list_frame);
        // Looks the fragment up by tag first: after recreation the fragment manager restores the
        // old one, and adding a new one would put two lists in the frame.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ERROR_LIST_FRAGMENT_TAG);
        if (fragment == null) {
            Bundle args = new Bundle();
            // This argument makes the fragment add its title as a list header.
            args.putBoolean("QBANK_IS_SHOW_LIST_TITLE", true);
            fragment = new QbankErrorListFragment();
            fragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(QbankConfig.id.list_frame_content, fragment, ERROR_LIST_FRAGMENT_TAG);
            transaction.commit();
        }
    }
}

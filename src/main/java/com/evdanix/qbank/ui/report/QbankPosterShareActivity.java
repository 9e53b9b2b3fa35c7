package com.evdanix.qbank.ui.report;

import android.os.Bundle;

import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.utils.ShareManager;

/**
 * Shares the question bank's poster through the share sheet and closes.
 */
public class QbankPosterShareActivity extends QbankBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareManager.getInstance().share(this, "SHARE_SOURCE_QBANK_POSTER", this);
        finish();
    }
}

package com.evdanix.qbank.question_bank.fragment;

import android.view.View;

/**
 * Retry on the home page: the subject list is asked for again.
 */
class HomeClickListener implements View.OnClickListener {
    private final QBankHomeFragement fragment;

    HomeClickListener(QBankHomeFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.nodata.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.serverApi.requestSubjects(1, fragment.serverHandler, fragment.act);
    }
}

package com.evdanix.qbank.question_bank.fragment;

import android.view.View;

/**
 * Retry on the past-paper page: the lists are asked for again.
 */
class OfficialQuesClickListener implements View.OnClickListener {
    private final OfficialQuesFrament fragment;

    OfficialQuesClickListener(OfficialQuesFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.nodata.setVisibility(View.GONE);
        fragment.fromNetGetdata();
    }
}

package com.evdanix.qbank.question_bank.fragment;

import android.view.View;

/**
 * The buttons of the past-paper page's dialog close it.
 */
class OfficialQuesViewClickListener implements View.OnClickListener {
    private final OfficialQuesFrament fragment;

    OfficialQuesViewClickListener(OfficialQuesFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectDialog.dismiss();
    }
}

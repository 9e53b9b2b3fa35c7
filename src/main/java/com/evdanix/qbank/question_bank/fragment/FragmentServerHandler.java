package com.evdanix.qbank.question_bank.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdanix.qbank.question_bank.constant.QBankConfig;

import java.util.List;

/**
 * Replies of the past-paper page: once papers or the subject count are stored, the page reads them again (and asks
 * for what is still missing); an empty list or a failed call leaves the no-data view.
 */
class FragmentServerHandler extends Handler {
    private final OfficialQuesFrament fragment;

    FragmentServerHandler(OfficialQuesFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getView() == null) return;
        boolean papers = msg.what == QBankConfig.GETALLPAPERSSUCCESS;
        if (papers || msg.what == QBankConfig.GETSUBJECTCOUNTSUCCESS) {
            if (msg.obj == null || (papers && ((List) msg.obj).isEmpty())) {
                noData();
            } else {
                fragment.getdate();
            }
        } else if (msg.what == QBankConfig.ERRORDATA
                && (msg.arg1 == QBankConfig.GETALLPAPERSSUCCESS || msg.arg1 == QBankConfig.GETSUBJECTCOUNTSUCCESS)) {
            noData();
        }
    }

    private void noData() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.nodata.setVisibility(View.VISIBLE);
    }
}

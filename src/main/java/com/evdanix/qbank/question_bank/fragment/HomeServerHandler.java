/*
 * Takes the reply to the home page's subject request and either stores the list in the fragment
 * and builds its grid, or shows the no-data view. A reply that arrives before the fragment has a
 * view is kept for later.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdanix.qbank.question_bank.bean.Tiku_ResInfo;
import com.evdanix.qbank.question_bank.constant.QBankConfig;

import java.util.ArrayList;

/**
 * The subject list of the home page: shown as its grid, or the no-data view when there is none.
 */
class HomeServerHandler extends Handler {
    private final QBankHomeFragement fragment;

    HomeServerHandler(QBankHomeFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (fragment.getView() == null) {
            if (fragment.isAdded()) {
                // With no view yet but the fragment still attached, a copy of the message is
                // posted again after 100 ms, and this repeats until the view exists. A detached
                // fragment drops the reply. A copy is posted because the handled message is
                // recycled after this call.
                sendMessageDelayed(Message.obtain(msg), 100);
            }
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        // Any other what, such as an error, or an empty list shows no-data; the progress bar is
        // hidden in both cases.
        if (msg.what == QBankConfig.GETSUBJECTSSUCCESS && !((ArrayList<Tiku_ResInfo>) msg.obj).isEmpty()) {
            fragment.nodata.setVisibility(View.GONE);
            fragment.ResInfo_list = (ArrayList<Tiku_ResInfo>) msg.obj;
            fragment.initView();
        } else {
            fragment.nodata.setVisibility(View.VISIBLE);
        }
    }
}

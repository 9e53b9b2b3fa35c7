/*
 * Receives the list the user's-lists screen requested and stores it on that screen. It then
 * rebuilds the list view and the header count. The bundle is checked for the keys "papers",
 * "wrongs" and "collects" in that order, and only the first key found is stored. A failure only
 * shows a toast and leaves the lists as they were.
 */
package com.evdanix.qbank.question_bank.activity;

import android.os.Bundle;

import com.evdanix.qbank.question_bank.bean.UserPaper;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.callback.ResultCallback;
import com.evdanix.qbank.question_bank.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list the user's-lists screen asked for: it is kept on the screen, listed and counted in the header.
 */
class MyQuestionDataCallback extends ResultCallback {
    private final MyQuestionActivity activity;

    MyQuestionDataCallback(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int code, Bundle data) {
        if (data.containsKey("papers")) {
            // Paper sheets come with a matching "maps" entry. Both are replaced together so the
            // rows and their per-row data stay in step.
            activity.paperList = (ArrayList<UserPaper>) data.getSerializable("papers");
            activity.paperMaps = (List<Map>) data.getSerializable("maps");
        } else if (data.containsKey("wrongs")) {
            // Wrong-book entries are kept as a raw list. WrongTitleItemClickListener later reads
            // each one as a Map with "paperId" and "title_List".
            activity.wrongList = (ArrayList) data.getSerializable("wrongs");
        } else if (data.containsKey("collects")) {
            activity.collectList = (List<UserTitleCollect>) data.getSerializable("collects");
        }
        // These three calls run whichever key arrived, in this order: sizing, then the list, then
        // the header count. If no key matched, they redraw the lists already held.
        activity.initScreenSize();
        activity.setupList();
        activity.updateHeader();
    }

    @Override
    public void onFail(String msg) {
        // onFail ignores the message it is given and always shows the same toast.
        ToastUtils.showToast(activity, "加载失败");
    }
}

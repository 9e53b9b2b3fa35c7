/*
 * On confirm, it writes the elapsed time into every question, saves them all in one call, then
 * opens the list and finishes. A DbException is only printed, and the screen still leaves. Cancel
 * does nothing.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.kjb_lib.db.DB;
import com.evdanix.duiba.kjb_lib.view.dialog.AddContentDialog;
import com.lidroid.xutils.exception.DbException;

/**
 * 放弃本次答题：已作的答案与已用时间留在本地（下次接着做），回到练习列表
 */
class GiveUpListener implements AddContentDialog.ClickListenerInterface {
    private final AnswerActivity activity;

    GiveUpListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doConfirm(String content) {
        for (Question question : activity.questions) {
            // Elapsed time is stored in seconds. For example, 2 min 5 s stores 125, which
            // AnswerResCallback.start splits back into 2 and 5.
            question.setAnswerTime(activity.minute * 60 + activity.second);
        }
        try {
            DB.getDB(activity).saveOrUpdateAll(activity.questions);
        } catch (DbException e) {
            e.printStackTrace();
        }
        IntentUtil.jumpCallWarFirstActivity(activity);
        activity.finish();
    }

    @Override
    public void doCancel() {
    }
}

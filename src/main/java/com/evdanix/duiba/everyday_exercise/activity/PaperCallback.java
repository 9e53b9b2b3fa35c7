/*
 * Handles the paper for the date tapped in CalendarActivity. An empty result shows the no-exercise
 * toast. Otherwise the paper is saved under clickDataStr, and the user goes to the solution screen
 * if a score exists, or to the answer screen if not. Failures are ignored, so nothing visible
 * happens.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.entity.PaperByDate;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 日历中某天的试卷：存入本地后，交过卷的看解析，否则去答题；当天没有练习时提示
 */
class PaperCallback extends ApiCallBackNoAlert<BaseModle<PaperByDate>> {
    private final CalendarActivity activity;

    PaperCallback(CalendarActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<PaperByDate> baseModle) {
        PaperByDate paper = baseModle.getResInfo();
        if (paper == null || paper.responseResult == null) {
            activity.showToast(activity.getString(R.string.kjb_exe_text_no_exe_this_day));
            return;
        }
        paper.toSaved(activity.clickDataStr);
        // toUserResult also stamps the score's date with clickDataStr; a non-null score is what
        // sends the user to the solutions instead of answering again.
        if (paper.toUserResult(activity.clickDataStr) != null) {
            IntentUtil.jumpSeeSolutionActivity(activity, 0, activity.clickDataStr, 0);
        } else {
            IntentUtil.jumpAnswerActivity(activity, 0, false, activity.clickDataStr, false, -1);
        }
    }

    @Override
    public void onFailure() {
    }
}

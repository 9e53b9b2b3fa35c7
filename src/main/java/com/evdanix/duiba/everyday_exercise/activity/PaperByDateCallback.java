/*
 * Handles the response for a paper fetched by date on the answer screen. The progress dialog is
 * closed on both success and failure. On success the paper is stored locally under
 * activity.paperTime, and its questions are handed to AnswerResCallback.start to begin answering.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.entity.PaperByDate;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 按日期取到的试卷存入本地后开始答题
 */
class PaperByDateCallback extends ApiCallBackNoAlert<BaseModle<PaperByDate>> {
    private final AnswerActivity activity;

    PaperByDateCallback(AnswerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<PaperByDate> baseModle) {
        activity.dismissProgressDialog();
        PaperByDate paper = baseModle.getResInfo();
        // A missing paper or a missing responseResult stops here, so nothing is saved and
        // answering is not started.
        if (paper == null || paper.responseResult == null) {
            return;
        }
        paper.toSaved(activity.paperTime);
        AnswerResCallback.start(activity, paper.responseResult.toQuestionList(activity.paperTime));
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
    }
}

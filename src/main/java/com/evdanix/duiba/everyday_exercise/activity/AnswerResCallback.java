/*
 * Handles the paper fetched by id. After hiding the progress dialog, it saves the paper locally
 * under the activity's paperId and paperTime, converts it to questions and passes them to start.
 * start is also a static entry point: it fills the activity's questions, restores the timer from
 * the stored time, and then sets up the remaining views and the pager, in that order.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.entity.AnswerResInfo;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

import java.util.List;

/**
 * 按试卷 id 取到的试卷存入本地后开始答题
 */
class AnswerResCallback extends ApiCallBackNoAlert<BaseModle<AnswerResInfo>> {
    private final AnswerActivity activity;

    AnswerResCallback(AnswerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<AnswerResInfo> baseModle) {
        activity.dismissProgressDialog();
        AnswerResInfo info = baseModle.getResInfo();
        // A missing info or paper returns here, after the dialog is gone. No questions are loaded
        // and no timer is started.
        if (info == null || info.getExaminationPaperVo() == null) {
            return;
        }
        info.doSaved(activity.paperId, activity.paperTime);
        start(activity, info.getExaminationPaperVo().toQuestionList(activity.paperId));
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
    }

    /** 从已用时间接着计时，显示试题 */
    static void start(AnswerActivity activity, List<Question> questions) {
        // An empty list returns before anything is assigned, so the timer and the pager are never
        // initialised.
        if (questions.isEmpty()) {
            return;
        }
        activity.questions = questions;
        // The first question's answer time is seconds already spent. For example, 125 splits into
        // minute 2 and second 5.
        int answerTime = questions.get(0).getAnswerTime();
        activity.minute = answerTime / 60;
        activity.second = answerTime % 60;
        activity.initAnswerTimer();
        activity.initAfterHaneDataOpration();
        activity.initViewPagerOpration();
    }
}

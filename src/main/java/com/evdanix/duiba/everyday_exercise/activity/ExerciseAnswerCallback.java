/*
 * Saves the fetched paper under the id and start date of the first entry in mList. A failure is
 * silent and shows nothing.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.entity.AnswerResInfo;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.ssxqbank.bean.EveryPraticeCallWarFirst;

/**
 * 第一份试卷（及已交卷时的成绩）存入本地，答题与查看解析从本地读取
 */
class ExerciseAnswerCallback extends ApiCallBackNoAlert<BaseModle<AnswerResInfo>> {
    private final CallWarFirstActivity activity;

    ExerciseAnswerCallback(CallWarFirstActivity activity, Context context, boolean isEnter) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<AnswerResInfo> baseModle) {
        // A null result, or an empty mList when the reply arrives, means there is nothing to save
        // under, so nothing is stored.
        if (baseModle.getResInfo() != null && !activity.mList.isEmpty()) {
            EveryPraticeCallWarFirst first = activity.mList.get(0);
            baseModle.getResInfo().doSaved(first.getId(), first.getStaTimeYMD());
        }
    }

    @Override
    public void onFailure() {
    }
}

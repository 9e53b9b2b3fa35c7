/*
 * Shows the score returned after submitting. The progress dialog closes on both outcomes, and on
 * success the result is stored in userResult and passed to initWarInfo.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.entity.UserScore;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 交卷后的个人成绩（约战时含对手）显示为战报
 */
class SubmitScoreCallback extends ApiCallBackNoAlert<BaseModle<UserScore>> {
    private final SubmitAfterActivity activity;

    SubmitScoreCallback(SubmitAfterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<UserScore> baseModle) {
        activity.dismissProgressDialog();
        // Unlike ResultCallback there is no null check here, so initWarInfo receives null when the
        // body carries no resInfo.
        activity.userResult = baseModle.getResInfo();
        activity.initWarInfo(activity.userResult);
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
    }
}

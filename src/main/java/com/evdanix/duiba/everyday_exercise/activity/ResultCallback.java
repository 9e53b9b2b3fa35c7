/*
 * Fills ResultPublishActivity from the published score. The progress dialog is closed on both
 * outcomes, and a non-null result is kept in userResult before initData draws it.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.entity.UserScore;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 公布的结果（名次、作答人数、约战胜负）显示出来
 */
class ResultCallback extends ApiCallBackNoAlert<BaseModle<UserScore>> {
    private final ResultPublishActivity activity;

    ResultCallback(ResultPublishActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<UserScore> baseModle) {
        activity.dismissProgressDialog();
        // A null resInfo leaves both the previous userResult and the screen unchanged.
        if (baseModle.getResInfo() != null) {
            activity.userResult = baseModle.getResInfo();
            activity.initData(activity.userResult);
        }
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
    }
}

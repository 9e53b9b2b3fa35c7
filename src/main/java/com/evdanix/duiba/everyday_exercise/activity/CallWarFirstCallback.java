/*
 * Receives the exercise list. It stops the loading indicators, replaces mList with the reply, and
 * counts the entries after the first that have status 0. It then builds a new adapter with a share
 * callback that forwards to showShare, and finally calls getAnswer. The same stopLoading step runs
 * on failure, so the dialog and the refresh header are stopped either way.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.adapter.CallWarFirstAdapter;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.TimeUtil;
import com.evdanix.ssxqbank.bean.EveryPraticeCallWarFirst;

import java.util.List;

/**
 * 练习列表到达后显示（第一份为今天的试卷，末行为往日未做的天数），并取第一份试卷存入本地
 */
class CallWarFirstCallback extends ApiCallBackNoAlert<BaseModle<List<EveryPraticeCallWarFirst>>> {
    private final CallWarFirstActivity activity;
    private final boolean isRefresh;

    CallWarFirstCallback(CallWarFirstActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseModle<List<EveryPraticeCallWarFirst>> baseModle) {
        stopLoading();
        // The list is cleared even when the result is null, so a null reply leaves it empty.
        activity.mList.clear();
        if (baseModle.getResInfo() != null) {
            activity.mList.addAll(baseModle.getResInfo());
        }
        int noDo = 0;
        // Counting starts at index 1, so the first entry is never counted. For example, statuses
        // [0, 0, 1, 0] give noDo 2.
        for (int i = 1; i < activity.mList.size(); i++) {
            if (activity.mList.get(i).getUserStatus() == 0) {
                noDo++;
            }
        }
        activity.mAda = new CallWarFirstAdapter(activity, activity.mList, AppConfig.getGroupId(activity), noDo, false,
                activity.sonAdapterHandler, activity);
        activity.mAda.setShare(new CallWarFirstAdapter.share() {
            @Override
            public void shareGn(String title, String content) {
                activity.showShare(title, content);
            }
        });
        activity.mLstV.setAdapter(activity.mAda);
        // getAnswer is called last, after mList and the adapter are already in place.
        activity.getAnswer();
    }

    @Override
    public void onFailure() {
        stopLoading();
    }

    private void stopLoading() {
        activity.dismissProgressDialog();
        // Only a pull-to-refresh load stops the refresh header and stamps the current time on it.
        if (isRefresh) {
            activity.mLstV.stopRefresh();
            activity.mLstV.setRefreshTime(TimeUtil.getCurrentTime());
        }
    }
}

/*
 * Callback for the view-count request: both outcomes are ignored, so the screen shows nothing
 * either way.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 记录已读（浏览数加一），不需要界面反馈
 */
class VisitTopicCallback extends ApiCallBackNoAlert<BaseModle<Integer>> {

    VisitTopicCallback(NewsDetailActivity activity, Context context) {
        super(context);
    }

    @Override
    public void onSuccess(BaseModle<Integer> baseModle) {
    }

    @Override
    public void onFailure() {
    }
}

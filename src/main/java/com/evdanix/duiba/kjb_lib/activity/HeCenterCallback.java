/*
 * Puts the post count from the response into the header of heCennterLv. On failure the header
 * keeps its old value.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 用户主页头部显示其发帖数
 */
class HeCenterCallback extends ApiCallBackNoAlert<BaseModle<Integer>> {
    private final HeCenterActivity activity;

    HeCenterCallback(HeCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<Integer> baseModle) {
        // Checking for null before use avoids unboxing a null Integer, and a missing value shows
        // 0.
        activity.heCennterLv.setTopicNum(baseModle.getResInfo() == null ? 0 : baseModle.getResInfo());
    }

    @Override
    public void onFailure() {
    }
}

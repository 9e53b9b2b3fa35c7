/*
 * Waits for the category download and then continues the same way whatever the reply: assignment
 * first, then getData(false). The response body is not read. A failed call also continues, unless
 * it was cancelled.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分类（含小组）下载后开始加载练习列表
 */
class CallWarFirstConfigCallback implements Callback<BaseModle<List<CategoryAppType>>> {
    private final CallWarFirstActivity activity;

    CallWarFirstConfigCallback(CallWarFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseModle<List<CategoryAppType>>> call, Response<BaseModle<List<CategoryAppType>>> response) {
        activity.dismissProgressDialog();
        activity.assignment();
        activity.getData(false);
    }

    @Override
    public void onFailure(Call<BaseModle<List<CategoryAppType>>> call, Throwable t) {
        activity.dismissProgressDialog();
        // A cancelled call stops here, so neither assignment nor the list load runs.
        if (!call.isCanceled()) {
            activity.assignment();
            activity.getData(false);
        }
    }
}

/*
 * Retrofit callback for LunTanHomeActivity's category request. Its body is not inspected, so any
 * HTTP response, error statuses included, closes the progress dialog and runs initOpration. A
 * failed call does the same, but a cancelled one only closes the dialog.
 */
package com.evdanix.duiba.kjb_lib.activity;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 论坛首页的分类下载完成（或失败时用本地已有的分类）后建立各板块的页
 */
class LunTanHomeCallback implements Callback<BaseModle<List<CategoryAppType>>> {
    private final LunTanHomeActivity activity;

    LunTanHomeCallback(LunTanHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseModle<List<CategoryAppType>>> call, Response<BaseModle<List<CategoryAppType>>> response) {
        activity.dismissProgressDialog();
        activity.initOpration();
    }

    @Override
    public void onFailure(Call<BaseModle<List<CategoryAppType>>> call, Throwable t) {
        activity.dismissProgressDialog();
        if (!call.isCanceled()) {
            activity.initOpration();
        }
    }
}

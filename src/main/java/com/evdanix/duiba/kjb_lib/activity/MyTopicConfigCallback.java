/*
 * Closes the progress dialog when MyTopicActivity's category request completes, then calls
 * initOpration. The body is ignored, so HTTP error responses also go ahead. A failure goes ahead
 * too, unless call.isCanceled() reports a cancel, in which case setup is not started.
 */
package com.evdanix.duiba.kjb_lib.activity;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分类下载后开始显示我的话题
 */
class MyTopicConfigCallback implements Callback<BaseModle<List<CategoryAppType>>> {
    private final MyTopicActivity activity;

    MyTopicConfigCallback(MyTopicActivity activity) {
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

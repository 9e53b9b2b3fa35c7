/*
 * Retrofit callback for the category download on the replies-to-me screen: it closes the progress
 * dialog and then starts the list through initOprartion, and it never reads the response body.
 */
package com.evdanix.duiba.kjb_lib.activity;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分类下载后接上回复我的列表的刷新、加载与清空
 */
class ReplyInitCallback implements Callback<BaseModle<List<CategoryAppType>>> {
    private final ReplyMyActivity activity;

    ReplyInitCallback(ReplyMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseModle<List<CategoryAppType>>> call, Response<BaseModle<List<CategoryAppType>>> response) {
        activity.dismissProgressDialog();
        activity.initOprartion();
    }

    @Override
    public void onFailure(Call<BaseModle<List<CategoryAppType>>> call, Throwable t) {
        activity.dismissProgressDialog();
        // A cancelled call leaves the list alone; any other failure still starts the list.
        if (!call.isCanceled()) {
            activity.initOprartion();
        }
    }
}

/*
 * Handles the category download for CategoryListActivity. On any HTTP response it closes the
 * progress dialog if one was shown, then reloads the list from the local database rather than from
 * the response body, filtered by the current group id from AppConfig. On failure it only closes
 * the dialog and leaves the list as it was.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.db.CategoryAppTypeDao;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分类下载后按本地已存的当前小组的板块刷新列表
 */
class CategoryListCallback implements Callback<BaseModle<List<CategoryAppType>>> {
    private final CategoryListActivity activity;
    private final Context context;
    private final boolean isShowDialog;

    CategoryListCallback(CategoryListActivity activity, Context context, boolean isShowDialog) {
        this.activity = activity;
        this.context = context;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onResponse(Call<BaseModle<List<CategoryAppType>>> call, Response<BaseModle<List<CategoryAppType>>> response) {
        // isShowDialog should match whether the caller opened the dialog; dismissProgressDialog
        // does nothing anyway when no dialog is showing.
        if (isShowDialog) {
            activity.dismissProgressDialog();
        }
        List<CategoryAppType> categories = CategoryAppTypeDao.getCategoryByNotSonAndGid(context, AppConfig.getGroupId(context), 0);
        if (categories != null) {
            // A new ArrayList is passed, so the activity's list is a separate object from the
            // DAO's result, and a null result leaves the current list unchanged.
            activity.initListViewData(new ArrayList<CategoryAppType>(categories));
        }
    }

    @Override
    public void onFailure(Call<BaseModle<List<CategoryAppType>>> call, Throwable t) {
        if (isShowDialog) {
            activity.dismissProgressDialog();
        }
    }
}

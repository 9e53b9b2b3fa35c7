/*
 * Takes one page of the user's collects for MyCollectActivity and hands it to
 * initLvAdapterOrUpdate. On page 1 it also rewrites the local MyCollectDao store. In both outcomes
 * the progress dialog and listViewLv's refresh and load-more states are ended before anything
 * else.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.view.View;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.db.MyCollectDao;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.TimeUtil;
import com.evdanix.kj.kjb.entity.MyCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏的一页：第一页同时存入本地（替换原有），没有收藏时显示提示
 */
class MyCollectDataCallback extends ApiCallBackNoAlert<BaseModle<List<MyCollect>>> {
    private final MyCollectActivity activity;
    private final Context context;

    MyCollectDataCallback(MyCollectActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseModle<List<MyCollect>> baseModle) {
        stopLoading();
        // A new ArrayList is made, empty when resInfo is null, so the later steps never receive
        // null.
        ArrayList<MyCollect> collects = baseModle.getResInfo() == null ? new ArrayList<MyCollect>() : new ArrayList<MyCollect>(baseModle.getResInfo());
        if (activity.pageIndex == 1) {
            // Deleting comes before saving. Pages after the first never reach the local store from
            // here.
            MyCollectDao.deleteAll(context);
            MyCollectDao.saveAllMyCollect(context, collects);
        }
        activity.initLvAdapterOrUpdate(collects);
        // This callback only ever shows the empty layout; it never hides it.
        if (activity.pageIndex == 1 && collects.isEmpty()) {
            activity.noDateLayoutSwitch(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        stopLoading();
    }

    private void stopLoading() {
        activity.dismissProgressDialog();
        activity.listViewLv.stopRefresh();
        activity.listViewLv.stopLoadMore();
        activity.listViewLv.setRefreshTime(TimeUtil.getCurrentTime());
    }
}

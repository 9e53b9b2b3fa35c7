/*
 * Passes one page of the user's own topics to MyTopicActivity through initLvAdapterOrUpdate. For
 * page 1 it first rewrites the local MyTopicDao copy. The progress dialog, refresh and load-more
 * are ended at the start of both outcomes.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.view.View;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.db.MyTopicDao;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;
import com.evdanix.duiba.kjb_lib.util.TimeUtil;

import java.util.ArrayList;

import java.util.List;

/**
 * 我的话题的一页：第一页同时存入本地（替换原有），没有话题时显示提示
 */
class MyTopicDataCallback extends ApiCallBackNoAlert<BaseModle<List<MyTopic>>> {
    private final MyTopicActivity activity;
    private final Context context;

    MyTopicDataCallback(MyTopicActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseModle<List<MyTopic>> baseModle) {
        stopLoading();
        // This value is never null after this line: a missing resInfo gives an empty ArrayList.
        // The response list is copied, not shared.
        ArrayList<MyTopic> topics = baseModle.getResInfo() == null ? new ArrayList<MyTopic>() : new ArrayList<MyTopic>(baseModle.getResInfo());
        if (activity.pageIndex == 1) {
            // The local table is cleared before saving, so a page 1 load does not add on top of an
            // older stored set.
            MyTopicDao.deleteAllMyTopic(context);
            MyTopicDao.saveAllMyTopicOrCollect(context, topics);
        }
        activity.initLvAdapterOrUpdate(topics);
        // The empty layout is only switched on, and only when page 1 comes back with zero topics.
        if (activity.pageIndex == 1 && topics.isEmpty()) {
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

/*
 * Delivers one page of a category's topic list: on success it closes the dialog, calls onLoad, and
 * passes a fresh copy of the page to initLvAdapter. On failure it steps the page back and makes
 * the same two UI calls.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类话题的一页交给列表（第一页新建，之后追加）
 */
class TopicListCallback extends ApiCallBackNoAlert<BaseModle<List<Topic>>> {
    private final TopicListActivity activity;

    TopicListCallback(TopicListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<List<Topic>> baseModle) {
        activity.dismissProgressDialog();
        activity.onLoad();
        // A null page becomes an empty list; otherwise a copy is passed, so the adapter never
        // holds the response's own list.
        activity.initLvAdapter(baseModle.getResInfo() == null ? new ArrayList<Topic>() : new ArrayList<Topic>(baseModle.getResInfo()));
    }

    @Override
    public void onFailure() {
        // Steps pageIndex back by one, so 3 becomes 2, but 1 stays 1.
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
        activity.dismissProgressDialog();
        activity.onLoad();
    }
}

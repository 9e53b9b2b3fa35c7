/*
 * Takes one page of custom topics and puts it into CustomTopicActivity's list. The activity's
 * pageIndex picks the branch: page 1 builds and sets a new adapter, and any later page appends to
 * the current one. Both outcomes first close the progress dialog and end the list's refresh and
 * load-more states.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.adapter.TopicListAdapter;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CustomTopicBean;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义话题的一页：第一页新建列表，之后追加；空页后不再上拉加载
 */
class CustomTopicCallback extends ApiCallBackNoAlert<BaseModle<CustomTopicBean>> {
    private final CustomTopicActivity activity;
    private final Context context;

    CustomTopicCallback(CustomTopicActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseModle<CustomTopicBean> baseModle) {
        stopLoading();
        // A null resInfo and a null topic list are handled alike, and both leave topics as null.
        List<Topic> topics = baseModle.getResInfo() == null ? null : baseModle.getResInfo().getTopicList();
        if (activity.pageIndex == 1) {
            // The adapter gets a copy of the list, with null turned into an empty list, so a page
            // 1 with no data still replaces the old rows with none.
            activity.topicListAdapter = new TopicListAdapter(context, topics == null ? new ArrayList<Topic>() : new ArrayList<Topic>(topics),
                    0, null, "", activity.getScreenWidth(), activity);
            activity.kjbCustomTopicXlv.setAdapter(activity.topicListAdapter);
        } else if (activity.topicListAdapter != null && topics != null) {
            activity.topicListAdapter.addData(topics);
        }
        // Load-more stays on only while the last page had items, so a page 3 that returns 0 topics
        // turns it off.
        activity.kjbCustomTopicXlv.setPullLoadEnable(topics != null && topics.size() > 0);
    }

    @Override
    public void onFailure() {
        stopLoading();
    }

    private void stopLoading() {
        activity.dismissProgressDialog();
        activity.kjbCustomTopicXlv.stopRefresh();
        activity.kjbCustomTopicXlv.stopLoadMore();
        activity.kjbCustomTopicXlv.setRefreshTime(TimeUtil.getCurrentTime());
    }
}

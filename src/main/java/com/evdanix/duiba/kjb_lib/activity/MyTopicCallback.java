/*
 * Pages topics into HeCenterActivity's list without replacing it. Every response is appended to
 * allMmyTopics, and the adapter is built once over that list; later pages only call
 * notifyDataSetChanged. A tappable XListViewFooter is added while pages come back full and removed
 * once one does not. Tapping the footer raises pageIndex and calls getData.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.kjb_lib.adapter.MyTopicAdapter;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.view.XListViewFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页的一页话题：追加到列表，满一页时底部显示“加载更多”
 */
class MyTopicCallback extends ApiCallBackNoAlert<BaseModle<List<MyTopic>>> {
    private final HeCenterActivity activity;
    private final Context context;

    MyTopicCallback(HeCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseModle<List<MyTopic>> baseModle) {
        activity.dismissProgressDialog();
        List<MyTopic> topics = baseModle.getResInfo();
        if (topics != null) {
            // A null page adds nothing, but the adapter and footer steps below still run.
            activity.allMmyTopics.addAll(topics);
        }
        if (activity.myTopicAdapter == null) {
            // The cast needs allMmyTopics to be an ArrayList. Items are opened through
            // getItemAtPosition, so the footer row, which is not a MyTopic, is ignored.
            activity.myTopicAdapter = new MyTopicAdapter((ArrayList<MyTopic>) activity.allMmyTopics, context, true);
            activity.heCennterLv.setAdapter(activity.myTopicAdapter);
            activity.heCennterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object item = parent.getItemAtPosition(position);
                    if (item instanceof MyTopic) {
                        IntentUtil.jumpNewsDetail(activity, ((MyTopic) item).getId(), false, 0, 0, ((MyTopic) item).getIsClass());
                    }
                }
            });
        } else {
            activity.myTopicAdapter.notifyDataSetChanged();
        }
        // A page counts as full when it has at least pageSize items. With a pageSize of 10, a page
        // of 10 keeps or adds the footer, and a page of 7 removes it.
        boolean hasMore = topics != null && topics.size() >= activity.pageSize;
        // The null check on xListViewFooter stops a second footer from being added when several
        // full pages arrive in a row.
        if (hasMore && activity.xListViewFooter == null) {
            activity.xListViewFooter = new XListViewFooter(context);
            activity.xListViewFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.pageIndex++;
                    activity.showProgressDialog();
                    activity.getData();
                }
            });
            activity.heCennterLv.addFooterView(activity.xListViewFooter);
        } else if (!hasMore && activity.xListViewFooter != null) {
            activity.heCennterLv.removeFooterView(activity.xListViewFooter);
            activity.xListViewFooter = null;
        }
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
        // pageIndex is only lowered while a footer is attached, so the next footer tap asks for
        // the same page again. The > 0 guard keeps it from going below 0.
        if (activity.xListViewFooter != null && activity.pageIndex > 0) {
            activity.pageIndex--;
        }
    }
}

/*
 * Fills ReplyMyActivity's reply list one page at a time. On page 1 it builds a new inner
 * MyReplyAdapter, sets it on xListViewLv with an item click handler, and switches the empty
 * layout. A later page appends to the current adapter. Load-more follows whether the page had
 * items, and both outcomes end the loading states first.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.MyReply;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复我的一页：第一页新建列表（点击打开所在话题），之后追加；第一页为空时显示提示
 */
class MyReplyCallback extends ApiCallBackNoAlert<BaseModle<List<MyReply>>> {
    private final ReplyMyActivity activity;
    private final Context context;

    MyReplyCallback(ReplyMyActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseModle<List<MyReply>> baseModle) {
        stopLoading();
        // Null is turned into an empty copy, so a page 1 with no data still gets an adapter and
        // shows the empty layout.
        ArrayList<MyReply> replies = baseModle.getResInfo() == null ? new ArrayList<MyReply>() : new ArrayList<MyReply>(baseModle.getResInfo());
        if (activity.pageIndex == 1) {
            activity.replyMyAdapter = activity.new MyReplyAdapter(replies, context);
            activity.xListViewLv.setAdapter(activity.replyMyAdapter);
            activity.xListViewLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition takes any header rows into account. An item that is not a
                    // MyReply, such as a footer row, does nothing.
                    Object item = parent.getItemAtPosition(position);
                    if (item instanceof MyReply) {
                        IntentUtil.jumpNewsDetail(activity, ((MyReply) item).getTopicId(), false, 0, 0, 0);
                    }
                }
            });
            // On page 1 the empty layout is shown or hidden explicitly, so a refresh that brings
            // data back hides it again.
            activity.noDateLayoutSwitch(replies.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (activity.replyMyAdapter != null) {
            activity.replyMyAdapter.addData(replies);
        }
        // An empty page turns off pull-to-load, so a page 4 with zero replies stops further
        // loading.
        activity.xListViewLv.setPullLoadEnable(!replies.isEmpty());
    }

    @Override
    public void onFailure() {
        stopLoading();
    }

    private void stopLoading() {
        activity.dismissProgressDialog();
        activity.xListViewLv.stopRefresh();
        activity.xListViewLv.stopLoadMore();
        activity.xListViewLv.setRefreshTime(TimeUtil.getCurrentTime());
    }
}

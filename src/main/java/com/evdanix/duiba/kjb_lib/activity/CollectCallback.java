/*
 * Handles the reply to a collect request on the news detail screen. On success it changes the
 * shared postsContent in place and repaints the icons and counts through PostDetailCallback.show.
 * In both outcomes it gives the collect layout the activity's listener again.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 收藏成功后记为已收藏、收藏数加一；无论成败重新开放收藏按钮
 */
class CollectCallback extends ApiCallBackNoAlert<BaseModle<Integer>> {
    private final NewsDetailActivity activity;

    CollectCallback(NewsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<Integer> baseModle) {
        activity.postsContent.setIsCollect(1);
        // The count is not read back from the server; it becomes the old local value plus one, so
        // a shown 7 turns into 8.
        activity.postsContent.setCollectCount(activity.postsContent.getCollectCount() + 1);
        PostDetailCallback.show(activity);
        activity.showToast(activity.getString(R.string.kjb_lib_collect_success));
        activity.newsDetailCollectLayout.setOnClickListener(activity.listener);
    }

    @Override
    public void onFailure() {
        activity.newsDetailCollectLayout.setOnClickListener(activity.listener);
    }
}

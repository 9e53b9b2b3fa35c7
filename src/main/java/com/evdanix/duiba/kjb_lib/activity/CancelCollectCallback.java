/*
 * Runs after an un-collect request made from NewsDetailActivity, writing directly to that
 * activity's package-visible postsContent, newsDetailCollectLayout and listener fields. It then
 * redraws the screen through PostDetailCallback.show.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 取消收藏成功后记为未收藏、收藏数减一；无论成败重新开放收藏按钮
 */
class CancelCollectCallback extends ApiCallBackNoAlert<BaseModle<Integer>> {
    private final NewsDetailActivity activity;

    CancelCollectCallback(NewsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<Integer> baseModle) {
        activity.postsContent.setIsCollect(0);
        // The count is clamped at zero, so 0 stays 0 instead of becoming -1, while 5 becomes 4.
        activity.postsContent.setCollectCount(Math.max(0, activity.postsContent.getCollectCount() - 1));
        PostDetailCallback.show(activity);
        activity.showToast(activity.getString(R.string.kjb_lib_concel_collect_success));
        // The listener is restored last, after the model and display already show the post as not
        // collected.
        activity.newsDetailCollectLayout.setOnClickListener(activity.listener);
    }

    @Override
    public void onFailure() {
        activity.newsDetailCollectLayout.setOnClickListener(activity.listener);
    }
}

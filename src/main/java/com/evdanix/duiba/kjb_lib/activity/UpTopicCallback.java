/*
 * On a successful like, marks the post as liked, adds one to its like count locally and redraws
 * through PostDetailCallback.show; a failure changes nothing.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 点赞成功后记为已赞，点赞数加一
 */
class UpTopicCallback extends ApiCallBackNoAlert<BaseModle<Integer>> {
    private final NewsDetailActivity activity;

    UpTopicCallback(NewsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<Integer> baseModle) {
        // 1 marks the post as already liked.
        activity.postsContent.setUpYet(1);
        // The count is raised locally rather than read back from the server.
        activity.postsContent.setUpNum(activity.postsContent.getUpNum() + 1);
        PostDetailCallback.show(activity);
    }

    @Override
    public void onFailure() {
    }
}

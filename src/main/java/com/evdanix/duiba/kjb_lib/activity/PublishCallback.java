/*
 * Finishes SendTopicActivity after a successful post, with the result code sendTopicResoultCode
 * from LunTanHomeActivity. isAllowSendTopic is set back to true in both outcomes, so after a
 * failed post the user can send again while the screen stays open.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 发帖成功后提示并返回，让列表刷新
 */
class PublishCallback extends ApiCallBackNoAlert<BaseModle<Integer>> {
    private final SendTopicActivity activity;

    PublishCallback(SendTopicActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<Integer> baseModle) {
        activity.dismissProgressDialog();
        activity.isAllowSendTopic = true;
        activity.showToast(activity.getString(R.string.kjb_lib_text_send_topic_success));
        activity.setResult(LunTanHomeActivity.sendTopicResoultCode);
        activity.finish();
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
        activity.isAllowSendTopic = true;
    }
}

/*
 * After the post's pictures upload, builds the body from the filtered text followed by one img tag
 * per returned address, then publishes it with the signed-in user, title, category and group. A
 * failure closes the dialog and re-enables sending.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.TextFilter;

/**
 * 帖子图片上传后（返回以逗号分隔的图片地址）把图片放进正文并发帖
 */
class UploadCallback extends ApiCallBackNoAlert<BaseModle<String>> {
    private final SendTopicActivity activity;
    private final Context context;

    UploadCallback(SendTopicActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseModle<String> baseModle) {
        // Only the typed text passes through TextFilter; the img tags are appended afterwards.
        StringBuilder content = new StringBuilder(TextFilter.filter(activity.topicContent));
        String picUrls = baseModle.getResInfo();
        if (!TextUtils.isEmpty(picUrls)) {
            // resInfo a,b becomes <img src="a"/><img src="b"/> after the text, with spaces around
            // each address trimmed; an empty or null result publishes the text alone.
            for (String picUrl : picUrls.split(",")) {
                content.append("<img src=\"").append(picUrl.trim()).append("\"/>");
            }
        }
        activity.publishTopicNew(AppConfig.getUserId(context), activity.topicTitle, content.toString(), activity.categoryId, AppConfig.getGroupId(context));
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
        activity.isAllowSendTopic = true;
    }
}

/*
 * Links the empty-content dialog back to SendTopicActivity. Confirm calls sendTopic and ignores
 * the dialog's content argument. Cancel does nothing.
 */
package com.evdanix.duiba.kjb_lib.activity;

import com.evdanix.duiba.kjb_lib.view.dialog.AddContentDialog;

/**
 * 帖子没有内容时的提示：确定则只发标题，取消则回去写内容
 */
class ContentDialogCallback implements AddContentDialog.ClickListenerInterface {
    private final SendTopicActivity activity;

    ContentDialogCallback(SendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doConfirm(String content) {
        activity.sendTopic();
    }

    @Override
    public void doCancel() {
    }
}

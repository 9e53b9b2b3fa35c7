/*
 * Requests the next page with what 2, so CallWarListCallback appends it and shows a toast when the
 * page is empty.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;

/**
 * 列表底部“更多”：加载下一页
 */
class MoreFooterClickListener implements View.OnClickListener {
    private final CallWarListMoreActivity activity;

    MoreFooterClickListener(CallWarListMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getAppointList(2);
    }
}

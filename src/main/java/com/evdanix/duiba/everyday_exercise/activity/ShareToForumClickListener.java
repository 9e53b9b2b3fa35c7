/*
 * Click handler that opens kjb_lib's post-composing screen through jumpSendNews, with the
 * Constants.CATEGORY_POS_FENXIANG_exe category preselected.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;

import com.evdanix.duiba.everyday_exercise.api.Constants;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

/**
 * 分享菜单中的“分享到论坛”：在分享板块发帖
 */
class ShareToForumClickListener implements View.OnClickListener {
    private final CallWarFirstActivity activity;

    ShareToForumClickListener(CallWarFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is kjb_lib's IntentUtil, not the module's own utils.IntentUtil that other classes
        // here import.
        IntentUtil.jumpSendNews(activity, Constants.CATEGORY_POS_FENXIANG_exe);
    }
}

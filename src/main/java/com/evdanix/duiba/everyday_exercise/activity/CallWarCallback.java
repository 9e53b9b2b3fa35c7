/*
 * Handles the reply to a challenge request. On success it hides the dialog, shows the success
 * toast, opens the exercise list and finishes this screen. On failure it only hides the dialog,
 * leaving the user here. The Integer in the reply is never read.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 约战成功后回到练习列表（列表显示对手）
 */
class CallWarCallback extends ApiCallBackNoAlert<BaseModle<Integer>> {
    private final CallWarListActivity activity;

    CallWarCallback(CallWarListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<Integer> baseModle) {
        activity.dismissProgressDialog();
        activity.showToast(activity.getString(R.string.kjb_exe_text_call_war_success));
        IntentUtil.jumpCallWarFirstActivity(activity);
        activity.finish();
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
    }
}

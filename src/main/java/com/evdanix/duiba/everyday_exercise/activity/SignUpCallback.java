/*
 * Handles the sign-up response in CallWarListActivity. The progress dialog closes on both
 * outcomes, and a successful call stores the returned record in udId. Only when ifSign is 2 is the
 * sign-up popup shown, with state 1 after success and state 2 after failure.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

/**
 * 报名约战（返回本人的报名记录，约战时用）；第一次报名时显示报名结果
 */
class SignUpCallback extends ApiCallBackNoAlert<BaseModle<Integer>> {
    private final CallWarListActivity activity;

    SignUpCallback(CallWarListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<Integer> baseModle) {
        activity.dismissProgressDialog();
        // A null resInfo becomes 0 instead of being unboxed, which would throw a
        // NullPointerException.
        activity.udId = baseModle.getResInfo() == null ? 0 : baseModle.getResInfo();
        if (activity.ifSign == 2) {
            show(1);
        }
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
        if (activity.ifSign == 2) {
            show(2);
        }
    }

    private void show(int signState) {
        activity.SignShow(signState);
        // The listener is registered on mPop after SignShow runs, so closing that popup also hides
        // mFrame.
        activity.mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.mFrame.setVisibility(View.GONE);
            }
        });
    }
}

/*
 * Reports the result of collecting a title on the redo screen. On success the collect icon
 * switches to the collected drawable and a toast confirms it; on failure only a toast shows.
 */
package com.evdanix.qbank.question_bank.activity;

import com.evdanix.qbank.question_bank.DrawableRes;
import com.evdanix.qbank.question_bank.callback.CollectCallback;
import com.evdanix.qbank.question_bank.util.ToastUtils;

/**
 * Collecting a title on the redo screen: the collect icon shows it once stored.
 */
class CollectResultCallback implements CollectCallback {
    private final QuestionShowActivity activity;

    CollectResultCallback(QuestionShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The icon changes only here, after the collect is stored; failure leaves it unchanged.
        activity.qbankAnswerCallectIm.setImageResource(DrawableRes.qbank_answer_callect_v1);
        ToastUtils.showToast(activity, "收藏成功");
    }

    @Override
    public void onFail() {
        ToastUtils.showToast(activity, "收藏失败");
    }
}

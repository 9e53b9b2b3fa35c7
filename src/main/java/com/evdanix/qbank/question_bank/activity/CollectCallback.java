package com.evdanix.qbank.question_bank.activity;

import com.evdanix.qbank.question_bank.DrawableRes;
import com.evdanix.qbank.question_bank.util.ToastUtils;

/**
 * Collecting the current title on the answer screen: the collect icon shows it once stored.
 */
class CollectCallback implements com.evdanix.qbank.question_bank.callback.CollectCallback {
    private final QBankAnswerActivity activity;

    CollectCallback(QBankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.collectImgv.setImageResource(DrawableRes.qbank_answer_callect_v1);
        ToastUtils.showToast(activity, "收藏成功");
    }

    @Override
    public void onFail() {
        ToastUtils.showToast(activity, "收藏失败");
    }
}

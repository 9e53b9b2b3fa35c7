/*
 * Handles the forum's reply to a help request. Both success and failure are posted to the main
 * looper and end in answered. That method closes the progress dialog and, on a successful state,
 * appends the title id to the comma-separated TITLE_ID_SENDED preference and closes the screen.
 * Any other outcome shows a failure toast and leaves the screen open.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.qbank.question_bank.common.prefs.SpConfig;
import com.evdanix.qbank.question_bank.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The forum's answer to a help request: once posted, the title's id joins TITLE_ID_SENDED (so it is asked once)
 * and the screen closes. The answer is taken on the main thread.
 */
class SendCallback implements Callback<BaseModle<Integer>> {
    /**
     * The activity supplies the progress dialog and the title. The context is used for toasts and
     * preferences.
     */
    private final NewsSendActivity activity;
    private final Context context;

    SendCallback(NewsSendActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(Call<BaseModle<Integer>> call, final Response<BaseModle<Integer>> response) {
        // The body is read inside the posted Runnable, so all the UI work in answered runs on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answered(response.body());
            }
        });
    }

    /**
     * This is the single place where the reply ends. A null body means a transport failure or an
     * empty reply, and it takes the failure path.
     */
    private void answered(BaseModle<Integer> body) {
        // The dialog is closed on every outcome before the result is judged.
        if (activity.pd != null) {
            activity.pd.dismiss();
        }
        // Only STATE_SUCCESS counts as posted. Any other state shows the same toast as a network
        // failure.
        if (body == null || body.getState() != BaseModle.STATE_SUCCESS) {
            ToastUtils.showToast(context, "提问失败");
            return;
        }
        // The ids are joined by commas. A stored value of "12,30" with a new title of 45 becomes
        // "12,30,45", and an empty value becomes just "45".
        String ids = SpConfig.getString(context, "TITLE_ID_SENDED");
        String id = String.valueOf(activity.title.getId());
        SpConfig.putString(context, "TITLE_ID_SENDED", TextUtils.isEmpty(ids) ? id : ids + "," + id);
        ToastUtils.showToast(context, "提问成功");
        // The screen closes only after the id is saved and the success toast is shown.
        activity.finish();
    }

    @Override
    public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A failure passes null so that it goes through the same failure branch as a bad
                // reply.
                answered(null);
            }
        });
    }
}

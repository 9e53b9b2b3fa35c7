/*
 * Handles the title bar of the replies-to-me screen: back leaves through backPage, and the right
 * button asks the server to clear all replies for the user and their groups. On success the
 * adapter's items are emptied in place and the empty-state layout is shown. Either result closes
 * the progress dialog opened after enqueueing.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.View;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 回复我的标题栏：返回，或清空全部回复
 */
class ReplyMyTitleClickListener implements View.OnClickListener {
    private final ReplyMyActivity activity;

    ReplyMyTitleClickListener(ReplyMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_back) {
            activity.backPage();
        } else if (v.getId() == R.id.bar_right) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", String.valueOf(AppConfig.getUserId(activity)));
            params.put("groupIds", AppConfig.getGroupIds(activity));
            Call<BaseModle<Integer>> call = RestUtils.getService(activity.getApplicationContext()).cancelAllReply(params);
            call.enqueue(new ApiCallBackNoAlert<BaseModle<Integer>>(activity) {
                @Override
                public void onSuccess(BaseModle<Integer> baseModle) {
                    activity.dismissProgressDialog();
                    // A null adapter is skipped, but the empty-state layout is still shown.
                    if (activity.replyMyAdapter != null) {
                        // getmItems returns the adapter's live list, so clearing it here must be
                        // followed by notifyDataSetChanged.
                        activity.replyMyAdapter.getmItems().clear();
                        activity.replyMyAdapter.notifyDataSetChanged();
                    }
                    activity.noDateLayoutSwitch(View.VISIBLE);
                }

                @Override
                public void onFailure() {
                    activity.dismissProgressDialog();
                }
            });
            activity.addRetrofitCall(call);
            // Shown after enqueue; Retrofit delivers callbacks later on the main thread, so the
            // dismiss in either callback comes after this.
            activity.showProgressDialog();
        }
    }
}

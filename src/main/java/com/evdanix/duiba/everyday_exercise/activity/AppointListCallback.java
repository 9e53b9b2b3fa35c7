/*
 * Fills the flipper with one page of people. With appointSign 1 it clears the flipper and builds a
 * fresh grid. Otherwise it adds the grid, animates toward it in the direction given by mTurn, and
 * removes the first child. In both cases it resets the selection, records whether the page was
 * short, and shows the user's name and avatar.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;
import android.view.animation.AnimationUtils;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.adapter.CallWarListAdapter;
import com.evdanix.duiba.everyday_exercise.entity.EveryPraticeCallWarList;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可约战学员的一页（每页 3 人）：第一次（或换新旧朋友时）建立网格，翻页时带动画换到新的一页；不足一页表示没有更多
 */
class AppointListCallback extends ApiCallBackNoAlert<BaseModle<List<EveryPraticeCallWarList>>> {
    private final CallWarListActivity activity;
    private final int appointSign;

    AppointListCallback(CallWarListActivity activity, Context context, int appointSign) {
        super(context);
        this.activity = activity;
        this.appointSign = appointSign;
    }

    @Override
    public void onSuccess(BaseModle<List<EveryPraticeCallWarList>> baseModle) {
        activity.dismissProgressDialog();
        // Clickability is restored on both success and failure.
        activity.flipper.setClickable(true);
        // A null result becomes an empty list, so the size check and the adapter never receive
        // null.
        activity.mList = baseModle.getResInfo() == null ? new ArrayList<EveryPraticeCallWarList>() : baseModle.getResInfo();
        // ifStop is true when the page holds fewer than 3 people: 2 gives true, 3 gives false.
        activity.ifStop = activity.mList.size() < 3;
        // The grid gets a new adapter below, so any earlier selection flag is cleared.
        activity.isClick = false;
        if (appointSign == 1) {
            activity.flipper.removeAllViews();
            activity.addGridView();
        }
        // The third argument is the selected position; GridItemClickListener passes the tapped
        // one. Here it is 4, past the last index of a 3-person page.
        activity.gridView.setAdapter(new CallWarListAdapter(activity, activity.mList, 4));
        activity.flipper.addView(activity.gridView);
        if (appointSign != 1) {
            // Only the exact string "left" picks the push-left animations. Any other value,
            // including null, picks push-right.
            boolean left = "left".equals(activity.mTurn);
            activity.flipper.setInAnimation(AnimationUtils.loadAnimation(activity, left ? R.anim.kjb_exe_push_left_in : R.anim.kjb_exe_push_right_in));
            activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(activity, left ? R.anim.kjb_exe_push_left_out : R.anim.kjb_exe_push_right_out));
            activity.flipper.showNext();
            activity.flipper.removeViewAt(0);
        }
        activity.mName.setText(activity.mMyname);
        // Without a picture url, the bundled default user drawable is shown.
        if (activity.mPicUrl != null) {
            activity.mHeadPic.setImageURI(FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(activity, activity.mPicUrl, "")));
        } else {
            activity.mHeadPic.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
        }
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
        activity.flipper.setClickable(true);
    }
}

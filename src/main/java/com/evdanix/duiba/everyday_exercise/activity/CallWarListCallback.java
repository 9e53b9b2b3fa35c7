/*
 * Appends each page to mList2. A what of 1 marks the first load: mList is pointed at mList2 and a
 * new adapter is set. Later pages appended to mList2 then appear after notifyDataSetChanged. An
 * empty or null page removes the footer, and only a what-2 load also shows a toast.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.adapter.CallWarListAdapter;
import com.evdanix.duiba.everyday_exercise.entity.EveryPraticeCallWarList;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

import java.util.List;

/**
 * 更多可约战学员的一页：第一页建立列表，之后追加；取到空页时不再显示“更多”
 */
class CallWarListCallback extends ApiCallBackNoAlert<BaseModle<List<EveryPraticeCallWarList>>> {
    private final CallWarListMoreActivity activity;
    private final int what;

    CallWarListCallback(CallWarListMoreActivity activity, Context context, int what) {
        super(context);
        this.activity = activity;
        this.what = what;
    }

    @Override
    public void onSuccess(BaseModle<List<EveryPraticeCallWarList>> baseModle) {
        activity.dismissProgressDialog();
        List<EveryPraticeCallWarList> page = baseModle.getResInfo();
        if (page != null) {
            activity.mList2.addAll(page);
        }
        if (what == 1) {
            // mList and mList2 become the same list object, so ItemClickListener indexes across
            // all loaded pages.
            activity.mList = activity.mList2;
            activity.mAda = new CallWarListAdapter(activity, activity.mList, 4);
            activity.mLstV.setAdapter(activity.mAda);
        } else if (activity.mAda != null) {
            activity.mAda.notifyDataSetChanged();
        }
        // An empty first load removes the footer silently. An empty what-2 page also shows the
        // no-more toast.
        if (page == null || page.isEmpty()) {
            activity.mLstV.removeFooterView(activity.mFooter);
            if (what == 2) {
                activity.showToast(activity.getString(R.string.kjb_exe_text_no_more_call_war_person));
            }
        }
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
    }
}

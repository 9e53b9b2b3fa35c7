/*
 * Switching the radio button sets mCutSign to 1 for cwlist_rb_new and to 2 for any other id, then
 * reloads the list starting from page 1.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.widget.RadioGroup;

import com.evdanix.duiba.everyday_exercise.R;

/**
 * 在“新朋友”（未约战过的学员）与“老朋友”之间切换，从第一页重新加载
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final CallWarListActivity activity;

    RadioCheckListener(CallWarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.mCutSign = checkedId == R.id.cwlist_rb_new ? 1 : 2;
        // The page number and ifStop are reset before the request, so the new list does not carry
        // on the previous list's paging state.
        activity.mPageNo = 1;
        activity.ifStop = false;
        activity.getAppointList(1);
    }
}

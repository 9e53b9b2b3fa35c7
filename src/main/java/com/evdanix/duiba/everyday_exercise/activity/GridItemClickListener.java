/*
 * Stores the tapped position as mChooseSign, sets isClick, and sets a new adapter with that
 * position as the selected one. mList is left unchanged. AppointListCallback clears isClick when a
 * new page loads.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.everyday_exercise.adapter.CallWarListAdapter;

/**
 * 选中一位可约战的学员（加上选中阴影），之后可点“选他”
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final CallWarListActivity activity;

    GridItemClickListener(CallWarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mChooseSign = position;
        activity.isClick = true;
        activity.gridView.setAdapter(new CallWarListAdapter(activity, activity.mList, position));
    }
}

/*
 * Positions at or past mList.size() are ignored, which covers a tap on the footer row. Any other
 * tap returns that person to the caller and finishes.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.everyday_exercise.entity.EveryPraticeCallWarList;

/**
 * 选中一位学员返回约战界面（结果码 6，学员放在 "data" 中）
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final CallWarListMoreActivity activity;

    ItemClickListener(CallWarListMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.mList.size()) {
            return;
        }
        EveryPraticeCallWarList person = activity.mList.get(position);
        Intent data = new Intent();
        data.putExtra("data", person);
        activity.setResult(6, data);
        activity.finish();
    }
}

/*
 * Each click calls changeMonth(2). The meaning of the code 2 is decided by CalendarActivity.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;

/**
 * 日历翻到下个月
 */
class NextClickListener implements View.OnClickListener {
    private final CalendarActivity activity;

    NextClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeMonth(2);
    }
}

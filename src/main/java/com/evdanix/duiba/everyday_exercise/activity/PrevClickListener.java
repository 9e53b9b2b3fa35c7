/*
 * Click handler that asks CalendarActivity to move the shown month by passing 1 to changeMonth.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;

/**
 * 日历翻到上个月
 */
class PrevClickListener implements View.OnClickListener {
    private final CalendarActivity activity;

    PrevClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeMonth(1);
    }
}

/*
 * Maps the tapped grid position to a date through the activity's calV, stores it in newData and
 * only then calls turn. A null date leaves newData unchanged and opens nothing.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击日历中的某天打开当天的练习
 */
class CalendarDayClickListener implements AdapterView.OnItemClickListener {
    private final CalendarActivity activity;

    CalendarDayClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String date = activity.calV.getDateByClickItem(position);
        if (date != null) {
            activity.newData = date;
            activity.turn();
        }
    }
}

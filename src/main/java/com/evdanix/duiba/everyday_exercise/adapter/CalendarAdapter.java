/*
 * Builds a grid of 42 cells (six weeks of seven days) for one month, shifted from the given
 * current year and month by jumpYear and jumpMonth. Each day's local state is read once from the
 * Calendar table, filtered by the user's group, and kept in states. getView then picks each cell's
 * background from that map. A state of 1 or 2 takes priority over the today frame, which only
 * appears when the month shown is the current one.
 */
package com.evdanix.duiba.everyday_exercise.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.entity.SpecialCalendar;
import com.evdanix.duiba.kjb_lib.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 练习日历的一个月（6 周 42 格）：已交卷的日子与做过未交的日子用不同颜色标出，今天加框
 */
public class CalendarAdapter extends BaseAdapter {

    private final Context context;
    private final Resources resources;
    private final int showYear;
    private final int showMonth;
    private final int firstWeekday;
    private final int daysOfMonth;
    private final int today;
    private final Map<String, Integer> states = new HashMap<String, Integer>();

    public CalendarAdapter(SQLiteDatabase db, Context context, Resources resources, int jumpMonth, int jumpYear,
                           int year_c, int month_c, int day_c, int flag) {
        this.context = context;
        this.resources = resources;
        // Months are normalised with floor arithmetic so negative shifts wrap correctly. Example:
        // month_c 1 with jumpMonth -1 gives month 0; floorDiv(-1, 12) is -1, so the year drops by
        // one, and floorMod(-1, 12) + 1 gives 12.
        int month = month_c + jumpMonth;
        int year = year_c + jumpYear + Math.floorDiv(month - 1, 12);
        month = Math.floorMod(month - 1, 12) + 1;
        showYear = year;
        showMonth = month;
        SpecialCalendar sc = new SpecialCalendar();
        daysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(year), month);
        firstWeekday = sc.getWeekdayOfMonth(year, month);
        // For any other month, today is -1, which never equals a day number, so no cell gets the
        // today frame.
        today = (jumpMonth == 0 && jumpYear == 0) ? day_c : -1;
        // The pattern becomes the yyyyMM prefix followed by the % wildcard. Keys are the full time
        // strings, so only rows whose time is exactly yyyyMMdd are found later by getView. If two
        // rows have the same time, the later one overwrites the earlier.
        Cursor cursor = db.rawQuery("select time, ifDoit from Calendar where groupId=? and time like ?",
                new String[]{String.valueOf(AppConfig.getGroupId(context)), String.format("%04d%02d%%", year, month)});
        while (cursor.moveToNext()) {
            states.put(cursor.getString(0), cursor.getInt(1));
        }
        cursor.close();
    }

    public int getShowYear() {
        return showYear;
    }

    public int getShowMonth() {
        return showMonth;
    }

    /** 某格对应的日期（yyyyMMdd），空格为 null */
    public String getDateByClickItem(int position) {
        // Cells before the first weekday or after the month's last day are blank. Example: if the
        // 1st falls on weekday 3, positions 0 to 2 return null and position 3 is day 1.
        int day = position - firstWeekday + 1;
        if (day < 1 || day > daysOfMonth) {
            return null;
        }
        return String.format("%04d%02d%02d", showYear, showMonth, day);
    }

    @Override
    public int getCount() {
        return 42;
    }

    @Override
    public Object getItem(int position) {
        return getDateByClickItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView day = convertView == null ? new TextView(context) : (TextView) convertView;
        // The 40 dp row height is converted to pixels using the screen density.
        day.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * resources.getDisplayMetrics().density)));
        day.setGravity(Gravity.CENTER);
        String date = getDateByClickItem(position);
        // substring(6) is the dd part, and parsing it drops the leading zero, so 05 is shown as 5.
        day.setText(date == null ? "" : String.valueOf(Integer.parseInt(date.substring(6))));
        Integer state = date == null ? null : states.get(date);
        if (state != null && state == 1) {
            day.setBackgroundResource(R.drawable.kjb_exe_calendar_done);
        } else if (state != null && state == 2) {
            day.setBackgroundResource(R.drawable.kjb_exe_calendar_started);
        } else if (date != null && Integer.parseInt(date.substring(6)) == today) {
            day.setBackgroundResource(R.drawable.kjb_exe_calendar_today);
        } else {
            // Clearing the background matters because recycled views may still carry the colour of
            // another day.
            day.setBackgroundResource(0);
        }
        return day;
    }
}

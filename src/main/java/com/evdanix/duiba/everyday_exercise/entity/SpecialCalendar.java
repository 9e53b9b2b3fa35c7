/*
 * Stateless date helpers used to lay out a calendar month.
 */
package com.evdanix.duiba.everyday_exercise.entity;

import java.util.Calendar;

/**
 * 日历计算：闰年、某月天数、某月一号是星期几
 */
public class SpecialCalendar {

    public boolean isLeapYear(int year) {
        // Example: 1900 is not a leap year (divisible by 100 but not by 400), while 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public int getDaysOfMonth(boolean isLeapyear, int month) {
        // Every month other than 2, 4, 6, 9 and 11 returns 31, including values outside 1 to 12.
        switch (month) {
            case 2:
                return isLeapyear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** 某月一号是星期几，0 为星期日 */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1; DAY_OF_WEEK runs from 1 (Sunday) to 7,
        // so Saturday becomes 6.
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}

/*
 * Writes and removes reminder events in the device calendar through the CalendarContract provider,
 * using a calendar account owned by this app. The account name and type are built once at class
 * load from the app id and package name, and queryCalendarId finds the app's calendar by that
 * pair. addEvent gets or creates that calendar, inserts the event, then inserts a reminder row
 * that points at the new event id. deleteEvent removes events matching an exact start, title and
 * description. Both public methods return false when the context is null or the write permission
 * is not granted.
 */
package com.evdanix.ssx.lib_common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import android.support.v4.content.ContextCompat;

import app.config2.AppConfig;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {
    /**
     * Computed when the class is first touched, so AppConfig must already hold its app id and
     * context by then. Account name and type together identify the app's calendar in later
     * queries.
     */
    private static String calendarName = "calendars_name_duia_"+ AppConfig.getInstance().getAppId();// 日历账户名
    private static String calendarAccountName = "calendars_account_name_duia_"+
            AppConfig.getInstance().getAppId() + "";// 账户名
    private static String calendarAccountType = "calendars_account_type_duia_" +
            AppConfig.getInstance().getContext().getPackageName();   // 账户类型
    private static String calendarDisplayName = calendarName;// 日历显示名称




    // 向日历插入一个账户，得到账户id
    private static long insertCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, calendarAccountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, calendarAccountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        Uri insertTempUri = CalendarContract.Calendars.CONTENT_URI;
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, calendarAccountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // The calendars table is written as a sync adapter: the caller flag plus the account name
        // and type query parameters let the provider accept a new local calendar row.
        insertTempUri = insertTempUri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calendarAccountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, calendarAccountType)
                .build();

        @SuppressLint("MissingPermission")
        Uri uri = context.getContentResolver().insert(insertTempUri, value);
        // A null uri means the insert failed and yields -1, which getOrCreateCalendarId treats as
        // failure.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /**
     * 添加日历事件
     *
     * @param context     上下文
     * @param title       标题
     * @param description 描述
     * @param startStramp 开始时间
     * @param endStramp   结束时间
     * @return 事件及提醒是否添加成功
     */
    public static boolean addEvent(Context context, String title, String description, long startStramp, long endStramp) {
        if(context==null)
            return false;
        boolean hasCalendarPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)==PackageManager.PERMISSION_GRANTED);

        if(!hasCalendarPermission)
            return false;

        // 获取日历账户的id
        int calId = getOrCreateCalendarId(context);
        // A negative id means the calendar could be neither found nor created.
        if (calId < 0) {
            return false;
        }
        long start, end;
        // The round trip through Calendar leaves the millisecond values unchanged, so start and
        // end equal the timestamps passed in.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startStramp);
        start = mCalendar.getTime().getTime();

        mCalendar.setTimeInMillis(endStramp);
        end = mCalendar.getTime().getTime();

        // 添加日历事件
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId); // 插入账户
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        // Flags the event as having an alarm, matching the reminder row added below.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri newEvent = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), event);
        // 事件提醒的设定
        long id = newEvent == null ? 0 : ContentUris.parseId(newEvent);
        // A null uri is mapped to id 0, and id 0 ends the call with false before any reminder is
        // written.
        if (id == 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, id);
        // 提前1分钟提醒
        values.put(CalendarContract.Reminders.MINUTES, 1);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri uri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
        // True only when the reminder row is created too; if this insert fails, the event already
        // inserted stays in the calendar.
        return uri != null && ContentUris.parseId(uri) != 0;
    }

    /**
     * 获取日历账户id,如果没有就创建一个
     *
     * @return 账户id，失败返回-1
     */
    private static int getOrCreateCalendarId(Context context) {
        // Queries first and inserts only when no calendar with this account exists, so repeated
        // calls reuse one calendar.
        int calanderId = queryCalendarId(context);
        if (calanderId >= 0) {
            return calanderId;
        } else {
            long addAccount = insertCalendar(context);
            if (addAccount >= 0) {
                // Re-queries after inserting, so the returned id comes from the same lookup as the
                // normal path.
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }
    }

    // 查询本应用的日历账户，存在则返回其id，否则返回-1
    private static int queryCalendarId(Context context) {
        // Matches on account name and type together; if several rows match, only the first row's
        // id is used.
        Cursor userCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null,
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{calendarAccountName, calendarAccountType}, null);
        // The finally block closes the cursor on every return path, including the early ones.
        try {
            if (userCursor == null) {
                return -1;
            }
            int count = userCursor.getCount();
            // 存在本应用的账户，取其id返回
            if (count > 0) {
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }

    /**
     * 删除日历事件
     *
     * @param context  上下文
     * @param started  开始时间
     * @param title    标题
     * @param describe 描述
     * @return 是否删除了事件
     */
    public static boolean deleteEvent(Context context, long started, String title, String describe) {
        if(context==null)
            return false;
        boolean hasCalendarPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)==PackageManager.PERMISSION_GRANTED);
        if(!hasCalendarPermission)
            return false;
        // All three columns must match, so an event is removed only when start, title and
        // description equal what addEvent wrote. Example: addEvent(ctx, "Exam", "Room 3", 1000,
        // 2000) is undone by deleteEvent(ctx, 1000, "Exam", "Room 3").
        String select = CalendarContract.Events.DTSTART + "=? AND " + CalendarContract.Events.TITLE + "=? AND "
                + CalendarContract.Events.DESCRIPTION + "=?";
        int rowNum;
        try {
            rowNum = context.getContentResolver().delete(Uri.parse("content://com.android.calendar/events"),
                    select, new String[]{String.valueOf(started), title, describe});
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CalendarReminderUtils", Log.getStackTraceString(e));
            rowNum = 0;
        }
        return rowNum > 0;
    }

}

/*
 * Checks that an exam reminder is written into a calendar of the app's own and can be removed
 * again. An in-memory ContentProvider under the calendar authority stands in for the system
 * provider. Each path's first segment picks one of three tables (calendars, events, reminders), so
 * the app's queries, inserts and deletes reach plain SQLite. One test checks the permission gate,
 * the single calendar, event and reminder, and that a delete needs a matching description. The
 * other adds a foreign calendar first and checks that the event still goes to the app's own one.
 */
package com.evdanix.ssx.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class CalendarReminderUtilsTest {

    /** The system's calendar provider as the app uses it: calendars, events and reminders. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Created in onCreate and kept for this provider instance's lifetime.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider set up by a test starts
            // empty.
            db = SQLiteDatabase.create(null);
            // The column names are those of the CalendarContract columns, so the app's
            // ContentValues and selections work against these tables unchanged.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT,"
                    + " calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER,"
                    + " sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, description TEXT, calendar_id INTEGER,"
                    + " dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI, as the real provider does; a failed insert
            // yields -1, and that is appended as well.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The selection and its arguments are passed straight to SQLite, and the count of
            // deleted rows is returned.
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are not stored, and zero rows are reported.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void theExamReminderIsAddedToTheAppsCalendarAndRemoved() {
        // Registering under CalendarContract.AUTHORITY makes the app's calls to that authority
        // reach this provider.
        CalendarProvider provider = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // The end time below is the start plus 3,600,000 ms, one hour later.
        long start = 1_900_000_000_000L;
        // Without WRITE_CALENDAR, addEvent returns false.
        assertFalse(CalendarReminderUtils.addEvent(App.app(), "考试提醒", "<会计基础>开课了", start, start + 3600000L));

        shadowOf(App.app()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        assertTrue(CalendarReminderUtils.addEvent(App.app(), "考试提醒", "<会计基础>开课了", start, start + 3600000L));

        Cursor calendars = provider.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        // With no calendar present beforehand, adding the event must create exactly one calendar.
        assertEquals(1, calendars.getCount());
        calendars.moveToFirst();
        assertEquals("calendars_name_duia_2", calendars.getString(calendars.getColumnIndex("name")));
        Cursor events = provider.query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
        events.moveToFirst();
        // The event must point at the calendar just created through its calendar_id.
        assertEquals(calendars.getInt(calendars.getColumnIndex("_id")), events.getInt(events.getColumnIndex("calendar_id")));
        // One reminder row is written for the event.
        assertEquals(1, provider.query(Uri.parse("content://com.android.calendar/reminders"), null, null, null, null).getCount());

        // A description that differs from the stored one removes nothing and returns false.
        assertFalse(CalendarReminderUtils.deleteEvent(App.app(), start, "考试提醒", "另一门课"));
        assertTrue(CalendarReminderUtils.deleteEvent(App.app(), start, "考试提醒", "<会计基础>开课了"));
        // The delete with matching title and description removes the event row.
        assertEquals(0, provider.query(Uri.parse("content://com.android.calendar/events"), null, null, null, null).getCount());
    }

    @Test
    public void theReminderGoesToTheAppsOwnCalendarBesideAnotherAccount() {
        CalendarProvider provider = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // This foreign calendar is inserted first, so it takes id 1 and the app's calendar must be
        // told apart from it.
        ContentValues holidays = new ContentValues();
        holidays.put("name", "holidays");
        holidays.put("account_name", "someone@example.com");
        provider.insert(CalendarContract.Calendars.CONTENT_URI, holidays);
        shadowOf(App.app()).grantPermissions(Manifest.permission.WRITE_CALENDAR);

        // The end, 1_900_003_600_000, is the start plus one hour.
        assertTrue(CalendarReminderUtils.addEvent(App.app(), "考试提醒", "<会计基础>开课了", 1_900_000_000_000L, 1_900_003_600_000L));

        Cursor events = provider.query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
        events.moveToFirst();
        // The event's calendar is looked up by the calendar_id it stores.
        Cursor calendar = provider.query(CalendarContract.Calendars.CONTENT_URI, null, "_id=?",
                new String[]{events.getString(events.getColumnIndex("calendar_id"))}, null);
        calendar.moveToFirst();
        // The event went to the app's own calendar and not to the holidays calendar.
        assertEquals("calendars_name_duia_2", calendar.getString(calendar.getColumnIndex("name")));
    }
}

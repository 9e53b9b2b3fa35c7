/*
 * SQLiteOpenHelper at schema version 1. Its onCreate builds the Calendar and PaperId tables, and
 * its onUpgrade does nothing.
 */
package com.evdanix.duiba.everyday_exercise.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 每日一练的本地记录：Calendar 表记每天的练习状态（ifDoit 1 已交卷、2 做过未交），PaperId 表记当前第一份试卷
 */
public class HositoryDB extends SQLiteOpenHelper {

    public HositoryDB(Context context, String name) {
        this(context, name, null);
    }

    public HositoryDB(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CalendarAdapter matches time by a yyyyMM prefix and reads it as yyyyMMdd. groupId is
        // stored as text and compared with the group id as a string; "if not exists" makes
        // creating the tables again harmless.
        db.execSQL("create table if not exists Calendar(_id integer primary key autoincrement, time text, ifDoit integer, groupId text)");
        db.execSQL("create table if not exists PaperId(_id integer primary key autoincrement, paperId text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

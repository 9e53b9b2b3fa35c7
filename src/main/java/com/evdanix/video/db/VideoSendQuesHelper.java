/*
 * Creates the videosendques.db database, version 1, whose videosendques table holds an
 * autoincrement id and text columns for user, video, vId, name, SKU and the sent flag. onUpgrade
 * does nothing, so raising the version leaves the existing table and rows unchanged.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoSendQuesHelper extends SQLiteOpenHelper {

    public VideoSendQuesHelper(Context context) {
        super(context, "videosendques.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table videosendques (" +
                "id integer primary key autoincrement," +
                "userId varchar(40)," +
                "videoId varchar(40)," +
                "vId varchar(20)," +
                "videoName varchar(40)," +
                "videoSKU varchar(20)," +
                "isSendQues varchar(20)" +
                ")";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

/*
 * Records, per user and video, whether the questionnaire for that video was sent, in the
 * videosendques SQLite table created by VideoSendQuesHelper. The constructor opens a writable
 * database, and each operation calls getDB first. getDB reopens the database after closeDB, so the
 * DAO stays usable after closing. add and update are synchronized on the instance; the two readers
 * are not. The sent flag is stored as text and read back as true only when it equals "true".
 */
package com.evdanix.video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.video.bean.VideoSendQues;

public class VideoSendQuesDao {
    private VideoSendQuesHelper helper;
    private SQLiteDatabase db;


    public VideoSendQuesDao(Context context){
        helper = new VideoSendQuesHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDB() {
        db.close();
    }

    //获取数据库
    public SQLiteDatabase getDB(){
        // Reopens the database when the handle was closed, so calls made after closeDB still work.
        if(db==null || !db.isOpen()){
            db = helper.getWritableDatabase();
        }
        return  db;
    }


    /**
     * 将问题信息保存在sqlite中
     * @param videoSendQues
     * @return
     */
    public synchronized boolean add(VideoSendQues videoSendQues){
        getDB();
        ContentValues values = new ContentValues();
        values.put("userId",videoSendQues.getUserId());//用户ID
        values.put("videoId",videoSendQues.getVideoId());//视屏ID
        values.put("vId",videoSendQues.getvId());//视屏vId
        values.put("videoName",videoSendQues.getVideoName());//视屏名
        values.put("videoSKU",videoSendQues.getVideoSKU());//视屏SKU码
        values.put("isSendQues",videoSendQues.getIsSendQues());//是否发送问卷

        // insert returns -1 on failure, which maps to false. The table has no unique constraint on
        // userId and videoId, so repeated calls add further rows for the same pair.
        long l = db.insert("videosendques", null, values);
        return l != -1;
    }

    /**
     * 查询发送过信息的视频
     * @param userId
     * @param videoId
     * @return
     */
    public VideoSendQues findOne(String userId,String videoId) {
        getDB();
        Cursor cursor = db.query("videosendques", null, "userId=? AND videoId=?", new String[]{userId,videoId}, null, null, null);
        // Always returns an object, with unset fields when no row matches. If several rows match,
        // each one overwrites the fields and the last row read wins.
        VideoSendQues videoSendQues = new VideoSendQues();
        while (cursor.moveToNext()){
            String vId = cursor.getString(cursor.getColumnIndex("vId"));
            String videoName = cursor.getString(cursor.getColumnIndex("videoName"));
            String videoSKU = cursor.getString(cursor.getColumnIndex("videoSKU"));
            String isSendQues = cursor.getString(cursor.getColumnIndex("isSendQues"));
            videoSendQues.setUserId(userId);
            videoSendQues.setVideoId(videoId);
            videoSendQues.setvId(vId);
            videoSendQues.setVideoName(videoName);
            videoSendQues.setVideoSKU(videoSKU);
            videoSendQues.setIsSendQues(isSendQues);
        }
        cursor.close();
        return videoSendQues;
    }

    /***
     * 查找此视频是否发送过问卷
     * @param userId
     * @param videoId
     * @return
     */
    public boolean findIsSendQues(String userId,String videoId)
    {
        getDB();
        Cursor cursor = db.query("videosendques", null, "userId=? AND videoId=?", new String[]{userId,videoId}, null, null, null);
        String isSendQues = "false";
        // Only the first matching row is read; no matching row leaves "false", and a null column
        // value also yields false.
        if (cursor.moveToNext()){
            isSendQues = cursor.getString(cursor.getColumnIndex("isSendQues"));
        }
        cursor.close();
        return "true".equals(isSendQues);
    }

    /**
     * 修改问卷发送状态
     * @param userId
     * @param videoId
     * @param videoSendQues
     * @return
     */
    public synchronized boolean update(String userId,String videoId,VideoSendQues videoSendQues){
        getDB();
        ContentValues values = new ContentValues();
        values.put("vId", videoSendQues.getvId());
        values.put("videoName", videoSendQues.getVideoName());
        values.put("videoSKU", videoSendQues.getVideoSKU());
        values.put("isSendQues", videoSendQues.getIsSendQues());
        // Every row matching the pair is updated; userId and videoId themselves are not changed.
        // Returns true when at least one row changed, and false when no record exists yet, in
        // which case add is needed.
        int i = db.update("videosendques", values, "userId=? AND videoId=?", new String[]{userId,videoId});
        return i > 0;
    }

}

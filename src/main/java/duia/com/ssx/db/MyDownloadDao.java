/*
 * Stores local download records in table "duiassx" of MyDownloadHelper's database, with the title
 * serving as the key. Adding a record replaces any row with the same title, and lookups, updates
 * and deletes all match on title. Each method calls getDB to reopen the shared connection if
 * needed, and none of them calls closeDB, so the connection stays open between calls.
 * LeDownloadDao reads the full list through findAll, and the SD and new-path flags by title,
 * during its migration.
 */
package duia.com.ssx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.ssx.bean.CachedShow;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadDao {

    /**
     * Locked by closeDB and findBoolean; the other methods do not take it.
     */
    private Object dbLock;
    private MyDownloadHelper helper;
    private SQLiteDatabase db;

    public MyDownloadDao(Context context) {
        dbLock = new Object();
        helper = new MyDownloadHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * Reopens the connection only after closeDB has closed it.
     */
    public SQLiteDatabase getDB() {
        if(db == null || !db.isOpen()) {
            db = helper.getWritableDatabase();
        }
        return db;
    }
    //关闭数据库
    public synchronized void closeDB(){
        synchronized (dbLock) {
            if(db.isOpen())
                db.close();
        }
    }

    /**
     * Synchronized, so two add calls on one instance cannot interleave their check, delete and
     * insert.
     */
    public synchronized boolean add(CachedShow cache){

        getDB();
        ContentValues cv = new ContentValues();
        cv.put("db_video_id", cache.getDb_video_id());
        cv.put("title", cache.getTitle());
        cv.put("size", cache.getSize());
        cv.put("videoPath", cache.getVideoPath());
        cv.put("lecturePath", cache.getLecturePath());
        cv.put("downloadState", cache.getDownloadState());
        cv.put("is_save_sd", cache.getIs_save_sd());
        cv.put("is_newpath",cache.getIs_newpath());
        // 已存在同名记录时先删除
        if (findBoolean(cache.getTitle())){
            delete(cache.getTitle());
        }
        // The values were gathered before the delete above; -1 marks a failed insert, by which
        // point any older row with this title is already gone.
        long row = db.insert("duiassx", null, cv);
        return row != -1;
    }

    /**
     * 外部无操作，直接返回downloadState
     * @param title
     */
    public String find(String title){
        getDB();
        // Returns an empty string when the title is not stored.
        String downloadstate = "";
        String sql = "title=?";
        Cursor cursor = db.query("duiassx", null,sql, new String[]{title}, null, null, null);

        if (cursor.moveToFirst()) {
            downloadstate = cursor.getString(cursor.getColumnIndex("downloadState"));

        }
        cursor.close();
        return downloadstate;
    }


    /**
     * 通过title查询信息
     * @param title
     */
    public CachedShow findBean(String title){
        getDB();
        // Returns null when the title is not stored; is_newpath is not copied, so read it with
        // findIsNewPath.
        CachedShow cachedShow=null;
        String sql = "title=?";
        Cursor cursor = db.query("duiassx", null, sql, new String[]{title}, null, null, null);

        if (cursor.moveToFirst()) {
            int db_video_id = cursor.getInt(cursor.getColumnIndex("db_video_id"));
            String size = cursor.getString(cursor.getColumnIndex("size"));
            String videoPath = cursor.getString(cursor.getColumnIndex("videoPath"));
            String lecturePath = cursor.getString(cursor.getColumnIndex("lecturePath"));
            String downloadState = cursor.getString(cursor.getColumnIndex("downloadState"));
            String is_save_sd= cursor.getString(cursor.getColumnIndex("is_save_sd"));
            cachedShow = new CachedShow();
            cachedShow.setDb_video_id(db_video_id);
            cachedShow.setTitle(title);
            cachedShow.setSize(size);
            cachedShow.setVideoPath(videoPath);
            cachedShow.setLecturePath(lecturePath);
            cachedShow.setDownloadState(downloadState);
            cachedShow.setIs_save_sd(is_save_sd);
        }
        cursor.close();
        return cachedShow;
    }

    public String findIsSaveSD(String title){
        getDB();
        // Defaults to "false" when no row matches; a row whose column is null returns null
        // instead.
        String is_save_sd = "false";
        String sql = "title=?";
        Cursor cursor = db.query("duiassx", null,sql, new String[]{title}, null, null, null);

        if (cursor.moveToFirst()) {
            is_save_sd = cursor.getString(cursor.getColumnIndex("is_save_sd"));

        }
        cursor.close();
        return is_save_sd;
    }

    public String findIsNewPath(String title){
        getDB();
        // Same pattern for is_newpath: "false" when the row is missing, null if the stored column
        // is null.
        String is_newPath = "false";
        String sql = "title=?";
        Cursor cursor = db.query("duiassx", null,sql, new String[]{title}, null, null, null);

        if (cursor.moveToFirst()) {
            is_newPath = cursor.getString(cursor.getColumnIndex("is_newpath"));

        }
        cursor.close();
        return is_newPath;
    }

    public  synchronized boolean findBoolean(String title){
        // add already holds this object's monitor when it calls here; Java monitors are reentrant,
        // so the nested lock does not block.
        synchronized (dbLock) {
            getDB();
            String sql = "title=?";
            boolean flag = false;
            Cursor cursor = db.query("duiassx", null, sql, new String[]{title}, null, null, null);

            while (cursor.moveToNext()) {
                flag = true;
                break;
            }
            cursor.close();
            return flag;
        }
    }

    public synchronized boolean  update(String title,String downloadState){
        getDB();
        ContentValues cv = new ContentValues();
        cv.put("downloadState",downloadState);
        // Changes every row with that title; true when any row changed.
        int n = db.update("duiassx",cv,"title = ?",new String[]{title});
        return n>0?true:false;
    }

    public synchronized boolean updateLecturePath(String title,String lecturePath){
        getDB();
        ContentValues cv = new ContentValues();
        cv.put("lecturePath",lecturePath);
        // Same title match as update, changing only the lecture path.
        int n = db.update("duiassx", cv, "title = ?", new String[]{title});
        return n>0?true:false;
    }

    public synchronized boolean delete(String title){
        getDB();
        // Called by add before each insert; true when at least one row was removed.
        int n = db.delete("duiassx", "title=?",new String[]{title});
        return n>0?true:false;
    }

    /**
     * 获取当前的下载记录中的所有数据状态
     */
    public synchronized List<CachedShow> findAll(){
        getDB();
        List<CachedShow> list = new ArrayList<CachedShow>();
        // No ORDER BY, so rows come back in SQLite's unspecified order, and is_newpath is not
        // copied into the results.
        Cursor cursor = db.query("duiassx", null, null, null,null, null, null,null);
        while (cursor.moveToNext()) {
            int db_video_id = cursor.getInt(cursor.getColumnIndex("db_video_id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String size = cursor.getString(cursor.getColumnIndex("size"));
            String videoPath = cursor.getString(cursor.getColumnIndex("videoPath"));
            String lecturePath = cursor.getString(cursor.getColumnIndex("lecturePath"));
            String downloadState = cursor.getString(cursor.getColumnIndex("downloadState"));
            String is_save_sd= cursor.getString(cursor.getColumnIndex("is_save_sd"));
            CachedShow cachedShow = new CachedShow();
            cachedShow.setDb_video_id(db_video_id);
            cachedShow.setTitle(title);
            cachedShow.setSize(size);
            cachedShow.setVideoPath(videoPath);
            cachedShow.setLecturePath(lecturePath);
            cachedShow.setDownloadState(downloadState);
            cachedShow.setIs_save_sd(is_save_sd);
            list.add(cachedShow);
        }
        cursor.close();
        return list;
    }

}

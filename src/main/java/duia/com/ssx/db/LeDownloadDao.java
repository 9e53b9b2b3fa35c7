/*
 * Manages a table of video download records in the database defined by LeDownloadHelper, each
 * holding a file name, save path, a uu/vu pair, progress and state numbers. It also copies
 * finished downloads recorded through MyDownloadDao into that table. The migration reads every
 * cached record and keeps those whose video id is in the given lecture list and whose
 * downloadState is "true". For each one it either queues a new record that uses the id as both uu
 * and vu, or rewrites the save path of the record already there; queued records are inserted in
 * one pass that skips pairs already stored. Each method calls getDB to reopen the shared
 * connection, and some close it afterwards while others leave it open.
 */
package duia.com.ssx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import duia.com.ssx.bean.CachedShow;
import duia.com.ssx.bean.Video;
import duia.com.ssx.utils.CachePathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲乐视下载数据库作为主体
 * 讲源代码下载数据库作为乐视下载数据库的补充
 */
public class LeDownloadDao {

    /**
     * Locked only by closeDB.
     */
    private Object dbLock;
    private LeDownloadHelper helper;
    private SQLiteDatabase db;

    public LeDownloadDao(Context context) {
        dbLock = new Object();
        helper = new LeDownloadHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * Must run before each use of db, since isExits, deleteOne and addOneToLeDB close the
     * connection when they finish.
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
     *
     * @param fileName 展示界面用于显示的下载文件名称
     */
    public boolean deleteOne(String fileName){

        getDB();
        // Removes every row carrying that file name; true when at least one was removed.
        int n = db.delete(LeDownloadHelper.INFO_TABLE, "fileName=?",new String[]{fileName});
        closeDB();
        return n>0?true:false;
    }


    public boolean isExits(String fileName){
        getDB();
        boolean flag = false;
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null, "fileName=?",new String[]{fileName}, null,null, null);

        while(cursor.moveToNext()){
            flag = true;
            break;
        }
        cursor.close();
        closeDB();
        return flag;
    }

    /**
     * Matches both columns; the migration passes the same video id for uu and vu, so for those
     * rows this asks whether the id is stored.
     */
    public boolean isExits(String uu,String vu){
        getDB();
        boolean flag = false;
        String sql="uu=? AND vu=?";
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null, sql, new String[]{uu,vu}, null, null, null);

        while(cursor.moveToNext()){
            flag = true;
            break;
        }
        cursor.close();
        closeDB();
        return flag;

    }
    /**
     * 外部无操作，直接返回downloadState
     * @param fileName
     */
    public String find(String fileName){
        getDB();
        // Returns an empty string when no row matches; downloadState is an integer column, so a
        // stored 3 comes back as "3".
        String downloadstate = "";
        String sql = "fileName=?";
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null,sql, new String[]{fileName}, null, null, null);

        if (cursor.moveToFirst()) {
            downloadstate = cursor.getString(cursor.getColumnIndex("downloadState"));

        }
        cursor.close();
        return downloadstate;
    }

    public String findSavePath(String uu,String vu){
        getDB();
        // Returns an empty string when nothing matches; the migration tests the result with
        // contains, so an empty path never matches the marker text and the path gets rewritten.
        String filePath = "";
        String sql = "uu=? AND vu=?";
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null, sql, new String[]{uu,vu}, null, null, null);

        if (cursor.moveToFirst()) {
            filePath=cursor.getString(cursor.getColumnIndex("fileSavePath"));
        }

        cursor.close();
        return filePath;

    }

    public synchronized boolean updateVideoPath(String uu,String fileSavePath){
        getDB();
        ContentValues cv = new ContentValues();
        cv.put("fileSavePath",fileSavePath);
        // Matches on uu alone, so every row with that uu gets the new path whatever its vu.
        int n = db.update(LeDownloadHelper.INFO_TABLE,cv,"uu = ?",new String[]{uu});
        return n>0?true:false;
    }

    /**
     * 获取当前的乐视下载数据库中的所有的本地视频
     *
     */
    public synchronized List<LeDownloadInfo> findAllLeTV(){

        getDB();
        List<LeDownloadInfo> list = new ArrayList<LeDownloadInfo>();
        // Only file name, save path, uu and vu are read; the other fields of each LeDownloadInfo
        // stay at their defaults.
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null, null, null,null, null, null,null);
        while (cursor.moveToNext()) {
           String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
           String vu = cursor.getString(cursor.getColumnIndex("vu"));
           String uu = cursor.getString(cursor.getColumnIndex("uu"));
           String fileSavePath = cursor.getString(cursor.getColumnIndex("fileSavePath"));
            LeDownloadInfo leDownloadInfo = new LeDownloadInfo();
            leDownloadInfo.setFileName(fileName);
            leDownloadInfo.setFileSavePath(fileSavePath);
            leDownloadInfo.setUu(uu);
            leDownloadInfo.setVu(vu);
            list.add(leDownloadInfo);
        }
        cursor.close();
        return list;
    }

    public synchronized boolean addOneToLeDB(LeDownloadInfo leDownloadInfo){
        getDB();
        // Every column in the table except id is filled from the object.
        ContentValues cv = new ContentValues();
        cv.put("fileName", leDownloadInfo.getFileName());
        cv.put("fileSavePath", leDownloadInfo.getFileSavePath());
        cv.put("state", leDownloadInfo.getState());
        cv.put("downloadUrl", leDownloadInfo.getDownloadUrl());
        cv.put("downloadState", leDownloadInfo.getDownloadState());
        cv.put("vu", leDownloadInfo.getVu());
        cv.put("uu", leDownloadInfo.getUu());
        cv.put("retryCount",leDownloadInfo.getRetryCount());
        cv.put("autoResume", leDownloadInfo.getAutoResume());
        cv.put("progress", leDownloadInfo.getProgress());
        cv.put("autoRename",leDownloadInfo.getAutoRename());
        cv.put("fileLength", leDownloadInfo.getFileLength());
        cv.put("downloadUrl", leDownloadInfo.getDownloadUrl());

        long row = db.insert(LeDownloadHelper.INFO_TABLE, null, cv);
        // The connection is closed after each insert, so in addListToLeDB every iteration reopens
        // it through isExits.
        closeDB();
        return row != -1;
    }


    public synchronized boolean addListToLeDB(List<LeDownloadInfo> list){

        // Counts inserts that returned -1; pairs already stored are skipped and not counted.
        int failCount=0;
        for(int i=0;i<list.size();i++){
            LeDownloadInfo leDownloadInfo = list.get(i);
            if (isExits(leDownloadInfo.getUu(),leDownloadInfo.getVu())){
                continue;
            }else {
                if (!addOneToLeDB(leDownloadInfo)) {
                    failCount++;
                }
            }
        }
        // True means at least one insert failed; false covers both full success and an empty list.
        return failCount!=0;
    }

    /**
     * 讲已有的本地视频，放入乐视数据库
     * @param downloadDao
     * @param skuId
     * @param list
     */
    public synchronized boolean addSSXDownloadDBToLeTVDownload(MyDownloadDao downloadDao,String skuId,List<Video.Lecture> list){

        // Loads all cached records from the other database, whatever their state.
        List<CachedShow> cacheList=downloadDao.findAll();
        boolean flag=false;
        // A null or empty cache list skips everything, and the method returns false.
        if(cacheList!=null){
            if(cacheList.size()>0) {
            List<LeDownloadInfo> pendingInfos=new ArrayList<LeDownloadInfo>();//待存放的
            StringBuilder stringBuilder=new StringBuilder();
            if(list!=null&&list.size()>0){
                for(int j=0;j<list.size();j++){
                    // For lecture ids 1 and 11 this builds "1-11-", and the test below searches
                    // "-1-11-" for "-11-" or "-1-".
                    stringBuilder.append(list.get(j).id+"-");
                }
                for (int i = 0; i < cacheList.size(); i++) {
                    CachedShow show = cacheList.get(i);
                    String videoId=String.valueOf(show.getDb_video_id());
                    // 按 "-" 分隔的完整id匹配，避免 1 匹配到 11
                    if(("-"+stringBuilder.toString()).contains("-"+videoId+"-")&&show.getDownloadState().equals("true")) {
                        // True when no row has this id as both uu and vu.
                        boolean canBeInsert = !isExits(videoId,videoId); //包含数据库中的数据
                        String title=show.getTitle();
                        String isSDPath=downloadDao.findIsSaveSD(title);
                        String isNewPath=downloadDao.findIsNewPath(title);
                        // Anything other than the exact text "true" counts as false, including
                        // null and the "false" default for a missing title.
                        boolean isSD="true".equals(isSDPath)?true:false;
                        boolean isNew="true".equals(isNewPath)?true:false;

                        // If skuId is not "1", "2" or "3", no branch sets the path, so a new
                        // record is queued with an empty save path and an existing one is left
                        // unchanged.
                        String path="";

                        if (canBeInsert) {

                            // The sku number selects the cache root from CachePathUtils together
                            // with the SD and new-path flags, and the file is named after the
                            // title with ".mp4".
                            if (skuId.equals("1")) {
                                path= CachePathUtils.getCachePath(1,isSD,isNew)+"/" + title + ".mp4";
                            } else if (skuId.equals("2")) {
                                path= CachePathUtils.getCachePath(2,isSD,isNew)+"/" + title + ".mp4";
                            } else if (skuId.equals("3")) {
                                path= CachePathUtils.getCachePath(3,isSD,isNew)+"/" + title + ".mp4";
                            }
                            // The cached video path becomes the download URL, and 100 fills both
                            // progress and file length.
                            pendingInfos.add(createLeDownloadInfo(videoId,videoId,100,title,path,show.getVideoPath()));
                        } else {
                            // An existing record is left alone when its saved path already
                            // contains the marker text for this sku; otherwise its path is rebuilt
                            // as for a new record and written back by uu.
                            String savePath = findSavePath(videoId,videoId);
                            if(skuId.equals("1")){
                                if(savePath.contains("会计基础")){
                                    continue;
                                }else{
                                    path= CachePathUtils.getCachePath(1,isSD,isNew)+"/" + title + ".mp4";
                                    updateVideoPath(videoId,path);
                                }
                            }else if(skuId.equals("2")){
                                if(savePath.contains("财经法规")){
                                    continue;
                                }else{
                                    path= CachePathUtils.getCachePath(2,isSD,isNew)+"/" + title + ".mp4";
                                    updateVideoPath(videoId,path);
                                }
                            }else if(skuId.equals("3")){
                                if(savePath.contains("会计电算化")){
                                    continue;
                                }else{
                                    path= CachePathUtils.getCachePath(3,isSD,isNew)+"/" + title + ".mp4";
                                    updateVideoPath(videoId,path);
                                }

                            }
                        }
                    }
                }
            }
            // Runs even when nothing was queued, which yields false.
            flag = addListToLeDB(pendingInfos);
        }
      }
        return flag;
    }

    /**
     * Builds a record for an already finished download: state 5 and downloadState 3, retry count
     * and both auto flags 0, and the given progress used as the file length too.
     */
    public LeDownloadInfo createLeDownloadInfo(String uu,String vu,int progress,String fileName,String path,String downloadUrl){
        LeDownloadInfo leDownloadInfo = new LeDownloadInfo();
        leDownloadInfo.setState(5);
        leDownloadInfo.setFileName(fileName);
        leDownloadInfo.setUu(uu);
        leDownloadInfo.setVu(vu);
        leDownloadInfo.setDownloadState(3);
        leDownloadInfo.setFileLength(progress);
        leDownloadInfo.setProgress(progress);
        leDownloadInfo.setAutoRename(0);
        leDownloadInfo.setAutoResume(0);
        leDownloadInfo.setRetryCount(0);
        leDownloadInfo.setDownloadUrl(downloadUrl);
        leDownloadInfo.setFileSavePath(path);
        return leDownloadInfo;
    }


    /**
     * Returns null when the file name is not stored; only uu and vu are filled in.
     */
    public LeDownloadInfo getLeDownloadInfo(String fileName){
        getDB();
        LeDownloadInfo leDownloadInfo =null;
        String sql = "fileName=?";
        Cursor cursor = db.query(LeDownloadHelper.INFO_TABLE, null,sql, new String[]{fileName}, null, null, null);
        if (cursor.moveToFirst()) {
            String uu = cursor.getString(cursor.getColumnIndex("uu"));
            String vu = cursor.getString(cursor.getColumnIndex("vu"));
            leDownloadInfo = new LeDownloadInfo();
            leDownloadInfo.setUu(uu);
            leDownloadInfo.setVu(vu);
        }

        cursor.close();
        return leDownloadInfo;
    }


}

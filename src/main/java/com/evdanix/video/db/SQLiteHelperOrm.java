/*
 * Opens one SQLite database for the video module's ORMLite entities and hands out their Daos.
 * getHelper keeps a single helper built on the application context. onCreate makes a table for
 * each class in TABLES, and onUpgrade drops them all and recreates them, which discards the data
 * in those tables. getDao caches Daos by class name, and closeSingle removes one entry.
 * recoverHelper clears the cache, closes the helper and clears the singleton, so the next
 * getHelper opens a fresh one.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.PlayRecords;
import com.evdanix.video.bean.PlayState;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.download.DownloadInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频模块的 ORMLite 数据库（课程、章、讲、播放记录、观看状态、下载）：一个进程一个 helper，Dao 按实体类缓存
 */
public class SQLiteHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "video.db";
    /**
     * Raising this number runs onUpgrade, which drops and recreates every table in TABLES.
     */
    private static final int DB_VERSION = 1;
    /**
     * Tables are created in this order, and only the classes listed here get a table on a fresh
     * database or an upgrade.
     */
    private static final Class<?>[] TABLES = {UserVideoInfo.class, Video.Course.class, Video.Chapters.class,
            Video.Lecture.class, ChaptersLecture.class, PlayRecords.class, PlayState.PlayStateChapterByUser.class,
            PlayState.PlayStateLectureByUser.class, DownLoadVideo.class, DownLoadCourse.class, UploadBean.class, DownloadInfo.class};
    private static SQLiteHelperOrm instance;
    private final Map<String, Dao> daos = new HashMap<String, Dao>();

    public SQLiteHelperOrm(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized SQLiteHelperOrm getHelper(Context context) {
        if (instance == null) {
            // Uses the application context, so the process-wide helper holds no Activity.
            instance = new SQLiteHelperOrm(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw SQLException, so a failure to create a table becomes an
            // unchecked exception when the database is first opened.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // Passing true makes dropTable ignore errors, so a missing table does not stop the
                // loop before onCreate runs.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }

    /** 取实体类的 Dao（按类缓存） */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized Dao getDao(Class clazz) throws SQLException {
        // Keyed by class name, so a second call for the same class returns the cached Dao without
        // asking the superclass.
        Dao dao = daos.get(clazz.getName());
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(clazz.getName(), dao);
        }
        return dao;
    }

    /** 释放某个实体类缓存的 Dao */
    public synchronized void closeSingle(Class<?> clazz) {
        // After removal, the next getDao for this class asks the superclass again and caches the
        // result.
        daos.remove(clazz.getName());
    }

    /** 关闭并丢弃单例，下次 getHelper 重新打开 */
    public static synchronized void recoverHelper() {
        if (instance != null) {
            // The cache is cleared before close, so no Dao from the closed helper is handed out
            // afterwards.
            instance.daos.clear();
            instance.close();
            instance = null;
        }
    }
}

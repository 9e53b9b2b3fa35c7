/*
 * Process-wide ORMLite SQLite helper for the video module's database, created lazily on the
 * application context. On first creation of the database file, it builds one table for each of the
 * four entity classes in TABLES. dao hands out typed Daos and turns SQLException into
 * IllegalStateException, and release closes the helper so the next getInstance opens a new one.
 */
package com.evdanix.duiavideomiddle.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.duiavideomiddle.bean.Chapters;
import com.evdanix.duiavideomiddle.bean.Course;
import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.duiavideomiddle.bean.UploadBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 新版视频模块的数据库（duiavideo.db）：课程、章、讲与学习记录
 */
public class VideoDbHelper extends OrmLiteSqliteOpenHelper {
    /**
     * onCreate runs only when the database file does not exist yet, so a class added here gets its
     * table only in a new file.
     */
    private static final Class<?>[] TABLES = {Course.class, Chapters.class, Lecture.class, UploadBean.class};
    private static VideoDbHelper instance;

    private VideoDbHelper(Context context) {
        super(context, "duiavideo.db", null, 1);
    }

    public static synchronized VideoDbHelper getInstance(Context context) {
        if (instance == null) {
            // Built on the application context, so the long-lived singleton does not keep an
            // Activity alive.
            instance = new VideoDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** 关闭并丢弃，下次重新打开 */
    public static synchronized void release() {
        // Sets the field to null after closing, so the next getInstance builds and opens a fresh
        // helper.
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T, ID> Dao<T, ID> dao(Class<T> clazz) {
        try {
            // Unchecked cast: the caller's ID type must match the entity's id field (Long for
            // Lecture and Chapters, Integer for Course and UploadBean), or a ClassCastException
            // appears later, where the Dao is used.
            return (Dao<T, ID>) getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Tables are created in array order; a failure stops the loop and propagates as
            // IllegalStateException.
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}

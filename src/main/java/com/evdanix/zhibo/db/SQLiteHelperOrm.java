/*
 * Owns the module's SQLite database through ORMLite. getHelper gives one process-wide helper built
 * on the application context, and onCreate builds the VedioList and MsgInfo tables. Any version
 * change drops and rebuilds both tables, so stored rows are lost. Dao objects are cached by class
 * name under the helper's lock until closeSingle drops one, or recoverHelper clears them all and
 * closes the helper.
 */
package com.evdanix.zhibo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.zhibo.httpretrofit.MsgInfo;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播列表模块的 ORMLite 数据库：一个进程一个 helper，Dao 按实体类缓存
 */
public class SQLiteHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "zhibo.db";
    /**
     * Raising this runs onUpgrade, which drops both tables along with their data.
     */
    private static final int DB_VERSION = 1;
    private static SQLiteHelperOrm instance;
    private final Map<String, Dao> daos = new HashMap<String, Dao>();

    public SQLiteHelperOrm(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so two threads cannot create two helpers. The application context keeps the
     * static instance from holding an activity.
     */
    public static synchronized SQLiteHelperOrm getHelper(Context context) {
        if (instance == null) {
            instance = new SQLiteHelperOrm(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, VedioList.class);
            TableUtils.createTable(connectionSource, MsgInfo.class);
        } catch (SQLException e) {
            // Rethrown unchecked because this override cannot throw SQLException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, VedioList.class, true);
            TableUtils.dropTable(connectionSource, MsgInfo.class, true);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Rebuilds the tables on the same connection after the drop.
        onCreate(database, connectionSource);
    }

    /** 取实体类的 Dao（按类缓存） */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized Dao getDao(Class clazz) throws SQLException {
        // Keyed by class name, so each entity class gets one Dao per helper.
        Dao dao = daos.get(clazz.getName());
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(clazz.getName(), dao);
        }
        return dao;
    }

    /** 释放某个实体类缓存的 Dao */
    public synchronized void closeSingle(Class<?> clazz) {
        // Only removes the cache entry; the next getDao for the class asks ORMLite again.
        daos.remove(clazz.getName());
    }

    /** 关闭并丢弃单例，下次 getHelper 重新打开 */
    public static synchronized void recoverHelper() {
        if (instance != null) {
            instance.daos.clear();
            // Releases the connection; the null lets the next getHelper build a fresh helper.
            instance.close();
            instance = null;
        }
    }
}

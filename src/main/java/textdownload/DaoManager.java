/*
 * Gives out one greenDAO session on the courseware download database, creating the database and
 * the session the first time one is asked for.
 */
package textdownload;

import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * The courseware download database (greenDAO), opened on first use.
 */
public class DaoManager {
    private static final DaoManager INSTANCE = new DaoManager();
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot open two sessions; after
     * that every caller gets the same session.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DatabaseOpenHelper helper = new DatabaseOpenHelper(AppContextHolder.getContext(), "text_down.db", 1) {
                @Override
                public void onCreate(Database db) {
                    // Called only when the database file is first created at version 1.
                    TextDownBeanDao.createTable(db, false);
                }
            };
            daoSession = new DaoSession(helper.getWritableDb());
        }
        return daoSession;
    }
}

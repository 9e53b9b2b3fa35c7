// Stand-in for xUtils 2 (written from the app's calls): entity persistence on Android's SQLite.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.Table;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per database name, as in xUtils. A table is created on the first use of its entity class.
 * With configAllowTransaction(true) each call (and each list call as a whole) runs in one transaction.
 */
public class DbUtils {
    private static final Map<String, DbUtils> DAOS = new HashMap<>();

    private final SQLiteDatabase database;
    private final DaoConfig daoConfig;
    private final Set<String> knownTables = ConcurrentHashMap.newKeySet();
    private boolean debug;
    private boolean allowTransaction;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final String dbName;

        DaoConfig(String dbName) {
            this.dbName = dbName;
        }

        public String getDbName() {
            return dbName;
        }
    }

    private DbUtils(SQLiteDatabase database, DaoConfig daoConfig) {
        this.database = database;
        this.daoConfig = daoConfig;
    }

    public static DbUtils create(Context context, String dbName) {
        return create(context, dbName, 1, null);
    }

    /** Opens (or creates) the database in the app's database folder; a changed version calls the listener, or with none drops every table. */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils dao = DAOS.get(dbName);
        // Reopened when closed or when the app's database folder changed (a new Robolectric test).
        if (dao == null || !dao.database.isOpen() || !dao.database.getPath().equals(context.getDatabasePath(dbName).getPath())) {
            dao = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null), new DaoConfig(dbName));
            DAOS.put(dbName, dao);
        }
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(dao, oldVersion, dbVersion);
                } else {
                    dao.dropAllTables();
                }
            }
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    /** Opens (or creates) the database file dbName in the folder dbDir (a downloaded database, for instance). */
    public static synchronized DbUtils create(Context context, String dbDir, String dbName) {
        java.io.File file = new java.io.File(dbDir, dbName);
        // Instances are keyed by the full path here, so one file name in two folders gives two
        // instances, while xUtils keys its instances by the database name alone.
        DbUtils dao = DAOS.get(file.getPath());
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null), new DaoConfig(dbName));
            DAOS.put(file.getPath(), dao);
        }
        return dao;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    // ---- writes

    public void save(Object entity) throws DbException {
        inTransaction(() -> insert(entity, "INSERT", false));
    }

    public void saveAll(List<?> entities) throws DbException {
        inTransaction(() -> {
            for (Object entity : entities) insert(entity, "INSERT", false);
        });
    }

    /** AUTOINCREMENT id: UPDATE when the id is set, else INSERT and put the new id in the entity. Other ids: REPLACE. */
    public void saveOrUpdate(Object entity) throws DbException {
        inTransaction(() -> saveOrUpdateOne(entity));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        inTransaction(() -> {
            for (Object entity : entities) saveOrUpdateOne(entity);
        });
    }

    /** Updates the row with the entity's id: the named columns, or all when none are named. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        inTransaction(() -> updateOne(entity, updateColumnNames));
    }

    /** Updates the rows matching where with the entity's values (named columns, or all). */
    public void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
        Table table = ensureTable(entity.getClass());
        SqlInfo info = table.updateSql(entity, updateColumnNames);
        info.setSql(info.getSql() + " WHERE " + where);
        info.addBindArgs(where.getBindArgs());
        inTransaction(() -> exec(info));
    }

    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        inTransaction(() -> {
            for (Object entity : entities) updateOne(entity, updateColumnNames);
        });
    }

    public void delete(Object entity) throws DbException {
        Object id = Table.get(entity.getClass()).getId(entity);
        if (id == null) throw new DbException("the id of " + entity.getClass().getName() + " is not set");
        deleteById(entity.getClass(), id);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        Table table = ensureTable(entityType);
        SqlInfo info = new SqlInfo("DELETE FROM \"" + table.name + "\" WHERE \"" + table.idColumn + "\"=?");
        info.addBindArg(idValue);
        inTransaction(() -> exec(info));
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        SqlInfo info = new SqlInfo("DELETE FROM \"" + ensureTable(entityType).name + "\" WHERE " + where);
        info.addBindArgs(where.getBindArgs());
        inTransaction(() -> exec(info));
    }

    public void deleteAll(List<?> entities) throws DbException {
        inTransaction(() -> {
            for (Object entity : entities) delete(entity);
        });
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        // Runs outside inTransaction even when transactions are allowed.
        exec(new SqlInfo("DELETE FROM \"" + ensureTable(entityType).name + "\""));
    }

    // ---- reads

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        Table table = ensureTable(entityType);
        SqlInfo info = new SqlInfo("SELECT * FROM \"" + table.name + "\" WHERE \"" + table.idColumn + "\"=? LIMIT 1");
        info.addBindArg(idValue);
        List<T> rows = readEntities(table, info);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<?> rows = findAll(selector.limit(1));
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /** The list type follows the caller: assigned to List<X>, or cast to ArrayList<X> as some callers do. */
    @SuppressWarnings("unchecked")
    public <L extends List<?>> L findAll(Selector selector) throws DbException {
        // Gives an empty list for a missing table, which it creates, while xUtils returns null
        // when the entity's table does not exist.
        return (L) readEntities(ensureTable(selector.getEntityType()), selector.toSqlInfo());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        // As with findAll, a missing table is created and gives an empty list, where xUtils
        // returns null.
        ensureTable(selector.getEntityType());
        List<DbModel> models = new ArrayList<>();
        Cursor cursor = query(selector.toSqlInfo());
        try {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.getString(i));
                }
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    // ---- tables and raw SQL

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Table table = Table.get(entityType);
        if (knownTables.contains(table.name)) return true;
        SqlInfo info = new SqlInfo("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?");
        info.addBindArg(table.name);
        Cursor cursor = query(info);
        try {
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            if (exists) knownTables.add(table.name);
            return exists;
        } finally {
            cursor.close();
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        ensureTable(entityType);
    }

    public void dropTable(Class<?> entityType) throws DbException {
        Table table = Table.get(entityType);
        exec(new SqlInfo("DROP TABLE IF EXISTS \"" + table.name + "\""));
        knownTables.remove(table.name);
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        exec(sqlInfo);
        knownTables.clear(); // the statement may have created or dropped tables
    }

    public void execNonQuery(String sql) throws DbException {
        execNonQuery(new SqlInfo(sql));
    }

    /** The caller closes the cursor. */
    public Cursor execQuery(String sql) throws DbException {
        return query(new SqlInfo(sql));
    }

    // ---- internals

    private interface Work {
        void run() throws DbException;
    }

    private void inTransaction(Work work) throws DbException {
        // Without transactions the work runs with no lock here, while xUtils takes its own write
        // lock around each write call instead.
        if (!allowTransaction) {
            work.run();
            return;
        }
        database.beginTransaction();
        try {
            work.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates and deletes create a missing table through here, while xUtils returns from them at
     * once when the table does not exist.
     */
    private Table ensureTable(Class<?> entityType) throws DbException {
        Table table = Table.get(entityType);
        if (!knownTables.contains(table.name)) {
            exec(new SqlInfo(table.createTableSql()));
            knownTables.add(table.name);
        }
        return table;
    }

    private void saveOrUpdateOne(Object entity) throws DbException {
        Table table = ensureTable(entity.getClass());
        if (!table.autoIncrement) {
            insert(entity, "REPLACE", false);
        } else if (table.getId(entity) != null) {
            updateOne(entity);
        } else {
            insert(entity, "INSERT", true);
        }
    }

    private void insert(Object entity, String verb, boolean bindId) throws DbException {
        Table table = ensureTable(entity.getClass());
        SqlInfo info = table.insertSql(entity, verb);
        log(info);
        try {
            SQLiteStatement statement = database.compileStatement(info.getSql());
            try {
                Object[] args = info.getBindArgs();
                for (int i = 0; i < args.length; i++) DatabaseUtils.bindObjectToProgram(statement, i + 1, args[i]);
                long rowId = statement.executeInsert();
                // -1 is also the rowid of a row saved with id -1 (the app gives unsynced rows negative ids)
                if (rowId == -1 && bindId) throw new DbException("insert failed: " + info.getSql());
                if (bindId) table.setId(entity, rowId);
            } finally {
                statement.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void updateOne(Object entity, String... updateColumnNames) throws DbException {
        Table table = ensureTable(entity.getClass());
        Object id = table.getId(entity);
        if (id == null) throw new DbException("the id of " + entity.getClass().getName() + " is not set");
        SqlInfo info = table.updateSql(entity, updateColumnNames);
        info.setSql(info.getSql() + " WHERE \"" + table.idColumn + "\"=?");
        info.addBindArg(id);
        exec(info);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> readEntities(Table table, SqlInfo info) throws DbException {
        List<T> rows = new ArrayList<>();
        Cursor cursor = query(info);
        try {
            while (cursor.moveToNext()) rows.add((T) table.newEntity(cursor));
        } finally {
            cursor.close();
        }
        return rows;
    }

    private void exec(SqlInfo info) throws DbException {
        log(info);
        try {
            database.execSQL(info.getSql(), info.getBindArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private Cursor query(SqlInfo info) throws DbException {
        log(info);
        try {
            Object[] args = info.getBindArgs();
            // Each argument is bound with its own Java type here, while xUtils hands query
            // arguments to rawQuery as strings.
            return database.rawQueryWithFactory((db, driver, editTable, query) -> {
                for (int i = 0; i < args.length; i++) DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
                return new SQLiteCursor(driver, editTable, query);
            }, info.getSql(), null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void dropAllTables() {
        List<String> tables = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence'", null);
        try {
            while (cursor.moveToNext()) tables.add(cursor.getString(0));
        } finally {
            cursor.close();
        }
        for (String table : tables) database.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
        knownTables.clear();
    }

    private void log(SqlInfo info) {
        if (debug) Log.d("DbUtils", info.getSql());
    }
}

/*
 * Wraps ORMLite DAOs obtained from SQLiteHelperOrm behind generic create, query, update and delete
 * calls. Each call fetches the helper for the context, gets the Dao for the entity class, runs one
 * operation, and releases that class in finally through closeSingle; removeAll instead builds its
 * own SQLiteHelperOrm and closes it. SQLException is caught in every method. Counting methods
 * return -1, exists returns false, list queries return an empty ArrayList, and createOrupdate
 * reports nothing. Callers reach it through the static getInstence instance, and recoverHelper
 * clears both that instance and the SQLiteHelperOrm one.
 */
package com.evdanix.video.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbHelper<T>
{
    private static final String TAG = DbHelper.class.getSimpleName();
    /**
     * Raw-typed shared instance; because T is unchecked here, one instance serves every entity
     * class.
     */
    public static DbHelper dbHelper;
    public static DbHelper getInstence() {
        if (dbHelper == null) {
            dbHelper = new DbHelper();
        }
        return dbHelper;
    }

    /**
     * Returns the row count from dao.create, normally 1, or -1 after logging the SQLException
     * under the "sql" tag.
     */
    public int create(T po, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        int re = -1;
        try
        {
            Dao<T, ?> dao = db.getDao(po.getClass());
            re = dao.create(po);
            return re;
        }
        catch (SQLException e)
        {
            if (e != null)
            {
                Log.e("sql", e.toString());
            }
        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(po.getClass());
            }
        }

        return -1;
    }

    /**
     * True when at least one row matches every column and value pair in where; po only supplies
     * the table class. A failed query gives false.
     */
    public boolean exists(T po, Map<String, Object> where, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        int re = -1;
        try
        {
            Dao<T, ?> dao = db.getDao(po.getClass());
            re = dao.queryForFieldValues(where).size();
            if (re > 0)
            {
                return true;
            }
        }
        catch (SQLException e)
        {
        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(po.getClass());
            }
        }

        return false;
    }

    /**
     * Inserts po only when no row matches where and returns the insert count. It returns -1 both
     * when a match already exists and when a query fails, so those two cases look the same to the
     * caller.
     */
    public int createIfNotExists(T po,
            Map<String, Object> where, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        int re = -1;
        try
        {
            Dao<T, ?> dao = db.getDao(po.getClass());
            re = dao.queryForFieldValues(where).size();
            if (re < 1)
            {
                re = dao.create(po);
                return re;
            }
        }
        catch (SQLException e)
        {

        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(po.getClass());
            }
        }

        return -1;
    }

    /**
     * Returns every row whose fieldName column equals fieldValue; on SQLException, a new empty
     * list instead.
     */
    public List<T> queryForEq(Class<T> c, String fieldName, Object fieldValue, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        List<T> ls = null;
        try
        {
            Dao<T, ?> dao = db.getDao(c);
            ls = dao.queryForEq(fieldName, fieldValue);
        }
        catch (SQLException e)
        {
            return new ArrayList<T>();
        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(c);
            }
        }

        return ls;
    }

    /**
     * Deletes the row matching po's id and returns the number of rows removed, or -1 on error.
     */
    public int remove(T po, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        try
        {
            Dao<T, ?> dao = db.getDao(po.getClass());
            int re = dao.delete(po);
            return re;
        }
        catch (SQLException e)
        {
        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(po.getClass());
            }
        }

        return -1;
    }

    /**
     * Loads every row of po's table and deletes that whole collection, returning the delete count.
     * It uses a fresh helper closed with close(), not the shared getHelper and closeSingle pair.
     */
    public int removeAll(T po, Context ctx)
    {
        SQLiteHelperOrm db = new SQLiteHelperOrm(ctx);
        try
        {
            Dao<T, ?> dao = db.getDao(po.getClass());
            return dao.delete(dao.queryForAll());
        }
        catch (SQLException e)
        {
        }
        finally
        {
            if (db != null) db.close();
         }

        return -1;
    }

    /**
     * Returns the number of rows changed, or -1 on error; the cast to UpdateBuilder<T, Long> is
     * unchecked, which is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public int update(Class<T> c, ContentValues values, String fieldName, Object fieldValue,
            Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);

        try
        {
            Dao<T, ?> dao = db.getDao(c);
            UpdateBuilder<T, Long> builder = (UpdateBuilder<T, Long>) dao.updateBuilder();
            // Every row whose column fieldName equals fieldValue gets each key of values written as a column
            // name with its value.
            builder.where().eq(fieldName, fieldValue);
            Set<String> set = values.keySet();
            for (String key : set)
            {
                builder.updateColumnValue(key, values.get(key));
            }
            int re = builder.update();
            return re;
        }
        catch (SQLException e)
        {
        }
        finally
        {
            if (db != null)
                db.closeSingle(c);
        }

        return -1;
    }

    /**
     * Writes po's current fields over the row with the same id; returns the update count, or -1 on
     * error.
     */
    public int update(T po, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        try
        {
            Dao<T, ?> dao = db.getDao(po.getClass());
            return dao.update(po);
        }
        catch (SQLException e)
        {
        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(po.getClass());
            }
        }

        return -1;
    }

    /**
     * Inserts po when no row holds its id and updates that row otherwise. A failure is swallowed,
     * so the caller cannot tell whether the write happened.
     */
    public void createOrupdate(T po, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        try
        {
            Dao<T, ?> dao = db.getDao(po.getClass());
            dao.createOrUpdate(po);
        }
        catch (SQLException e)
        {
        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(po.getClass());
            }
        }
    }

    /**
     * Every row of the table for c, or an empty list on error.
     */
    public List<T> queryForAll(Class<T> c, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        List<T> list = null;
        try
        {
            Dao<T, ?> dao = db.getDao(c);
            list = dao.queryForAll();
            return list;
        }
        catch (SQLException e)
        {
            return new ArrayList<T>();
        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(c);
            }
        }
    }

    /**
     * Orders by the orderByString column, ascending when isAsc is true and descending when it is
     * false.
     */
    public List<T> queryForAll(Class<T> c, String orderByString,
            boolean isAsc, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        List<T> list = null;
        try
        {
            Dao<T, ?> dao = db.getDao(c);
            QueryBuilder<T, ?> builder = dao.queryBuilder();
            list =
                    (List<T>) builder.orderBy(orderByString, isAsc).query();
            return list;
        }
        catch (SQLException e)
        {
            return new ArrayList<T>();
        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(c);
            }
        }
    }

    /**
     * Keeps only rows whose column equals value, then orders them as the two-argument overload
     * does.
     */
    @SuppressWarnings("unchecked")
    public List<T> queryForAll(Class<T> c, String orderByString,
            boolean isAsc, String column, String value, Context ctx)
    {
        SQLiteHelperOrm db = SQLiteHelperOrm.getHelper(ctx);
        List<T> list = null;
        try
        {
            Dao<T, ?> dao = db.getDao(c);
            QueryBuilder<T, ?> builder = dao.queryBuilder();
            builder.where().eq(column, value);
            list = (List<T>) builder.orderBy(orderByString, isAsc).query();
            return list;
        }
        catch (SQLException e)
        {
            return new ArrayList<T>();
        }
        finally
        {
            if (db != null)
            {
                db.closeSingle(c);
            }
        }
    }

    /**
     * Both singletons are cleared, so the next getInstence and the next helper lookup create new
     * objects.
     */
    public void recoverHelper()
    {
        dbHelper = null;
        SQLiteHelperOrm.recoverHelper();
    }
}

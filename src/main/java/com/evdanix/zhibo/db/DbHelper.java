/*
 * Runs create, read, update and delete calls on ORMLite DAOs for any entity class. Each method
 * fetches a SQLiteHelperOrm for the Context, gets the DAO for the entity's class, runs one
 * operation, then calls closeSingle for that class in a finally block. A SQLException never
 * reaches the caller: it becomes -1, false, an empty list or nothing, and only create logs it.
 * recoverHelper drops the shared instance and the helper's state, so the next call starts fresh.
 */
package com.evdanix.zhibo.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DbHelper<T> {

	/**
	 * Raw type, so one shared object serves every entity class and the type parameter goes
	 * unchecked at call sites.
	 */
	public static DbHelper dbHelper;
    private static final String TAG = "DbHelper";
	
	/**
	 * Builds the instance on first use, and again after recoverHelper has cleared the field.
	 */
	public static DbHelper getInstance() {
		if (dbHelper == null) {
			dbHelper = new DbHelper();
		}
		return dbHelper;
	}


	/**
	 * Returns the count dao.create reports, or -1 when the insert throws, after logging the
	 * exception under the tag sql.
	 */
	public int create(T po, Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(po.getClass());
			return dao.create(po);
		} catch (SQLException e) {
			if (e != null) {
				Log.e("sql", e.toString());
			}
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(po.getClass());
			}
		}
		return -1;
	}

	/**
	 * Map keys are column names; true when at least one row matches every pair. A failed query
	 * also reads as false.
	 */
	public boolean exists(T po, Map<String, Object> map, Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(po.getClass());
			List<T> results = dao.queryForFieldValues(map);
			return results.size() > 0;
		} catch (SQLException e) {
			return false;
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(po.getClass());
			}
		}
	}

	/**
	 * -1 means either a matching row already existed or a SQL error occurred, so callers cannot
	 * tell these apart.
	 */
	public int createIfNotExists(T po, Map<String, Object> map, Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(po.getClass());
			List<T> results = dao.queryForFieldValues(map);
			if (results.size() < 1) {
				return dao.create(po);
			}
		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(po.getClass());
			}
		}
		return -1;
	}

	/**
	 * 按字段值查询
	 *
	 * @param clazz
	 * @param fieldName
	 * @param fieldValue
	 * @return
	 */
	public List<T> queryForEq(Class<T> clazz, String fieldName, Object fieldValue, Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(clazz);
			List<T> results = dao.queryForEq(fieldName, fieldValue);

			return results;
		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(clazz);
			}
		}

		// Reached only after a SQLException, so a failed query looks like no match rather than
		// returning null.
		return new ArrayList<T>();
	}

	// 删除数据库中的某一条记录
	public int remove(T po, Context context) {
		// Deletes the row whose id matches po's, returning the rows removed or -1 on error.
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(po.getClass());
			return dao.delete(po);
		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(po.getClass());
			}
		}
		return -1;

	}
	// 删除数据库中所有记录
	public int removeAll(T po, Context context) {
		// Unlike the other methods, this builds its own SQLiteHelperOrm instead of calling
		// getHelper, and closes it with close() rather than closeSingle. po only supplies the
		// entity class.
		SQLiteHelperOrm sqLiteHelperOrm = new SQLiteHelperOrm(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(po.getClass());
			// All rows are deleted with a single statement.
			return dao.deleteBuilder().delete();
		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.close();
			}
		}
		return -1;

	}
	/**
	 * Example: remove(MsgInfo.class, "msgId", 7, ctx) deletes every MsgInfo row whose msgId is 7.
	 * A value that matches nothing deletes no rows and returns 0.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public int remove(Class<T> clazz, String fieldName, Object fieldValue,Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao dao = sqLiteHelperOrm.getDao(clazz);
			DeleteBuilder<T, Long> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq(fieldName, fieldValue);
			// Deletes every row whose fieldName equals fieldValue and returns how many went. Returns -1 on
			// SQLException.
			return deleteBuilder.delete();
		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(clazz);
			}
		}
		return -1;

	}
	/**
	 * Example: values holding title="new", with fieldName "msgId" and fieldValue 3, rewrites the
	 * title of every row whose msgId is 3 and returns how many changed, or -1 on error.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public int update(Class<T> clazz, ContentValues values, String fieldName, Object fieldValue,Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao dao = sqLiteHelperOrm.getDao(clazz);
			UpdateBuilder<T, Long> builder = dao.updateBuilder();
			builder.where().eq(fieldName, fieldValue);
			// Each key must be a column name of the table. Every row matching fieldName = fieldValue gets
			// the same new values.
			for (String key : values.keySet()) {
				Object value = values.get(key);
				builder.updateColumnValue(key, value);
			}
			return builder.update();
		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(clazz);
			}
		}
		return -1;
	}


	// 更新数据库中的某一条记录
	public int update(T po, Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(po.getClass());
			return dao.update(po);
		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(po.getClass());
			}
		}
		return -1;
	}

	/**
	 * Inserts po when no row has its id and updates that row otherwise. The outcome is discarded
	 * and errors are swallowed.
	 */
	public void createOrupdate(T po, Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(po.getClass());
			dao.createOrUpdate(po);
		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(po.getClass());
			}
		}
	}

	/**
	 * 获取表中所有记录
	 *
	 * @param clazz
	 * @return
	 */
	public List<T> queryForAll(Class<T> clazz, Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(clazz);
			return dao.queryForAll();
		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(clazz);
			}
		}
		return new ArrayList<T>();
	}

	/**
	 * 获取排序后的结果集
	 *
	 * @param clazz
	 * @param columnName
	 * @param ascending
	 * @return
	 */
	public List<T> queryForAll(Class<T> clazz, String columnName, boolean ascending, Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(clazz);
			QueryBuilder<T, ?> queryBuilder = dao.queryBuilder();
			// Sorts the whole table on columnName, ascending when true.
			queryBuilder.orderBy(columnName, ascending);
			return queryBuilder.query();

		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(clazz);
			}
		}
		return new ArrayList<T>();
	}

	/**
	 * where条件查询
	 *
	 * @param clazz
	 * @param columnName
	 * @param ascending
	 * @param whereColumn
	 * @param whereValue
	 * @return
	 */
	public List<T> queryForAll(Class<T> clazz, String columnName, boolean ascending, String whereColumn, String whereValue, Context context) {
		SQLiteHelperOrm sqLiteHelperOrm = SQLiteHelperOrm.getHelper(context);
		try {
			Dao<T, ?> dao = sqLiteHelperOrm.getDao(clazz);
			QueryBuilder<T, ?> queryBuilder = dao.queryBuilder();
			// Only rows whose whereColumn equals whereValue are kept, then sorted as in the
			// overload above.
			queryBuilder.where().eq(whereColumn, whereValue);
			queryBuilder.orderBy(columnName, ascending);
			return queryBuilder.query();

		} catch (SQLException e) {
		} finally {
			if (sqLiteHelperOrm != null) {
				sqLiteHelperOrm.closeSingle(clazz);
			}
		}
		return new ArrayList<T>();
	}

	/**
	 * LivingInfoDao and MsgInfoDao call DbHelper.getInstance on every use, so they pick up the
	 * rebuilt instance.
	 */
	public void recoverHelper() {
		dbHelper = null;
		SQLiteHelperOrm.recoverHelper();
	}

}

/*
 * Data-access singleton for study records, working through VideoDbHelper's ORMLite Dao for
 * UploadBean, which it fetches on each call from the Context passed in. Every query goes through
 * list, which can sort by updateTime descending and then applies a WhereCondition lambda. first
 * takes the head of that list, so a find method returns the newest match when sorted, or the first
 * row the database yields otherwise. Every SQLException is rethrown as IllegalStateException, so
 * callers see only unchecked failures.
 */
package com.evdanix.duiavideomiddle.dao;

import android.content.Context;

import com.evdanix.duiavideomiddle.bean.UploadBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 学习记录（UploadBean）的读写；一个用户一讲一条
 */
public class UploadBeanOprDao {
    private static UploadBeanOprDao instance;

    public static synchronized UploadBeanOprDao getInstance() {
        if (instance == null) {
            instance = new UploadBeanOprDao();
        }
        return instance;
    }

    /**
     * Looks the Dao up each time instead of caching it, so a call after VideoDbHelper.release
     * reopens the database.
     */
    private Dao<UploadBean, Integer> dao(Context context) {
        return VideoDbHelper.getInstance(context).dao(UploadBean.class);
    }

    /** 从服务端拉下的记录：同一用户同一讲已有记录时覆盖它 */
    public void saveData(Context context, List<UploadBean> list) {
        // Each incoming record replaces any stored one for the same user and lecture by delete
        // then create, not update, so the stored row gets a new generated id. An empty list does
        // nothing, and an exception part way through leaves the earlier beans saved.
        for (UploadBean bean : list) {
            UploadBean old = findUploadBeanByLectureId(bean.getLectureId(), bean.getUserId(), context);
            try {
                if (old != null) {
                    dao(context).delete(old);
                }
                dao(context).create(bean);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** 新记录插入，已有记录（按 id）更新 */
    public void add(Context context, UploadBean bean) {
        try {
            // Chooses insert or update from the bean's id: 0 (never stored) inserts, and a stored
            // id updates that row.
            dao(context).createOrUpdate(bean);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public UploadBean findUploadBeanByLectureId(long lectureId, int userId, Context context) {
        // Unsorted, so if several rows match, the first row the database returns wins. add inserts
        // new beans without checking user and lecture, so duplicates can exist.
        return first(context, false, qb -> qb.where().eq("lectureId", lectureId).and().eq("userId", userId));
    }

    /** nidList 中任一课程里该用户最近的一条 */
    public UploadBean findLastOneByCourseId(Context context, List<?> nidList, int userId) {
        // Ordering by updateTime descending makes the first result the most recent record across
        // all the listed courses.
        return first(context, true, qb -> qb.where().in("courseId", nidList).and().eq("userId", userId));
    }

    public UploadBean findLastOneByCourseId(Context context, int courseId) {
        // Matches records of any user.
        return first(context, true, qb -> qb.where().eq("courseId", courseId));
    }

    public UploadBean findLastOneByCourseId(Context context, int courseId, int userId) {
        return first(context, true, qb -> qb.where().eq("courseId", courseId).and().eq("userId", userId));
    }

    /** date（yyyy-MM-dd）这天看过（满 2 分钟）的讲数 */
    public int getWatchTodayVideoNum(Context context, String date) {
        // Loads every row whose watchDate equals date exactly, across all users and courses, and
        // returns the count; 0 when none match.
        return list(context, false, qb -> qb.where().eq("watchDate", date)).size();
    }

    public int getWatchTodayVideoNum(Context context, String date, int courseId) {
        return list(context, false, qb -> qb.where().eq("watchDate", date).and().eq("courseId", courseId)).size();
    }

    /** 所有记录，最近的在前 */
    public List<UploadBean> findAllUploadBean(Context context, int classtype) {
        // isNotNull on the generated key matches every row, so this returns the whole table,
        // newest first.
        return list(context, true, qb -> qb.where().isNotNull("id"));
    }

    public List<UploadBean> findAllUploadBean(Context context, List<Integer> lectures, int userId) {
        // lectures is matched against lectureId for this user; newest first.
        return list(context, true, qb -> qb.where().in("lectureId", lectures).and().eq("userId", userId));
    }

    public List<UploadBean> findListUploadBean(Context context, int courseId) {
        return list(context, false, qb -> qb.where().eq("courseId", courseId));
    }

    public List<UploadBean> findListUploadBean(Context context, int courseId, int userId) {
        return list(context, false, qb -> qb.where().eq("courseId", courseId).and().eq("userId", userId));
    }

    public List<UploadBean> findListUploadBeanBySkuId(Context context, int courseId, int skuId) {
        return list(context, false, qb -> qb.where().eq("courseId", courseId).and().eq("skuId", skuId));
    }

    public List<UploadBean> findListUploadBeanBySkuId(Context context, int courseId, int userId, int skuId) {
        return list(context, false, qb -> qb.where().eq("courseId", courseId).and().eq("userId", userId).and().eq("skuId", skuId));
    }

    /** isUpdate 为 status 的记录 */
    public List<UploadBean> findAllUpdateData(Context context, int status) {
        // status is compared with the int stored in isUpdate.
        return list(context, false, qb -> qb.where().eq("isUpdate", status));
    }

    /**
     * Reads the user's record for the lecture and writes it back with the new status through add;
     * if no record exists, nothing happens.
     */
    public void updateUploadBean(long lectureId, int userId, int status, Context context) {
        UploadBean bean = findUploadBeanByLectureId(lectureId, userId, context);
        if (bean != null) {
            bean.setIsUpdate(status);
            add(context, bean);
        }
    }

    /** 一个查询条件（可能抛 SQLException） */
    private interface WhereCondition {
        /**
         * Lets a lambda build the where clause while still throwing the checked SQLException,
         * which the java.util.function types would not allow.
         */
        Where<UploadBean, Integer> apply(QueryBuilder<UploadBean, Integer> qb) throws SQLException;
    }

    /**
     * Sorting is set on the same QueryBuilder that the condition then filters, and query() runs
     * both. With latest false, rows come in whatever order SQLite returns them.
     */
    private List<UploadBean> list(Context context, boolean latest, WhereCondition condition) {
        try {
            QueryBuilder<UploadBean, Integer> qb = dao(context).queryBuilder();
            if (latest) {
                qb.orderBy("updateTime", false);
            }
            return condition.apply(qb).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private UploadBean first(Context context, boolean latest, WhereCondition condition) {
        List<UploadBean> list = list(context, latest, condition);
        // Returns null, not an exception, when nothing matches.
        return list.isEmpty() ? null : list.get(0);
    }
}

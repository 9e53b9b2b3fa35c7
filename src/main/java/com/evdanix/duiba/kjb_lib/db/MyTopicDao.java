/*
 * Caches MyTopic rows: an upsert of a list, a paged read ordered by sortNums, and a full clear.
 * The paged read returns data only while UserDao.selectUser finds a stored user; with no user, or
 * on a DbException, it returns null.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.entity.MyTopic;
import com.evdanix.duiba.kjb_lib.entity.User;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 我的话题
 */
public class MyTopicDao {

    /**
     * 保存我的话题
     *
     * @param context
     * @param list
     */
    public static void saveAllMyTopicOrCollect(Context context, List<MyTopic> list) {
        try {
            // Upsert by primary key, so reloading the same topics replaces them rather than
            // duplicating them.
            DB.getDB(context).saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分页获取我的话题，未登录时返回null
     *
     * @param context
     * @param pageSizeMy,  查询的个数
     * @param pageDate,     页码
     * @return
     */
    public static List<MyTopic> getMyTopicByPsAndPd(Context context, int pageSizeMy, int pageDate) {
        List<MyTopic> listMyAssess = null;
        try {

            // With no stored user the query is skipped and null is returned, the same result as a
            // database error.
            User info = UserDao.selectUser(context);
            if (info != null) {

                    // Pages start at 1: pageSizeMy 20 with pageDate 2 gives offset 20, so rows 21
                    // to 40 in ascending sortNums order.
                    listMyAssess = DB.getDB(context).findAll(Selector.from(MyTopic.class).limit(pageSizeMy).offset((pageDate - 1) * pageSizeMy).orderBy("sortNums"));

            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return listMyAssess;
    }

    /**
     * 删除所有的话题数据
     *
     * @param context
     */
    public static void deleteAllMyTopic(Context context) {
        try {
            DB.getDB(context).deleteAll(MyTopic.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

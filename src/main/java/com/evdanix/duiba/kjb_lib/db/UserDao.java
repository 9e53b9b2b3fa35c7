/*
 * Keeps the locally stored user in the database: it can read the first row, read by id, save or
 * update, or clear every row. Errors are printed and turned into a null result or a silent no-op.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.entity.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 *
 * description:
 *      user db 操作
 */

public class UserDao {
    /**
     * 查询user
     * @param context
     * @return 第一个user实体，没有时返回null
     */
    public static User selectUser(Context context) {
        try {
            DbUtils dbUtils = DB.getDB(context);
            // A null database handle yields null instead of a NullPointerException.
            if (dbUtils == null) {
                return null;
            }
            // No where or order clause is set, so this returns whichever row the query yields
            // first, or null for an empty table.
            return dbUtils.findFirst(Selector.from(User.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**保存用户信息
     * 入库重复时更新
     * @param context
     * @param user
     */
    public static void saveOrUpUser(Context context, User user) {
        //找到了就更新，没找到就保存
        try {
            // Updates when a row with the user's id exists, otherwise inserts.
            DB.getDB(context).saveOrUpdate(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**删除所有用户
     *
     * @param context
     */
    public static void deleteAllUser(Context context) {
        try {
            DB.getDB(context).deleteAll(User.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**根据id查找用户
     *
     * @param context
     * @param id
     */
    public static User selectById(Context context, int id) {
        try {
            // Null when no row has this id or when the query throws.
            return DB.getDB(context).findById(User.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


}

/*
 * Static access to the User table through DB.getDB(): read the first row, save or update one user,
 * and delete all users. DbException is caught and printed in each method. selectUser returns null
 * when the database handle is null, when no row exists, or when the query fails.
 */
package com.evdanix.kj.kjb.db;

import com.evdanix.kj.kjb.entity.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class UserDao {
    public static User selectUser() {
        try {
            DbUtils dbUtils = DB.getDB();
            // A null database handle is treated as "no user", not as an error.
            if (dbUtils != null) {
                return dbUtils.findFirst(Selector.from(User.class));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveOrUpUser(User data) {
        try {
            DB.getDB().saveOrUpdate(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllUser() {
        try {
            DB.getDB().deleteAll(User.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

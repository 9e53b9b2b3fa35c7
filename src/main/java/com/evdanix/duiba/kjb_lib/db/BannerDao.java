/*
 * Static wrappers over DB.getDB(context) that save, find and delete Banner rows; a DbException is
 * printed and swallowed, so a lookup returns null and a failed save or delete does nothing
 * visible.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.entity.Banner;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * banner的dao方法
 */
public class BannerDao {
    public static void save(Context context, Banner banner) {
        try {
            DB.getDB(context).save(banner);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static Banner getBannerById(Context context, int bannerId) {
        Banner findOneClassInfo = null;
        try {

            // Math.abs makes a negative id match its positive value, e.g. -12 and 12 both look up
            // id 12; delete below does the same.
            findOneClassInfo = DB.getDB(context).findFirst(Selector.from(Banner.class).where("id", "=", Math.abs(bannerId)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return findOneClassInfo;
    }

    public static void delete(Context context, int id) {
        try {
            DB.getDB(context).deleteById(Banner.class, Math.abs(id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Keeps a single KjbLibInitInfo row: save wipes the table and then inserts, so findFirst returns
 * the most recent save. A DbException is printed; findFirst then returns null and update returns
 * null in place of the object.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.entity.KjbLibInitInfo;
import com.lidroid.xutils.exception.DbException;

/**
 * KjbLibInitInfo的增删查改方法
 */
public class KjbLibInitInfoDao {
    public static void save(Context context, KjbLibInitInfo kjbLibInitInfo) {
        //删除KjbLibInitInfo所有的数据
        deleteAll(context);
        try {
            DB.getDB(context).save(kjbLibInitInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除KjbLibInitInfo所有的数据
     * @param context
     */
    public static void deleteAll(Context context) {
        try {
            DB.getDB(context).deleteAll(KjbLibInitInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到保存的第一条KjbLibInitInfo
     *
     * @return
     */
    public static KjbLibInitInfo findFirst(Context context) {
        KjbLibInitInfo KjbLibInitInfo = null;
        try {
            KjbLibInitInfo = DB.getDB(context).findFirst(KjbLibInitInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return KjbLibInitInfo;
    }

    /**
     * 更新KjbLibInitInfo，失败时返回null
     *
     *
     * @param columns
     */
    public static KjbLibInitInfo update(Context context, KjbLibInitInfo kjbLibInitInfo, String... columns) {
        try {
            // Only the named columns are written; the caller picks which fields of kjbLibInitInfo
            // to store.
            DB.getDB(context).update(kjbLibInitInfo, columns);
        } catch (DbException e) {
            e.printStackTrace();
            // Returning null is the only sign to the caller that the write failed; on success the
            // same object comes back.
            kjbLibInitInfo = null;
        }
        return kjbLibInitInfo;
    }
}

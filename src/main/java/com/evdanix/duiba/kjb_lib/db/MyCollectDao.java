/*
 * Caches MyCollect rows: an upsert of a list, a full clear, a paged read ordered by sortNums, and
 * a delete of one entry by topic id. A DbException is printed; the read then returns null, and
 * writes do nothing visible.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.kj.kjb.entity.MyCollect;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 我的关注
 */
public class MyCollectDao {


    /**
     * 保存我的关注
     */
    public static void saveAllMyCollect(Context context, List<MyCollect> list) {
        try {
            // Upsert by primary key, so saving a page that is already cached updates those rows
            // rather than adding copies.
            DB.getDB(context).saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除所有的关注数据
     *
     * @param context
     */
    public static void deleteAll(Context context) {
        try {
            DB.getDB(context).deleteAll(MyCollect.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<MyCollect> getMyCollectByPsAndPd(Context context, int pageSizeMy, int pageDate) {
        List<MyCollect> listMyAssess = null;
        try {

            // Pages start at 1: pageSizeMy 10 with pageDate 3 gives offset 20, so rows 21 to 30 in
            // ascending sortNums order.
            listMyAssess = DB.getDB(context).findAll(Selector.from(MyCollect.class).limit(pageSizeMy).offset((pageDate - 1) * pageSizeMy).orderBy("sortNums"));


        } catch (DbException e) {
            e.printStackTrace();
        }

        return listMyAssess;
    }


    public static void deleteMyCollectByTopicId(Context context, int topicId) {
        try {
            // The topic id is used as the MyCollect primary key value, so this only deletes if the
            // entity's key holds the topic id.
            DB.getDB(context).deleteById(MyCollect.class, topicId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

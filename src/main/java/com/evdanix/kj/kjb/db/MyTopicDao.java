/*
 * Static helpers over the MyTopic table reached through DB.getDB(): bulk save-or-update, a paged
 * read ordered by "sortNums", and delete-all. Each helper catches DbException and only prints it,
 * so callers never see the failure; the paged read returns null instead.
 */
package com.evdanix.kj.kjb.db;

import com.evdanix.kj.kjb.a.a_2;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 我的话题，我的收藏都存在这张表
 */
public class MyTopicDao {
    public static void saveAllMyTopicOrCollect(List<MyTopic> list) {
        try {
            DB.getDB().saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分页查询我的话题
     */
    public static List<MyTopic> getMyTopicByPsAndPd(int pageSize, int pageDrcrement) {
        List<MyTopic> mts = null;
        try {
            // When a_2.a() returns 0 no query runs and the method returns null, not an empty list.
            if(a_2.a()!=0) {
                // Pages count from 1. For example, pageSize 10 with pageDrcrement 3 gives offset
                // 20 and rows 21 to 30 in sortNums order.
                mts = DB.getDB().findAll(Selector.from(MyTopic.class).
                        limit(pageSize).offset((pageDrcrement-1)*pageSize).orderBy("sortNums"));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return mts;
    }

    public static void deleteAllMyTopic() {
        try {
            DB.getDB().deleteAll(MyTopic.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}

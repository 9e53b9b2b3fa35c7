package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 论坛库的本地数据库 kjb_lib.db（分类、话题、回复用户、我的话题与收藏、用户、每日一练试题与成绩）
 */
public class DB {
    public static final String TopicTableName = "Topic";

    private static DbUtils dbUtils;

    public static synchronized DbUtils getDB(Context context) {
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context.getApplicationContext(), "kjb_lib.db");
        }
        return dbUtils;
    }

    /** 已打开的数据库（用于没有上下文的实体方法）；未打开时为 null */
    public static synchronized DbUtils getDB() {
        return dbUtils;
    }
}

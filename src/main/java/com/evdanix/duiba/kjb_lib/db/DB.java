/*
 * Opens the library's kjb_lib.db through xUtils DbUtils, remembering the application context for
 * callers without one.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 论坛库的本地数据库 kjb_lib.db（分类、话题、回复用户、我的话题与收藏、用户、每日一练试题与成绩）
 */
public class DB {
    public static final String TopicTableName = "Topic";

    private static Context appContext;

    public static synchronized DbUtils getDB(Context context) {
        // Remembers the application context so the no-argument getDB can open the same database
        // later.
        appContext = context.getApplicationContext();
        return DbUtils.create(appContext, "kjb_lib.db");
    }

    /** 已用过的数据库（用于没有上下文的实体方法）；尚未用过时为 null */
    public static synchronized DbUtils getDB() {
        return appContext == null ? null : DbUtils.create(appContext, "kjb_lib.db");
    }
}

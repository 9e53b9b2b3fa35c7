/*
 * Holds the two lazily created xUtils database handles used by the online-homework DAOs. One is a
 * shared file for questions, options, knowledge points and papers. The other is a file per user
 * for course and skill records. Both handles live in static fields, so every DAO reuses the same
 * connection until the user handle is replaced.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 详情：做在线题的数据库
 */
public class OnlineHomeWorkDB {
    /**
     * Schema version passed to DbUtils.create; raising it triggers onUpgrade for files created at
     * a lower version.
     */
    private static int DBVersion = 2;
    /**
    *这个数据库里面存放试题、选项、考点、试卷
    */
    private static DbUtils onlineHomeWorkDB;

    /**
     * 得到存放试题、考点、试卷的数据库
     * @param context
     * @return
     */
    public static DbUtils getHomeWorkDB(Context context) {
        if (onlineHomeWorkDB == null) {
            onlineHomeWorkDB = DbUtils.create(context, "online_home_work.db", DBVersion, new DbUtils.DbUpgradeListener() {

                @Override
                public void onUpgrade(DbUtils db, int oldVersion,
                                      int newVersion) {
                    // Switches on the target version, so reaching version 2 adds the two text
                    // columns to ti_title; a DbException from either ALTER is caught and dropped,
                    // so opening the database still goes ahead.
                    switch (newVersion) {
                        case 2:
                            try {
                                db.execNonQuery("ALTER TABLE ti_title ADD column letv_uu_id text; ");
                                db.execNonQuery("ALTER TABLE ti_title ADD column letv_vu_id text; ");
                            } catch (DbException e) {

                            }
                            break;
                    }
                }
            });
            // Lets the library run batch calls such as saveOrUpdateAll inside a transaction.
            onlineHomeWorkDB.configAllowTransaction(true);
            onlineHomeWorkDB.configDebug(true);
        }
        return onlineHomeWorkDB;
    }

    private static DbUtils onlineHomeWorkUserDB;

    /**
     * 得到跟用户有关的数据库
     * @param context
     * @return
     */
    public static DbUtils getHomeWorkUserDB(Context context) {
        // 当前用户变了就重新创建该用户的数据库
        if(null!= onlineHomeWorkUserDB){
            // The file name embeds the user id, for example user 42 gives
            // online_home_work_user42.db. When the name is not the current user's file name, the
            // handle is dropped and reopened for the new user.
            if(!onlineHomeWorkUserDB.getDaoConfig().getDbName().equals("online_home_work_user"+ Cache.getUserid() +".db")){
                // Clearing the field makes the creation block below open the file for the current
                // user.
                onlineHomeWorkUserDB = null;
            }
        }

        if(null== onlineHomeWorkUserDB){
            onlineHomeWorkUserDB = DbUtils.create(context, "online_home_work_user"+ Cache.getUserid() +".db");
            onlineHomeWorkUserDB.configAllowTransaction(true);
            onlineHomeWorkUserDB.configDebug(true);
        }
        return onlineHomeWorkUserDB;
    }

}

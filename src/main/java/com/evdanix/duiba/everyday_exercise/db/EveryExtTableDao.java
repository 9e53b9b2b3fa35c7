/*
 * Static helper that clears the locally stored exercise questions and user results through the
 * shared xUtils DB.
 */
package com.evdanix.duiba.everyday_exercise.db;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.everyday_exercise.entity.UserResult;
import com.evdanix.duiba.kjb_lib.db.DB;
import com.lidroid.xutils.exception.DbException;

/**
 * 每日一练存在本地的试题、作答与成绩
 */
public class EveryExtTableDao {

    /** 退出登录时清除（下一位用户的作答与成绩不与之混淆） */
    public static void delAllEveryExtTable(Context context) {
        try {
            // Questions are deleted first. A DbException there skips the deletion of results, and
            // any error is only printed.
            DB.getDB(context).deleteAll(Question.class);
            DB.getDB(context).deleteAll(UserResult.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

package com.example.duia.olqbank.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The signed-in user of the question bank (Users).
 */
public class UserInfo_DB {

    public static DbUtils getDB(Context context) {
        return DbUtils.create(context.getApplicationContext(), "User_info.db");
    }
}

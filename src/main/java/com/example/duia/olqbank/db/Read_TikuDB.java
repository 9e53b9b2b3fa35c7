package com.example.duia.olqbank.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The question bank itself (subjects, papers, questions), read only.
 */
public class Read_TikuDB {

    public static DbUtils getDB(Context context) {
        return DbUtils.create(context.getApplicationContext(), "tiku.db");
    }
}

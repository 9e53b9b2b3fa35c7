package com.example.duia.olqbank.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The user's own question-bank records (papers, answers, wrong and collected questions, diamonds).
 */
public class USer_DB {

    public static DbUtils getDB(Context context) {
        return DbUtils.create(context.getApplicationContext(), "olqbank_user.db");
    }
}

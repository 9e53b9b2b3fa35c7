package com.evdanix.qbank.question_bank.db;

import android.content.Context;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.lidroid.xutils.DbUtils;

/**
 * The question bank's one database (xUtils DbUtils), reached with a context or with its name.
 */
public class DB {

    public static DbUtils getDB(Context context) {
        return DbUtils.create(context.getApplicationContext(), QBankConfig.getDbName());
    }

    public static DbUtils getDB(String dbName) {
        return DbUtils.create(QBankConfig.getContext(), dbName);
    }
}

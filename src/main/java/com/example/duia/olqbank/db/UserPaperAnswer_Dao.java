package com.example.duia.olqbank.db;

import android.content.Context;

/**
 * Access to the user's answers (USer_DB).
 */
public class UserPaperAnswer_Dao {
    protected Context mContext;

    public UserPaperAnswer_Dao(Context context) {
        this.mContext = context;
    }
}

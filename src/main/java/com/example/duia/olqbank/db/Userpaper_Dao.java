package com.example.duia.olqbank.db;

import android.content.Context;

/**
 * Access to the user's papers (USer_DB).
 */
public class Userpaper_Dao {
    protected Context mContext;

    public Userpaper_Dao(Context context) {
        this.mContext = context;
    }
}

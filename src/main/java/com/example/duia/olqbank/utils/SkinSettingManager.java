package com.example.duia.olqbank.utils;

import android.content.Context;

/**
 * The skin the user chose for the question bank: 0 day, 1 night (preference "skin_type").
 */
public class SkinSettingManager {
    private final Context context;

    public SkinSettingManager(Context context) {
        this.context = context;
    }

    public int getSkinType() {
        return PrefUtils.getInt(context, "skin_type", 0);
    }
}

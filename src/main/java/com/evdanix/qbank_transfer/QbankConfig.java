package com.evdanix.qbank_transfer;

import android.content.Context;

/**
 * Whether the question bank is on for the app.
 */
public class QbankConfig {
    private static QbankConfig instance;
    private boolean enabled;

    public static synchronized QbankConfig getInstance(Context context) {
        if (instance == null) {
            instance = new QbankConfig();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

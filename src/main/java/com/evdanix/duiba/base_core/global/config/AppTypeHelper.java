/*
 * Holds one process-wide int in a single shared instance. It reads 0 until it is set, and the
 * setter accepts any value.
 */
package com.evdanix.duiba.base_core.global.config;

/**
 * The forum module's app type.
 */
public final class AppTypeHelper {
    public static final AppTypeHelper INSTANCE = new AppTypeHelper();
    private int APP_TYPE;

    public int getAPP_TYPE() {
        return APP_TYPE;
    }

    public void setAPP_TYPE(int value) {
        APP_TYPE = value;
    }
}

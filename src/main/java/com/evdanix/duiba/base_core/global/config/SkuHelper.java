/*
 * Holds three values for the current sku in one shared instance: two ints that start at 0 and a
 * name that stays null until set. Each setter only assigns its own field and does not check the
 * value or keep it in step with the others.
 */
package com.evdanix.duiba.base_core.global.config;

/**
 * The forum module's current sku: its id, forum group and name.
 */
public final class SkuHelper {
    public static final SkuHelper INSTANCE = new SkuHelper();
    private int SKU_ID_CURRENT;
    private int GROUP_ID;
    private String SKU_NAME;

    public int getSKU_ID_CURRENT() {
        return SKU_ID_CURRENT;
    }

    public void setSKU_ID_CURRENT(int value) {
        SKU_ID_CURRENT = value;
    }

    public int getGROUP_ID() {
        return GROUP_ID;
    }

    public void setGROUP_ID(int value) {
        GROUP_ID = value;
    }

    public String getSKU_NAME() {
        return SKU_NAME;
    }

    public void setSKU_NAME(String value) {
        SKU_NAME = value;
    }
}

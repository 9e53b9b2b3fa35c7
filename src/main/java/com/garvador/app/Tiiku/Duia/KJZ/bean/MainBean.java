/*
 * Holds one sku row: its id, name, group and topic numbers and the xiaoneng value. The class has
 * only getters, so callers can read the values but cannot change them.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * One subject (sku) of the main page list (duiaApp/getAppMainPage).
 */
public class MainBean {
    private int skuId;
    private String skuName;
    private String xiaoneng;
    private int groupId;
    private int topic;

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTopic() {
        return topic;
    }
}

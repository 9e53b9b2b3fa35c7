package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * An open (public) class: its id, the sku it belongs to, how many reserved it and its state.
 */
public class OpenClassesEntity implements Serializable {
    private int id;
    private long skuId;
    private int subscribeNum;
    private int state;

    public int getId() {
        return id;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setState(int state) {
        this.state = state;
    }
}

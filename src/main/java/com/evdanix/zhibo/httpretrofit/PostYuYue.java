/*
 * Only resInfo is exposed; state and stateInfo have no getter.
 */
package com.evdanix.zhibo.httpretrofit;

/**
 * getSubscribeNum 的返回：resInfo 为预约人数
 */
public class PostYuYue {
    private int state;
    private String stateInfo;
    private int resInfo;

    public int getResInfo() {
        return resInfo;
    }
}

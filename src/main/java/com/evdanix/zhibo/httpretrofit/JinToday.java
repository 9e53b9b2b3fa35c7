/*
 * Same envelope shape as BaseModle but with a fixed payload, a list of days; stateInfo has no
 * getter.
 */
package com.evdanix.zhibo.httpretrofit;

import java.util.List;

/**
 * getRecentlyLiveListBySku 的返回：按天分组的直播列表
 */
public class JinToday {
    private int state;
    private String stateInfo;
    private List<RestJinToday> resInfo;

    public int getState() {
        return state;
    }

    public List<RestJinToday> getResInfo() {
        return resInfo;
    }
}

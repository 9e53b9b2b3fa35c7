/*
 * One day's entries; only the list is exposed, and rightDate has no getter.
 */
package com.evdanix.zhibo.httpretrofit;

import java.util.List;

/**
 * 一天的直播：rightDate 为当天零点的毫秒数
 */
public class RestJinToday {
    private String rightDate;
    private List<VedioList> list;

    public List<VedioList> getList() {
        return list;
    }
}

package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * The CC video server's answer to api/mobile: the play addresses of a video.
 */
public class CCVideoDataXml {
    private List<CCVideoXml> list;

    public CCVideoDataXml(List<CCVideoXml> list) {
        this.list = list;
    }

    public List<CCVideoXml> getList() {
        return list;
    }
}

package com.evdanix.onlineconfig.bean;

/**
 * The newest version of the app: its name, who it is for (vipState), what it brings and where to
 * get it.
 */
public class VersionBean {
    private String version;
    private int vipState;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public int getVipState() {
        return vipState;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}

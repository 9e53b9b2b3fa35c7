package com.evdanix.qbank_transfer.bean;

/**
 * The pop-up a report shows (a message with the page it leads to).
 */
public class ReportPopEntity {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}

package com.evdanix.qbankbase.bean;

/**
 * One play address of a CC video (the "copy" element of the video server's answer).
 */
public class CCVideoXml {
    private String copy;

    public CCVideoXml(String copy) {
        this.copy = copy;
    }

    public String getCopy() {
        return copy;
    }
}

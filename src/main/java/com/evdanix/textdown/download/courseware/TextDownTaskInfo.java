package com.evdanix.textdown.download.courseware;

/**
 * A courseware download under way: the address, the file it fills, and the bytes it has.
 */
public class TextDownTaskInfo {
    private final String downUrl;
    private final String filePath;
    private long start;

    public TextDownTaskInfo(String downUrl, String filePath) {
        this.downUrl = downUrl;
        this.filePath = filePath;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }
}

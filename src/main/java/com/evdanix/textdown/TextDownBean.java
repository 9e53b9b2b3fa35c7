package com.evdanix.textdown;

/**
 * A downloaded (or downloading) courseware file: the exam (textId) it belongs to, its owner (classId),
 * its kind (downType 2 = a mock contest's PDF), where it comes from and lies, and whether it is complete
 * (downloadState 1).
 */
public class TextDownBean {
    private Long downloadId;
    private long textId;
    private int classId;
    private int downType;
    private String downUrl;
    private String fileName;
    private String filePath;
    private int downloadState;

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}

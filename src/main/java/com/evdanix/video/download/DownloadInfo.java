/*
 * One download persisted by ORMLite: source URL, target path, resume and rename flags, xUtils
 * HttpHandler state, byte progress, and course fields copied in when the download is added.
 * DownloadManager fills it with setVideo and setCourse before creating the row, then updates
 * state, progress and the final path from its request callbacks. The package-private setters keep
 * those writes inside the download package. handler is not a column, so rows loaded from the
 * database have none until they are started.
 */
package com.evdanix.video.download;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 下载列表中的一个视频：地址、保存位置、状态与进度，以及它所属的课程
 */
@DatabaseTable(tableName = "DownloadInfo")
public class DownloadInfo {
    /**
     * Generated by ORMLite when the row is created; the later dao.update calls find the row by
     * this id.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * DownloadManager compares it with equals to reject duplicates, and parses it as an int once
     * the download succeeds.
     */
    @DatabaseField
    private String videoId;
    @DatabaseField
    private String downloadUrl;
    @DatabaseField
    private String fileName;
    @DatabaseField
    private String fileSavePath;
    @DatabaseField
    private boolean autoResume;
    @DatabaseField
    private boolean autoRename;
    /**
     * Starts as WAITING and is stored as an enum column.
     */
    @DatabaseField
    private HttpHandler.State state = HttpHandler.State.WAITING;
    /**
     * Byte counts from onLoading; NewDownloadActivity computes the percentage as progress * 100 /
     * fileLength.
     */
    @DatabaseField
    private long progress;
    @DatabaseField
    private long fileLength;
    @DatabaseField
    private String lectureUrl;
    @DatabaseField
    private int sku;
    @DatabaseField
    private int diccodeId;
    @DatabaseField
    private int courseId;
    @DatabaseField
    private String diccodeName;
    @DatabaseField
    private String coursePicUrl;
    @DatabaseField
    private String videoSize;
    /**
     * The live request, which is not persisted; it stays null for rows read from the table until
     * start assigns it.
     */
    HttpHandler<File> handler;

    public String getVideoId() {
        return videoId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public long getProgress() {
        return progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    /**
     * Called before dao.create, so the row is inserted with these values.
     */
    void setVideo(String videoId, String downloadUrl, String fileName, String fileSavePath, boolean autoResume, boolean autoRename) {
        this.videoId = videoId;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.fileSavePath = fileSavePath;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
    }

    void setCourse(String lectureUrl, int sku, int diccodeId, int courseId, String diccodeName, String coursePicUrl, String videoSize) {
        this.lectureUrl = lectureUrl;
        this.sku = sku;
        this.diccodeId = diccodeId;
        this.courseId = courseId;
        this.diccodeName = diccodeName;
        this.coursePicUrl = coursePicUrl;
        this.videoSize = videoSize;
    }

    String getDownloadUrl() {
        return downloadUrl;
    }

    boolean isAutoResume() {
        return autoResume;
    }

    boolean isAutoRename() {
        return autoRename;
    }

    void setState(HttpHandler.State state) {
        this.state = state;
    }

    /**
     * Takes current then total, while the onLoading callback delivers (total, current);
     * DownloadManager passes them swapped into this order.
     */
    void setProgress(long progress, long fileLength) {
        this.progress = progress;
        this.fileLength = fileLength;
    }

    void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }
}

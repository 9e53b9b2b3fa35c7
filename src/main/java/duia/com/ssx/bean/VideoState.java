/*
 * Holds the same playback fields as VideoPlayState except id, with isWatch as a String instead of
 * a boolean. It has no table or column annotations, so it is a plain in-memory bean. Getters and
 * setters store values as given, and an eleven-argument constructor fills every field at once.
 */
package duia.com.ssx.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 视频播放状态保存
 */

public class VideoState {
    /**
     * 视频id
     */
    private String videoId;

    /**
     * 是否观看
     */
    private String isWatch;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 视频长度
     */
    private String videoLength;


    /**
     * 视频pptUrl
     */
    private String pptUrl;

    /**
     * 视频大小
     */
    private String videoSize;

    /**
     * 视频名字
     */
    private String videoName;

    /**
     * 视频地址
     */
    private String videoUrl;

    /**
     * 视频播放的时间长度
     */
    private String videoPlayLength;

    /**
     * 下载状态
     */
    private String downloadState;

    /**
     * 所属课程的名字
     */
    private String videoSubject;

    /**
     * isWatch is text, so moving it into VideoPlayState's boolean needs Boolean.parseBoolean. That
     * yields true only for 'true' in any case, and false for null or anything else, such as '1'.
     */
    public String getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(String isWatch) {
        this.isWatch = isWatch;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * videoPlayLength and videoLength are unparsed text; nothing here checks that the played
     * length stays within the total.
     */
    public String getVideoPlayLength() {
        return videoPlayLength;
    }

    public void setVideoPlayLength(String videoPlayLength) {
        this.videoPlayLength = videoPlayLength;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getVideoSubject() {
        return videoSubject;
    }

    public void setVideoSubject(String videoSubject) {
        this.videoSubject = videoSubject;
    }

    /**
     * All eleven parameters are Strings and are copied without checks, so a swapped pair compiles
     * silently. Note that userId comes before videoId here, although the fields are declared the
     * other way round.
     */
    public VideoState(String userId, String videoId, String videoLength, String pptUrl, String videoSize, String videoName, String videoUrl, String videoPlayLength, String isWatch, String downloadState, String videoSubject) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.userId = userId;
        this.videoId = videoId;
        this.videoLength = videoLength;
        this.pptUrl = pptUrl;
        this.videoSize = videoSize;
        this.videoName = videoName;
        this.videoUrl = videoUrl;
        this.videoPlayLength = videoPlayLength;
        this.isWatch = isWatch;
        this.downloadState = downloadState;
        this.videoSubject = videoSubject;
    }

    /**
     * Needed alongside the eleven-argument constructor, because declaring that one removes the
     * implicit no-argument constructor. The if block never runs, since Boolean.FALSE unboxes to
     * false.
     */
    public VideoState() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public String toString() {
        // Output starts with the label VideoPlayState{ followed directly by ', userId=', and has
        // no id entry, so in logs the missing id is what separates this type from VideoPlayState.
        // isWatch and downloadState print unquoted.
        return "VideoPlayState{" +
                ", userId='" + userId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoLength='" + videoLength + '\'' +
                ", pptUrl='" + pptUrl + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoPlayLength='" + videoPlayLength + '\'' +
                ", isWatch=" + isWatch +
                ", downloadState=" + downloadState +
                ", videoSubject='" + videoSubject + '\'' +
                '}';
    }
}

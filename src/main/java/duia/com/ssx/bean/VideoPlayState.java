/*
 * Maps a user's saved playback record for one video onto the xUtils table VideoPlayState. It also
 * implements Serializable, so the same object can be stored in the database or passed around as
 * serialized data. It offers an all-fields constructor and an empty one, a getter and setter per
 * field, and a toString over all twelve fields. Play position, length and size are all kept as
 * Strings, so any arithmetic on them needs parsing first.
 */
package duia.com.ssx.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.Serializable;

/**
 * 视频播放状态保存
 */
@Table(name="VideoPlayState")
public class VideoPlayState implements Serializable{

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field changes it and makes earlier serialized copies unreadable.
     */
    @Column(column="id")
    private int id;
    /**
     * 用户id
     */
    @Column(column="userId")
    private String userId;

    /**
     * 视频id
     */
    @Column(column="videoId")
    private String videoId;

    /**
     * 视频长度
     */
    @Column(column="videoLength")
    private String videoLength;


    /**
     * 视频pptUrl
     */
    @Column(column="pptUrl")
    private String pptUrl;

    /**
     * 视频大小
     */
    @Column(column="videoSize")
    private String videoSize;

    /**
     * 视频名字
     */
    @Column(column="videoName")
    private String videoName;

    /**
     * 视频地址
     */
    @Column(column="videoUrl")
    private String videoUrl;

    /**
     * 视频播放的时间长度
     */
    @Column(column="videoPlayLength")
    private String videoPlayLength;

    /**
     * 是否观看
     */
    @Column(column="isWatch")
    private boolean isWatch;

    /**
     * 下载状态
     */
    @Column(column="downloadState")
    private String downloadState;

    /**
     * 所属课程的名字
     */
    @Column(column="videoSubject")
    private String videoSubject;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getVideoPlayLength() {
        return videoPlayLength;
    }

    /**
     * videoPlayLength is text, so compare it with videoLength only after parsing both; as strings,
     * '90' sorts after '100'.
     */
    public void setVideoPlayLength(String videoPlayLength) {
        this.videoPlayLength = videoPlayLength;
    }

    /**
     * The boolean isWatch is exposed through isWatch() and setWatch(), so bean-style tools see the
     * property as watch rather than isWatch.
     */
    public boolean isWatch() {
        return isWatch;
    }

    public void setWatch(boolean watch) {
        isWatch = watch;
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
     * Copies the twelve arguments straight into fields with no checks. Eight consecutive String
     * parameters mean that swapped arguments, such as videoName and videoUrl, still compile, so
     * match the declared order exactly.
     */
    public VideoPlayState(int id, String userId, String videoId, String videoLength, String pptUrl, String videoSize, String videoName, String videoUrl, String videoPlayLength, boolean isWatch, String downloadState, String videoSubject) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.id = id;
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
     * Declaring the twelve-argument constructor removes Java's implicit no-argument one, so this
     * explicit form is what new VideoPlayState() and reflective newInstance() rely on.
     */
    public VideoPlayState() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Every field appears, but downloadState prints without quotes, unlike the other Strings; for
     * example, downloadState=null appears beside videoName='null' when both are unset.
     */
    @Override
    public String toString() {
        return "VideoPlayState{" +
                "id=" + id +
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

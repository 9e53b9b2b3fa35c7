/*
 * Carries one playback request as a Parcelable. The constructor fixes course, course type and play
 * type, and setters fill in the chapter, lecture, play data, URL, progress and custom JSON.
 * writeToParcel and the Parcel constructor flatten and rebuild the ten fields in one fixed order.
 */
package com.evdanix.videotransfer.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交给视频播放页的一次播放：课程与讲，播放方式（1 解析线上地址，2 直接地址，3 本地文件），播放数据与进度（秒），
 * 以及原样带回给宿主的 customJson
 */
public class VideoCustomController implements Parcelable {
    private int courseId;
    private int courseType;
    private int playType;
    private long chapterId;
    private long lectureId;
    private String lectureName;
    private String playData;
    private String videoUrl;
    private long watchProgress;
    private String customJson;

    /**
     * courseId, courseType and playType have no setters, so they are set here or restored from a
     * Parcel, and nowhere else.
     */
    public VideoCustomController(int courseId, int courseType, int playType) {
        this.courseId = courseId;
        this.courseType = courseType;
        this.playType = playType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three ints, two longs,
     * three strings, a long, then a string. Changing one side without the other shifts every later
     * field. Null strings come back as null.
     */
    protected VideoCustomController(Parcel in) {
        courseId = in.readInt();
        courseType = in.readInt();
        playType = in.readInt();
        chapterId = in.readLong();
        lectureId = in.readLong();
        lectureName = in.readString();
        playData = in.readString();
        videoUrl = in.readString();
        watchProgress = in.readLong();
        customJson = in.readString();
    }

    /**
     * Any new field must be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(courseId);
        dest.writeInt(courseType);
        dest.writeInt(playType);
        dest.writeLong(chapterId);
        dest.writeLong(lectureId);
        dest.writeString(lectureName);
        dest.writeString(playData);
        dest.writeString(videoUrl);
        dest.writeLong(watchProgress);
        dest.writeString(customJson);
    }

    /**
     * 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Creator<VideoCustomController> CREATOR = new Creator<VideoCustomController>() {
        @Override
        public VideoCustomController createFromParcel(Parcel in) {
            return new VideoCustomController(in);
        }

        @Override
        public VideoCustomController[] newArray(int size) {
            return new VideoCustomController[size];
        }
    };

    public int getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getPlayType() {
        return playType;
    }

    /** How the course is opened: the third constructor value (1 plays it in the player). */
    public int getOpenType() {
        // Returns the same field as getPlayType, so both give the one value passed to the
        // constructor.
        return playType;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getPlayData() {
        return playData;
    }

    public void setPlayData(String playData) {
        this.playData = playData;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(long watchProgress) {
        this.watchProgress = watchProgress;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }
}

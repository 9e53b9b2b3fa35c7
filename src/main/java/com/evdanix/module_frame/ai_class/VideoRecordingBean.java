/*
 * Mutable holder of three longs for video playback: current progress, video length and maximum
 * progress. Nothing checks that progress stays within the length.
 */
package com.evdanix.module_frame.ai_class;

public class VideoRecordingBean {
    private long progress;
    private long videoLength;
    private long maxProgress;

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public long getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }
}

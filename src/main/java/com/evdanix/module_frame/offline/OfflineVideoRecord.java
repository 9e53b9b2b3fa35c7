package com.evdanix.module_frame.offline;

/**
 * How far an offline video was watched: progress, length and the furthest point, in ms.
 */
public class OfflineVideoRecord {
    private final long progress;
    private final long videoLength;
    private final long maxProgress;

    public OfflineVideoRecord(long progress, long videoLength, long maxProgress) {
        this.progress = progress;
        this.videoLength = videoLength;
        this.maxProgress = maxProgress;
    }

    public long getProgress() {
        return progress;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public long getMaxProgress() {
        return maxProgress;
    }
}

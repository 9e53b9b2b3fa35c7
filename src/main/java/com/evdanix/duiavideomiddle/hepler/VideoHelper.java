/*
 * Singleton relay that forwards study-record sync results to at most one listener set by the host.
 * Completion calls pass the success flag with no error, and error calls pass false with the
 * throwable. With no listener set, each report is dropped.
 */
package com.evdanix.duiavideomiddle.hepler;

/**
 * 学习记录同步结果的出口：宿主设置监听后收到拉取 / 上传的结果
 */
public class VideoHelper {
    private static VideoHelper instance;
    /**
     * A single slot: setting a new listener replaces the previous one, and setting null stops
     * delivery.
     */
    private SyncListener listener;

    /** 学习记录同步的结果 */
    public interface SyncListener {
        void onDownload(boolean success, Throwable error);

        void onUpload(boolean success, Throwable error);
    }

    public static synchronized VideoHelper getInstance() {
        if (instance == null) {
            instance = new VideoHelper();
        }
        return instance;
    }

    public void setSyncListener(SyncListener listener) {
        this.listener = listener;
    }

    public void onCompletedDownload(boolean success) {
        if (listener != null) {
            // The error is always null on this path; success alone tells whether the download
            // worked.
            listener.onDownload(success, null);
        }
    }

    public void onErrorDownload(Throwable error) {
        if (listener != null) {
            listener.onDownload(false, error);
        }
    }

    public void onCompletedUpload(boolean success) {
        if (listener != null) {
            // As with downloads, the error is null here and success carries the outcome.
            listener.onUpload(success, null);
        }
    }

    public void onErrorUpload(Throwable error) {
        if (listener != null) {
            listener.onUpload(false, error);
        }
    }
}

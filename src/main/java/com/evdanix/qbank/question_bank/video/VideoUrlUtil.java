package com.evdanix.qbank.question_bank.video;

/**
 * The URL an analysis video plays from: a full URL as it is, a video id on the question bank's video host.
 */
public class VideoUrlUtil {
    private static final String VIDEO_HOST = "http://tu.qbank.example/video/";

    public static String getPlayUrl(String video) {
        if (video == null || video.isEmpty() || video.contains("://")) {
            return video == null ? "" : video;
        }
        return VIDEO_HOST + video + ".mp4";
    }
}

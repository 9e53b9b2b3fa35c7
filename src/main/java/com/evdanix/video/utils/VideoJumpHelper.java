/*
 * Picks one of two VideoUtils entries by type: 0 calls startPlayVideo, and any other value, such
 * as 1 or -1, calls goToCacheActivity.
 */
package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;

/**
 * 从课程列表进入视频：0 打开课程（学习页或播放页），其它打开我的缓存
 */
public class VideoJumpHelper {
    private static final VideoJumpHelper instance = new VideoJumpHelper();

    public static VideoJumpHelper getInstance() {
        return instance;
    }

    public void jumpToVideo(Context context, UserVideoInfo info, int type) {
        if (type == 0) {
            VideoUtils.getInstence().startPlayVideo(context, info);
        } else {
            VideoUtils.getInstence().goToCacheActivity(context, info);
        }
    }
}

/*
 * Entry point the host app uses: a shared instance whose two calls pass the user's video info to
 * VideoUtils, one to open the course's videos and one to open the cache list.
 */
package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;

/**
 * 宿主 App 进入视频模块的入口：本地视频（学习页或播放页）与我的缓存
 */
public class VideoDownloadManager {
    private static final VideoDownloadManager instance = new VideoDownloadManager();

    public static VideoDownloadManager getInstance() {
        return instance;
    }

    /** 打开课程：info.isToListActivity 为 0 进学习页，否则直接播放 */
    public void openLocalVideos(Context context, UserVideoInfo info) {
        VideoUtils.getInstence().startPlayVideo(context, info);
    }

    /** 打开我的缓存 */
    public void openDownloads(Context context, UserVideoInfo info) {
        VideoUtils.getInstence().goToCacheActivity(context, info);
    }
}

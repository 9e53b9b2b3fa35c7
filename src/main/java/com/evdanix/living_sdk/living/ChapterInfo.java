/*
 * Serializable so a list of chapters can travel as RecordPlayActivity's VODMSG extra; title and
 * start time are fixed at construction, while playState starts at RECORDPLAY_NONE and is rewritten
 * by RecordPlayActivity.seekTo.
 */
package com.evdanix.living_sdk.living;

import java.io.Serializable;

/**
 * 回放的一个章节：开始时间（毫秒）、标题、播放状态（LivingConstants.RECORDPLAY_*）
 */
public class ChapterInfo implements Serializable {
    private long pageTimeStamp;
    private String pageTitle;
    private int playState = LivingConstants.RECORDPLAY_NONE;

    public ChapterInfo(long pageTimeStamp, String pageTitle) {
        this.pageTimeStamp = pageTimeStamp;
        this.pageTitle = pageTitle;
    }

    public long getPageTimeStamp() {
        return pageTimeStamp;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}

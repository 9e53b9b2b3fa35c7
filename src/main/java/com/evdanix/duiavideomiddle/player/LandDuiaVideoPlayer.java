/*
 * Landscape player that keeps per-screen flags beside StandardGSYVideoPlayer's own state: source
 * list and type, lock, background play and forced stop. The host passes in an IVideoInterface
 * through setPlayOperation. setPlayBack and the error state forward to it, and both skip the host
 * while it is unset. VideoPlayTjTimerTask reads getSourceType for its uploads.
 */
package com.evdanix.duiavideomiddle.player;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanix.duiavideomiddle.IVideo.IVideoInterface;
import com.evdanix.duiavideomiddle.bean.VideoUrlInfoBean;
import com.evdanix.modulevideo.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏播放器：清晰度列表与当前清晰度，锁屏，后台播放，强制停止；出错时交给宿主
 */
public class LandDuiaVideoPlayer extends StandardGSYVideoPlayer {
    private IVideoInterface playOperation;
    /**
     * Starts empty rather than null; setVideoUrlInfos replaces the reference, not the contents.
     */
    private List<VideoUrlInfoBean> videoUrlInfos = new ArrayList<VideoUrlInfoBean>();
    private int sourceType;
    private boolean playBack;
    private boolean lock;
    private boolean forceStop;

    public LandDuiaVideoPlayer(Context context) {
        super(context);
    }

    public LandDuiaVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayOperation(IVideoInterface playOperation) {
        this.playOperation = playOperation;
    }

    public List<VideoUrlInfoBean> getVideoUrlInfos() {
        return videoUrlInfos;
    }

    public void setVideoUrlInfos(List<VideoUrlInfoBean> videoUrlInfos) {
        this.videoUrlInfos = videoUrlInfos;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** 是否在后台继续播放 */
    public boolean getPlayBack() {
        return playBack;
    }

    public void setPlayBack(boolean playBack) {
        this.playBack = playBack;
        // The flag is stored even with no host attached; the host only hears changes made after
        // setPlayOperation.
        if (playOperation != null) {
            playOperation.playBackGround(playBack);
        }
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /** 锁屏时按返回：只显示锁 */
    public void onBack2ShowLock() {
        setLock(true);
    }

    /** 用户点了停止（true）或继续（false） */
    public void force2Stop(boolean stop) {
        forceStop = stop;
    }

    public boolean isForceStop() {
        return forceStop;
    }

    /** 重播前清掉上一次的播放 */
    public void recyclePre() {
        release();
    }

    /** 出错状态交给宿主记录进度 */
    @Override
    public void setStateAndUi(int state) {
        // The base class updates state and UI first, so the host sees the player already in the
        // error state.
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_ERROR && playOperation != null) {
            playOperation.changeUiToError();
        }
    }
}

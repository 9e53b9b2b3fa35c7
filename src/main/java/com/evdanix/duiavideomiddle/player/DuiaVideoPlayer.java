/*
 * Portrait small-window player that adds only the two view constructors to StandardGSYVideoPlayer,
 * so all behaviour comes from the base class.
 */
package com.evdanix.duiavideomiddle.player;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanix.modulevideo.video.StandardGSYVideoPlayer;

/**
 * 竖屏（小窗）播放器
 */
public class DuiaVideoPlayer extends StandardGSYVideoPlayer {
    public DuiaVideoPlayer(Context context) {
        super(context);
    }

    public DuiaVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

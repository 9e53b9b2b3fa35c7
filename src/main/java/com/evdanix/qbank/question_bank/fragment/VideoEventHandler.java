package com.evdanix.qbank.question_bank.fragment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.qbank.question_bank.video.VideoUrlUtil;

/**
 * Plays an analysis page's video on the page's event thread: message 0 (re)starts the page's current video, message 1
 * releases the player (the video is closed or the page paused); the page is told when it plays (UI message 2) or
 * fails (onError).
 */
class VideoEventHandler extends Handler {
    private final QBankSolutionFragment fragment;
    private MediaPlayer player;

    VideoEventHandler(QBankSolutionFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && player != null) {
            player.release();
            player = null;
            fragment.mPlayerStatus = PlayerStatus.PLAYER_IDLE;
        }
        if (msg.what != 0) return;
        synchronized (fragment.SYNC_Playing) {
            if (player != null) {
                player.release();
            }
            fragment.mPlayerStatus = PlayerStatus.PLAYER_PREPARING;
            try {
                player = new MediaPlayer();
                player.setDataSource(VideoUrlUtil.getPlayUrl(fragment.getCurrentVideoId()));
                player.prepare();
                player.start();
                fragment.mPlayerStatus = PlayerStatus.PLAYER_PREPARED;
                fragment.mUIHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                player.release();
                player = null;
                fragment.onError(1, 0);
            }
        }
    }
}

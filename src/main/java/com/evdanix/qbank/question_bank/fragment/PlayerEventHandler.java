package com.evdanix.qbank.question_bank.fragment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.qbank.question_bank.video.VideoUrlUtil;

/**
 * Plays a redo page's analysis video on the page's event thread: message 0 (re)starts the page's current video.
 * The page hears when it is prepared, completes or fails; the play button and the seek bar act on the player.
 */
class PlayerEventHandler extends Handler {
    /** The player of the video on screen. */
    static MediaPlayer player;
    private final QBankWrongQuesFragment fragment;

    PlayerEventHandler(QBankWrongQuesFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) return;
        synchronized (fragment.SYNC_Playing) {
            if (player != null) {
                player.release();
            }
            fragment.mPlayerStatus = PlayerStatus.PLAYER_PREPARING;
            try {
                player = new MediaPlayer();
                player.setDataSource(VideoUrlUtil.getPlayUrl(fragment.getCurrentVideoId()));
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        fragment.onCompletion();
                    }
                });
                player.prepare();
                player.start();
                fragment.onPrepared();
            } catch (Exception e) {
                if (player != null) {
                    player.release();
                }
                player = null;
                fragment.onError(1, 0);
            }
        }
    }
}

package com.evdanix.qbank.question_bank.fragment;

import android.media.MediaPlayer;

/**
 * The analysis voice of a title: a tap plays it, a tap while it plays stops it.
 */
final class Voice {
    private Voice() {
    }

    /** Returns the new player, or null when the voice stopped or could not be played. */
    static MediaPlayer toggle(MediaPlayer current, String url, MediaPlayer.OnPreparedListener onPrepared) {
        if (current != null) {
            boolean playing = false;
            try {
                playing = current.isPlaying();
            } catch (IllegalStateException e) {
                // a released player
            }
            current.release();
            if (playing) return null;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(onPrepared);
            player.prepareAsync();
            return player;
        } catch (Exception e) {
            player.release();
            return null;
        }
    }
}

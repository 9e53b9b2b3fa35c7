/*
 * Toggles a redo page's shared video player, but only once it is prepared. Starting it again also
 * sends UI message 1, which begins the played-time updates.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.view.View;

/**
 * Play/pause of a redo page's analysis video.
 */
class PlayButtonListener implements View.OnClickListener {
    private final QBankWrongQuesFragment fragment;

    PlayButtonListener(QBankWrongQuesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PlayerEventHandler.player == null || fragment.mPlayerStatus != PlayerStatus.PLAYER_PREPARED) return;
        if (PlayerEventHandler.player.isPlaying()) {
            PlayerEventHandler.player.pause();
        } else {
            PlayerEventHandler.player.start();
            fragment.mUIHandler.sendEmptyMessage(1);
        }
    }
}

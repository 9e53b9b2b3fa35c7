package com.evdanix.qbank.question_bank.fragment;

import android.widget.SeekBar;

/**
 * The seek bar of a redo page's analysis video (in seconds): the player jumps where it is let go.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final QBankWrongQuesFragment fragment;

    SeekBarListener(QBankWrongQuesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.updateTextViewWithTimeFormat(fragment.mCurrPostion, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PlayerEventHandler.player != null && fragment.mPlayerStatus == PlayerStatus.PLAYER_PREPARED) {
            PlayerEventHandler.player.seekTo(seekBar.getProgress() * 1000);
        }
    }
}

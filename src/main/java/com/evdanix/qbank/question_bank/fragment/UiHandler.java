package com.evdanix.qbank.question_bank.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The redo page's video on screen: 1 the played time (every second while playing), 2 playing (controls shown),
 * 3 failed (error mark shown), 5 closed.
 */
class UiHandler extends Handler {
    private final QBankWrongQuesFragment fragment;

    UiHandler(QBankWrongQuesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (fragment.mPlayerStatus == PlayerStatus.PLAYER_PREPARED && PlayerEventHandler.player != null) {
                fragment.updateTextViewWithTimeFormat(fragment.mCurrPostion, PlayerEventHandler.player.getCurrentPosition() / 1000);
                sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 2) {
            fragment.conn_error_img.setVisibility(View.GONE);
            fragment.updateControlBar(true);
        } else if (msg.what == 3) {
            fragment.conn_error_img.setVisibility(View.VISIBLE);
        } else if (msg.what == 5) {
            fragment.videoviewholder.setVisibility(View.GONE);
        }
    }
}

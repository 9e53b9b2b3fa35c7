/*
 * Applies the video player's state to the views of an analysis page or a redo page, whichever the
 * constructor got. The player threads send messages here so that the views change on this
 * handler's thread.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * An analysis or redo page's video on screen: 1 the played time (redo page, every second while playing),
 * 2 playing (controls shown), 3 failed (error mark shown), 5 closed.
 */
class UiHandler extends Handler {
    private final QBankSolutionFragment solutionFragment;
    private final QBankWrongQuesFragment wrongFragment;

    UiHandler(QBankSolutionFragment fragment) {
        solutionFragment = fragment;
        wrongFragment = null;
    }

    UiHandler(QBankWrongQuesFragment fragment) {
        solutionFragment = null;
        wrongFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Message 1 reschedules itself every 1000 ms while the redo page's player exists and
            // is prepared, and it stops by itself once either condition fails. The position is
            // converted from milliseconds to whole seconds, so 65400 ms shows as 65 s. On an
            // analysis page message 1 does nothing.
            if (wrongFragment != null && wrongFragment.mPlayerStatus == PlayerStatus.PLAYER_PREPARED && PlayerEventHandler.player != null) {
                wrongFragment.updateTextViewWithTimeFormat(wrongFragment.mCurrPostion, PlayerEventHandler.player.getCurrentPosition() / 1000);
                sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 2) {
            errorMark().setVisibility(View.GONE);
            if (solutionFragment != null) {
                solutionFragment.updateControlBar(true);
            } else {
                wrongFragment.updateControlBar(true);
            }
        } else if (msg.what == 3) {
            errorMark().setVisibility(View.VISIBLE);
        } else if (msg.what == 5) {
            (solutionFragment != null ? solutionFragment.videoviewholder : wrongFragment.videoviewholder).setVisibility(View.GONE);
        }
    }

    private View errorMark() {
        return solutionFragment != null ? solutionFragment.conn_error_img : wrongFragment.conn_error_img;
    }
}

/*
 * Routes the taps of a redo page by view id for the QBankWrongQuesFragment it was built with.
 * Grading goes to ItemClickListener.judge, and the video and control bar go to the page's own
 * methods. The orientation change goes to the page's activity, and the voice goes to Voice.toggle
 * over the static MEDIA player.
 */
package com.evdanix.qbank.question_bank.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;

import com.evdanix.qbank.question_bank.IdRes;

/**
 * Clicks of a redo page: 查看答案 (grade and show the key), the analysis video, full screen, its controls, and the
 * analysis voice.
 */
class AnalysisClickListener implements View.OnClickListener {
    private final QBankWrongQuesFragment fragment;

    AnalysisClickListener(QBankWrongQuesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.button_watch_jx) {
            // Grading runs only while isClickChaKanDaAn is false, so once it is set, taps on this
            // button do nothing here.
            if (!fragment.isClickChaKanDaAn) {
                ItemClickListener.judge(fragment);
            }
        } else if (id == IdRes.answer_selution_vidoe) {
            fragment.clickVideoBt();
        } else if (id == IdRes.play_all_screen1) {
            Activity activity = fragment.getActivity();
            // Flips between the two: landscape becomes portrait, and any other requested
            // orientation, such as portrait or unspecified, becomes landscape.
            activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == IdRes.videoviewholder_nbank) {
            fragment.updateControlBar(!fragment.barShow);
        } else if (id == IdRes.see_solution_voice_rl) {
            // MEDIA is static, so one player is shared across redo pages; whatever Voice.toggle
            // returns replaces it, and a player that finishes preparing starts at once.
            QBankWrongQuesFragment.MEDIA = Voice.toggle(QBankWrongQuesFragment.MEDIA, fragment.titles.getAnalyzeVoiceUrl(),
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
        }
    }
}

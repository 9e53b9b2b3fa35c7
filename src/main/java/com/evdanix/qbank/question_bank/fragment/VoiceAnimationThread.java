package com.evdanix.qbank.question_bank.fragment;

import android.os.Handler;
import android.os.Looper;

/**
 * Waits while the analysis voice plays, then stops the page's voice animation.
 */
class VoiceAnimationThread extends Thread {
    private final QBankSolutionFragment fragment;

    VoiceAnimationThread(QBankSolutionFragment fragment) {
        this.fragment = fragment;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            while (QBankSolutionFragment.MEDIA != null && QBankSolutionFragment.MEDIA.isPlaying()) {
                Thread.sleep(200);
            }
        } catch (InterruptedException | IllegalStateException e) {
            // the player was released: stop the animation as well
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.anim != null && fragment.anim.isRunning()) {
                    fragment.anim.stop();
                }
            }
        });
    }
}

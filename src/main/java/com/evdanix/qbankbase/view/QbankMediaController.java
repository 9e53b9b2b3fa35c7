/*
 * A FrameLayout with a bottom bar of play button, seek bar and time text, drawn over a video
 * controlled through a QbankMediaPlayerControl. show attaches it to the anchor, refreshes it, and
 * starts a one-second refresh tick and, unless told otherwise, a hide timer; hide cancels both and
 * detaches the bar. Seeking and completion write the static progress, which outlives any single
 * controller. Without setMediaPlayer the bar shows no state, and without setAnchorView show
 * attaches nothing.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdanix.qbankbase.utils.QbankRequestParams;

/**
 * Play/pause and a seek bar over the analysis video, laid over the anchor view. progress is the
 * last place the user sought to (milliseconds), shared by the video screens.
 */
public class QbankMediaController extends FrameLayout {
    /**
     * Milliseconds, written by seeks and reset to 0 by onVideoComplete; because it is static it is
     * the same for every controller.
     */
    public static int progress;

    public interface QbankMediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        void toggleFullScreen();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView playButton;
    private final TextView timeView;
    private final SeekBar seekBar;
    private QbankMediaPlayerControl player;
    private ViewGroup anchor;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            // Stops ticking once the controller is off the window, so a hidden bar does no
            // updates.
            if (getWindowToken() != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public QbankMediaController(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        playButton = new TextView(context);
        playButton.setText("播放");
        playButton.setPadding(24, 16, 24, 16);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
        seekBar = new SeekBar(context);
        // The bar runs from 0 to 1000, so each step is a thousandth of the video.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (fromUser && player != null && player.canSeekForward()) {
                    // Only user drags seek; a drag to 250 on a 200000 ms video seeks to 50000 ms.
                    // The long cast keeps duration times value from overflowing an int for long
                    // videos.
                    progress = (int) ((long) player.getDuration() * value / 1000);
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        timeView = new TextView(context);
        bar.addView(playButton);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(timeView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setMediaPlayer(QbankMediaPlayerControl player) {
        this.player = player;
    }

    public void setAnchorView(ViewGroup anchor) {
        // A new anchor first detaches the bar from the old one, so the next show adds it to the
        // new anchor.
        if (this.anchor != anchor) {
            hide();
            this.anchor = anchor;
        }
    }

    public void show() {
        show(3000);
    }

    /** Shows the bar for the time given (milliseconds), or until hidden with Integer.MAX_VALUE. */
    public void show(int timeout) {
        // Attaches only when the bar is not already in a parent, so repeated show calls just
        // restart the timers.
        if (anchor != null && getParent() == null) {
            anchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        update();
        // Cancels any pending tick and hide before posting, so repeated show calls keep one of
        // each and the 3000 ms default restarts from now.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
        handler.removeCallbacks(hide);
        if (timeout != Integer.MAX_VALUE) {
            handler.postDelayed(hide, timeout);
        }
    }

    public void hide() {
        handler.removeCallbacks(hide);
        handler.removeCallbacks(tick);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Pauses a playing video, starts one that is not playing. */
    public void doPauseResume() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        update();
    }

    public void onVideoComplete() {
        progress = 0;
        seekBar.setProgress(0);
        playButton.setText("播放");
    }

    private void update() {
        if (player == null) {
            return;
        }
        playButton.setText(player.isPlaying() ? "暂停" : "播放");
        int duration = player.getDuration();
        if (duration > 0) {
            // Uses the same thousandths scale as the seek bar: 50000 ms of 200000 sets 250. With
            // no duration yet the bar keeps its place, but the time text is still written.
            seekBar.setProgress((int) ((long) player.getCurrentPosition() * 1000 / duration));
        }
        // formatTime receives whole seconds of position and of duration.
        timeView.setText(QbankRequestParams.formatTime((long) player.getCurrentPosition() / 1000, false) + "/"
                + QbankRequestParams.formatTime((long) duration / 1000, false));
    }
}

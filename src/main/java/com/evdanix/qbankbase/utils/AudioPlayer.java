/*
 * Keeps one MediaPlayer for the whole app and plays one url at a time. play() resumes the same
 * prepared url, or else releases the old player and prepares a new one asynchronously. The
 * prepared flag guards every use of the player. A progress runnable on the main-thread handler
 * reposts itself every 500 ms while playback runs, and pause, completion and release cancel it.
 * Completion and error go through the listener fields, so they reach the latest play() call's
 * listeners.
 */
package com.evdanix.qbankbase.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Plays a question's audio (one at a time) and reports its progress every half second on a
 * 0..1000 scale with the position in seconds; loading, completion and errors go to the listeners
 * of the latest play().
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public interface ProgressListener {
        void onProgress(int progress, int position);
    }

    public interface LoadingListener {
        void onLoading(MediaPlayer mp, boolean isLoading);
    }

    public interface CompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface ErrorListener {
        void onError(MediaPlayer mp, int what, int extra);
    }

    /**
     * Using the main looper makes progress callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String currentUrl;
    private boolean prepared;
    private ProgressListener progressListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The loop ends on its own once playback stops, because it reposts only while playing.
            if (player != null && prepared && player.isPlaying()) {
                int duration = player.getDuration();
                if (duration > 0 && progressListener != null) {
                    // Example: position 30000 ms of 120000 ms gives 30000*1000/120000 = 250 and 30
                    // seconds; the long product keeps long audio from overflowing int.
                    progressListener.onProgress((int) (player.getCurrentPosition() * 1000L / duration), player.getCurrentPosition() / 1000);
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Plays the url: resumes it when it is the current audio, else loads it. */
    public void play(String url, ProgressListener progressListener, final LoadingListener loadingListener,
                     final CompletionListener completionListener, final ErrorListener errorListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.progressListener = progressListener;
        this.completionListener = completionListener;
        this.errorListener = errorListener;
        // A url that is still loading is not prepared, so calling play again with it releases the
        // player and starts loading over.
        if (url.equals(currentUrl) && player != null && prepared) {
            player.start();
            loadingListener.onLoading(player, false);
            // Removing before posting keeps a single progress loop when play is called while the
            // audio already plays.
            handler.removeCallbacks(progress);
            handler.post(progress);
            return;
        }
        // release clears currentUrl and prepared, so the new url must be set after it, not before.
        release();
        currentUrl = url;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                loadingListener.onLoading(mp, false);
                handler.post(progress);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progress);
                // Reads the field rather than a captured parameter, so the listener from a later
                // resume is the one called.
                AudioPlayer.this.completionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AudioPlayer.this.errorListener.onError(mp, what, extra);
                release();
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        try {
            loadingListener.onLoading(player, true);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw for a bad url. The error is reported with the unknown code,
            // and the player is released so nothing stays current.
            errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            release();
        }
    }

    public boolean isCurrentAudio(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl);
    }

    public boolean isPlaying(String url) {
        return isCurrentAudio(url) && player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(progress);
    }

    /** Moves the current audio to a place on the 0..1000 scale. */
    public void seekTo(int progress) {
        if (player != null && prepared && player.getDuration() > 0) {
            // Example: progress 250 of a 120000 ms audio seeks to 30000 ms; widening to long keeps
            // the product from overflowing.
            player.seekTo((int) ((long) player.getDuration() * progress / 1000));
        }
    }

    public void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        // After release nothing is current, so isCurrentAudio and isPlaying answer false for every
        // url.
        prepared = false;
        currentUrl = null;
    }
}

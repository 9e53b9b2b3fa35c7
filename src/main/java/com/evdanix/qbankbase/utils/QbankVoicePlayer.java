/*
 * Keeps a single MediaPlayer behind one app-wide instance, so starting a voice always releases the
 * one before it. play builds the player, reports loading, prepares it asynchronously and starts it
 * once it is prepared. Completion, error and stop all release the player and clear the URL, which
 * is how isActive and isPlaying tell which voice owns it. A main-thread Handler reposts the
 * progress runnable every 500 ms, and only while the player reports playing, so pause and stop end
 * the ticks.
 */
package com.evdanix.qbankbase.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Plays the voice analysis of a question (one at a time). The prepared listener hears "update"
 * true while the voice loads and false once it plays; progress comes every half second (percent,
 * seconds played).
 */
public class QbankVoicePlayer {
    private static final QbankVoicePlayer INSTANCE = new QbankVoicePlayer();

    public interface ProgressListener {
        void onProgress(int percent, int time);
    }

    public interface PreparedListener {
        void onPrepared(MediaPlayer mediaPlayer, boolean update);
    }

    public interface CompletionListener {
        void onCompletion(MediaPlayer mediaPlayer);
    }

    public interface ErrorListener {
        void onError(MediaPlayer mediaPlayer, int what, int extra);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String currentUrl;
    private boolean prepared;
    private ProgressListener progressListener;

    /**
     * Reschedules itself only while prepared and playing; once playback pauses or ends, or the
     * player is released, the next run posts nothing and the chain stops. Example: 30000 ms played
     * of 120000 gives 25 percent and 30 seconds. The 100L keeps the product in long range for long
     * voices.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                int duration = player.getDuration();
                if (duration > 0 && progressListener != null) {
                    progressListener.onProgress((int) (player.getCurrentPosition() * 100L / duration), player.getCurrentPosition() / 1000);
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public static QbankVoicePlayer getInstance() {
        return INSTANCE;
    }

    /**
     * The prepared, completion and error listeners are called without null checks, so callers must
     * pass all three; progressListener may be null. An empty URL returns at once and leaves any
     * current voice playing.
     */
    public void play(String url, ProgressListener progressListener, final PreparedListener preparedListener,
                     final CompletionListener completionListener, final ErrorListener errorListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Releases the previous player first, so two voices never play together and its progress
        // ticks stop.
        stop();
        this.progressListener = progressListener;
        currentUrl = url;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                preparedListener.onPrepared(mp, false);
                handler.post(progress);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The listener runs before stop, while mp is still valid; after stop it is
                // released.
                completionListener.onCompletion(mp);
                stop();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                errorListener.onError(mp, what, extra);
                stop();
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        try {
            // Tells the caller the voice is loading before the data source is set. If
            // setDataSource throws, the failure is reported as an unknown media error with extra 0
            // and the player is released.
            preparedListener.onPrepared(player, true);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            stop();
        }
    }

    /** This voice is loading or playing. */
    public boolean isActive(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl) && player != null;
    }

    public boolean isPlaying(String url) {
        // Unlike isActive, this is false while the voice is still preparing or after pause.
        return isActive(url) && prepared && player.isPlaying();
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        // Keeps the player and its position; only the progress ticks stop.
        handler.removeCallbacks(progress);
    }

    public void stop() {
        handler.removeCallbacks(progress);
        if (player != null) {
            // release frees the native player, and nulling the field lets isActive and the
            // progress runnable see that there is no voice.
            player.release();
            player = null;
        }
        prepared = false;
        currentUrl = null;
    }
}

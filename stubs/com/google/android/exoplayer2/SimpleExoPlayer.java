// Stand-in for ExoPlayer 2.14: SimpleExoPlayer under the obfuscated method names the app calls; it keeps play state, position and duration (read from the media's metadata) and tells its listeners, decoding no media.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    /** C.TIME_UNSET: the duration while it isn't known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArraySet<Player.e_2> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private MediaItem mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = TIME_UNSET;
    /** The position at positionRealtimeMs; while playing it runs on with the clock. */
    private long positionMs;
    private long positionRealtimeMs;
    /** A load that a newer load or stop() has replaced reports nothing. */
    private int loadGeneration;

    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            update(playWhenReady, STATE_ENDED);
        }
    };

    SimpleExoPlayer(Context context) {
        this.context = context;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** setMediaItem(mediaItem): a prepared player loads the new item at once. */
    public void T(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        durationMs = TIME_UNSET;
        positionMs = 0;
        positionRealtimeMs = SystemClock.elapsedRealtime();
        if (playbackState != STATE_IDLE) load();
    }

    public void prepare() {
        if (playbackState != STATE_IDLE) return;
        if (mediaItem == null) {
            update(playWhenReady, STATE_ENDED);
        } else {
            load();
        }
    }

    /** setPlayWhenReady(playWhenReady) */
    public void o(boolean playWhenReady) {
        update(playWhenReady, playbackState);
    }

    /** getPlayWhenReady() */
    public boolean A() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (playWhenReady && playbackState == STATE_READY) {
            position += SystemClock.elapsedRealtime() - positionRealtimeMs;
        }
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    /** seekTo(positionMs) */
    public void S(long positionMs) {
        this.positionMs = Math.max(0, durationMs == TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        positionRealtimeMs = SystemClock.elapsedRealtime();
        scheduleEnd();
    }

    /** stop(): the player goes idle and keeps its item and position. */
    public void V() {
        loadGeneration++;
        update(playWhenReady, STATE_IDLE);
    }

    /** release() */
    public void P0() {
        V();
        listeners.clear();
        analyticsListeners.clear();
    }

    /** addListener(listener) */
    public void I(Player.e_2 listener) {
        listeners.add(listener);
    }

    /** addAnalyticsListener(listener) */
    public void B0(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    /** removeAnalyticsListener(listener) */
    public void Q0(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    /** Buffers while the media's duration is read off the loop thread, then is ready, or fails. */
    private void load() {
        final int generation = ++loadGeneration;
        final Uri uri = mediaItem.uri;
        update(playWhenReady, STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long duration = TIME_UNSET;
                RuntimeException error = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                        retriever.setDataSource(uri.toString(), new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(context, uri);
                    }
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null) duration = Long.parseLong(value);
                } catch (RuntimeException e) {
                    error = e;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final long loadedDuration = duration;
                final RuntimeException loadError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) return;
                        if (loadError != null) {
                            fail(new ExoPlaybackException(loadError));
                        } else {
                            durationMs = loadedDuration;
                            update(playWhenReady, STATE_READY);
                        }
                    }
                });
            }
        }, "SimpleExoPlayer:load").start();
    }

    private void fail(ExoPlaybackException error) {
        update(playWhenReady, STATE_IDLE);
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) listener.I(eventTime, error);
        for (Player.e_2 listener : listeners) listener.L(error);
    }

    /** Moves to the new state and tells the listeners if anything changed. */
    private void update(boolean newPlayWhenReady, int newState) {
        positionMs = getCurrentPosition();
        positionRealtimeMs = SystemClock.elapsedRealtime();
        boolean stateChanged = newState != playbackState;
        boolean changed = stateChanged || newPlayWhenReady != playWhenReady;
        playWhenReady = newPlayWhenReady;
        playbackState = newState;
        scheduleEnd();
        if (!changed) return;
        AnalyticsListener.EventTime eventTime = eventTime();
        for (AnalyticsListener listener : analyticsListeners) listener.m(eventTime, playWhenReady, playbackState);
        for (Player.e_2 listener : listeners) {
            listener.S(playWhenReady, playbackState);
            if (stateChanged) listener.p(playbackState);
        }
    }

    /** While playing media of known length, the end comes when the rest has played. */
    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        if (playWhenReady && playbackState == STATE_READY && durationMs != TIME_UNSET) {
            handler.postDelayed(endOfMedia, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private AnalyticsListener.EventTime eventTime() {
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), getCurrentPosition());
    }
}

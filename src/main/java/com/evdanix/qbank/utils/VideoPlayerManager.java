package com.evdanix.qbank.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.module_frame.living.APPReflect;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.f1_2;
import com.google.android.exoplayer2.h1_2;
import com.google.android.exoplayer2.i1_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.u1_2;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.e1_2;

import ze.y_2;

/**
 * 视频播放管理
 */
public class VideoPlayerManager {
    /**
     * Holds -1 whenever playback has just been started, resumed or stopped, so the analytics
     * callback can tell the first READY state apart from later ones.
     */
    private int lastVideoState = -1;

    /**
     * The instance is created lazily and never cleared. Only the static player is rebuilt after
     * release().
     */
    private static VideoPlayerManager instance;
    private static SimpleExoPlayer player;
    private com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory;

    private Disposable progressDisposable;
    private String currentUrl;
    private boolean loading;

    private ProgressListener progressListener;
    private LoadingListener loadingListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;

    private VideoPlayerManager() {

    }

    /**
     * Each call builds a player if none exists, so the first call after release() gets a fresh
     * one.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
            if (player == null) {
                try {
                player = new SimpleExoPlayer.Builder(com.evdanix.tool_core.helper.AppContextHolder.getContext()).build();
                } catch (Exception e) {
                    // If building fails, the error is only printed and player stays null. The next
                    // call tries again.
                    e.printStackTrace();
                }

            }
        return instance;
    }

    private void startPlayback() {
        try {
            if (player != null) {
                player.o(true);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new timer starts only when none is running, so repeated READY events never stack up
     * duplicate tickers.
     */
    private void startProgressTimer() {

        if (progressDisposable == null || progressDisposable.isDisposed()) {
            // Ticks every 500 ms on the computation scheduler and is delivered on the main thread,
            // where the player is read. Ticks are skipped while buffering or paused.
            progressDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long ignored) throws Exception {
                            if (player != null && isPlaying())
                                notifyProgress();
                        }
                    });
        }
    }

    /**
     * Reports progress on a 0..1000 scale plus whole seconds. For example, 30000 ms of 120000 ms
     * gives 30000 * 1000 / 120000 = 250 and 30 s.
     */
    private void notifyProgress() {
        int currentPosition = Long.valueOf(player.getCurrentPosition()).intValue();
        int duration = Long.valueOf(player.getDuration()).intValue();
        // A duration of zero or below skips the update, which also avoids dividing by zero.
        if (duration > 0) {
            // The multiply is done in long so the position times 1000 cannot overflow int for long
            // videos.
            int progress = (int) (currentPosition * 1000L / duration);
            if (progressListener != null)
                progressListener.onProgress(progress, currentPosition / 1000);
        }
    }

    /**
     * Clears currentUrl and loading so isCurrentUrl() and playUrl() treat any later URL as new.
     * The listener fields are kept.
     */
    public void release() {
        try {
            if (player != null) {
                player.V();
                player.P0();
                player = null;
            }
            loading = false;
            currentUrl = "";
            if (progressDisposable != null) {
                progressDisposable.dispose();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty url is never current, so the empty currentUrl left by stop(), pause() and
     * release() matches nothing.
     */
    public boolean isCurrentUrl(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl);
    }

    /**
     * True only when the URL matches and the same conditions as isPlaying() hold.
     */
    public boolean isPlayingUrl(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl)
                && (player != null
                && player.A()
                && player.getPlaybackState() == Player.STATE_READY);
    }


    /**
     * The two branches are independent and both can run: the first handles a playing video, the
     * second one that is still loading.
     */
    public void pause() {
        try {
            if (player != null && isPlaying()) {
                player.o(false);
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
            // Dropping currentUrl while still loading makes the next playUrl() with the same URL
            // load it again instead of resuming a half-prepared item.
            if (loading && player != null) {
                loading = false;
                currentUrl = "";
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires STATE_READY, so a buffering player counts as not playing and the progress timer
     * stays silent.
     */
    public boolean isPlaying() {
        return player != null
                && player.A()
                && player.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * The progress argument uses the same 0..1000 scale as ProgressListener. For example, 250 of a
     * 120000 ms video gives 30000 ms.
     */
    public void seekToProgress(int progress) {
        try {
            if (player != null && isPlaying()) {
                int duration = Long.valueOf(player.getDuration()).intValue();
                // The cast to long before multiplying keeps duration * progress from overflowing
                // int.
                int time = (int) ((long) duration * progress / 1000);
                player.S(time);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: player must be non-null, because it is used here without a check. currentUrl
     * is set before preparing so callbacks already see the new URL.
     */
    public void setDataSource(String url) {
        currentUrl = url;

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        player.T(mediaItem);
        player.prepare();

        startPlayback();
    }

    public void playUrl(String url, ProgressListener progressListener, LoadingListener loadingListener,
                        CompletionListener completionListener, ErrorListener errorListener) {

        // Runs before any checks, so it happens even when url is empty.
        APPReflect.closeLivingAndRecord();

        // The factory is built once and kept for the lifetime of the instance.
        if (dataSourceFactory == null) {
            dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
                    com.evdanix.tool_core.helper.AppContextHolder.getContext(), Util.getUserAgent(com.evdanix.tool_core.helper.AppContextHolder.getContext(), com.evdanix.tool_core.helper.AppContextHolder.getContext().getPackageName()));
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Switching to another URL notifies the previous completion listener and stops the old
        // item. This must happen before the listener fields are replaced below.
        if (!url.equals(currentUrl)) {
            if (this.completionListener != null && player == null) {
                this.completionListener.onCompletion(player);
            }
            stop();
        }

        // Listeners are replaced even when the call returns early below, so the latest caller
        // receives the callbacks.
        this.progressListener = progressListener;
        this.loadingListener = loadingListener;
        this.completionListener = completionListener;
        this.errorListener = errorListener;

        // A repeat request for the URL that is still loading is ignored, so the load is not
        // restarted.
        if (loading && url.equals(currentUrl)) {
            return;
        }

        loading = false;
        // Same URL and not loading means a resume: playback restarts and the caller is told
        // loading is false.
        if (url.equals(currentUrl)) {
            startPlayback();
            if (this.loadingListener != null) {
                this.loadingListener.onLoading(player, loading);
            }
        } else {
            // loading stays true until the analytics callback sees the first READY state.
            loading = true;
            if (this.loadingListener != null) {
                this.loadingListener.onLoading(player, true);
            }
            setDataSource(url);
            // stop() passes the same analyticsListener to Q0, so this pairing must stay symmetric.
            player.B0(analyticsListener);
            player.I(new Player.e_2() {

                @Override
                public void c0(boolean playWhenReady, int playbackState) {

                    h1_2.h(this, playWhenReady, playbackState);
                }

                @Override
                public void c(f1_2 playbackParameters) {

                    h1_2.i(this, playbackParameters);
                }

                @Override
                public void l(Player.b_2 events) {

                    h1_2.a(this, events);
                }

                @Override
                public void j0(DeviceInfo deviceInfo) {

                    pd.a_2.a(this, deviceInfo);
                }

                @Override
                public void n(u1_2 timeline, int reason) {

                    h1_2.t(this, timeline, reason);
                }

                @Override
                public void w(int playbackState, boolean playWhenReady) {

                    pd.a_2.b(this, playbackState, playWhenReady);
                }

                @Override
                public void i(List<Metadata> metadataList) {

                    h1_2.s(this, metadataList);
                }

                @Override
                public void l0(boolean isPlaying) {

                    h1_2.d(this, isPlaying);
                }

                @Override
                public void e(Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {

                    h1_2.o(this, oldPosition, newPosition, reason);
                }

                @Override
                public void p(int playbackState) {

                }

                @Override
                public void M(boolean isLoading) {

                    h1_2.c(this, isLoading);
                }

                @Override
                public void N() {

                    h1_2.q(this);
                }

                @Override
                public void P(Player player, Player.d_2 events) {

                    h1_2.b(this, player, events);
                }

                @Override
                public void W(u1_2 timeline, Object manifest, int reason) {

                    h1_2.u(this, timeline, manifest, reason);
                }

                @Override
                public void S(boolean playWhenReady, int playbackState) {

                    h1_2.m(this, playWhenReady, playbackState);
                }

                @Override
                public void I(int repeatMode) {

                    h1_2.n(this, repeatMode);
                }

                @Override
                public void u(boolean isPlaying) {

                    h1_2.r(this, isPlaying);
                }

                @Override
                public void a(boolean skipSilenceEnabled) {

                    com.google.android.exoplayer2.audio.d_2.a(this, skipSilenceEnabled);
                }

                @Override
                public void A(List cues) {

                    i1_2.a(this, cues);
                }

                @Override
                public void y() {

                    ze.k_2.a(this);
                }

                @Override
                public void U(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

                    ze.k_2.c(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                }

                @Override
                public void r(MediaMetadata mediaMetadata) {

                    h1_2.g(this, mediaMetadata);
                }

                @Override
                public void G(int width, int height) {

                    ze.k_2.b(this, width, height);
                }

                @Override
                public void Y(MediaItem mediaItem, int reason) {

                    h1_2.f(this, mediaItem, reason);
                }

                @Override
                public void d(y_2 metadata) {

                    ze.k_2.d(this, metadata);
                }

                @Override
                public void L(ExoPlaybackException error) {

                }

                @Override
                public void f(int playbackState) {

                    h1_2.k(this, playbackState);
                }

                @Override
                public void v(Metadata metadata) {

                    i1_2.b(this, metadata);
                }

                @Override
                public void J(TrackGroupArray trackGroups, xe.h_2 trackSelections) {

                    h1_2.v(this, trackGroups, trackSelections);
                }

                @Override
                public void onRepeatModeChanged(int i) {

                    h1_2.p(this, i);
                }

                @Override
                public void g(boolean shuffleModeEnabled) {

                    h1_2.e(this, shuffleModeEnabled);
                }
            });
        }
    }


    /**
     * Does nothing when there is no player. Otherwise it resets all per-URL state and notifies the
     * current completion listener.
     */
    public void stop() {
        try {
            if (player != null) {
                player.V();

                loading = false;
                currentUrl = "";
                // Resetting to -1 lets the next READY state be handled as a fresh start.
                lastVideoState = -1;
                player.Q0(analyticsListener);// 移除事件
                if (this.completionListener != null) {
                    this.completionListener.onCompletion(player);
                }
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the error callback and the playWhenReady/state callback contain logic. The other
     * callbacks delegate to e1_2.
     */
    private AnalyticsListener analyticsListener = new AnalyticsListener() {
        @Override
        public void z(EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData) {
            e1_2.F(this, eventTime, loadEventInfo, mediaLoadData);
        }

        @Override
        public void B(EventTime eventTime, y_2 metadata) {
            e1_2.m0(this, eventTime, metadata);
        }

        @Override
        public void C(EventTime eventTime, int state) {
            e1_2.Z(this, eventTime, state);
        }

        @Override
        public void D(EventTime eventTime) {
            e1_2.U(this, eventTime);
        }

        @Override
        public void E(EventTime eventTime, MediaItem mediaItem, int reason) {
            e1_2.H(this, eventTime, mediaItem, reason);
        }

        @Override
        public void F(EventTime eventTime) {
            e1_2.u(this, eventTime);
        }

        @Override
        public void G(EventTime eventTime, int trackType, od.d_2 decoderCounters) {
            e1_2.m(this, eventTime, trackType, decoderCounters);
        }

        @Override
        public void H(EventTime eventTime) {
            e1_2.s(this, eventTime);
        }

        @Override
        public void I(EventTime eventTime, ExoPlaybackException error) {
            loading = false;
            currentUrl = "";
            if (errorListener != null) {
                // The IOException argument is always null here. Only the playback exception is
                // passed on.
                errorListener.onError(player, null, error);
            }
        }

        @Override
        public void J(EventTime eventTime, int trackType, long byteCount, long mediaEndTimeMs) {
            e1_2.l(this, eventTime, trackType, byteCount, mediaEndTimeMs);
        }

        @Override
        public void L(EventTime eventTime, od.d_2 decoderCounters) {
            e1_2.g0(this, eventTime, decoderCounters);
        }

        @Override
        public void N(EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData) {
            e1_2.D(this, eventTime, loadEventInfo, mediaLoadData);
        }

        @Override
        public void O(EventTime eventTime) {
            e1_2.T(this, eventTime);
        }

        @Override
        public void Q(EventTime eventTime, int reason) {
            e1_2.P(this, eventTime, reason);
        }

        @Override
        public void R(EventTime eventTime) {
            e1_2.x(this, eventTime);
        }

        @Override
        public void S(EventTime eventTime, f1_2 playbackParameters) {
            e1_2.L(this, eventTime, playbackParameters);
        }

        @Override
        public void T(EventTime eventTime, int trackType, long byteCount, long mediaEndTimeMs) {
            e1_2.k(this, eventTime, trackType, byteCount, mediaEndTimeMs);
        }

        @Override
        public void V(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            e1_2.c(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
        }

        @Override
        public void W(EventTime eventTime, int state) {
            e1_2.S(this, eventTime, state);
        }

        @Override
        public void X(EventTime eventTime) {
            e1_2.O(this, eventTime);
        }

        @Override
        public void Y(EventTime eventTime, ke.i_2 mediaLoadData) {
            e1_2.b0(this, eventTime, mediaLoadData);
        }

        @Override
        public void Z(EventTime eventTime, od.d_2 decoderCounters) {
            e1_2.e(this, eventTime, decoderCounters);
        }

        @Override
        public void a(EventTime eventTime, String diagnosticsInfo) {
            e1_2.f0(this, eventTime, diagnosticsInfo);
        }

        @Override
        public void a0(EventTime eventTime, Format format) {
            e1_2.g(this, eventTime, format);
        }

        @Override
        public void b(EventTime eventTime, long droppedFrames, int elapsedMs) {
            e1_2.i0(this, eventTime, droppedFrames, elapsedMs);
        }

        @Override
        public void b0(EventTime eventTime) {
            e1_2.r(this, eventTime);
        }

        @Override
        public void c(EventTime eventTime, int reason) {
            e1_2.v(this, eventTime, reason);
        }

        @Override
        public void c0(EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData) {
            e1_2.C(this, eventTime, loadEventInfo, mediaLoadData);
        }

        @Override
        public void d(EventTime eventTime, Exception error) {
            e1_2.w(this, eventTime, error);
        }

        @Override
        public void d0(EventTime eventTime, boolean shuffleModeEnabled) {
            e1_2.B(this, eventTime, shuffleModeEnabled);
        }

        @Override
        public void e(EventTime eventTime) {
            e1_2.t(this, eventTime);
        }

        @Override
        public void e0(EventTime eventTime, Exception error) {
            e1_2.a(this, eventTime, error);
        }

        @Override
        public void f(EventTime eventTime, int state) {
            e1_2.N(this, eventTime, state);
        }

        @Override
        public void f0(EventTime eventTime, Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {
            e1_2.Q(this, eventTime, oldPosition, newPosition, reason);
        }

        @Override
        public void g(EventTime eventTime, boolean isDraining) {
            e1_2.G(this, eventTime, isDraining);
        }

        @Override
        public void g0(EventTime eventTime, String decoderName) {
            e1_2.d(this, eventTime, decoderName);
        }

        @Override
        public void h(EventTime eventTime, MediaMetadata mediaMetadata) {
            e1_2.I(this, eventTime, mediaMetadata);
        }

        @Override
        public void h0(EventTime eventTime, String audioCodec, long initializationDurationMs) {
            e1_2.d0(this, eventTime, audioCodec, initializationDurationMs);
        }

        @Override
        public void i(EventTime eventTime, int trackType, od.d_2 decoderCounters) {
            e1_2.n(this, eventTime, trackType, decoderCounters);
        }

        @Override
        public void i0(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            e1_2.h(this, eventTime, format, decoderReuseEvaluation);
        }

        @Override
        public void j(EventTime eventTime, String audioCodec, long initializationDurationMs) {
            e1_2.b(this, eventTime, audioCodec, initializationDurationMs);
        }

        @Override
        public void j0(EventTime eventTime, TrackGroupArray trackGroups, xe.h_2 trackSelections) {
            e1_2.a0(this, eventTime, trackGroups, trackSelections);
        }

        @Override
        public void k(EventTime eventTime, Metadata metadata) {
            e1_2.J(this, eventTime, metadata);
        }

        @Override
        public void k0(EventTime eventTime, Object output, long renderTimeMs) {
            e1_2.R(this, eventTime, output, renderTimeMs);
        }

        @Override
        public void l(Player player, Events events) {
            e1_2.z(this, player, events);
        }

        @Override
        public void l0(EventTime eventTime, List cues) {
            e1_2.X(this, eventTime, cues);
        }

        // lastVideoState records the previous state so the start-up work runs once per start, not
        // on every return to READY after buffering.
        @Override
        public void m(EventTime eventTime, boolean playWhenReady, int playbackState) {
            if (playWhenReady) {
                /*** 开始播放 */
                if (playbackState == Player.STATE_READY && lastVideoState == -1) {
                    Log.e("onPlayerStateChanged", "onPlayerStateChanged-----" + playbackState);
                    loading = false;
                    /*** 开始播放*/
                    startPlayback();
                    /*** 监听视频进度状态*/
                    if (loadingListener != null) {
                        loadingListener.onLoading(player, loading);
                    }
                    startProgressTimer();

                }
                /***播放结束*/
                if (playbackState == Player.STATE_ENDED) {
                    if (progressDisposable != null) {
                        progressDisposable.dispose();
                    }
                    if (progressListener != null) {
                        // Reports full progress first, then a zero reset, so a progress bar ends
                        // at 100% and is then cleared.
                        progressListener.onProgress(1000, Long.valueOf(player.getDuration()).intValue() / 1000);
                        progressListener.onProgress(0, 0);
                    }
                    // stop() resets lastVideoState to -1, but the assignment below overwrites it
                    // with STATE_ENDED.
                    stop();
                    if (completionListener != null && player == null) {
                        completionListener.onCompletion(player);
                    }
                }
                lastVideoState = playbackState;
                Log.e("onPlayerStateChanged", "lastVideoState---" + lastVideoState);
            } else {
                // A pause sets -1, so resuming goes through the first-READY path again and
                // restarts the progress timer that pause() disposed.
                pause();
                lastVideoState = -1;
                Log.e("onPlayerStateChanged", "lastVideoState---" + lastVideoState);
            }
        }

        @Override
        public void m0(EventTime eventTime, ke.i_2 mediaLoadData) {
            e1_2.q(this, eventTime, mediaLoadData);
        }

        @Override
        public void n(EventTime eventTime, int repeatMode) {
            e1_2.M(this, eventTime, repeatMode);
        }

        @Override
        public void n0(EventTime eventTime, boolean isActive) {
            e1_2.A(this, eventTime, isActive);
        }

        @Override
        public void o(EventTime eventTime, Format format) {
            e1_2.j0(this, eventTime, format);
        }

        @Override
        public void o0(EventTime eventTime, od.d_2 decoderCounters) {
            e1_2.f(this, eventTime, decoderCounters);
        }

        @Override
        public void p(EventTime eventTime, long totalLoadTimeMs) {
            e1_2.i(this, eventTime, totalLoadTimeMs);
        }

        @Override
        public void q(EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData, IOException error, boolean wasCanceled) {
            e1_2.E(this, eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
        }


        @Override
        public void r(EventTime eventTime, int width, int height) {
            e1_2.Y(this, eventTime, width, height);
        }

        @Override
        public void s(EventTime eventTime, boolean isSleeping) {
            e1_2.V(this, eventTime, isSleeping);
        }

        @Override
        public void t(EventTime eventTime, int trackType, long totalBytesLoaded) {
            e1_2.y(this, eventTime, trackType, totalBytesLoaded);
        }

        @Override
        public void u(EventTime eventTime, Exception decoderInitializationException) {
            e1_2.j(this, eventTime, decoderInitializationException);
        }

        @Override
        public void v(EventTime eventTime, boolean isPlaying) {
            e1_2.W(this, eventTime, isPlaying);
        }

        @Override
        public void w(EventTime eventTime, boolean playWhenReady, int reason) {
            e1_2.K(this, eventTime, playWhenReady, reason);
        }

        @Override
        public void x(EventTime eventTime, String decoderName, long initializationDurationMs, long totalProcessingTimeMs) {
            e1_2.e0(this, eventTime, decoderName, initializationDurationMs, totalProcessingTimeMs);
        }

        @Override
        public void y(EventTime eventTime, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
            e1_2.k0(this, eventTime, inputFormat, decoderReuseEvaluation);
        }

        @Override
        public void A(EventTime eventTime, Exception error) {
            e1_2.c0(this, eventTime, error);
        }

        @Override
        public void K(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            e1_2.l0(this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }

        @Override
        public void M(EventTime eventTime, int trackType, Format format) {
            e1_2.p(this, eventTime, trackType, format);
        }

        @Override
        public void P(EventTime eventTime, int trackType, String audioCodec, long initializationDurationMs) {
            e1_2.o(this, eventTime, trackType, audioCodec, initializationDurationMs);
        }

        @Override
        public void U(EventTime eventTime, od.d_2 decoderCounters) {
            e1_2.h0(this, eventTime, decoderCounters);
        }
    };


    /**
     * progress is in thousandths of the duration (0..1000). currentSecond is the position in whole
     * seconds, truncated.
     */
    public interface ProgressListener {
        void onProgress(int progress, int currentSecond);
    }

    public interface LoadingListener {
        void onLoading(SimpleExoPlayer source, boolean isLoading);
    }

    public interface CompletionListener {
        void onCompletion(SimpleExoPlayer source);
    }

    public interface ErrorListener {
        /**
         * In this class only exoPlaybackException is ever filled in.
         */
        void onError(SimpleExoPlayer source, IOException error, ExoPlaybackException exoPlaybackException);
    }

}

/*
 * Keeps one process-wide ExoPlayer that plays one media URL at a time, and reports progress,
 * loading, completion and errors to listeners passed in with each playUrl call. getInstance builds
 * the static player on demand. playUrl either resumes the current URL or stops the old one,
 * prepares the new one and attaches analyticsListener, whose state callback starts a 500 ms
 * progress timer on the first READY and tears everything down when playback ends. currentUrl,
 * loading and lastVideoState are shared between the public methods and the player callbacks; stop,
 * errors and a pause during loading reset them. After release the player stays null until
 * getInstance is called again.
 */
package com.evdanix.qbank.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.module_frame.living.APPReflect;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频播放管理
 */
public class VideoPlayerManager {
    /**
     * -1 means no playback state has been recorded since the last stop or pause.
     * onPlayerStateChanged compares against it so that only the first READY after such a reset
     * runs the start-up path.
     */
    private int lastVideoState = -1;

    /**
     * Created on the first getInstance call and never cleared afterwards.
     */
    private static VideoPlayerManager instance;
    /**
     * Static, so it outlives any one caller; release() sets it to null, and the next getInstance
     * call builds a fresh player.
     */
    private static SimpleExoPlayer player;
    /**
     * Built once in playUrl and then kept for the life of this instance.
     */
    private com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory;

    /**
     * Subscription of the progress timer. It is disposed on pause, stop, release and playback end,
     * and startProgressTimer recreates it only when it is absent or already disposed.
     */
    private Disposable progressDisposable;
    /**
     * URL last given to setDataSource. Stop, release, errors and a pause during loading reset it
     * to an empty string (not null), so a later playUrl with the same URL prepares it again
     * instead of resuming it.
     */
    private String currentUrl;
    /**
     * True from the moment a new URL starts preparing until the first READY with playWhenReady
     * set, an error, stop, release or a pause.
     */
    private boolean loading;

    private ProgressListener progressListener;
    private LoadingListener loadingListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;

    private VideoPlayerManager() {

    }

    /**
     * The player is checked on every call, not only when the instance is created, so a call after
     * release() rebuilds it. If building throws, the stack trace is printed and player stays null.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
            if (player == null) {
                try {
                player = new SimpleExoPlayer.Builder(com.evdanix.tool_core.helper.AppContextHolder.getContext()).build();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        return instance;
    }

    /**
     * Setting playWhenReady starts playback once the media is ready, or resumes a paused player.
     * Nothing happens when the player is null.
     */
    private void startPlayback() {
        try {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The guard keeps at most one timer running, so a repeated call while one is active does
     * nothing. Ticks are produced on the computation scheduler and delivered on the Android main
     * thread, where the player is read.
     */
    private void startProgressTimer() {

        if (progressDisposable == null || progressDisposable.isDisposed()) {
            progressDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long ignored) throws Exception {
                            // Ticks keep arriving while playback is paused or buffering; they are
                            // ignored until isPlaying is true again.
                            if (player != null && isPlaying())
                                notifyProgress();
                        }
                    });
        }
    }

    /**
     * Converts the position to a 0–1000 scale and to whole seconds. At 30 000 ms of a 120 000 ms
     * video, progress is 30 000 × 1000 / 120 000 = 250 and currentSecond is 30.
     */
    private void notifyProgress() {
        int currentPosition = Long.valueOf(player.getCurrentPosition()).intValue();
        int duration = Long.valueOf(player.getDuration()).intValue();
        // Nothing is reported while the duration is zero or negative, which also avoids a division
        // by zero.
        if (duration > 0) {
            // The 1000L makes the product a long, so position × 1000 cannot overflow int before
            // the division.
            int progress = (int) (currentPosition * 1000L / duration);
            if (progressListener != null)
                progressListener.onProgress(progress, currentPosition / 1000);
        }
    }

    /**
     * Unlike stop(), this frees the player's resources and clears the static reference. It does
     * not call the completion listener.
     */
    public void release() {
        try {
            if (player != null) {
                player.stop();
                player.release();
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
     * A null or empty URL never matches. The result is true even while paused, because only
     * currentUrl is compared.
     */
    public boolean isCurrentUrl(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl);
    }

    /**
     * True only when the URL matches currentUrl and the player is actually playing; this repeats
     * the test in isPlaying.
     */
    public boolean isPlayingUrl(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl)
                && (player != null
                && player.getPlayWhenReady()
                && player.getPlaybackState() == Player.STATE_READY);
    }


    /**
     * The two cases are independent. While playing, clearing playWhenReady pauses in place and
     * keeps currentUrl, so playUrl with the same URL resumes through startPlayback. While still
     * loading, the load is abandoned by clearing currentUrl, so the next playUrl with that URL
     * prepares it again.
     */
    public void pause() {
        try {
            if (player != null && isPlaying()) {
                player.setPlayWhenReady(false);
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
            // Reaching here after the first branch is harmless: once READY has been handled,
            // loading is already false.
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
     * playWhenReady alone is not enough; the player must also be in STATE_READY, so buffering,
     * idle and ended all count as not playing.
     */
    public boolean isPlaying() {
        return player != null
                && player.getPlayWhenReady()
                && player.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * Reverses notifyProgress's scale: progress 250 on a 120 000 ms video seeks to 120 000 × 250 /
     * 1000 = 30 000 ms. It acts only while playing, and the cast to long keeps duration × progress
     * from overflowing int.
     */
    public void seekToProgress(int progress) {
        try {
            if (player != null && isPlaying()) {
                int duration = Long.valueOf(player.getDuration()).intValue();
                int time = (int) ((long) duration * progress / 1000);
                player.seekTo(time);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is recorded before preparing, so isCurrentUrl is already true during loading. The
     * player must be non-null, since nothing here checks it. Preparing and then setting
     * playWhenReady makes playback begin as soon as the media reaches READY, where
     * analyticsListener takes over.
     */
    public void setDataSource(String url) {
        currentUrl = url;

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        player.setMediaItem(mediaItem);
        player.prepare();

        startPlayback();
    }

    /**
     * A non-empty URL goes one of three ways. A URL still preparing is left alone. The current,
     * already prepared URL is resumed. Any other URL stops the current one and is prepared from
     * scratch, with analyticsListener attached to drive later callbacks.
     */
    public void playUrl(String url, ProgressListener progressListener, LoadingListener loadingListener,
                        CompletionListener completionListener, ErrorListener errorListener) {

        // Runs before any check, so it also runs when url is empty.
        APPReflect.closeLivingAndRecord();

        if (dataSourceFactory == null) {
            dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
                    com.evdanix.tool_core.helper.AppContextHolder.getContext(), Util.getUserAgent(com.evdanix.tool_core.helper.AppContextHolder.getContext(), com.evdanix.tool_core.helper.AppContextHolder.getContext().getPackageName()));
        }

        // A null or empty URL returns here, before any listener is replaced or playback changes.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Switching to a different URL stops the current one first. stop() clears currentUrl, so
        // the code below then takes the load branch.
        if (!url.equals(currentUrl)) {
            if (this.completionListener != null && player == null) {
                this.completionListener.onCompletion(player);
            }
            stop();
        }

        // The listeners are replaced on every non-empty call, including the early-return case
        // below, so callbacks reach the latest caller.
        this.progressListener = progressListener;
        this.loadingListener = loadingListener;
        this.completionListener = completionListener;
        this.errorListener = errorListener;

        // A repeated request for the URL that is still preparing is ignored, so the pending load
        // is not restarted.
        if (loading && url.equals(currentUrl)) {
            return;
        }

        loading = false;
        // The same URL is already prepared, for example after a pause. It is resumed and reported
        // as not loading, without preparing again.
        if (url.equals(currentUrl)) {
            startPlayback();
            if (this.loadingListener != null) {
                this.loadingListener.onLoading(player, loading);
            }
        } else {
            // A new URL is reported as loading before prepare starts. The first READY in
            // analyticsListener later reports false.
            loading = true;
            if (this.loadingListener != null) {
                this.loadingListener.onLoading(player, true);
            }
            setDataSource(url);
            // stop() passes the same analyticsListener to removeAnalyticsListener, so this pairing must stay symmetric.
            player.addAnalyticsListener(analyticsListener);
            // Each override only calls the interface default, and onPlaybackStateChanged and
            // onPlayerError are left empty. All state and error handling therefore comes from
            // analyticsListener. A new instance of this listener is added on each new-URL load.
            player.addListener(new Player.Listener() {

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                    Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
                }

                @Override
                public void onAvailableCommandsChanged(Player.Commands availableCommands) {

                    Player.Listener.super.onAvailableCommandsChanged(availableCommands);
                }

                @Override
                public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

                    Player.Listener.super.onDeviceInfoChanged(deviceInfo);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                    Player.Listener.super.onTimelineChanged(timeline, reason);
                }

                @Override
                public void onDeviceVolumeChanged(int volume, boolean muted) {

                    Player.Listener.super.onDeviceVolumeChanged(volume, muted);
                }

                @Override
                public void onStaticMetadataChanged(List<Metadata> metadataList) {

                    Player.Listener.super.onStaticMetadataChanged(metadataList);
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {

                    Player.Listener.super.onIsPlayingChanged(isPlaying);
                }

                @Override
                public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

                    Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
                }

                @Override
                public void onPlaybackStateChanged(int playbackState) {

                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {

                    Player.Listener.super.onIsLoadingChanged(isLoading);
                }

                @Override
                public void onSeekProcessed() {

                    Player.Listener.super.onSeekProcessed();
                }

                @Override
                public void onEvents(Player player, Player.Events events) {

                    Player.Listener.super.onEvents(player, events);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                    Player.Listener.super.onTimelineChanged(timeline, manifest, reason);
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

                    Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                    Player.Listener.super.onPositionDiscontinuity(reason);
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                    Player.Listener.super.onLoadingChanged(isLoading);
                }

                @Override
                public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

                    Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
                }

                @Override
                public void onCues(List<Cue> cues) {

                    Player.Listener.super.onCues(cues);
                }

                @Override
                public void onRenderedFirstFrame() {

                    Player.Listener.super.onRenderedFirstFrame();
                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

                    Player.Listener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                }

                @Override
                public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

                    Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {

                    Player.Listener.super.onSurfaceSizeChanged(width, height);
                }

                @Override
                public void onMediaItemTransition(MediaItem mediaItem, int reason) {

                    Player.Listener.super.onMediaItemTransition(mediaItem, reason);
                }

                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {

                    Player.Listener.super.onVideoSizeChanged(videoSize);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

                    Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                }

                @Override
                public void onMetadata(Metadata metadata) {

                    Player.Listener.super.onMetadata(metadata);
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    Player.Listener.super.onTracksChanged(trackGroups, trackSelections);
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                    Player.Listener.super.onRepeatModeChanged(repeatMode);
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                }
            });
        }
    }


    /**
     * The player object is kept so it can be prepared again. Resetting currentUrl, loading and
     * lastVideoState makes the next prepare go through the full start-up path. The completion
     * listener is called on every stop while a player exists: at natural end, on an explicit call,
     * and when playUrl switches URLs. If the player is null, nothing is reset.
     */
    public void stop() {
        try {
            if (player != null) {
                player.stop();

                loading = false;
                currentUrl = "";
                lastVideoState = -1;
                player.removeAnalyticsListener(analyticsListener);// 移除事件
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
     * callbacks delegate to the AnalyticsListener defaults.
     */
    private AnalyticsListener analyticsListener = new AnalyticsListener() {
        @Override
        public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
            AnalyticsListener.super.onVideoSizeChanged(eventTime, videoSize);
        }

        // Single-state changes are not used; the combined playWhenReady/state callback below
        // handles them instead.
        @Override
        public void onPlaybackStateChanged(EventTime eventTime, int state) {
            AnalyticsListener.super.onPlaybackStateChanged(eventTime, state);
        }

        @Override
        public void onSeekStarted(EventTime eventTime) {
            AnalyticsListener.super.onSeekStarted(eventTime);
        }

        @Override
        public void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
            AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
        }

        @Override
        public void onSeekProcessed(EventTime eventTime) {
            AnalyticsListener.super.onSeekProcessed(eventTime);
        }

        @Override
        public void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
            AnalyticsListener.super.onDecoderEnabled(eventTime, trackType, decoderCounters);
        }

        @Override
        public void onDrmSessionAcquired(EventTime eventTime) {
            AnalyticsListener.super.onDrmSessionAcquired(eventTime);
        }

        // Clearing loading and currentUrl makes a retry with the same URL prepare again instead of
        // resuming. The IOException argument passed on is always null here.
        @Override
        public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
            loading = false;
            currentUrl = "";
            if (errorListener != null) {
                errorListener.onError(player, null, error);
            }
        }

        @Override
        public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
            AnalyticsListener.super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
        }

        @Override
        public void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
            AnalyticsListener.super.onAudioEnabled(eventTime, decoderCounters);
        }

        @Override
        public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onDrmKeysLoaded(EventTime eventTime) {
            AnalyticsListener.super.onDrmKeysLoaded(eventTime);
        }

        @Override
        public void onTimelineChanged(EventTime eventTime, int reason) {
            AnalyticsListener.super.onTimelineChanged(eventTime, reason);
        }

        @Override
        public void onDrmKeysRestored(EventTime eventTime) {
            AnalyticsListener.super.onDrmKeysRestored(eventTime);
        }

        @Override
        public void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
            AnalyticsListener.super.onPlaybackParametersChanged(eventTime, playbackParameters);
        }

        @Override
        public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }

        @Override
        public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
        }

        @Override
        public void onDrmSessionAcquired(EventTime eventTime, int state) {
            AnalyticsListener.super.onDrmSessionAcquired(eventTime, state);
        }

        @Override
        public void onDrmKeysRemoved(EventTime eventTime) {
            AnalyticsListener.super.onDrmKeysRemoved(eventTime);
        }

        @Override
        public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
            AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
        }

        @Override
        public void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
            AnalyticsListener.super.onAudioDisabled(eventTime, decoderCounters);
        }

        @Override
        public void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
            AnalyticsListener.super.onAudioDecoderReleased(eventTime, decoderName);
        }

        @Override
        public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
            AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format);
        }

        @Override
        public void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
            AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
        }

        @Override
        public void onDrmSessionReleased(EventTime eventTime) {
            AnalyticsListener.super.onDrmSessionReleased(eventTime);
        }

        @Override
        public void onPositionDiscontinuity(EventTime eventTime, int reason) {
            AnalyticsListener.super.onPositionDiscontinuity(eventTime, reason);
        }

        @Override
        public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
        }

        @Override
        public void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {
            AnalyticsListener.super.onAudioSinkError(eventTime, audioSinkError);
        }

        @Override
        public void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
            AnalyticsListener.super.onShuffleModeChanged(eventTime, shuffleModeEnabled);
        }

        @Override
        public void onPlayerReleased(EventTime eventTime) {
            AnalyticsListener.super.onPlayerReleased(eventTime);
        }

        @Override
        public void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
            AnalyticsListener.super.onAudioCodecError(eventTime, audioCodecError);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
            AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason);
        }

        @Override
        public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
        }

        @Override
        public void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
            AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
        }

        @Override
        public void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
            AnalyticsListener.super.onVideoDecoderReleased(eventTime, decoderName);
        }

        @Override
        public void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
            AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
        }

        @Override
        public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
            AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs);
        }

        @Override
        public void onDecoderDisabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
            AnalyticsListener.super.onDecoderDisabled(eventTime, trackType, decoderCounters);
        }

        @Override
        public void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
        }

        @Override
        public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
            AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializationDurationMs);
        }

        @Override
        public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            AnalyticsListener.super.onTracksChanged(eventTime, trackGroups, trackSelections);
        }

        @Override
        public void onMetadata(EventTime eventTime, Metadata metadata) {
            AnalyticsListener.super.onMetadata(eventTime, metadata);
        }

        @Override
        public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
            AnalyticsListener.super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
        }

        @Override
        public void onEvents(Player player, Events events) {
            AnalyticsListener.super.onEvents(player, events);
        }

        @Override
        public void onStaticMetadataChanged(EventTime eventTime, List<Metadata> metadataList) {
            AnalyticsListener.super.onStaticMetadataChanged(eventTime, metadataList);
        }

        // playWhenReady and playbackState arrive together, so pauses, first READY and the end of
        // playback are all told apart in this one callback.
        @Override
        public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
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
                    // Ticks stop when pause, stop or the end of playback dispose the timer; the
                    // next first READY starts it again.
                    startProgressTimer();

                }
                /***播放结束*/
                if (playbackState == Player.STATE_ENDED) {
                    if (progressDisposable != null) {
                        progressDisposable.dispose();
                    }
                    if (progressListener != null) {
                        progressListener.onProgress(1000, Long.valueOf(player.getDuration()).intValue() / 1000);
                        progressListener.onProgress(0, 0);
                    }
                    stop();
                    if (completionListener != null && player == null) {
                        completionListener.onCompletion(player);
                    }
                }
                // On the ENDED path this runs after stop() has set -1, so lastVideoState ends as
                // ENDED. The next playUrl goes through stop() again, because currentUrl is empty
                // by then, and resets it to -1.
                lastVideoState = playbackState;
                Log.e("onPlayerStateChanged", "lastVideoState---" + lastVideoState);
            } else {
                // Every callback with playWhenReady false passes through pause(), including the
                // one caused by pause() itself; isPlaying is false by then, so only the
                // still-loading case can act. Resetting to -1 makes the READY after a resume count
                // as a fresh start, which restarts the timer that pause disposed.
                pause();
                lastVideoState = -1;
                Log.e("onPlayerStateChanged", "lastVideoState---" + lastVideoState);
            }
        }

        @Override
        public void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
            AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
        }

        @Override
        public void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
            AnalyticsListener.super.onRepeatModeChanged(eventTime, repeatMode);
        }

        @Override
        public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
            // Loading changes are not forwarded; LoadingListener is driven by playUrl and the
            // first READY instead.
            AnalyticsListener.super.onLoadingChanged(eventTime, isLoading);
        }

        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
            AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format);
        }

        @Override
        public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
            AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
        }

        @Override
        public void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
            AnalyticsListener.super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs);
        }

        @Override
        public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
        }


        @Override
        public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
            AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
        }

        @Override
        public void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
            AnalyticsListener.super.onIsLoadingChanged(eventTime, isLoading);
        }

        @Override
        public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
            AnalyticsListener.super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
        }

        @Override
        public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
            AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
        }

        @Override
        public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
            // Not used; isPlaying() reads playWhenReady and the playback state from the player
            // directly.
            AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
        }

        @Override
        public void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
            AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason);
        }

        @Override
        public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
        }

        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
        }

        @Override
        public void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
            AnalyticsListener.super.onVideoCodecError(eventTime, videoCodecError);
        }

        @Override
        public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }

        @Override
        public void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {
            AnalyticsListener.super.onDecoderInputFormatChanged(eventTime, trackType, format);
        }

        @Override
        public void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
            AnalyticsListener.super.onDecoderInitialized(eventTime, trackType, decoderName, initializationDurationMs);
        }

        @Override
        public void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
            AnalyticsListener.super.onVideoDisabled(eventTime, decoderCounters);
        }
    };


    /**
     * progress is on a 0–1000 scale and currentSecond is in whole seconds, truncated. The end of
     * playback sends (1000, duration in seconds) and then (0, 0).
     */
    public interface ProgressListener {
        void onProgress(int progress, int currentSecond);
    }

    /**
     * isLoading is true when a new URL starts preparing. It is false on the first READY, and when
     * playUrl resumes the current URL.
     */
    public interface LoadingListener {
        void onLoading(SimpleExoPlayer source, boolean isLoading);
    }

    /**
     * Called from stop() whenever a player exists, so it fires at natural end, on an explicit
     * stop, and when playUrl switches to another URL.
     */
    public interface CompletionListener {
        void onCompletion(SimpleExoPlayer source);
    }

    /**
     * In this class the IOException is always null, and the ExoPlaybackException carries the
     * cause.
     */
    public interface ErrorListener {
        void onError(SimpleExoPlayer source, IOException error, ExoPlaybackException exoPlaybackException);
    }

}

// Stand-in for ExoPlayer 2.14 (com.google.android.exoplayer2.analytics): AnalyticsListener under the obfuscated callback names the app overrides; every callback does nothing unless overridden.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.f1_2;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;
import java.util.List;

public interface AnalyticsListener {

    /** When an event happened: the elapsed-realtime clock and the playback position then. */
    final class EventTime {
        public final long realtimeMs;
        public final long eventPlaybackPositionMs;

        public EventTime(long realtimeMs, long eventPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.eventPlaybackPositionMs = eventPlaybackPositionMs;
        }
    }

    final class Events {
    }

    default void z(EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData) {
    }

    default void B(EventTime eventTime, ze.y_2 metadata) {
    }

    default void C(EventTime eventTime, int state) {
    }

    default void D(EventTime eventTime) {
    }

    default void E(EventTime eventTime, MediaItem mediaItem, int reason) {
    }

    default void F(EventTime eventTime) {
    }

    default void G(EventTime eventTime, int trackType, od.d_2 decoderCounters) {
    }

    default void H(EventTime eventTime) {
    }

    /** onPlayerError */
    default void I(EventTime eventTime, ExoPlaybackException error) {
    }

    default void J(EventTime eventTime, int trackType, long byteCount, long mediaEndTimeMs) {
    }

    default void L(EventTime eventTime, od.d_2 decoderCounters) {
    }

    default void N(EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData) {
    }

    default void O(EventTime eventTime) {
    }

    default void Q(EventTime eventTime, int reason) {
    }

    default void R(EventTime eventTime) {
    }

    default void S(EventTime eventTime, f1_2 playbackParameters) {
    }

    default void T(EventTime eventTime, int trackType, long byteCount, long mediaEndTimeMs) {
    }

    default void V(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void W(EventTime eventTime, int state) {
    }

    default void X(EventTime eventTime) {
    }

    default void Y(EventTime eventTime, ke.i_2 mediaLoadData) {
    }

    default void Z(EventTime eventTime, od.d_2 decoderCounters) {
    }

    default void a(EventTime eventTime, String diagnosticsInfo) {
    }

    default void a0(EventTime eventTime, Format format) {
    }

    default void b(EventTime eventTime, long droppedFrames, int elapsedMs) {
    }

    default void b0(EventTime eventTime) {
    }

    default void c(EventTime eventTime, int reason) {
    }

    default void c0(EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData) {
    }

    default void d(EventTime eventTime, Exception error) {
    }

    default void d0(EventTime eventTime, boolean shuffleModeEnabled) {
    }

    default void e(EventTime eventTime) {
    }

    default void e0(EventTime eventTime, Exception error) {
    }

    default void f(EventTime eventTime, int state) {
    }

    default void f0(EventTime eventTime, Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {
    }

    default void g(EventTime eventTime, boolean isDraining) {
    }

    default void g0(EventTime eventTime, String decoderName) {
    }

    default void h(EventTime eventTime, MediaMetadata mediaMetadata) {
    }

    default void h0(EventTime eventTime, String audioCodec, long initializationDurationMs) {
    }

    default void i(EventTime eventTime, int trackType, od.d_2 decoderCounters) {
    }

    default void i0(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    default void j(EventTime eventTime, String audioCodec, long initializationDurationMs) {
    }

    default void j0(EventTime eventTime, TrackGroupArray trackGroups, xe.h_2 trackSelections) {
    }

    default void k(EventTime eventTime, Metadata metadata) {
    }

    default void k0(EventTime eventTime, Object output, long renderTimeMs) {
    }

    default void l(Player player, Events events) {
    }

    default void l0(EventTime eventTime, List cues) {
    }

    /** onPlayerStateChanged */
    default void m(EventTime eventTime, boolean playWhenReady, int playbackState) {
    }

    default void m0(EventTime eventTime, ke.i_2 mediaLoadData) {
    }

    default void n(EventTime eventTime, int repeatMode) {
    }

    default void n0(EventTime eventTime, boolean isActive) {
    }

    default void o(EventTime eventTime, Format format) {
    }

    default void o0(EventTime eventTime, od.d_2 decoderCounters) {
    }

    default void p(EventTime eventTime, long totalLoadTimeMs) {
    }

    default void q(EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData, IOException error, boolean wasCanceled) {
    }

    default void r(EventTime eventTime, int width, int height) {
    }

    default void s(EventTime eventTime, boolean isSleeping) {
    }

    default void t(EventTime eventTime, int trackType, long totalBytesLoaded) {
    }

    default void u(EventTime eventTime, Exception decoderInitializationException) {
    }

    default void v(EventTime eventTime, boolean isPlaying) {
    }

    default void w(EventTime eventTime, boolean playWhenReady, int reason) {
    }

    default void x(EventTime eventTime, String decoderName, long initializationDurationMs, long totalProcessingTimeMs) {
    }

    default void y(EventTime eventTime, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    default void A(EventTime eventTime, Exception error) {
    }

    default void K(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void M(EventTime eventTime, int trackType, Format format) {
    }

    default void P(EventTime eventTime, int trackType, String audioCodec, long initializationDurationMs) {
    }

    default void U(EventTime eventTime, od.d_2 decoderCounters) {
    }
}

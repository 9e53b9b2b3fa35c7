// Stand-in for ExoPlayer 2.14: the default callbacks of AnalyticsListener under R8's desugared companion name; like the library's defaults, they do nothing.
package nd;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.f1_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import java.io.IOException;
import java.util.List;

public final class e1_2 {
    private e1_2() {
    }

    public static void F(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData) {
    }

    public static void m0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, ze.y_2 metadata) {
    }

    public static void Z(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }

    public static void U(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void H(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
    }

    public static void u(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void m(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, od.d_2 decoderCounters) {
    }

    public static void s(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void l(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, long byteCount, long mediaEndTimeMs) {
    }

    public static void g0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, od.d_2 decoderCounters) {
    }

    public static void D(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData) {
    }

    public static void T(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void P(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
    }

    public static void x(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void L(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, f1_2 playbackParameters) {
    }

    public static void k(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, long byteCount, long mediaEndTimeMs) {
    }

    public static void c(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void S(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }

    public static void O(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void b0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, ke.i_2 mediaLoadData) {
    }

    public static void e(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, od.d_2 decoderCounters) {
    }

    public static void f0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String diagnosticsInfo) {
    }

    public static void g(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    public static void i0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long droppedFrames, int elapsedMs) {
    }

    public static void r(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void v(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
    }

    public static void C(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData) {
    }

    public static void w(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    public static void B(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {
    }

    public static void t(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void a(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    public static void N(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }

    public static void Q(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {
    }

    public static void G(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isDraining) {
    }

    public static void d(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }

    public static void I(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }

    public static void d0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String audioCodec, long initializationDurationMs) {
    }

    public static void n(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, od.d_2 decoderCounters) {
    }

    public static void h(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void b(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String audioCodec, long initializationDurationMs) {
    }

    public static void a0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroups, xe.h_2 trackSelections) {
    }

    public static void J(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
    }

    public static void R(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
    }

    public static void z(AnalyticsListener listener, Player player, AnalyticsListener.Events events) {
    }

    public static void X(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, List cues) {
    }

    public static void q(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, ke.i_2 mediaLoadData) {
    }

    public static void M(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int repeatMode) {
    }

    public static void A(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isActive) {
    }

    public static void j0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    public static void f(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, od.d_2 decoderCounters) {
    }

    public static void i(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long totalLoadTimeMs) {
    }

    public static void E(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, ke.h_2 loadEventInfo, ke.i_2 mediaLoadData, IOException error, boolean wasCanceled) {
    }

    public static void Y(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height) {
    }

    public static void V(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isSleeping) {
    }

    public static void y(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, long totalBytesLoaded) {
    }

    public static void j(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception decoderInitializationException) {
    }

    public static void W(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isPlaying) {
    }

    public static void K(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
    }

    public static void e0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs, long totalProcessingTimeMs) {
    }

    public static void k0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format inputFormat, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void c0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    public static void l0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public static void p(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, Format format) {
    }

    public static void o(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, String audioCodec, long initializationDurationMs) {
    }

    public static void h0(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, od.d_2 decoderCounters) {
    }
}

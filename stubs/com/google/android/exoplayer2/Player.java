// Stand-in for ExoPlayer 2.14 (com.google.android.exoplayer2): the Player interface's states and types under the obfuscated names the app uses (e_2 = Listener, b_2 = Commands, d_2 = Events, f_2 = PositionInfo).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.List;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    final class b_2 {
    }

    final class d_2 {
    }

    final class f_2 {
    }

    /** Player.Listener: every callback does nothing unless overridden. */
    interface e_2 {
        default void c0(boolean playWhenReady, int playbackState) {
        }

        default void c(f1_2 playbackParameters) {
        }

        default void l(Player.b_2 events) {
        }

        default void j0(DeviceInfo deviceInfo) {
        }

        default void n(u1_2 timeline, int reason) {
        }

        default void w(int playbackState, boolean playWhenReady) {
        }

        default void i(List<Metadata> metadataList) {
        }

        default void l0(boolean isPlaying) {
        }

        default void e(Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {
        }

        /** onPlaybackStateChanged */
        default void p(int playbackState) {
        }

        default void M(boolean isLoading) {
        }

        default void N() {
        }

        default void P(Player player, Player.d_2 events) {
        }

        default void W(u1_2 timeline, Object manifest, int reason) {
        }

        /** onPlayerStateChanged */
        default void S(boolean playWhenReady, int playbackState) {
        }

        default void I(int repeatMode) {
        }

        default void u(boolean isPlaying) {
        }

        default void a(boolean skipSilenceEnabled) {
        }

        default void A(List cues) {
        }

        default void y() {
        }

        default void U(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        default void r(MediaMetadata mediaMetadata) {
        }

        default void G(int width, int height) {
        }

        default void Y(MediaItem mediaItem, int reason) {
        }

        default void d(ze.y_2 metadata) {
        }

        /** onPlayerError */
        default void L(ExoPlaybackException error) {
        }

        default void f(int playbackState) {
        }

        default void v(Metadata metadata) {
        }

        default void J(TrackGroupArray trackGroups, xe.h_2 trackSelections) {
        }

        default void onRepeatModeChanged(int i) {
        }

        default void g(boolean shuffleModeEnabled) {
        }
    }
}

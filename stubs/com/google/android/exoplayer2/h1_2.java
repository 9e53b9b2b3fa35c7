// Stand-in for ExoPlayer 2.14: the default callbacks of Player.EventListener under R8's desugared companion name; like the library's defaults, they do nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import java.util.List;

public final class h1_2 {
    private h1_2() {
    }

    public static void h(Player.e_2 listener, boolean playWhenReady, int playbackState) {
    }

    public static void i(Player.e_2 listener, f1_2 playbackParameters) {
    }

    public static void a(Player.e_2 listener, Player.b_2 events) {
    }

    public static void t(Player.e_2 listener, u1_2 timeline, int reason) {
    }

    public static void s(Player.e_2 listener, List<Metadata> metadataList) {
    }

    public static void d(Player.e_2 listener, boolean isPlaying) {
    }

    public static void o(Player.e_2 listener, Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {
    }

    public static void c(Player.e_2 listener, boolean isLoading) {
    }

    public static void q(Player.e_2 listener) {
    }

    public static void b(Player.e_2 listener, Player player, Player.d_2 events) {
    }

    public static void u(Player.e_2 listener, u1_2 timeline, Object manifest, int reason) {
    }

    public static void m(Player.e_2 listener, boolean playWhenReady, int playbackState) {
    }

    public static void n(Player.e_2 listener, int repeatMode) {
    }

    public static void r(Player.e_2 listener, boolean isPlaying) {
    }

    public static void g(Player.e_2 listener, MediaMetadata mediaMetadata) {
    }

    public static void f(Player.e_2 listener, MediaItem mediaItem, int reason) {
    }

    public static void k(Player.e_2 listener, int playbackState) {
    }

    public static void v(Player.e_2 listener, TrackGroupArray trackGroups, xe.h_2 trackSelections) {
    }

    public static void p(Player.e_2 listener, int i) {
    }

    public static void e(Player.e_2 listener, boolean shuffleModeEnabled) {
    }
}

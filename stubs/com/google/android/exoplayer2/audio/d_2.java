// Stand-in for ExoPlayer 2.14: the default callbacks of AudioListener under R8's desugared companion name; like the library's defaults, they do nothing.
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.Player;

public final class d_2 {
    private d_2() {
    }

    public static void a(Player.e_2 listener, boolean skipSilenceEnabled) {
    }
}

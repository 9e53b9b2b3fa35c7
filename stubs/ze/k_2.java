// Stand-in for ExoPlayer 2.14: the default callbacks of VideoListener under R8's desugared companion name; like the library's defaults, they do nothing.
package ze;

import com.google.android.exoplayer2.Player;

public final class k_2 {
    private k_2() {
    }

    public static void a(Player.e_2 listener) {
    }

    public static void c(Player.e_2 listener, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public static void b(Player.e_2 listener, int width, int height) {
    }

    public static void d(Player.e_2 listener, ze.y_2 metadata) {
    }
}

// Stand-in for ExoPlayer 2.14: the default callbacks of DeviceListener under R8's desugared companion name; like the library's defaults, they do nothing.
package pd;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.device.DeviceInfo;

public final class a_2 {
    private a_2() {
    }

    public static void a(Player.e_2 listener, DeviceInfo deviceInfo) {
    }

    public static void b(Player.e_2 listener, int playbackState, boolean playWhenReady) {
    }
}

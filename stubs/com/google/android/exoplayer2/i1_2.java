// Stand-in for ExoPlayer 2.14: the default text and metadata callbacks of Player.Listener under R8's desugared companion name; like the library's defaults, they do nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.metadata.Metadata;
import java.util.List;

public final class i1_2 {
    private i1_2() {
    }

    public static void a(Player.e_2 listener, List cues) {
    }

    public static void b(Player.e_2 listener, Metadata metadata) {
    }
}

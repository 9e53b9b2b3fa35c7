// Stand-in for ExoPlayer 2.14: DefaultDataSourceFactory; the stand-in player loads no media through it.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}

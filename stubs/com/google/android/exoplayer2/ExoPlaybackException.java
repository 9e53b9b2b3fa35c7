// Stand-in for ExoPlayer 2.14: the error a player reports when its media can't be loaded.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}

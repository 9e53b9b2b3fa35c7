// Stand-in for ExoPlayer 2.14: PlaybackParameters (obfuscated f1_2), a type in listener callbacks; the stand-in player never makes one.
package com.google.android.exoplayer2;

public class f1_2 {
}

// Stand-in for ExoPlayer 2.14: a track's Format, a type in listener callbacks; the stand-in player never makes one.
package com.google.android.exoplayer2;

public class Format {
}

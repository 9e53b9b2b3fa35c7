// Stand-in for ExoPlayer 2.14: TrackGroupArray, a type in listener callbacks; the stand-in player never makes one.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}

// Stand-in for ExoPlayer 2.14: Timeline (obfuscated u1_2), a type in listener callbacks; the stand-in player never makes one.
package com.google.android.exoplayer2;

public class u1_2 {
}

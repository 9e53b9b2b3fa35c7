// Stand-in for ExoPlayer 2.14: stream Metadata, a type in listener callbacks; the stand-in player never makes one.
package com.google.android.exoplayer2.metadata;

public class Metadata {
}

// Stand-in for ExoPlayer 2.14: DecoderReuseEvaluation, a type in listener callbacks; the stand-in player never makes one.
package com.google.android.exoplayer2.decoder;

public class DecoderReuseEvaluation {
}

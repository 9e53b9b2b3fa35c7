// Stand-in for ExoPlayer 2.14: a media container Extractor; the stand-in player decodes no media, so it has nothing to extract with.
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}

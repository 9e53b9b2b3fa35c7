// Stand-in for ExoPlayer 2.14: the ADTS (AAC) extractor; b() is its obfuscated factory, one new extractor in an array.
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.Extractor;

public final class AdtsExtractor implements Extractor {

    public static Extractor[] b() {
        return new Extractor[]{new AdtsExtractor()};
    }
}

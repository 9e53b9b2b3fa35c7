// Stand-in for ExoPlayer 2.14: the MPEG-TS extractor; b() is its obfuscated factory, one new extractor in an array.
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.Extractor;

public final class TsExtractor implements Extractor {

    public static Extractor[] b() {
        return new Extractor[]{new TsExtractor()};
    }
}

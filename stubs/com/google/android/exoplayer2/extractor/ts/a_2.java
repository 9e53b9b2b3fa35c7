// Stand-in for ExoPlayer 2.14: an extractor of the ts package under its obfuscated name a_2; b() is its obfuscated factory, one new extractor in an array.
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.Extractor;

public final class a_2 implements Extractor {

    public static Extractor[] b() {
        return new Extractor[]{new a_2()};
    }
}

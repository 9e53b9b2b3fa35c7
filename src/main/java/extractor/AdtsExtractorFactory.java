/*
 * Exposes the library's ADTS extractor factory as one shared ExtractorsFactory object, so callers
 * pass INSTANCE wherever an ExtractorsFactory is expected.
 */
package extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import java.util.Map;

public final class AdtsExtractorFactory implements ExtractorsFactory {

    public static final AdtsExtractorFactory INSTANCE = new AdtsExtractorFactory();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private AdtsExtractorFactory() {}

    /**
     * Passes the Uri and the map to the default of ExtractorsFactory.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    /**
     * Delegates to AdtsExtractor.FACTORY, so the returned array and its extractors come from that
     * factory, not from state held here.
     */
    @Override
    public final Extractor[] createExtractors() {
        return AdtsExtractor.FACTORY.createExtractors();
    }
}

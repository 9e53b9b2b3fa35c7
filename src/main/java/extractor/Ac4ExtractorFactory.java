/*
 * Exposes the library's AC-4 extractor factory as one shared ExtractorsFactory object, so callers
 * pass INSTANCE wherever an ExtractorsFactory is expected.
 */
package extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;

import java.util.Map;

public final class Ac4ExtractorFactory implements ExtractorsFactory {

    public static final Ac4ExtractorFactory INSTANCE = new Ac4ExtractorFactory();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private Ac4ExtractorFactory() {}

    /**
     * Passes the Uri and the map to the default of ExtractorsFactory.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    /**
     * Delegates to Ac4Extractor.FACTORY, so the returned array and its extractors come from that
     * factory, not from state held here.
     */
    @Override
    public final Extractor[] createExtractors() {
        return Ac4Extractor.FACTORY.createExtractors();
    }
}

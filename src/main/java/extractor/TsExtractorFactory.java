/*
 * Exposes the library's TS extractor factory as one shared ExtractorsFactory object, so callers
 * pass INSTANCE wherever an ExtractorsFactory is expected.
 */
package extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.Map;

public final class TsExtractorFactory implements ExtractorsFactory {

    public static final TsExtractorFactory INSTANCE = new TsExtractorFactory();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private TsExtractorFactory() {}

    /**
     * Passes the Uri and the map to the default of ExtractorsFactory.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    /**
     * Delegates to TsExtractor.FACTORY, so the returned array and its extractors come from that
     * factory, not from state held here.
     */
    @Override
    public final Extractor[] createExtractors() {
        return TsExtractor.FACTORY.createExtractors();
    }
}

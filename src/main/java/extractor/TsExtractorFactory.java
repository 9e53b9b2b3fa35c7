package extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.Map;

import media.ExtractorProvider;
import media.ExtractorProviderDefaults;

public final class TsExtractorFactory implements ExtractorProvider {

    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final TsExtractorFactory INSTANCE = new TsExtractorFactory();

    private TsExtractorFactory() {}

    /**
     * Passes this factory, the Uri and the map to ExtractorProviderDefaults.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorProviderDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return TsExtractor.b();
    }
}

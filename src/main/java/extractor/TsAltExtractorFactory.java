package extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

import media.ExtractorProvider;
import media.ExtractorProviderDefaults;

public final class TsAltExtractorFactory implements ExtractorProvider {

    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final TsAltExtractorFactory INSTANCE = new TsAltExtractorFactory();

    private TsAltExtractorFactory() {}

    /**
     * Passes this factory, the Uri and the map to ExtractorProviderDefaults.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorProviderDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return com.google.android.exoplayer2.extractor.ts.c_2.b();
    }
}

package extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import java.util.Map;

import media.ExtractorProvider;
import media.ExtractorProviderDefaults;

public final class AdtsExtractorFactory implements ExtractorProvider {

    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final AdtsExtractorFactory INSTANCE = new AdtsExtractorFactory();

    private AdtsExtractorFactory() {}

    /**
     * Passes this factory, the Uri and the map to ExtractorProviderDefaults.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorProviderDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return AdtsExtractor.b();
    }
}

// Stand-in for ExoPlayer 2.14: the default body of ExtractorsFactory.createExtractors(Uri, Map) (its desugared companion, flattened to media.ExtractorProviderDefaults): the Uri and headers don't change the choice.
package media;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class ExtractorProviderDefaults {

    private ExtractorProviderDefaults() {}

    public static Extractor[] createExtractors(ExtractorProvider provider, Uri uri, Map map) {
        return provider.createExtractors();
    }
}

// Stand-in for ExoPlayer 2.14: ExtractorsFactory (flattened to media.ExtractorProvider), makes the extractors for a stream.
package media;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public interface ExtractorProvider {

    Extractor[] createExtractors();

    Extractor[] createExtractors(Uri uri, Map map);
}

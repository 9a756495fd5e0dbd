/*
 * Interface that attaches one data source object to either a MediaExtractor or a
 * MediaMetadataRetriever. Only the extractor path declares IOException.
 */
package media;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Points a media extractor or metadata retriever at a piece of video data (Glide's
 * VideoDecoder.MediaInitializer).
 */
public interface SourceSetter {
    void setExtractorSource(MediaExtractor extractor, Object dataSource) throws IOException;

    void setRetrieverSource(MediaMetadataRetriever retriever, Object dataSource);
}

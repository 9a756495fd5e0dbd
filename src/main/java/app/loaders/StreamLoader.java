/*
 * Implementors write createUriFetcher; the default build forwards the Uri and casts the fetcher,
 * unchecked, to the Object-data type the factory declares.
 */
package app.loaders;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.UriLoader;

/**
 * Makes Glide's fetcher for a content Uri (UriLoader.LocalUriFetcherFactory under the name its
 * implementors use).
 */
public interface StreamLoader extends UriLoader.LocalUriFetcherFactory<Object> {
    DataFetcher<?> createUriFetcher(Uri uri);

    @Override
    @SuppressWarnings("unchecked")
    default DataFetcher<Object> build(Uri uri) {
        return (DataFetcher<Object>) createUriFetcher(uri);
    }
}

/*
 * Implementors write createAssetFetcher with a loose return type. The default buildFetcher hands
 * its result to Glide through an unchecked cast, so the fetcher's data type is not checked at that
 * point.
 */
package app.loaders;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;

/**
 * Makes Glide's fetcher for a file in the app's assets (AssetUriLoader.AssetFetcherFactory under
 * the name its implementors use).
 */
public interface LoaderFactory extends AssetUriLoader.AssetFetcherFactory<Object> {
    DataFetcher<?> createAssetFetcher(AssetManager assetManager, String path);

    @Override
    @SuppressWarnings("unchecked")
    default DataFetcher<Object> buildFetcher(AssetManager assetManager, String path) {
        return (DataFetcher<Object>) createAssetFetcher(assetManager, path);
    }
}

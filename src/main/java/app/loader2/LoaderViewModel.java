/*
 * Keeps the loader infos in a ViewModel and, when it is cleared, tears down every loader and
 * empties the map.
 */
package app.loader2;

import androidx.lifecycle.ViewModel;

import app.collection.IndexedMap;
import app.loader.ListingLoader;
import androidx.loader.content.Loader;

public class LoaderViewModel extends ViewModel {
    public static final LoaderViewModelFactory FACTORY = new LoaderViewModelFactory(0);
    public boolean started = false;
    public final IndexedMap loaderInfos = new IndexedMap(0);

    @Override
    public final void onCleared() {
        IndexedMap indexedMap = this.loaderInfos;
        int size = indexedMap.size;
        for (int i = 0; i < size; i++) {
            LoaderInfo loaderInfo = (LoaderInfo) indexedMap.valueAt(i);
            Loader loader = loaderInfo.loader;
            // Each loader is cancelled, abandoned, detached from its info and finally reset; the
            // listener is unregistered before reset, so the info gets no further onLoadComplete
            // from it.
            loader.cancelLoad();
            loader.abandon();
            // Read into a local first because the removeObserver call below nulls lastResult.
            ListingLoader listingLoader = loaderInfo.lastResult;
            if (listingLoader != null) {
                // The overriding removeObserver also clears the info's data and lastResult.
                loaderInfo.removeObserver(listingLoader);
                // onLoaderReset reaches the client only when the observer's paused flag is set;
                // the callbacks object and the loader come from the observer's payload and target.
                if (listingLoader.paused) {
                    LoaderCallbacks loaderCallbacks = (LoaderCallbacks) listingLoader.payload;
                    loaderCallbacks.onLoaderReset((Loader) listingLoader.target);
                }
            }
            loader.unregisterListener(loaderInfo);
            if (listingLoader != null) {
                boolean delivered = listingLoader.paused;
            }
            loader.reset();
        }
        // Drop all stored loader infos
        int count = indexedMap.size;
        Object[] values = indexedMap.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        indexedMap.size = 0;
    }
}

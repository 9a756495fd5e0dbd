/*
 * Client hooks to create a loader for an id and bundle, receive its result, and handle its reset.
 */
package app.loader2;

import android.os.Bundle;

import androidx.loader.content.Loader;

public interface LoaderCallbacks {
    Loader onCreateLoader(int i, Bundle bundle);

    void onLoadFinished(Loader loader, Object obj);

    void onLoaderReset(Loader loader);
}

package app.listing2;

import android.graphics.drawable.Drawable;

import app.search.ui.LoadException;

import app.image.request.ImageCallback;

/**
 * Image callback that ignores both failures and loaded results.
 */
public final class DrawableLoadListener implements ImageCallback {

    @Override
    public final void onFailed(LoadException loadException) {
    }

    @Override
    public final void onLoaded(Object obj) {
        // The result is expected to be a drawable; nothing else is done with it.
        Drawable drawable = (Drawable) obj;
    }

}

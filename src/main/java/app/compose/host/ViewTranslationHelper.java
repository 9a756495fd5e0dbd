/*
 * Singleton that installs the shared TranslationCallback on a view, or removes whatever
 * translation callback the view has.
 */
package app.compose.host;

import android.view.View;

public final class ViewTranslationHelper {
    public static final ViewTranslationHelper instance = new ViewTranslationHelper();

    public final void clearTranslationCallback(View view) {
        view.clearViewTranslationCallback();
    }

    public final void setTranslationCallback(View view) {
        TranslationCallback callback = TranslationCallback.INSTANCE;
        callback = TranslationCallback.INSTANCE;
        view.setViewTranslationCallback(callback);
    }
}

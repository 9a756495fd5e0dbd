/*
 * A stateless singleton shared through INSTANCE, since it keeps no per-view data. All three
 * translation hooks return false and touch neither the view nor its text.
 */
package app.compose.host;

import android.view.View;
import android.view.translation.ViewTranslationCallback;

/**
 * The host view's translation callback. The host view keeps no translatable text of its own, so
 * each call reports that it did not handle the translation.
 */
public final class TranslationCallback implements ViewTranslationCallback {
    public static final TranslationCallback INSTANCE = new TranslationCallback();

    @Override
    public boolean onShowTranslation(View view) {
        return false;
    }

    @Override
    public boolean onHideTranslation(View view) {
        return false;
    }

    @Override
    public boolean onClearTranslation(View view) {
        return false;
    }
}

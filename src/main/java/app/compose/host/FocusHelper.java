/*
 * Singleton that sets a view's focusable mode through AutofillCompat, then toggles its default
 * focus highlight.
 */
package app.compose.host;

import android.view.View;

public final class FocusHelper {
    public static final FocusHelper instance = new FocusHelper();

    public final void applyFocusHighlight(View view, int i, boolean z) {
        AutofillCompat.setFocusableState(i, view);
        view.setDefaultFocusHighlightEnabled(z);
    }
}

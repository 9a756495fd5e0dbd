/*
 * Singleton that turns off force-dark for a view by delegating to ViewApiHelper.
 */
package app.compose.host;

import android.view.View;

public final class ForceDarkHelper {
    public static final ForceDarkHelper instance = new ForceDarkHelper();

    public final void disableForceDark(View view) {
        ViewApiHelper.disableForceDark(view);
    }
}

/*
 * Holds a static composition local whose default value, used when no provider supplies one, is a
 * Source built with 0.
 */
package app.compose.host;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import source.Source;

public abstract class Defaults implements Provider {
    public static final ProvidableCompositionLocal defaultSignal = CompositionLocalKt.staticCompositionLocalOf(new Source(0));
}

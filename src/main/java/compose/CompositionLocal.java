/*
 * Creates a static composition local from the given default factory at construction and keeps it
 * in local, where providers and readers share it.
 */
package compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

/** A composition local whose default comes from a factory (Compose's staticCompositionLocalOf). */
public final class CompositionLocal {
    public final ProvidableCompositionLocal local;

    public CompositionLocal(Function0 defaultFactory) {
        this.local = CompositionLocalKt.staticCompositionLocalOf(defaultFactory);
    }
}

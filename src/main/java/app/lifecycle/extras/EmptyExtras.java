/*
 * Exposes CreationExtras.Empty as a static field, so Java code reads one shared empty instance.
 */
package app.lifecycle.extras;

import androidx.lifecycle.viewmodel.CreationExtras;

/** The creation extras of a ViewModel that gets none (lifecycle's CreationExtras.Empty). */
public final class EmptyExtras {
    public static final CreationExtras INSTANCE = CreationExtras.Empty.INSTANCE;

    private EmptyExtras() {
    }
}

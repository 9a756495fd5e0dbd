/*
 * Handle with no state or behaviour, also usable as a Disposable.
 */
package app.analytics;

import disposal.Disposable;

public final class NoOpHandle implements Disposable, Handle {
    public static final NoOpHandle INSTANCE = new NoOpHandle();
}

/*
 * Both methods have empty default bodies, so an implementation gets no-op unregistering and name
 * filtering unless it overrides them.
 */
package app.analytics;

import java.util.Set;

/**
 * A listener's registration with the analytics connector (AnalyticsWrapper.registerListener).
 * The connector keeps at most one listener per origin and never drops one, so unregistering and
 * narrowing the event names have nothing to change.
 */
public interface Handle {
    default void unregister() {
    }

    default void registerEventNames(Set<String> eventNames) {
    }
}

package app.loader;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import component.LifecycleComponent;
import util.Lists;

/**
 * Fans lifecycle events out to components held weakly, so registration alone does not keep them
 * alive.
 */
public final class LifecycleBroadcaster implements LifecycleListener {
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override // loader.LifecycleListener
    public final void onStart() {
        // Iterates over a snapshot so that listeners added or removed during a callback do not
        // break iteration.
        Iterator iterator = Lists.snapshot(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((LifecycleComponent) iterator.next()).onStart();
        }
    }

    @Override // loader.LifecycleListener
    public final void onStop() {
        Iterator iterator = Lists.snapshot(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((LifecycleComponent) iterator.next()).onStop();
        }
    }

    @Override // loader.LifecycleListener
    public final void onDestroy() {
        Iterator iterator = Lists.snapshot(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((LifecycleComponent) iterator.next()).onDestroy();
        }
    }
}

/*
 * Forwards start, stop and destroy lifecycle callbacks to every Glide Target held in its listener
 * set.
 */
package app.loader;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class LifecycleBroadcaster implements LifecycleListener {
    /**
     * Held weakly, so a Target that nothing else references can be collected and drops out of the
     * set without explicit removal.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override // loader.LifecycleListener
    public final void onStart() {
        // Iterates a copied snapshot, so a Target that changes the set from inside its callback
        // does not disturb the loop.
        Iterator iterator = Util.getSnapshot(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((Target) iterator.next()).onStart();
        }
    }

    @Override // loader.LifecycleListener
    public final void onStop() {
        Iterator iterator = Util.getSnapshot(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((Target) iterator.next()).onStop();
        }
    }

    @Override // loader.LifecycleListener
    public final void onDestroy() {
        Iterator iterator = Util.getSnapshot(this.listeners).iterator();
        while (iterator.hasNext()) {
            ((Target) iterator.next()).onDestroy();
        }
    }
}

/*
 * Weak reference that also holds its map key strongly, so after the referent has been collected,
 * the owner can still tell which entry to drop.
 */
package refs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a value in use, with the key it is kept under (Glide's ResourceWeakReference). */
public final class TrackedReference extends WeakReference<Object> {
    public final Object key;

    public TrackedReference(Object key, Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
        this.key = key;
    }
}

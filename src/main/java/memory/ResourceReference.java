/*
 * The reference is registered with a queue, so after its HeldResource is collected the reference
 * itself appears on that queue, and its key and any kept resource are still readable.
 */
package memory;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an active resource that keeps its key and, when the resource is cacheable,
 * the wrapped resource itself, so that it can still be cached once the holder is collected.
 */
public class ResourceReference extends WeakReference<HeldResource> {
    public final ResourceKey key;
    public final boolean isCacheable;
    public Object resource;

    public ResourceReference(ResourceKey key, HeldResource referent, ReferenceQueue<? super HeldResource> queue) {
        super(referent, queue);
        this.key = key;
        this.isCacheable = referent.isCacheable;
        // A resource that is not cacheable is not kept, so it can be collected together with its
        // holder.
        this.resource = referent.isCacheable ? referent.resource : null;
    }
}

/*
 * acquire and release change acquired under this object's monitor, so several threads can share
 * one held resource.
 */
package memory;

/**
 * A loaded resource with its cache key, counted while in use; when the count falls to 0 the
 * listener is told that it was released.
 */
public class HeldResource {
    public final Object resource;
    public final boolean isCacheable;
    public final boolean isRecyclable;
    public final ResourceKey key;
    public final ResourceListener listener;
    public int acquired;

    public HeldResource(Object resource, boolean isCacheable, boolean isRecyclable, ResourceKey key, ResourceListener listener) {
        this.resource = resource;
        this.isCacheable = isCacheable;
        this.isRecyclable = isRecyclable;
        this.key = key;
        this.listener = listener;
    }

    public synchronized void acquire() {
        acquired++;
    }

    public void release() {
        boolean released;
        synchronized (this) {
            // Releasing more times than acquiring fails fast. When acquired is already 0, release
            // throws instead of letting the count go negative.
            if (acquired <= 0) {
                throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
            }
            released = --acquired == 0;
        }
        // The listener is called after the lock is released. For example, two acquires followed by
        // two releases notify it once, on the second release.
        if (released) {
            listener.onResourceReleased(key, this);
        }
    }
}

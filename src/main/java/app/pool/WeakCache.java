/*
 * Pools objects through WeakReferences that all report to one queue once their object is
 * collected.
 */
package app.pool;

import java.lang.ref.ReferenceQueue;

/**
 * A cache of released objects held through weak references: {@link #references} keeps them in the
 * order they were released, and {@link #queue} receives the references the garbage collector has
 * cleared, so that users can drop them from the pool before taking an entry.
 */
public class WeakCache {
    /** Receives the cleared references of {@link #references}. */
    public final Object queue = new ReferenceQueue<Object>();
    /** The pooled references, most recently released last. */
    public final ReferencePool references = new ReferencePool();

    /** Pools a released object, registering its reference with {@link #queue}. */
    @SuppressWarnings("unchecked")
    public void push(Object value) {
        // The Object-typed queue field is cast back for the constructor; it always holds a
        // ReferenceQueue. Pushing an object twice adds two references.
        references.add(new java.lang.ref.WeakReference<Object>(value, (ReferenceQueue<Object>) queue));
    }
}

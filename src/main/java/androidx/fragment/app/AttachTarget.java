package androidx.fragment.app;

/**
 * What an AttachListener is attached to.
 */
public interface AttachTarget {
}

/*
 * Callback invoked when a HeldResource's use count drops to zero, with the resource's key.
 */
package memory;

/**
 * Told when the last user of an active resource lets it go.
 */
public interface ResourceListener {
    void onResourceReleased(ResourceKey key, HeldResource resource);
}

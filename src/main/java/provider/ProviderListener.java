/*
 * One-method callback that is handed the ready ValueProvider to read from.
 */
package provider;

/** Gets the provider once a deferred value becomes available. */
public interface ProviderListener {
    void onProvided(ValueProvider provider);
}

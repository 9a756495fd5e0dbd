/*
 * Delegates get() to whichever provider is currently in value; until value is replaced, NOT_SET
 * answers null. Because value is volatile, a provider stored on one thread is seen by readers on
 * other threads.
 */
package components;

import provider.ProviderListener;
import provider.ValueProvider;

/**
 * A component value that may only become available later: value is NOT_SET until provide() runs
 * once (DispatchRunnable kind 15), which hands the provider to the waiting listener.
 */
public class DeferredProvider implements ValueProvider {
    public static final ValueProvider NOT_SET = () -> null;

    public volatile ValueProvider value = NOT_SET;
    public ProviderListener listener;

    public DeferredProvider(ProviderListener listener) {
        this.listener = listener;
    }

    @Override
    public Object get() {
        return value.get();
    }
}

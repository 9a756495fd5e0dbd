/*
 * Fans one connectivity change out to every listener in the receiver's payload set.
 */
package app.loader;

import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Hands a connectivity change on to every listener registered with the app-wide connectivity
 * receiver (ListingLoader mode 0, whose payload is the set of listeners).
 */
public final class ListingObserver implements ConnectivityListener {
    public final ListingLoader receiver;

    public ListingObserver(ListingLoader receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        ArrayList<Object> listeners;
        synchronized (receiver) {
            // The set is copied under the receiver's lock and the listeners are called outside it.
            // A listener can then add or remove itself without a ConcurrentModificationException
            // and without holding the lock.
            listeners = new ArrayList<>((HashSet<?>) receiver.payload);
        }
        for (Object listener : listeners) {
            ((ConnectivityListener) listener).onConnectivityChanged(isConnected);
        }
    }
}

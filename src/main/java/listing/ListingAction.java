/*
 * Network callback that moves each onAvailable or onLost to the main thread through a Handler.
 * There it updates the monitor's connected flag and calls the listener only when the value
 * actually changed.
 */
package listing;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener;

import app.search.FormHelper;

/**
 * The network callback of the connectivity monitor (API 24 and later): when the default network
 * comes or goes, the monitor's connected flag is updated on the main thread and, when it
 * changed, its listener is told.
 */
public final class ListingAction extends ConnectivityManager.NetworkCallback {
    public final Object monitor;
    public final int kind;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ListingAction(Object monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        post(true);
    }

    @Override
    public void onLost(Network network) {
        post(false);
    }

    private void post(boolean connected) {
        // Posting keeps every read and write of the flag on the main thread, so they need no lock.
        mainHandler.post(() -> {
            FormHelper helper = (FormHelper) monitor;
            // The old value is compared before it is overwritten: a second onAvailable while
            // already connected, true after true, changes nothing and tells no one.
            boolean changed = helper.initialized != connected;
            helper.initialized = connected;
            if (changed && helper.pendingValue instanceof ConnectivityListener) {
                ((ConnectivityListener) helper.pendingValue).onConnectivityChanged(connected);
            }
        });
    }
}

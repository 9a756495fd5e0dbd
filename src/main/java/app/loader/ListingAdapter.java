/*
 * Tracks whether the device has a connected network by listening to the system connectivity
 * broadcast. It calls the listener only when that state flips. register reads the current state
 * before registering. unregister undoes register and needs a successful register first, because
 * unregistering an unknown receiver throws IllegalArgumentException.
 */
package app.loader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener;

import adapter.SearchAdapter;

/**
 * The connectivity monitor before API 24: a receiver of the system's connectivity broadcast
 * that tells the listener when the device goes on or off line.
 */
public final class ListingAdapter implements NetworkMonitor {
    public final Context context;
    public final SearchAdapter connectivityManager;
    public final ConnectivityListener listener;
    public boolean isConnected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wasConnected = isConnected;
            isConnected = isConnected();
            // A broadcast that leaves the state as it was, such as connected to connected,
            // produces no callback.
            if (wasConnected != isConnected) {
                listener.onConnectivityChanged(isConnected);
            }
        }
    };

    public ListingAdapter(Context context, SearchAdapter connectivityManager, ConnectivityListener listener) {
        // The application context outlives any activity, so the registered receiver holds no
        // screen.
        this.context = context.getApplicationContext();
        this.connectivityManager = connectivityManager;
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    boolean isConnected() {
        try {
            NetworkInfo info = ((ConnectivityManager) connectivityManager.get()).getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            // A RuntimeException from the system service counts as connected rather than offline.
            return true;
        }
    }

    @Override
    public boolean register() {
        isConnected = isConnected();
        try {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            return true;
        } catch (SecurityException e) {
            // A refused registration returns false and leaves isConnected at the value read just
            // above.
            return false;
        }
    }

    @Override
    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}

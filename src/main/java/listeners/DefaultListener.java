package listeners;

import android.util.Log;

import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;

/**
 * Listener for requests whose answer the app does not use (hiding a home, clearing a penalty, …):
 * the response is dropped and an error is only logged. kind tells the requests apart in the log.
 */
public final class DefaultListener implements ResourceFactory, ErrorListener {
    public final int kind;

    public DefaultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Object response) {
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        Log.w("DefaultListener", "Request " + kind + " failed: " + error);
    }
}

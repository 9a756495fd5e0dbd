package app.velretor.api;

/**
 * Called with the object once a request is ready.
 */
public interface RequestReadyCallback {
    void onRequestReady(A6.D_2 offsetApplier0);
}

package app.loader;

/**
 * Watches the device's connectivity once registered (the image loader's connectivity monitor).
 */
public interface NetworkMonitor {

    /** Starts watching; false when the system refused the registration. */
    boolean register();

    /** Stops watching. */
    void unregister();
}

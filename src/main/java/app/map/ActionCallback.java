package app.map;

/**
 * A deferred no-argument action. The info banner runs it when its action label is tapped (undo a
 * removal, re-add a listing, open the map at an item), and the wheel pickers run it when a wheel
 * stops scrolling.
 */
public interface ActionCallback {

    /** Runs the action. */
    void notifyListener();
}

/*
 * Holds a flag that is set once the free-text event is logged for a search form and cleared by
 * reset.
 */
package tracking;

import com.velretor.velretor.MainActivity;

/**
 * Remembers which search events were logged for the current search form, so that an event such
 * as the first free-text input is logged once and not on every keystroke.
 */
public class SearchEventTracker {
    public MainActivity activity;
    /** The free-text event was logged. */
    public boolean freetextLogged;

    /**
     * The no-argument form leaves activity null.
     */
    public SearchEventTracker() {
    }

    public SearchEventTracker(MainActivity activity) {
        this.activity = activity;
    }

    /** A new search starts: every event may be logged again. */
    public void reset() {
        freetextLogged = false;
    }
}

/*
 * Holds two untyped references that are set after construction. reset and clear both reach the
 * controller's page controller through target.
 */
package app.data;

import app.mapui.SearchMapController;

/**
 * The stored size range of the old search screen's filter drawer: it keeps the search controller
 * (target) and the activity (host), through which MainScreenSetup restores the saved search into
 * the drawer, and reset()/clear() put the size wheels back to their open-ended range (and save
 * that range) when the expanded size panel is closed.
 */
public final class DataStore {
    public final int kind;
    /** The search controller (app.mapui.SearchMapController). */
    public Object target;
    /** The activity the controller belongs to. */
    public Object host;

    /**
     * Only kind is kept from the arguments. target and host stay null until assigned, so reset
     * throws NullPointerException until target is set.
     */
    public DataStore(int kind, boolean unused) {
        this.kind = kind;
    }

    /** Size wheels back to no minimum and no maximum, as SearchMapController.resetSearchForm does. */
    public void reset() {
        ((SearchMapController) target).pageController.resetWheels();
    }

    /** Same as reset. */
    public void clear() {
        reset();
    }
}

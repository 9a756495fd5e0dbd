/*
 * Keeps the four tap latches and the allOpened direction in static fields, shared by every
 * instance and every screen. Each instance carries only its kind and the screen its listeners act
 * on.
 */
package toggles;

/**
 * The toolbar toggles of the account screen (the saved-searches/watchlist screen,
 * app.pricefilter.SearchScreen2, which callers cast {@link #screen} to). Built with kind 7.
 *
 * <p>Each toolbar icon plays a short press animation first and acts when the animation reports
 * back. A tap raises one of the static one-shot latches below; the animation listener of that icon
 * lowers it and runs the action, so a callback that fires again for the same tap does nothing.
 * Listener modes (favoritesearch.ToggleAllClickListener) and their latches:
 * <ul>
 * <li>mode 0, {@link #toggleAllPending}: open or close every swipe row at once;</li>
 * <li>mode 1, {@link #logoutPending}: log out and reset the drawer;</li>
 * <li>mode 2, {@link #zoomPending}: reload the map and move the camera to the stored update;</li>
 * <li>mode 3, {@link #menuPending}: close the end drawer, open the start drawer and close every
 * swipe row.</li>
 * </ul>
 */
public final class UiToggles {
    /** Raised by the open/close-all icon; consumed by the toggle-all animation. */
    public static boolean toggleAllPending;

    /** Raised by the logout icon; consumed by the logout. */
    public static boolean logoutPending;

    /** Raised by the map icon; consumed by the map reload and camera move. */
    public static boolean zoomPending;

    /** Raised by the menu icon; consumed by the drawer switch. */
    public static boolean menuPending;

    /**
     * Whether the last toggle-all opened the rows; decides the direction when some rows are open
     * and some closed.
     */
    public static boolean allOpened;

    public final int kind;

    /** The screen whose icons and swipe rows the listeners act on; set right after construction. */
    public Object screen;

    /**
     * screen stays null until the caller sets it, so it must be set before any listener reads it.
     */
    public UiToggles(int kind) {
        this.kind = kind;
    }
}

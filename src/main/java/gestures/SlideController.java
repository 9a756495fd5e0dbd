/*
 * Plain mutable holder of two untyped references and one locked flag, with no behaviour beyond the
 * setters.
 */
package gestures;

/**
 * A small controller object held by two owners: the map's touch overlay, which reads the touch
 * controller it reports presses and releases to from {@link #target}, and the search/account
 * screen, which keeps one in a loose field (with itself in {@link #screen}) and unlocks it when
 * the user logs out.
 */
public final class SlideController implements app.touch.TouchListener {

    /** What the map overlay's touches are reported to (the map touch controller). */
    public Object target;

    /** The screen that owns this controller. */
    public Object screen;

    /** Whether sliding is locked; a logout unlocks it. */
    public boolean locked;

    /**
     * Leaves target and screen null and locked false until they are set.
     */
    public SlideController() {
    }

    /** A controller whose overlay touches go to target. */
    public SlideController(Object target) {
        this.target = target;
    }

    /** Locks (true) or unlocks sliding. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Enables sliding (true), i.e. unlocks it, or locks it. */
    public void setEnabled(boolean enabled) {
        // Opposite sense: setEnabled(false) stores locked = true and setEnabled(true) stores
        // false, so both setters write the same field.
        setLocked(!enabled);
    }
}

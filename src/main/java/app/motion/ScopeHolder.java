/*
 * Fixed reference to one TimeSource, set once at construction.
 */
package app.motion;

/** The scope a fling runs in, with the time source it moves forward. */
public final class ScopeHolder {
    public final TimeSource source;

    public ScopeHolder(TimeSource source) {
        this.source = source;
    }
}

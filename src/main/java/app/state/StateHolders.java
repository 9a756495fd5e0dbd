/*
 * Holds one volatile boolean, so a write on one thread is seen by reads on others; create builds
 * it.
 */
package app.state;

/** A holder of one boolean state, created with its initial value. */
public final class StateHolders {
    public volatile boolean value;

    private StateHolders(boolean value) {
        this.value = value;
    }

    public static StateHolders create(boolean initialValue) {
        return new StateHolders(initialValue);
    }
}

/*
 * Mutable box for one untyped callback, set at construction or later.
 */
package app.motion;

/**
 * Holds the callback that receives a result (an {@link app.graphics.Callback}).
 */
public class Holder {
    public Object callback;

    public Holder() {
    }

    public Holder(Object callback) {
        this.callback = callback;
    }
}

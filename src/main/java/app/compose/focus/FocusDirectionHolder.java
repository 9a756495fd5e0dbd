/*
 * Wraps one int that is fixed when the object is constructed.
 */
package app.compose.focus;

/** A focus direction (Compose's FocusDirection value). */
public final class FocusDirectionHolder {
    public final int value;

    public FocusDirectionHolder(int value) {
        this.value = value;
    }
}

/*
 * A single volatile slot, so a value written on one thread is seen by readers on other threads.
 */
package panel;

/** A value that its holders follow (a LiveData): currentValue is handed to each of them. */
public final class PanelClickListener {
    public volatile Object currentValue;

    public PanelClickListener(Object initialValue) {
        this.currentValue = initialValue;
    }
}

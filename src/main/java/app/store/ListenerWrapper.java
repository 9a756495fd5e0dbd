/*
 * Implements DialogChoiceListener by holding one ItemSource set at construction.
 */
package app.store;

public final class ListenerWrapper implements DialogChoiceListener {
    public final ItemSource delegate;

    public ListenerWrapper(ItemSource itemSource) {
        this.delegate = itemSource;
    }
}

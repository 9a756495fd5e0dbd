/*
 * Implements DialogChoiceListener by holding one ItemSource set at construction.
 */
package app.store;

public final class CallbackWrapper implements DialogChoiceListener {
    public final ItemSource delegate;

    public CallbackWrapper(ItemSource itemSource) {
        this.delegate = itemSource;
    }
}

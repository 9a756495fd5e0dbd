package app.store;

import flow.BoligydelseTextWatcher;

import filter.FilterController;
import coroutines.CoroutineSingletons;
import continuation.Continuation2;

public final class EventChannel {
    /**
     * The constructor arguments are passed straight through and are not interpreted here.
     */
    public final BoligydelseTextWatcher channel = new BoligydelseTextWatcher(0, 16, 2);

    /**
     * Returns the suspend marker when emit suspends; otherwise it returns
     * FilterController.INSTANCE to signal completion.
     */
    public final Object emit(ListingViews listingViews, Continuation2 continuation) {
        Object result = this.channel.emit(listingViews, continuation);
        Object o;
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            o = result;
        } else {
            o = FilterController.INSTANCE;
        }
        return o;
    }

    /**
     * Posts without suspending; whether the value is kept depends on tryEmit's result, which is
     * ignored here.
     */
    public final void post(ListingViews listingViews) {
        this.channel.tryEmit(listingViews);
    }
}

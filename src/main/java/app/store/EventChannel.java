/*
 * Buffers Compose Interaction events in a shared flow for collectors, offering a suspending emit
 * and a non-suspending post.
 */
package app.store;

import androidx.compose.foundation.interaction.Interaction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventChannel {
    /**
     * No replay and 16 extra buffer slots; when the buffer is full, the oldest buffered value is
     * dropped instead of making emitters wait.
     */
    public final MutableSharedFlow channel = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    /**
     * Returns the suspend marker when emit suspends; otherwise it returns
     * Unit.INSTANCE to signal completion.
     */
    public final Object emit(Interaction listingViews, Continuation continuation) {
        Object result = this.channel.emit(listingViews, continuation);
        Object o;
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            o = result;
        } else {
            o = Unit.INSTANCE;
        }
        return o;
    }

    public final void post(Interaction listingViews) {
        // With DROP_OLDEST, tryEmit does not fail; with no collectors, the value is not kept
        // because replay is 0.
        this.channel.tryEmit(listingViews);
    }
}

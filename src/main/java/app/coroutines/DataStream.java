package app.coroutines;

import app.callbacks.Callback2;
import app.continuation.Continuation2;
import app.flow.DataFlow;

/**
 * Exposes data as a flow and collects it through a callback.
 */
public interface DataStream {

    DataFlow getData();

    Object collectData(Callback2 callback2, Continuation2 continuation);
}

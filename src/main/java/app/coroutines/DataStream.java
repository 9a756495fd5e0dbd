/*
 * Exposes data as a Flow and collects it through a suspending two-argument callback.
 */
package app.coroutines;

import callbacks.Callback2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface DataStream {

    Flow getData();

    Object collectData(Callback2 callback2, Continuation continuation);
}

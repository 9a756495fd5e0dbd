/*
 * Adapts a Deferred into a ListenableFuture. The resolver registers a completion handler and
 * returns a label for the future's description. The handler later copies the deferred's outcome
 * into the future as a value, a cancellation or an exception.
 */
package E3

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/**
 * Hands a coroutine's result on as a ListenableFuture (ads-adservices-java's asListenableFuture).
 */
object l {
    @JvmStatic
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> f(deferred: Deferred<T>): ListenableFuture<T> = CallbackToFutureAdapter.getFuture { completer ->
        deferred.invokeOnCompletion { error ->
            when (error) {
                // A null cause means normal completion, so getCompleted returns the value instead
                // of throwing.
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(error)
            }
        }
        "Deferred.asListenableFuture"
    }
}

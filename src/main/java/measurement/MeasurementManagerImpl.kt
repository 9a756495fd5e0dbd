/*
 * Implements the three abstract measurement calls by running the matching suspend call of the
 * wrapped service in a fresh coroutine on Dispatchers.Default. The deferred result is converted
 * into a ListenableFuture, so callers get the future at once while the service call finishes on a
 * background thread. Each call owns its scope, and no instance state besides service is shared
 * between calls.
 */
package measurement

import android.net.Uri
import android.view.InputEvent

import E3.l

import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class MeasurementManagerImpl(val service: androidx.privacysandbox.ads.adservices.measurement.MeasurementManager) : measurement.MeasurementManager() {
    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<*> {
        return null!!
    }

    override fun registerTrigger(trigger: Uri): ListenableFuture<*> {
        // Each call builds a new scope on Dispatchers.Default. The deferred service call is then
        // wrapped by l.f into the returned ListenableFuture.
        val scope = CoroutineScope(Dispatchers.Default)
        return l.f(scope.async { service.registerTrigger(trigger) })
    }

    /**
     * Follows the same pattern as registerTrigger; the future completes with whatever status the
     * service reports.
     */
    override fun getMeasurementApiStatus(): ListenableFuture<*> {
        val scope = CoroutineScope(Dispatchers.Default)
        return l.f(scope.async { service.getMeasurementApiStatus() })
    }

    /**
     * The input event may be null and is handed to the service as given.
     */
    override fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ListenableFuture<*> {
        val scope = CoroutineScope(Dispatchers.Default)
        return l.f(scope.async { service.registerSource(attributionSource, inputEvent) })
    }

    fun registerWebSource(request: WebSourceRegistrationRequest): ListenableFuture<*> {
        return null!!
    }

    fun registerWebTrigger(request: WebTriggerRegistrationRequest): ListenableFuture<*> {
        return null!!
    }
}

/*
 * Wraps the transport runtime's event store and client health metrics store for the two
 * bookkeeping steps of an upload. Both steps are static methods that take the recorder as their
 * first argument and return null, so a caller can run them as units of work that yield nothing.
 * recordSuccess takes a sent batch out of the event store, and recordDropped adds each log
 * source's count of invalid events to the metrics.
 */
package app.velretor.api;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.util.Map;

/**
 * The bookkeeping steps of an event upload that TaskDispatcher runs inside the transport's
 * synchronization guard (its execute()): marking a sent batch as done in the event store, and
 * counting the events that were dropped as invalid, by log source, in the client health metrics.
 * The stores are the served transport runtime's.
 */
public class UploadRecorder {
    public final EventStore eventStore;
    public final ClientHealthMetricsStore clientHealthMetricsStore;

    public UploadRecorder(EventStore eventStore, ClientHealthMetricsStore clientHealthMetricsStore) {
        this.eventStore = eventStore;
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }

    /** The batch was sent: its events leave the store. */
    @SuppressWarnings("unchecked")
    public static Object recordSuccess(UploadRecorder recorder, Iterable events) {
        // The cast is unchecked and no element is checked here, so the iterable must hold only
        // PersistedEvent items.
        recorder.eventStore.recordSuccess((Iterable<PersistedEvent>) events);
        return null;
    }

    /** droppedBySource maps a log source to the number of its events the backend refused as invalid. */
    public static Object recordDropped(UploadRecorder recorder, Map<String, Integer> droppedBySource) {
        for (Map.Entry<String, Integer> entry : droppedBySource.entrySet()) {
            // This makes one call per log source with that source's count, so an empty map records
            // nothing.
            recorder.clientHealthMetricsStore.recordLogEventDropped(entry.getValue(), LogEventDropped.Reason.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }
}

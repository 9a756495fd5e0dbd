/*
 * Holds the runtime's event store and work scheduler; persist() stores an event and then asks for
 * its upload.
 */
package app.velretor.api;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * The step of scheduling an event that MultiTask runs inside the transport's synchronization
 * guard: the event is stored for its transport context and an upload is scheduled (attempt 1).
 * The store and the scheduler are the served transport runtime's.
 */
public class EventPersister {
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public EventPersister(EventStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }

    /**
     * Static, taking the instance as its first argument, and always returning null.
     */
    public static Object persist(EventPersister persister, TransportContext transportContext, EventInternal event) {
        // Stored before scheduling, so the scheduled upload can find the event in the store.
        persister.eventStore.persist(transportContext, event);
        // Attempt 1 is the first try; retries use higher numbers, as UploaderCalls.f does with
        // attemptNumber + 1.
        persister.workScheduler.schedule(transportContext, 1);
        return null;
    }
}

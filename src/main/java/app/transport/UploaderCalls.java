/*
 * Static-only helper: f() pulls the uploader's work scheduler out by field name and asks it to
 * schedule the same transport context once more.
 */
package app.transport;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.lang.reflect.Field;

/**
 * The step of the served datatransport {@link Uploader} that the app's critical sections run
 * (R8 named it {@code Uploader.f}): when an upload cannot reach the event store, the upload is
 * scheduled again with the next attempt number. The uploader keeps its {@link WorkScheduler}
 * private, so it is reached through reflection; the scheduling itself is the library's.
 */
public final class UploaderCalls {
    /**
     * Not instantiable; callers use the static f().
     */
    private UploaderCalls() {
    }

    /** Schedules the upload for {@code transportContext} again, as attempt {@code attemptNumber + 1}. */
    public static Object f(Uploader uploader, TransportContext transportContext, int attemptNumber) {
        try {
            // Looked up by the library's declared field name, so a library build without that
            // field ends in the IllegalStateException below.
            Field field = Uploader.class.getDeclaredField("workScheduler");
            // Needed because the field is private; without it get() throws IllegalAccessException.
            field.setAccessible(true);
            ((WorkScheduler) field.get(uploader)).schedule(transportContext, attemptNumber + 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("datatransport Uploader without a work scheduler", e);
        }
        // Always null; the Object return type only suits callers that expect a result.
        return null;
    }
}

/*
 * Runs library callback bodies from outside the library classes; unlike the datatransport library,
 * the store steps here run outside its SynchronizationGuard critical section.
 */
package app.auth;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.lang.reflect.Field;

/**
 * The bodies of library callbacks that {@link ListenerStub} runs for library classes (the
 * transport uploader and work initializer, Material's clipped layouts), done through what those
 * classes expose: their private stores are read reflectively, and a layout's children are drawn
 * one by one in place of the layout's own dispatchDraw.
 */
public final class LibraryCallbacks {
    private LibraryCallbacks() {
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no field " + name + " in " + owner.getClass().getName(), e);
        }
    }

    /** Clears the client health metrics once they have been uploaded. */
    public static Object resetClientMetrics(Uploader uploader) {
        ((ClientHealthMetricsStore) field(uploader, "clientHealthMetricsStore")).resetClientMetrics();
        return null;
    }

    /** Schedules an upload (first attempt) for every transport context that has pending events. */
    public static Object scheduleActiveContexts(WorkInitializer initializer) {
        EventStore store = (EventStore) field(initializer, "store");
        WorkScheduler scheduler = (WorkScheduler) field(initializer, "scheduler");
        for (TransportContext context : store.loadActiveContexts()) {
            scheduler.schedule(context, 1);
        }
        return null;
    }

    /** Draws the children of {@code layout} onto the (already clipped) canvas. */
    public static void drawChildren(ViewGroup layout, Canvas canvas) {
        // Unlike ViewGroup.dispatchDraw, children are drawn in index order, with no custom drawing
        // order or Z sorting.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            int save = canvas.save();
            canvas.translate(child.getLeft() - layout.getScrollX(), child.getTop() - layout.getScrollY());
            canvas.concat(child.getMatrix());
            child.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}

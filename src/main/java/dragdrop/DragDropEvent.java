/*
 * A mutable holder of one platform DragEvent; the field can be reassigned after construction.
 */
package dragdrop;

import android.view.DragEvent;

/**
 * A drag-and-drop event as the UI toolkit hands it on: it wraps the platform DragEvent.
 */
public final class DragDropEvent {
    public DragEvent event;

    public DragDropEvent(DragEvent event) {
        this.event = event;
    }
}

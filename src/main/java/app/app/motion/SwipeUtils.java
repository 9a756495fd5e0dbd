/*
 * Pointer helpers: a small constant threshold, and a check whether a pointer id is missing from an
 * event or no longer pressed.
 */
package app.motion;

import java.util.Collection;
import java.util.List;

import pointer.PointerChange;
import pointer.PointerEvent;
import pointer.PointerIds;

public abstract class SwipeUtils {
    public static final float threshold;

    static {
        // threshold works out to (1/8)/18, about 0.00694.
        float f = 1.0f / 8;
        threshold = f / 18;
    }

    /**
     * Scans changes in order and uses the first matching id. An empty list or no match counts as
     * not pinned and returns true. changes must be a List because of the cast.
     */
    public static final boolean isNotPinned(PointerEvent event, long j) {
        PointerChange change;
        Object changes = event.changes;
        int size = ((Collection) changes).size();
        int i = 0;
        while (true) {
            if (i >= size) {
                change = null;
                break;
            }
            change = (PointerChange) ((List) changes).get(i);
            if (PointerIds.idEquals(change.id, j)) {
                break;
            }
            i++;
        }
        PointerChange found = change;
        return found == null || !found.pressed;
    }
}

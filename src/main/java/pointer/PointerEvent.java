/*
 * Holds the list reference as given, with one change per pointer.
 */
package pointer;

import java.util.List;

/** One pointer event (Compose's PointerEvent): the change of each pointer it reports. */
public final class PointerEvent {
    public final List<PointerChange> changes;

    public PointerEvent(List<PointerChange> changes) {
        this.changes = changes;
    }
}

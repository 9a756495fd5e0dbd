/*
 * Hands out a fresh android.graphics.Picture on every call, typed as Object, so callers cast it
 * before recording.
 */
package app.layer;

import android.graphics.Picture;

/**
 * Creates the graphics layers that draw nodes record their drawing into; a layer is a
 * {@link Picture} that is recorded once and replayed until its content changes.
 */
public class GraphicsContext {
    /** Returns a new, empty layer. */
    public Object createLayer() {
        return new Picture();
    }
}

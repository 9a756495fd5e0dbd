/*
 * A FrameLayout subclass that adds two per-view helpers: a cache of released draw nodes and the
 * factory for their graphics layers. Both are created with the view and are held in final fields
 * for as long as the view exists.
 */
package app.compose.host;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that hosts composed content. Autofill sessions and text input attach to it: they turn
 * its autofill importance on and read its autofill id.
 */
public class AutofillViewNode extends FrameLayout {
    /** The draw nodes released by this view, reused for new layers while still reachable. */
    public final app.pool.WeakCache layerCache = new app.pool.WeakCache();
    /** Creates the graphics layers of this view's draw nodes. */
    public final app.layer.GraphicsContext graphicsContext = new app.layer.GraphicsContext();

    public AutofillViewNode(Context context) {
        super(context);
    }
}

/*
 * Keeps the inputs of a recorded drawing together with a flag that tells the drawer to record
 * again. reuse lets a released node take new bounds and options instead of allocating a new node.
 */
package app.compose.host;

import app.draw.DrawNode;
import app.draw.DrawOptions;
import app.layer.DrawBounds;

/**
 * A draw node backed by a graphics layer of its owner view, so that its drawing is recorded once
 * and replayed until the content changes.
 */
public class CachedDrawNode implements DrawNode {
    public final Object layer;
    public final Object graphicsContext;
    public final AutofillViewNode owner;
    public DrawBounds bounds;
    public DrawOptions options;
    /** Set when the node's content must be recorded again before it is drawn. */
    public boolean invalidated = true;

    /**
     * A new node starts invalidated, so its first draw always records.
     */
    public CachedDrawNode(Object layer, Object graphicsContext, AutofillViewNode owner, DrawBounds bounds, DrawOptions options) {
        this.layer = layer;
        this.graphicsContext = graphicsContext;
        this.owner = owner;
        this.bounds = bounds;
        this.options = options;
    }

    @Override
    public void reuse(DrawBounds bounds, DrawOptions options) {
        this.bounds = bounds;
        this.options = options;
        // Always marked stale on reuse, even when the bounds and options are unchanged, so the
        // next draw records the new content.
        this.invalidated = true;
    }
}

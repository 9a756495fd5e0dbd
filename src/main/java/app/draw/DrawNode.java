package app.draw;

import app.layer.DrawBounds;

/**
 * A node that draws content into its own layer; a released node can be reused for new content.
 */
public interface DrawNode {
    /** Takes new bounds and draw options, dropping the ones of its last use. */
    void reuse(DrawBounds bounds, DrawOptions options);
}

/*
 * A node pairing its own color source with a parent link and its own table of locals. The source
 * and parent are fixed at construction. locals is a mutable map filled after construction.
 */
package app.material;

import app.graphics.ColorSource;

import java.util.HashMap;
import java.util.Map;

/**
 * A node that draws with a tint: its own color source first, else the locals it reads through
 * LocalReader (the tint, then the content color), which its parent provides.
 */
public final class TintNode {
    public final ColorSource colorSource;
    public final TintNode parent;
    /**
     * In this HashMap, identity keys such as TintKeys.TINT match only themselves.
     */
    public final Map<Object, Object> locals = new HashMap<>();

    public TintNode(ColorSource colorSource, TintNode parent) {
        this.colorSource = colorSource;
        this.parent = parent;
    }
}

/*
 * Builds a trie over emoji codepoint sequences. put walks one codepoint per level, creates missing
 * children and stores the EmojiMetadata on the node of the last codepoint; get steps one level
 * down during a lookup. A node made with the no-argument constructor starts with room for one
 * child.
 */
package emoji;

import android.util.SparseArray;

/**
 * A node of the emoji lookup tree: children keyed by the next codepoint, and the emoji that ends
 * at this node, if any.
 */
public class MetadataNode {
    public final SparseArray<MetadataNode> children;
    public EmojiMetadata data;

    public MetadataNode() {
        this(1);
    }

    public MetadataNode(int defaultChildrenSize) {
        this.children = new SparseArray<>(defaultChildrenSize);
    }

    public MetadataNode get(int codepoint) {
        return children.get(codepoint);
    }

    /** Adds the emoji's codepoints start..end below this node; the last node holds the emoji. */
    public void put(EmojiMetadata metadata, int start, int end) {
        // The child for position start is found or created first, so the node for the emoji's last
        // codepoint always exists before data is set on it.
        int codepoint = metadata.getCodepointAt(start);
        MetadataNode node = get(codepoint);
        if (node == null) {
            node = new MetadataNode();
            children.put(codepoint, node);
        }
        // end is the inclusive index of the last codepoint: e.g. put(m, 0, 1) adds two levels and
        // stores m on the second. A second emoji with the same sequence replaces the first one's
        // data.
        if (end > start) {
            node.put(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}

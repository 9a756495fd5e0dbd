/*
 * Nodes form an upward chain through getParentNode; a walk from any node ends where getParentNode
 * returns null.
 */
package scroll;

import units.VelocityValue;

/**
 * A node of the nested-scroll chain: it takes part in flings while attached, and is asked before
 * (preFling) and after (postFling) a child's fling how much velocity it consumes.
 */
public interface ScrollNode {
    boolean isAttached();

    /** The enclosing nested-scroll node, or null at the top of the chain. */
    ScrollNode getParentNode();

    VelocityValue preFling(long available);

    VelocityValue postFling(long consumed, long available);
}

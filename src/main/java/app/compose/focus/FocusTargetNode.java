package app.compose.focus;

/** A node that can take focus. */
public interface FocusTargetNode {
    /** Moves focus from this node in direction; true when a node took it. */
    boolean performFocusSearch(int direction);
}

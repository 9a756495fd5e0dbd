// Stand-in for an outside library that no registry serves: a swipe-back layout library
// (the edge a swipe-back layout's content is dragged away from).
package swipeback;

/**
 * The edge the content of a {@link swipeBackLibrary.SwipeBackLayout} is pulled away from. The
 * order matters: callers switch on the ordinal, with TOP (1) and BOTTOM (3) the vertical edges.
 */
public enum DragEdge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}

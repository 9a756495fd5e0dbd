// Stand-in for an outside library that no registry serves: a swipe-back layout library
// (the listener told how far the content has been dragged).
package swipeback;

/**
 * Hears the drag progress of a {@link swipeBackLibrary.SwipeBackLayout}. The default does
 * nothing, so a screen may implement it only to mark itself as the layout's listener.
 */
public interface SwipeBackListener {

    /**
     * Called on every step of a drag or settle.
     *
     * @param fractionAnchor progress towards the point where a release closes the screen, 0..1
     * @param fractionScreen how much of the layout the content has left, 0..1
     */
    default void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
    }
}

/*
 * Keeps the last reported scroll state in a field and notifies the single listener set on the
 * public field whenever setScrollState changes it; resetScroll is a separate call that only moves
 * the content.
 */
package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller that reports its scroll state (0 idle, 1 dragging, 2 settling); when a
 * scroll has ended (ActionRunnable kind 14), the state is set to idle and the content snaps back
 * to its start.
 */
public class ScrollableView extends HorizontalScrollView {
    /** Gets the changes of the scroll state. */
    public interface OnScrollStateChangeListener {
        void onScrollStateChanged(int state);
    }

    public int scrollState;
    public OnScrollStateChangeListener scrollStateListener;

    public ScrollableView(Context context) {
        super(context);
    }

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A repeated state is dropped, so the listener sees each change once; with no listener, only
     * the field changes.
     */
    public void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(state);
        }
    }

    /** Scrolls the content back to its start. */
    public void resetScroll() {
        // Keeps the vertical offset and jumps horizontally to 0 at once, without animation.
        scrollTo(0, getScrollY());
    }
}

/*
 * Wraps a ViewDragHelper and copies its edge size once, at construction, so edgeSize does not
 * follow later changes to the helper.
 */
package drawer;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * The drag helper of one drawer edge: the served {@link ViewDragHelper} and the width of the edge
 * band it reacts to.
 */
public class EdgeDragger {
    public final ViewDragHelper helper;
    /** Width in pixels of the edge band that starts a drag. */
    public int edgeSize;

    public EdgeDragger(ViewDragHelper helper) {
        this.helper = helper;
        this.edgeSize = helper.getEdgeSize();
    }

    /** Animates the child to (left, top); the helper settles it frame by frame. */
    public boolean smoothSlideTo(int left, int top, View child) {
        // The arguments are reordered for the helper, which takes the child first; true means the
        // settle must be continued on later frames.
        return helper.smoothSlideViewTo(child, left, top);
    }
}

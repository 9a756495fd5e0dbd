/*
 * A FrameLayout that records two offsets. Setting the main offset also moves the view, by writing
 * it into the bottom margin of the layout params.
 */
package search.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The sliding layer of the search sheet, a container view the layout inflates; the filter
 * controller keeps a reference to it next to its DraggingPanel. Its offset distance is how far
 * it stands up from the bottom of its parent; the preview offset is kept for a preview state.
 */
public class SlidingLayer extends FrameLayout {
    public int offsetDistance;
    public int previewOffsetDistance;

    public SlidingLayer(Context context) {
        super(context);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffsetDistance(int px) {
        offsetDistance = px;
        // Without margin layout params, for example before the view is added to a parent, the
        // value is only stored.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin = px;
            // The new margin takes effect only after a layout pass, so a layout is requested.
            requestLayout();
        }
    }

    public void setPreviewOffsetDistance(int px) {
        previewOffsetDistance = px;
    }
}

package search.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The sliding layer of the search sheet, a container view the layout inflates; the filter
 * controller keeps a reference to it next to its DraggingPanel.
 */
public class SlidingLayer extends FrameLayout {

    public SlidingLayer(Context context) {
        super(context);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

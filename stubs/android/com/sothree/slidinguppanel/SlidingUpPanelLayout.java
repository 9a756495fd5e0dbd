// Stand-in for the umano AndroidSlidingUpPanel library (com.sothree.slidinguppanel.SlidingUpPanelLayout),
// which no registry serves. The first child is the main content; the second child is the panel, which
// slides up from the bottom: collapsed it shows only its top panelHeight pixels, expanded it shows whole.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A layout whose second child is a panel that is collapsed, expanded or hidden at the bottom. */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState { EXPANDED, COLLAPSED, HIDDEN }

    private PanelState panelState = PanelState.COLLAPSED;
    private int panelHeight;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        // This stub does not read attrs, so umanoPanelHeight and the library's other attributes
        // have no effect.
        super(context, attrs);
        // The library's default collapsed height: 68 dp.
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == panelState) {
            return;
        }
        // Here the panel jumps on the next layout; the library slides it with an animation, lets
        // the user drag it and also has ANCHORED and DRAGGING states.
        panelState = state;
        requestLayout();
    }

    /** Collapses the panel (true) or expands it (false). */
    public void setCollapsed(boolean collapsed) {
        setPanelState(collapsed ? PanelState.COLLAPSED : PanelState.EXPANDED);
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View panel = getChildAt(1);
        int height = bottom - top;
        int panelTop;
        if (panelState == PanelState.EXPANDED) {
            panelTop = Math.max(0, height - panel.getMeasuredHeight());
        } else if (panelState == PanelState.COLLAPSED) {
            panelTop = height - panelHeight;
        } else {
            panelTop = height;
        }
        panel.layout(panel.getLeft(), panelTop, panel.getRight(), panelTop + panel.getMeasuredHeight());
    }
}

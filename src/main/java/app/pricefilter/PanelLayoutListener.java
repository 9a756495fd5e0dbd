/*
 * Reacts to layout changes of the filter panel or a carousel, chosen by mode. Mode 0 undoes a new
 * layout of the watched view while the dragging sheet moves or rests expanded. Mode 1 sizes the
 * sheet from the content layout's height. Other modes refresh a carousel after its bounds change.
 */
package app.pricefilter;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import utils.NumberUtils;

public final class PanelLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public PanelLayoutListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                FilterPanelController panelController = (FilterPanelController) this.target;
                // Keep the previous bounds while the panel is being dragged or settling
                if (panelController.draggingPanel.dragState == 1 || panelController.draggingPanel.dragState == 2) {
                    NumberUtils.dpToPx(panelController.activity, 27);
                    view.setTop(oldTop);
                    view.setBottom(oldBottom);
                    view.setLeft(oldLeft);
                }
                // An idle sheet (dragState 0) also keeps its old bounds when expanded, so only an
                // idle, collapsed sheet lets the new layout stand. The right edge is restored in
                // neither case.
                if (panelController.draggingPanel.dragState == 0 && panelController.draggingPanel.isExpanded) {
                    NumberUtils.dpToPx(panelController.activity, 27);
                    view.setTop(oldTop);
                    view.setBottom(oldBottom);
                    view.setLeft(oldLeft);
                    return;
                }
                return;
            case 1:
                FilterPanelController filterPanelController = (FilterPanelController) this.target;
                // The drag range equals the content height, the spacer is two pixels taller, and
                // the sheet is twice as tall, plus 28 dp when expanded. For example, 300 px of
                // content gives a range of 300, a spacer of 302 and a collapsed sheet of 600.
                filterPanelController.draggingPanel.setmVerticalRange(filterPanelController.contentLayout.getHeight());
                filterPanelController.spaceView.getLayoutParams().height = filterPanelController.contentLayout.getHeight() + 2;
                filterPanelController.spaceView.requestLayout();
                if (filterPanelController.draggingPanel.isExpanded) {
                    filterPanelController.draggingPanel.getLayoutParams().height = NumberUtils.dpToPx(filterPanelController.activity, 28) + (filterPanelController.contentLayout.getHeight() * 2);
                } else {
                    filterPanelController.draggingPanel.getLayoutParams().height = filterPanelController.contentLayout.getHeight() * 2;
                }
                // The sheet is laid out, repositioned from filterContainer, then laid out again
                // together with the content, so both use the new sizes.
                filterPanelController.draggingPanel.requestLayout();
                filterPanelController.draggingPanel.setNewPositionFromViewUpdate(filterPanelController.filterContainer);
                filterPanelController.draggingPanel.requestLayout();
                filterPanelController.contentLayout.requestLayout();
                return;
            default:
                // Any other mode is the carousel layout manager's own size listener: when the
                // bounds changed, its keylines are worked out again (setting its alignment does).
                CarouselLayoutManager carousel = (CarouselLayoutManager) this.target;
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // Only a change in some edge triggers the reset. It is posted, so it runs
                    // after the current layout pass rather than inside it.
                    view.post(() -> carousel.setCarouselAlignment(carousel.getCarouselAlignment()));
                }
                return;
        }
    }
}

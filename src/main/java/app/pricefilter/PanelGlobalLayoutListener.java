package app.pricefilter;

import android.view.View;
import android.view.ViewTreeObserver;


import app.listing3.PropertyTypeViewHolder;
import utils.NumberUtils;

/**
 * One global-layout listener for several targets; mode decides both the cast of target and the
 * action taken.
 */
public final class PanelGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object target;

    public PanelGlobalLayoutListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                FilterPanelController filterPanelController = (FilterPanelController) this.target;
                // Removed on its first call, so the width setup and adapter binding below run only
                // once.
                filterPanelController.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                filterPanelController.rootLayout.getWidth();
                // The list is 52 dp narrower than the root; a 1080 px root at density 3 gives 1080
                // - 156 = 924 px.
                filterPanelController.recyclerView.getLayoutParams().width = filterPanelController.rootLayout.getWidth() - NumberUtils.dpToPx(filterPanelController.activity, 52);
                // The adapter is attached before its items are set, and notifyDataSetChanged makes
                // the list show visibleChips.
                filterPanelController.recyclerView.setAdapter(filterPanelController.adapter);
                filterPanelController.adapter.items = filterPanelController.visibleChips;
                filterPanelController.adapter.notifyDataSetChanged();
                return;
            case 1:
            case 2:
                // Modes 1 and 2 were appcompat's own global-layout listeners of its cascading and
                // standard menu popups (CascadingMenuPopup, StandardMenuPopup: reshow the popups
                // while showing and non-modal, dismiss them once the anchor is gone), merged into
                // this class by R8. Those popup classes are package-private in the served appcompat,
                // which installs these listeners itself, and the app never builds this listener
                // with mode 1 or 2, so nothing is left to do here.
                return;
            default:
                ((PropertyTypeViewHolder) this.target).sectionLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}

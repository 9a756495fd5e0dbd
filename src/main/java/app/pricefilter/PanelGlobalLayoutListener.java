/*
 * Runs work in a view tree's global layout callback for one of several targets, chosen by mode.
 * Mode 0 sizes and attaches the filter chip list once the root layout has a width. Modes 1 and 2
 * show open menu popups again, or dismiss them when their anchor view is gone or hidden. Any other
 * mode only unregisters itself.
 */
package app.pricefilter;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.MenuPopupWindow;

import app.listing3.PropertyTypeViewHolder;
import utils.NumberUtils;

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
                // Removed first so the work runs once; otherwise every later layout would resize
                // the list and attach the adapter again.
                filterPanelController.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                filterPanelController.rootLayout.getWidth();
                // The list width is the root width minus NumberUtils.dpToPx of 52, which needs the
                // root to be laid out already.
                filterPanelController.recyclerView.getLayoutParams().width = filterPanelController.rootLayout.getWidth() - NumberUtils.dpToPx(filterPanelController.activity, 52);
                filterPanelController.recyclerView.setAdapter(filterPanelController.adapter);
                // Chips built so far show at once, without waiting for the next refreshChipList.
                filterPanelController.adapter.items = filterPanelController.visibleChips;
                filterPanelController.adapter.notifyDataSetChanged();
                return;
            case 1:
                app.menu.CascadingMenuState menuVar = (app.menu.CascadingMenuState) this.target;
                // Acts only when a() holds and the first entry in q has a popup that is not modal.
                // A null or hidden anchor x dismisses the menu; otherwise every popup in q is
                // shown again.
                if (menuVar.a() && menuVar.q.size() > 0 && !((app.menu.CascadingMenuInfo) menuVar.q.get(0)).a.isModal()) {
                    View view = menuVar.x;
                    if (view == null || !view.isShown()) {
                        menuVar.dismiss();
                        return;
                    }
                    int size = menuVar.q.size();
                    for (int i = 0; i < size; i++) {
                        ((app.menu.CascadingMenuInfo) menuVar.q.get(i)).a.show();
                    }
                    return;
                }
                return;
            case 2:
                app.menu.StandardMenuState menuVar2 = (app.menu.StandardMenuState) this.target;
                if (menuVar2.a()) {
                    MenuPopupWindow popupWindow = menuVar2.q;
                    // A modal popup is left as it is. Otherwise it is shown again, or dismissed
                    // when the anchor v is null or hidden.
                    if (popupWindow.isModal()) {
                        return;
                    }
                    View view2 = menuVar2.v;
                    if (view2 == null || !view2.isShown()) {
                        menuVar2.dismiss();
                        return;
                    } else {
                        popupWindow.show();
                        return;
                    }
                }
                return;
            default:
                ((PropertyTypeViewHolder) this.target).sectionLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}

/*
 * Handles a click in a FilterPanel2 by action code: codes 0 and 1 reset all filters through the
 * panel's controller, code 2 resets the panel's own filter, and any other code flips every type at
 * once. The flip works on the panel's parallel lists of flags, icons, drawables and row layouts,
 * and then calls applyFilter(true).
 */
package app.pricefilter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velretor.velretor.R;

public final class SelectionToggleListener implements View.OnClickListener {

    public final int mode;

    public final FilterPanel2 owner;

    public SelectionToggleListener(FilterPanel2 owner, int mode) {
        this.mode=mode;
        this.owner=owner;
    }
    @Override
    public final void onClick(View v) {
        // Codes 0 and 1 do the same thing.
        switch (mode) {
            case 0:
                owner.controller.resetFilters();
                break;
            case 1:
                owner.controller.resetFilters();
                break;
            case 2:
                owner.resetFilter();
                break;
            default:
                // toggles every type between selected and unselected
                if (owner.allSelected) {
                    // All the parallel lists are indexed by position, so typeImageViews,
                    // unselectedDrawables and typeRowLayouts must hold at least as many entries as
                    // selectedFlags.
                    for (int i = 0; i < owner.selectedFlags.size(); i++) {
                        owner.selectedFlags.set(i, false);
                        ((ImageView) owner.typeImageViews.get(i)).setImageDrawable((Drawable) owner.unselectedDrawables.get(i));
                        ((RelativeLayout) owner.typeRowLayouts.get(i)).setBackground(owner.activity.getResources().getDrawable(R.drawable.nb_bg_home_button_inactive));
                    }
                    // Applied once after the loop rather than once per type; allSelected itself is
                    // not changed in this method.
                    owner.applyFilter(true);
                } else {
                    for (int i = 0; i < owner.selectedFlags.size(); i++) {
                        owner.selectedFlags.set(i, true);
                        ((ImageView) owner.typeImageViews.get(i)).setImageDrawable((Drawable) owner.selectedDrawables.get(i));
                        ((RelativeLayout) owner.typeRowLayouts.get(i)).setBackground(owner.activity.getResources().getDrawable(R.drawable.nb_bg_home_button_active));
                    }
                    owner.applyFilter(true);
                }

        }
    }
}

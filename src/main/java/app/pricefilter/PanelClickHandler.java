/*
 * Handles clicks for a RangeFilterHolder: id 0 toggles its expandable section, and any other id
 * resets the range to 0 to 10000 and saves it through refreshAndSave.
 */
package app.pricefilter;

import android.view.View;

import app.images.ImageLoader;
import com.velretor.velretor.R;

public final class PanelClickHandler implements View.OnClickListener {
    public final int id;
    public final RangeFilterHolder target;

    public PanelClickHandler(RangeFilterHolder player, int id) {
        this.id = id;
        this.target = player;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                RangeFilterHolder holder = target;
                if (holder.expandableLayout.isExpanded()) {
                    holder.collapseAndSetIcon();
                    return;
                }
                // Before opening, each sibling panel listed here is collapsed, so this section is
                // the one left open. The caret icon then switches to the up arrow, and the layout
                // expands with animation.
                SearchPanels panels = holder.screen;
                panels.distanceSlider.collapse();
                panels.delayTimer.collapseAndSetIcon();
                panels.priceSlider.collapseAndSetIconB();
                panels.ageRange.collapsePanel();
                panels.sortPanel.collapsePanel();
                panels.timeSlider.collapseAndSetIcon();
                panels.searchInput.cancel();
                panels.fadeTimer.collapseAndSetIconA();
                panels.pulseTimer.collapseAndSetIconC();
                ImageLoader.load(holder.activity, R.drawable.up_caret_thick, holder.arrowIcon);
                holder.expandableLayout.setExpanded(true, true);
                return;
            }
            default: {
                RangeFilterHolder holder = target;
                holder.minValue = 0L;
                // 10000 is the same open upper limit that FocusChangeHandler displays as "-".
                holder.maxValue = 10000L;
                holder.refreshAndSave();
            }
        }
    }
}

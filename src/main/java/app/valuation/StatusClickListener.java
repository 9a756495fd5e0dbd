/*
 * Handles clicks for a PriceMenuView with the same action-code scheme. Action 0 on the header
 * toggles the panel; 1 and 2 select the valuation and price-per-square-metre views, and any other
 * code selects the discount view. When expanding, it closes the other PropertyView overlays, turns
 * the arrow up and reapplies the remembered mode. It then starts a DelayedUiTask and shows the
 * overlay state's content view.
 */
package app.valuation;

import app.velretor.poi.PropertyView;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.bvs.BvsDetailHolder;

import app.handlers.DelayedUiTask;

import com.velretor.velretor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class StatusClickListener implements View.OnClickListener
{
    public final int action;
    public final PriceMenuView panel;

    public StatusClickListener(PriceMenuView panel, int action)
    {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.action)
        {
            case 0:
                PriceMenuView panel = this.panel;
                ExpandableLayout expandableLayout = panel.expandableLayout;
                // An expanded panel is reset through resetPanels.
                if (expandableLayout.isExpanded())
                {
                    panel.resetPanels();
                }
                else
                {
                    PropertyView listingContext = panel.listingContext;
                    listingContext.collapseOverlays();
                    Drawable arrowDrawable = panel.activity.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    panel.arrowIcon.setImageDrawable(arrowDrawable);
                    expandableLayout.setExpanded(true, false);

                    // A mode outside 1 to 3 selects no view, but the layout still expands and the
                    // task below still starts.
                    int mode = panel.mode;
                    if (mode == 1)
                    {
                        panel.selectValuation();
                        // Start loading the valuation details only once
                        BvsDetailHolder holder = panel.valuationPanelHolder;
                        if (holder != null && !holder.loading)
                        {
                            // The flag is set before the task starts, so a later expansion finds
                            // loading true and starts no second task. A null holder skips loading
                            // entirely.
                            holder.loading = true;
                            DelayedUiTask task = new DelayedUiTask(holder, 10);
                            task.start();
                        }
                    }
                    else if (mode == 2)
                    {
                        panel.selectPricePerSqm();
                    }
                    else if (mode == 3)
                    {
                        panel.selectDiscount();
                    }
                    DelayedUiTask task = new DelayedUiTask(panel, 9);
                    task.start();
                    listingContext.overlayState.contentView.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                this.panel.selectValuation();
                return;
            case 2:
                this.panel.selectPricePerSqm();
                return;
            // Action 3 and any code not listed above select the discount view.
            default:
                this.panel.selectDiscount();
                return;
        }
    }
}

/*
 * Handles clicks for the risk panel. Action 0 on the header toggles the RiskPanel. When expanding,
 * it collapses the other PropertyView overlays, turns the arrow up, reapplies the remembered tab,
 * starts a DelayedUiTask and shows the overlay view. Actions 1 and 2 pick the water and health
 * tabs, and any other code picks burglary.
 */
package app.valuation;

import app.velretor.poi.PropertyView;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.handlers.DelayedUiTask;

import com.velretor.velretor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class RiskClickListener implements View.OnClickListener
{
    public final int action;
    public final RiskPanel panel;

    public RiskClickListener(RiskPanel panel, int action)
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
                RiskPanel panel = this.panel;
                ExpandableLayout expandableLayout = panel.expandable;
                // An expanded panel collapses, which also hides the overlay view that the
                // expanding branch shows.
                if (expandableLayout.isExpanded())
                {
                    panel.collapse();
                }
                else
                {
                    PropertyView presenter = panel.presenter;
                    presenter.collapseOverlays();
                    Drawable arrowDown = panel.activity.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    panel.arrow.setImageDrawable(arrowDown);
                    expandableLayout.setExpanded(true, false);

                    // The RiskPanel constructor sets this to 1, so the first expansion shows the
                    // water tab.
                    int tab = panel.selectedTab;
                    if (tab == 1)
                    {
                        panel.showWaterRisk();
                    }
                    else if (tab == 2)
                    {
                        panel.showHealthRisk();
                    }
                    else if (tab == 3)
                    {
                        panel.showBurglaryRisk();
                    }
                    DelayedUiTask task = new DelayedUiTask(panel, 8);
                    task.start();
                    presenter.overlayState.overlayView.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                this.panel.showWaterRisk();
                return;
            case 2:
                this.panel.showHealthRisk();
                return;
            // Action 3 lands here, as does any code not listed above.
            default:
                this.panel.showBurglaryRisk();
                return;
        }
    }
}

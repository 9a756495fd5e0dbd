/*
 * Handles clicks for the location statistics panel, and the action code given at construction
 * decides what a click does. Action 0 belongs to the header and toggles the panel. When the panel
 * is expanded it collapses. When it is collapsed, it closes the other overlays of the shared
 * PropertyView, turns the arrow up, expands without animation and reapplies the remembered tab.
 * Actions 1 to 3 switch straight to a tab, and every other code falls through to the municipality
 * tab.
 */
package app.valuation;

import app.velretor.poi.PropertyView;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.handlers.DelayedUiTask;

import com.velretor.velretor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class LocationStatsClickListener implements View.OnClickListener
{
    /**
     * Fixed for each instance; the value passed to the constructor decides which branch onClick
     * runs.
     */
    public final int action;
    public final LocationStatsPanel panel;

    public LocationStatsClickListener(LocationStatsPanel panel, int action)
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
                LocationStatsPanel panel = this.panel;
                ExpandableLayout expandableLayout = panel.expandable;
                if (expandableLayout.isExpanded())
                {
                    panel.collapse();
                }
                else
                {
                    PropertyView presenter = panel.controller;
                    presenter.collapseOverlays();
                    Drawable arrowDown = panel.activity.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    panel.expandArrow.setImageDrawable(arrowDown);
                    expandableLayout.setExpanded(true, false);
                    // selectedTab outlives a collapse, so reopening restores the last tab. A value
                    // outside 1 to 4, such as the field's default 0, shows no tab here.
                    int tab = panel.selectedTab;
                    if (tab == 1)
                    {
                        panel.showLivingTime();
                    }
                    else if (tab == 2)
                    {
                        panel.showSales();
                    }
                    else if (tab == 3)
                    {
                        panel.showSchools();
                    }
                    else if (tab == 4)
                    {
                        panel.showMunicipality();
                    }
                    DelayedUiTask task = new DelayedUiTask(panel, 7);
                    task.start();
                    // Value 0 is View.VISIBLE, so the overlay view is shown while the panel is
                    // open; collapse hides it again.
                    presenter.overlayState.overlayView.setVisibility(0);
                }
                return;
            case 1:
                this.panel.showLivingTime();
                return;
            case 2:
                this.panel.showSales();
                return;
            case 3:
                this.panel.showSchools();
                return;
            // Reached by action 4 and by any code not listed above.
            default:
                this.panel.showMunicipality();
                return;
        }
    }
}

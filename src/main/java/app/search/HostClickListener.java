/*
 * Handles clicks for the analytics holder: indices 0 and 1 both call toggleSizeFilter, index 0
 * through its own branch and 1 by falling out of the switch, and any other index calls
 * toggleExpandPanel.
 */
package app.search;

import android.view.View;

import app.delegate2.AnalyticsHolder;

public final class HostClickListener
implements View.OnClickListener {
    public final AnalyticsHolder host;
    public final int index;

    public HostClickListener(AnalyticsHolder analyticsHolder, int n) {
        this.index = n;
        this.host = analyticsHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            default: {
                this.host.toggleExpandPanel();
                return;
            }
            case 0: {
                this.host.toggleSizeFilter();
                return;
            }
            case 1: 
        }
        this.host.toggleSizeFilter();
    }
}

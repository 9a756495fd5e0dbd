/*
 * Looks up the panel's root, buttons and text views from the activity layout and gives the search
 * button ClickHandler code 0 and the close button code 1; reset puts texts, flag and visibility
 * back to their defaults.
 */
package app.search.filter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;

public final class SearchPanel {
    public final MainActivity activity;
    public final View closeButton;
    public final ConstraintLayout root;
    /**
     * While true, the search button submits through the footer controller instead of saving a
     * search; reset sets it back to false.
     */
    public boolean saving = false;
    public final TextView saveLabel;
    public final View searchButton;
    public final TextView titleView;

    public SearchPanel(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.root = mainActivity.findViewById(2131362553);
        this.closeButton = this.root.findViewById(2131362635);
        this.searchButton = this.root.findViewById(2131363404);
        this.titleView = this.root.findViewById(2131364121);
        this.saveLabel = this.root.findViewById(2131364060);
        this.searchButton.setOnClickListener(new ClickHandler(this, 0));
        this.closeButton.setOnClickListener(new ClickHandler(this, 1));
    }

    public final void reset() {
        this.closeButton.setVisibility(8);
        this.titleView.setText("S\u00f8geagenter");
        this.saveLabel.setText("Gem");
        this.saving = false;
        MainActivity a = this.activity;
        // The root hides only when there are no active filters, the filter is closed and the chips
        // are hidden; e.g. zero filters with visible chips still shows it.
        if(a.dashboardController.activeFilterCount <= 0 && !a.filterOpen && !a.bottomChips.visible) {
            this.root.setVisibility(8);
            return;
        }
        
        this.root.setVisibility(0);
    }
}

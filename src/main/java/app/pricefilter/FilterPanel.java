/*
 * Holds the on/off state of three search filters (distance, age and price) together with the rows,
 * radios and labels that show them, all found in the SearchPanels root. Each setter updates a flag
 * and its radio and stops distance and price from both staying on. It then redraws the row icons
 * and calls applyToActivity, which writes the flags to the activity and the search settings and
 * rebuilds the owner's chips. restoreState and refresh replay stored flags through those same
 * setters, so views, settings and chips all end up matching the flags.
 */
package app.pricefilter;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.images.ImageLoader;
import app.settings.SearchNavigator;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

public final class FilterPanel {
    /**
     * distanceChecked and priceChecked are kept from both being true by the setters and the click
     * listener; ageChecked can take any value on its own.
     */
    public boolean distanceChecked;
    public boolean priceChecked;
    public boolean ageChecked;
    /**
     * mainChecked, showAll and ready are set only by restoreState, and of these only showAll is
     * read in this class.
     */
    public boolean mainChecked;
    public boolean showAll;
    public boolean ready;
    public final MainActivity activity;
    public final RadioButton priceRadio;
    public final RadioButton ageRadio;
    public final RadioButton distanceRadio;
    public final TextView priceLabel;
    public final TextView ageLabel;
    public final TextView distanceLabel;
    public final RelativeLayout priceRow;
    public final RelativeLayout ageRow;
    public final RelativeLayout distanceRow;
    /**
     * Supplies the root layout that the views are looked up in and the inputController whose chips
     * applyToActivity rebuilds.
     */
    public final SearchPanels owner;

    /**
     * searchPanels.root must already be bound, because every view here is looked up in it.
     */
    public FilterPanel(SearchPanels searchPanels, MainActivity activity) {
        this.distanceChecked = false;
        this.priceChecked = false;
        this.ageChecked = false;
        this.mainChecked = false;
        this.showAll = false;
        this.ready = false;
        this.owner = searchPanels;
        this.activity = activity;
        ConstraintLayout root = searchPanels.root;
        this.distanceRow = (RelativeLayout)root.findViewById(R.id.slideup);
        this.priceRow = (RelativeLayout)root.findViewById(R.id.position_right);
        this.ageRow = (RelativeLayout)root.findViewById(R.id.current_location);
        this.distanceRadio = (RadioButton)searchPanels.root.findViewById(R.id.zoom_out_button);
        this.priceRadio = (RadioButton)searchPanels.root.findViewById(R.id.free_sale);
        this.ageRadio = (RadioButton)searchPanels.root.findViewById(R.id.no_location_label);
        this.ageLabel = (TextView)searchPanels.root.findViewById(R.id.search_hint);
        this.distanceLabel = (TextView)searchPanels.root.findViewById(R.id.open_active1);
        this.priceLabel = (TextView)searchPanels.root.findViewById(R.id.editor_validation_error);
        // These indices match the switch in FilterClickListener: 0–2 for the rows and 3–5 for the
        // radios.
        this.distanceRow.setOnClickListener(new FilterClickListener(this, 0));
        this.ageRow.setOnClickListener(new FilterClickListener(this, 1));
        this.priceRow.setOnClickListener(new FilterClickListener(this, 2));
        this.distanceRadio.setOnClickListener(new FilterClickListener(this, 3));
        this.ageRadio.setOnClickListener(new FilterClickListener(this, 4));
        this.priceRadio.setOnClickListener(new FilterClickListener(this, 5));
    }

    /**
     * showDistance feeds distanceChecked and mainChecked, showAge feeds ageChecked and ready, and
     * showPrice is kept only when distance is off; for example, restoreState(true, false, true)
     * gives distance on and price off.
     */
    public final void restoreState(boolean showDistance, boolean showAge, boolean showPrice) {
        this.ready = showAge;
        this.mainChecked = showDistance;
        boolean showPriceFlag = showPrice;
        this.showAll = showPriceFlag;
        if (showPriceFlag && showDistance) {
            this.showAll = false;
        }
        this.ageChecked = showAge;
        this.distanceChecked = showDistance;
        boolean showAllFlag = this.showAll;
        this.priceChecked = showAllFlag;
        MainActivity activity = this.activity;
        activity.isPremium = showAllFlag;
        // Replaying the flags through refresh puts the radios, icons, settings and chips in line
        // with them.
        refresh();
    }

    /**
     * A checked row gets the done icon and an unchecked row gets the add icon. Only unchecked rows
     * have their label set to the fixed dark colour; a checked row's label colour is left
     * unchanged.
     */
    public final void updateRowIcons() {
        boolean priceChecked = this.priceChecked;
        MainActivity activity = this.activity;
        RelativeLayout priceRow = this.priceRow;
        if (priceChecked) {
            ImageLoader.setBackground(activity, R.drawable.ic_done_white_18dp, priceRow);
        } else {
            ImageLoader.setBackground(activity, R.drawable.ic_add_white_18dp, priceRow);
            priceLabel.setTextColor(Color.parseColor("#141516"));
        }
        boolean ageChecked = this.ageChecked;
        RelativeLayout ageRow = this.ageRow;
        if (ageChecked) {
            ImageLoader.setBackground(activity, R.drawable.ic_done_white_18dp, ageRow);
        } else {
            ImageLoader.setBackground(activity, R.drawable.ic_add_white_18dp, ageRow);
            ageLabel.setTextColor(Color.parseColor("#141516"));
        }
        boolean distanceChecked = this.distanceChecked;
        RelativeLayout distanceRow = this.distanceRow;
        if (distanceChecked) {
            ImageLoader.setBackground(activity, R.drawable.ic_done_white_18dp, distanceRow);
        } else {
            ImageLoader.setBackground(activity, R.drawable.ic_add_white_18dp, distanceRow);
            distanceLabel.setTextColor(Color.parseColor("#141516"));
        }
    }

    /**
     * Flags the activity for a new search and resume, enables the UI and side menu, and stores the
     * three flags through SearchNavigator. It then rebuilds the address, price, saved and filter
     * chips in that order before refreshing the chip list. Every setter calls this, so a single
     * change can run it more than once.
     */
    public final void applyToActivity() {
        MainActivity activity = this.activity;
        activity.pendingSearch = true;
        activity.pendingResume = true;
        MainActivity.sideMenuEnabled = true;
        activity.uiEnabled = true;
        boolean priceChecked = this.priceChecked;
        activity.isPremium = priceChecked;
        // Only dereferences settingsHelper; the static SearchNavigator call that follows does the
        // work.
        activity.settingsHelper.getClass();
        SearchNavigator.setPriceFilter(activity, priceChecked);
        boolean ageChecked = this.ageChecked;
        activity.settingsHelper.getClass();
        SearchNavigator.setAgeFilter(activity, ageChecked);
        activity.settingsHelper.getClass();
        boolean distanceChecked = this.distanceChecked;
        SearchNavigator.setDistanceFilter(activity, distanceChecked);
        owner.inputController.buildAddressChips();
        owner.inputController.buildPriceChips();
        owner.inputController.getClass();
        owner.inputController.buildSavedChips();
        owner.inputController.buildFilterChips();
        owner.inputController.refreshChipList();
    }

    /**
     * Turning price on while the distance radio is checked first runs setDistanceChecked(false),
     * which does its own redraw and apply, before this method redraws and applies again.
     */
    public final void setPriceChecked(boolean checked) {
        if (checked) {
            this.priceChecked = true;
            RadioButton priceRadio = this.priceRadio;
            priceRadio.setChecked(true);
            RadioButton distanceRadio = this.distanceRadio;
            if (distanceRadio.isChecked()) {
                this.distanceChecked = false;
                // setDistanceChecked(false) takes its else branch and does not call back into
                // price, so the two setters cannot recurse into each other.
                setDistanceChecked(false);
            }
        } else {
            this.priceChecked = false;
            RadioButton priceRadio = this.priceRadio;
            priceRadio.setChecked(false);
        }
        updateRowIcons();
        applyToActivity();
    }

    /**
     * Age has no link to the other options, so this only syncs its own flag and radio before
     * redrawing and applying.
     */
    public final void setAgeChecked(boolean checked) {
        if (checked) {
            this.ageChecked = true;
            RadioButton ageRadio = this.ageRadio;
            ageRadio.setChecked(true);
        } else {
            this.ageChecked = false;
            RadioButton ageRadio = this.ageRadio;
            ageRadio.setChecked(false);
        }
        updateRowIcons();
        applyToActivity();
    }

    public final void setDistanceChecked(boolean checked) {
        if (checked) {
            this.distanceChecked = true;
            RadioButton distanceRadio = this.distanceRadio;
            distanceRadio.setChecked(true);
            RadioButton priceRadio = this.priceRadio;
            // Mirrors setPriceChecked: setPriceChecked(false) takes its else branch, so this chain
            // stops after one extra call.
            if (priceRadio.isChecked()) {
                this.priceChecked = false;
                setPriceChecked(false);
            }
        } else {
            this.distanceChecked = false;
            RadioButton distanceRadio = this.distanceRadio;
            distanceRadio.setChecked(false);
        }
        updateRowIcons();
        applyToActivity();
    }

    /**
     * Runs the setters in the order price, age, distance. If both price and distance flags start
     * true, the mutual clearing leaves exactly one of them on, depending on which radio was
     * already checked. applyToActivity runs once per setter and once more at the end.
     */
    public final void refresh() {
        setPriceChecked(this.priceChecked);
        setAgeChecked(this.ageChecked);
        setDistanceChecked(this.distanceChecked);
        updateRowIcons();
        MainActivity activity = this.activity;
        activity.isPremium = this.priceChecked;
        applyToActivity();
    }
}

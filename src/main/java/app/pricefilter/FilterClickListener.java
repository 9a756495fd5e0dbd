/*
 * Toggles the distance, age and price options of a FilterPanel when one of its rows or radio
 * buttons is tapped. FilterPanel's constructor gives indices 0–2 to the rows and 3–5 to the
 * radios. The row cases flip the radio and the flag in place, keep distance and price from both
 * being on, then call updateRowIcons and applyToActivity. The radio cases hand the new value to
 * FilterPanel's setters, which do the same steps.
 */
package app.pricefilter;

import android.view.View;
import android.widget.RadioButton;

import com.velretor.velretor.MainActivity;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; FilterPanel passes 0 to 5, and any value outside 0–4 falls
     * into the default price-radio branch.
     */
    public final int index;
    public final FilterPanel owner;

    public FilterClickListener(FilterPanel filterPanel, int i) {
        this.index = i;
        this.owner = filterPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                FilterPanel filterPanel = owner;
                // Row cases decide from the radio's isChecked rather than the panel's flag, so a
                // tap flips whatever the widget currently shows.
                boolean isChecked = filterPanel.distanceRadio.isChecked();

                RadioButton distanceRadio = filterPanel.distanceRadio;
                if (isChecked) {
                    filterPanel.distanceChecked = false;
                    distanceRadio.setChecked(false);
                } else {
                    distanceRadio.setChecked(true);
                    filterPanel.distanceChecked = true;
                    // Turning distance on clears price; for example, with price on, tapping the
                    // distance row leaves distance true and price false.
                    boolean priceChecked = filterPanel.priceRadio.isChecked();
                    RadioButton priceRadio = filterPanel.priceRadio;
                    if (priceChecked) {
                        filterPanel.priceChecked = false;
                        priceRadio.setChecked(false);
                    }
                }
                filterPanel.updateRowIcons();
                filterPanel.applyToActivity();
                return;
            }
            case 1: {
                FilterPanel filterPanel2 = owner;
                boolean isAgeChecked = filterPanel2.ageRadio.isChecked();

                // Age is independent of the other two options, so nothing else is cleared here.
                if (!isAgeChecked) {
                    filterPanel2.ageChecked = true;
                    RadioButton ageRadio = filterPanel2.ageRadio;
                    ageRadio.setChecked(true);
                } else {
                    filterPanel2.ageChecked = false;
                    RadioButton ageRadio = filterPanel2.ageRadio;
                    ageRadio.setChecked(false);
                }
                filterPanel2.updateRowIcons();
                filterPanel2.applyToActivity();
                return;
            }
            case 2: {
                FilterPanel filterPanel3 = owner;
                boolean priceChecked = filterPanel3.priceRadio.isChecked();
                RadioButton priceRadio = filterPanel3.priceRadio;
                if (!priceChecked) {
                    priceRadio.setChecked(true);
                    filterPanel3.priceChecked = true;
                    boolean distanceChecked = filterPanel3.distanceRadio.isChecked();
                    RadioButton distanceRadio = filterPanel3.distanceRadio;
                    if (distanceChecked) {
                        filterPanel3.distanceChecked = false;
                        distanceRadio.setChecked(false);
                    }
                } else {
                    filterPanel3.priceChecked = false;
                    priceRadio.setChecked(false);
                }
                MainActivity activity = filterPanel3.activity;
                // Price is mirrored into activity.isPremium before applyToActivity, which writes
                // the same flag there again.
                activity.isPremium = filterPanel3.priceChecked;
                filterPanel3.updateRowIcons();
                filterPanel3.applyToActivity();
                return;
            }
            case 3: {
                FilterPanel filterPanel4 = owner;
                // Radio cases test the panel's flag, not the widget, because the button's own
                // click handling may already have changed its checked state before this listener
                // runs.
                if (filterPanel4.distanceChecked) {
                    filterPanel4.setDistanceChecked(false);
                    return;
                } else {
                    filterPanel4.setDistanceChecked(true);
                    return;
                }
            }
            case 4: {
                FilterPanel filterPanel5 = owner;
                if (filterPanel5.ageChecked) {
                    filterPanel5.setAgeChecked(false);
                    return;
                } else {
                    filterPanel5.setAgeChecked(true);
                    return;
                }
            }
            // Reached by index 5, the price radio, and by any index not handled above.
            default: {
                FilterPanel filterPanel6 = owner;
                if (filterPanel6.priceChecked) {
                    filterPanel6.setPriceChecked(false);
                    return;
                } else {
                    filterPanel6.setPriceChecked(true);
                    return;
                }
            }
        }
    }
}

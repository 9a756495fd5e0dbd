/*
 * Formats one municipality's facts into whichever of the card's text views have been assigned,
 * skipping any view that is null. The two label views are never touched here.
 */
package app.district;

import android.view.View;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

import app.cards.FeedbackModel;
import app.velretor.poi.PropertyView;
import com.velretor.velretor.MainActivity;

/**
 * The municipality card of a home's details (the default content of the location box): the
 * municipality's name, its tax rate, property tax and land tax, and its number of citizens. The
 * details screen finds the views; the facts come from the municipality lookup or its cache.
 */
public class MapController {
    public View root;
    public PropertyView propertyView;
    public MainActivity activity;
    public TextView titleText;
    public TextView ratingText;
    public TextView salesProgressText;
    public TextView salesLabel;
    public TextView populationLabel;
    public TextView populationText;
    public TextView growthText;

    public MapController() {
    }

    /** Shows the municipality facts; a null model (failed lookup) leaves the card as it is. */
    public void bindFeedback(FeedbackModel feedback) {
        // Returning early keeps the texts from the last successful lookup.
        if (feedback == null) {
            return;
        }
        // Uses German marks with at most two decimals, so 25.1 shows as "25,1 %" and 61234
        // citizens as "61.234".
        NumberFormat numbers = NumberFormat.getNumberInstance(Locale.GERMAN);
        numbers.setMaximumFractionDigits(2);
        if (titleText != null) {
            titleText.setText(feedback.municipalityName);
        }
        if (ratingText != null) {
            ratingText.setText(numbers.format(feedback.municipalityTax) + " %");
        }
        if (salesProgressText != null) {
            // The suffix is the per-mille sign ‰, so property tax and land tax read as parts per
            // thousand.
            salesProgressText.setText(numbers.format(feedback.propertyTax) + " \u2030");
        }
        if (growthText != null) {
            growthText.setText(numbers.format(feedback.landTaxPercentage) + " \u2030");
        }
        if (populationText != null) {
            populationText.setText(numbers.format(feedback.citizens));
        }
    }
}

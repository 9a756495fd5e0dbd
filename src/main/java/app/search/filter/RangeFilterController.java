/*
 * Validates, shows and stores a two-thumb range filter for three search criteria: the boligydelse
 * range, the expenses range and price. Each refresh method clamps the shared minValue and maxValue
 * to its own scale, may push them back into the slider, updates the two labels and highlight
 * backgrounds, and sets the matching active flag on the activity's dashboard controller. Slider
 * change listeners set the bounds and call with true while dragging; the expenses touch listener
 * calls with false to commit. All fields must be assigned before any refresh method runs.
 */
package app.search.filter;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.drawable.DrawableLoader;
import app.graphics.GraphicsUtils;
import app.settings.SearchNavigator;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.material.slider.RangeSlider;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class RangeFilterController {

    /**
     * Index 0 of its values is the lower thumb and index 1 the upper thumb.
     */
    public RangeSlider slider;
    public TextView minLabel;
    public TextView maxLabel;
    /**
     * Formats the long bounds into the label text.
     */
    public DecimalFormat numberFormat;
    /**
     * The filter's own row, given a rounded background whenever the range is narrower than the
     * full span.
     */
    public ConstraintLayout layout;
    /**
     * Upper bound on the scale of whichever refresh method runs; listeners write it from the
     * slider, and it is reset here when it is off-scale or off-step.
     */
    public long maxValue;
    /**
     * Lower bound, kept by the same rules as maxValue.
     */
    public long minValue;
    public MainActivity activity;


    /**
     * Applies the boligydelse range on a 0 to 10000 scale in steps of 250. With controlEnabled
     * true the values have just come from the slider, so it is not set again and nothing is saved;
     * with false the values are pushed into the slider and stored.
     */
    public void refreshRentRange (boolean controlEnabled) {

        // Off-scale or off-step values fall back to the full span: a minValue of 1300 gives 1300 %
        // 250 = 50 and becomes 0, and a maxValue of 10250 becomes 10000.
        if (minValue < 0 || minValue > 10000 || minValue % 250 != 0) {
            minValue = 0;
        }
        if (maxValue < 0 || maxValue > 10000 || maxValue % 250 != 0) {
            maxValue = 10000;
        }
        if (!controlEnabled) {
            slider.setValues((float) minValue, (float) maxValue);
        }

        NumberFormat formatter = this.numberFormat;
        final String minRent = formatter.format(minValue);
        final String maxRent = formatter.format(maxValue);

        // The full span means no filtering: the dashboard flag is cleared, both labels are
        // emptied, and both backgrounds get color 0, which is fully transparent.
        if (minValue == 0 && maxValue == 10000) {

            activity.dashboardController.rentActive = false;
            minLabel.setText("");
            maxLabel.setText("");
            layout.setBackgroundColor(0);
            ((ConstraintLayout) activity.dashboardController.floorRow.rowLayout).setBackgroundColor(0);

        } else {

            activity.dashboardController.rentActive = true;

            GraphicsUtils.setBackgroundResource(activity, R.drawable.shape_rounded_corners_small, layout);
            GraphicsUtils.setBackgroundResource(activity, R.drawable.shape_rounded_corners_small,
                    (ConstraintLayout) activity.dashboardController.floorRow.rowLayout);

            // Only the lower bound is set, so 2500..10000 shows the formatted 2500 in minLabel and
            // leaves maxLabel empty.
            if (maxValue == 10000) {

                activity.getResources().getString(2131952234);
                DrawableLoader.setJoinedText(minRent, "", minLabel);
                maxLabel.setText("");

            } else if (minValue == 0) {

                // Only the upper bound is set, so minLabel is emptied and maxLabel shows the
                // formatted maximum.
                activity.getResources().getString(R.string.label_bolig_up_to);
                minLabel.setText("");
                DrawableLoader.setJoinedText(maxRent, "", maxLabel);

            } else {

                if (maxValue != minValue) {
                    activity.getResources().getString(R.string.label_bolig_straight_mid);
                }
                // Both bounds lie inside the span, so both labels show their values, including
                // when min equals max.
                DrawableLoader.setJoinedText(minRent, "", minLabel);
                DrawableLoader.setJoinedText(maxRent, "", maxLabel);

            }

        }



        // Commit step, run only for false: the activity flags are set, then the range is written
        // as strings to the search preference file.
        if (!controlEnabled) {


            activity.pendingResume = true;
            MainActivity.sideMenuEnabled = true;

            activity.uiEnabled = true;
            String min = minValue + "";
            String max = maxValue + "";
            // Edge values are stored as empty strings, so 0..5000 is saved as "" and "5000"; after
            // clamping, minValue is never negative, so this test only matches 0.
            if (minValue <= 0) {
                min = "";
            }
            if (maxValue == 10000) {
                max = "";
            }
            activity.settingsHelper.getClass();
            SharedPreferences preferences = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", 0);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString("boligydelseMin", min);
            prefsEditor.putString("boligydelseMax", max);
            // apply() updates the in-memory preferences at once and writes the file in the
            // background.
            prefsEditor.apply();

        }

    }




    /**
     * Same flow and the same 0 to 10000 scale as refreshRentRange, but it drives the expenses
     * flag, the lot row's background and the expensesMin and expensesMax keys.
     */
    public void refreshExpensesRange (boolean controlEnabled) {

        if (minValue < 0 || minValue > 10000 || minValue % 250 != 0) {
            minValue = 0;
        }
        if (maxValue < 0 || maxValue > 10000 || maxValue % 250 != 0) {
            maxValue = 10000;
        }
        if (!controlEnabled) {
            slider.setValues((float) minValue, (float) maxValue);
        }

        NumberFormat formatter = this.numberFormat;
        final String minRent = formatter.format(minValue);
        final String maxRent = formatter.format(maxValue);

        // The full span turns off expensesActive and clears both labels and highlights.
        if (minValue == 0 && maxValue == 10000) {

            activity.dashboardController.expensesActive = false;
            minLabel.setText("");
            maxLabel.setText("");
            layout.setBackgroundColor(0);
            ((ConstraintLayout) activity.dashboardController.lotRow.rowLayout).setBackgroundColor(0);

        } else {

            activity.dashboardController.expensesActive = true;

            GraphicsUtils.setBackgroundResource(activity, R.drawable.shape_rounded_corners_small, layout);
            GraphicsUtils.setBackgroundResource(activity, R.drawable.shape_rounded_corners_small,
                    (ConstraintLayout) activity.dashboardController.lotRow.rowLayout);

            if (maxValue == 10000) {

                activity.getResources().getString(2131952234);
                DrawableLoader.setJoinedText(minRent, "", minLabel);
                maxLabel.setText("");

            } else if (minValue == 0) {

                activity.getResources().getString(R.string.label_bolig_up_to);
                minLabel.setText("");
                DrawableLoader.setJoinedText(maxRent, "", maxLabel);

            } else {

                if (maxValue != minValue) {
                    activity.getResources().getString(R.string.label_bolig_straight_mid);
                }
                DrawableLoader.setJoinedText(minRent, "", minLabel);
                DrawableLoader.setJoinedText(maxRent, "", maxLabel);

            }

        }



        // Reached when the touch listener commits at the end of a drag.
        if (!controlEnabled) {


            activity.pendingResume = true;
            MainActivity.sideMenuEnabled = true;

            activity.uiEnabled = true;
            String min = minValue + "";
            String max = maxValue + "";
            if (minValue <= 0) {
                min = "";
            }
            if (maxValue == 10000) {
                max = "";
            }
            activity.settingsHelper.getClass();
            SharedPreferences preferences = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", 0);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString("expensesMin", min);
            prefsEditor.putString("expensesMax", max);
            prefsEditor.apply();

        }

    }




    /**
     * Price variant on a 0 to 25000000 scale in steps of 100000; the committed range goes to
     * SearchNavigator.navigateWithRange instead of preferences, and the size row is highlighted
     * with it.
     */
    public void refreshPriceRange(boolean controlEnabled) {

        // A minimum at the top of the scale is also reset: 25000000..25000000 becomes 0..25000000,
        // the full span, which turns the filter off, while 2500000 passes because 2500000 % 100000
        // = 0.
        if (minValue < 0 || minValue > 25000000 ||  minValue % 100000 != 0 || minValue == 25000000) {
            minValue = 0;
        }
        if (maxValue < 0 || maxValue > 25000000 || maxValue % 100000 != 0 || maxValue == 25000000) {
            maxValue = 25000000;
        }

        if (!controlEnabled) {
            slider.setValues((float) minValue, (float) maxValue);
        }

        NumberFormat formatter = this.numberFormat;
        final String minRent = formatter.format(minValue);
        final String maxRent = formatter.format(maxValue);

        // The full span clears priceActive, both highlights and both labels.
        if (minValue == 0 && maxValue == 25000000) {

            activity.dashboardController.priceActive = false;
            layout.setBackgroundColor(0);
            ((ConstraintLayout) activity.dashboardController.sizeRow.rowLayout).setBackgroundColor(0);

            minLabel.setText("");
            maxLabel.setText("");

        } else {

            activity.dashboardController.priceActive = true;

            GraphicsUtils.setBackgroundResource(activity, R.drawable.shape_rounded_corners_small, layout);
            GraphicsUtils.setBackgroundResource(activity, R.drawable.shape_rounded_corners_small,
                    (ConstraintLayout) activity.dashboardController.sizeRow.rowLayout);

            // Only the lower bound is set, so only minLabel shows a value.
            if (maxValue == 25000000) {

                activity.getResources().getString(2131952234);
                DrawableLoader.setJoinedText(minRent, "", minLabel);
                maxLabel.setText("");

            } else if (minValue == 0) {

                activity.getResources().getString(R.string.label_bolig_up_to);
                minLabel.setText("");
                DrawableLoader.setJoinedText(maxRent, "", maxLabel);

            } else {

                if (maxValue != minValue) {
                    activity.getResources().getString(R.string.label_bolig_straight_mid);
                }
                DrawableLoader.setJoinedText(minRent, "", minLabel);
                DrawableLoader.setJoinedText(maxRent, "", maxLabel);

            }

        }


        if (!controlEnabled) {


            activity.pendingResume = true;
            MainActivity.sideMenuEnabled = true;

            activity.uiEnabled = true;
            String min = minValue + "";
            String max = maxValue + "";
            // Edge values become empty strings before navigating, so 0..3000000 passes "" and
            // "3000000".
            if (minValue <= 0) {
                min = "";
            }
            if (maxValue == 25000000) {
                max = "";
            }
            activity.settingsHelper.getClass();
            SearchNavigator.navigateWithRange(activity, min, max);

        }

    }
}

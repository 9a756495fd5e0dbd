/*
 * Holds the price range state and the views of its filter panel, and is the one place that
 * redraws, saves and passes on that state. The constructor finds each view under the shared search
 * root and attaches CounterClickListener and CounterFocusListener instances. These keep a
 * reference back to this object and write minValue, maxValue and the tap fields directly. The
 * listeners adjust the values, call clampRange() where one bound may have crossed the other, then
 * call updateUi(), which writes the labels, stores the range through SearchNavigator and has the
 * shared input controller rebuild its chips.
 */
package app.pricefilter;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.settings.SearchNavigator;
import app.images.ImageLoader;
import utils.NumberUtils;

/*
 * Controller for the price range filter panel.
 *
 * The selected range is kept as two long values between 0 and 100; a maximum of 100 is shown
 * as "+100" and saved as no upper limit. The values are changed by the stepper buttons, the
 * two edit fields and the reset button. Every change refreshes the labels, saves the range and
 * updates the search panels.
 */

public final class PriceRangeController {
    /**
     * The listeners keep both bounds as whole numbers in 0..100. A maximum of 100 stands for no
     * upper limit, and a minimum of 0 is saved as no lower limit.
     */
    public long minValue = 0, maxValue = 100;

    /**
     * Taps counted on the maximum's down button in its current 10-second window.
     */
    public int maxDecrementTaps = 0;

    public final ExpandableLayout expandableLayout;

    public final ImageView resetButton, iconView;
    public final RelativeLayout maxRow;
    public final TextView rangeSummary;
    public final RelativeLayout minRow;
    /**
     * The header row: clicking it toggles the panel, and updateUi() swaps its background between
     * the selected and plain drawables.
     */
    public RelativeLayout toggleLayout;
    public final EditText minEditText, maxEditText;
    public final TextView minValueText, minUnitLabel;
    public final TextView maxValueText, maxUnitLabel;
    public final ImageView minDecrementButton, minIncrementButton, maxDecrementButton, maxIncrementButton;
    /**
     * Tap counters and window start times, one pair per stepper button, read and reset by
     * CounterClickListener; the times are System.currentTimeMillis() values.
     */
    public int minDecrementTaps = 0;
    public long minDecrementWindow = 0L;
    public int minIncrementTaps = 0;
    public long minIncrementWindow = 0L;
    public long maxDecrementWindow = 0L;
    public int maxIncrementTaps = 0;
    public long maxIncrementWindow = 0L;
    public final MainActivity activity;
    public final SearchPanels parent;

    /**
     * panels.root must already hold the price panel layout, because each findViewById result is
     * used straight away.
     */
    public PriceRangeController(SearchPanels panels, MainActivity activity)
    {
        this.parent = panels;
        this.activity = activity;

        toggleLayout = panels.root.findViewById(R.id.price_range_toggle_layout);
        rangeSummary = panels.root.findViewById(R.id.currency_range_display);
        minValueText = panels.root.findViewById(R.id.min_price_text);
        maxValueText = panels.root.findViewById(R.id.max_price_text);
        minDecrementButton = panels.root.findViewById(R.id.min_decrement_btn);
        minIncrementButton = panels.root.findViewById(R.id.min_increment_btn);
        maxDecrementButton = panels.root.findViewById(R.id.max_decrement_btn);
        maxIncrementButton = panels.root.findViewById(R.id.max_increment_btn);
        expandableLayout = panels.root.findViewById(R.id.currency_range_expandable_layout);
        toggleLayout = panels.root.findViewById(R.id.price_range_toggle_layout);
        minUnitLabel = panels.root.findViewById(R.id.min_unit_label);
        maxUnitLabel = panels.root.findViewById(R.id.max_unit_label);
        iconView = panels.root.findViewById(R.id.filter_icon_image);
        minEditText = panels.root.findViewById(R.id.min_value_edit_text);
        maxEditText = panels.root.findViewById(R.id.max_value_edit_text);
        minRow = panels.root.findViewById(R.id.min_EditBox_row);
        maxRow = panels.root.findViewById(R.id.max_EditBox_row);
        resetButton = panels.root.findViewById(R.id.reset_btn);

        // The mode numbers must match the cases in CounterClickListener: 0 and 1 step the minimum,
        // 2 and 3 step the maximum, 4 toggles the panel, and 5 has no case of its own so it
        // reaches the reset default.
        minDecrementButton.setOnClickListener(new CounterClickListener(this,0));
        minIncrementButton.setOnClickListener(new CounterClickListener(this,1));
        maxDecrementButton.setOnClickListener(new CounterClickListener(this,2));
        maxIncrementButton.setOnClickListener(new CounterClickListener(this,3));
        toggleLayout.setOnClickListener(new CounterClickListener(this,4));
        // Focus mode 0 edits the minimum and any other mode edits the maximum.
        minEditText.setOnFocusChangeListener(new CounterFocusListener(this,0));
        maxEditText.setOnFocusChangeListener(new CounterFocusListener(this,1));
        resetButton.setOnClickListener(new CounterClickListener(this,5));
    }

    /**
     * type names the bound that just changed: 0 is the minimum and anything else the maximum. If
     * min ends up above max, the other bound moves to meet the changed one, so type 0 with 51 and
     * 50 gives 51 and 51. At the ends the changed bound gives way instead: type 0 with 100 and 99
     * gives 99 and 99, and type 1 with 5 and 0 gives 5 and 5. Equal bounds are left as they are.
     */
    public final void clampRange(int type) {
        if(type == 0) {
            long min = minValue;
            long max = maxValue;

            if(min > max)
            {
                if(min != 100) maxValue = min;
                else minValue = max;
            }
        }
        else
        {
            long min = minValue;
            long max = maxValue;

            if(min > max)
            {
                if(max != 0) minValue = max;
                else maxValue = min;
            }
        }
    }

    /**
     * Collapses the panel without touching the values or the saved settings; the right chevron
     * marks the closed state.
     */
    public final void collapse()
    {
        ExpandableLayout expandableLayout = this.expandableLayout;

        expandableLayout.collapse();
        ImageLoader.setImage(this.activity,R.drawable.ric_chevron_right_16x16,this.iconView);
    }

    /**
     * Loads a range from strings: an empty minimum means 0, and an empty maximum becomes +100.
     */
    public final void setRange(String minStr, String maxStr) {
        if(minStr.equals("")) minStr = "0";
        if(maxStr.equals("")) maxStr = "+100";

        // Both bounds are reset first, so a string that NumberUtils.isNumeric() rejects leaves the
        // default in place rather than the previous value.
        this.minValue = 0;
        maxValue = 100;

        if(NumberUtils.isNumeric(minStr)) minValue = Long.parseLong(minStr);

        if(NumberUtils.isNumeric(maxStr)) maxValue = Long.parseLong(maxStr);

        this.updateUi();
    }

    /**
     * Called after each change. It both redraws the panel and saves the range, so skipping it
     * leaves the saved filter and the chips behind the values on screen.
     */
    public final void updateUi() {
        MainActivity activity = this.activity;

        // The activity flags set here and at the end of this method are set to true on every call.
        activity.pendingSearch = true;
        String minStr = ""+ minValue;
        String maxStr = ""+ maxValue;

        this.minValueText.setText(minStr);
        this.maxValueText.setText(maxStr);

        // The unit word follows the number: exactly 1 takes the singular string and every other
        // value the plural.
        if(minValue == 1) this.minUnitLabel.setText(activity.getString(R.string.kr_singular_small));
        else this.minUnitLabel.setText(activity.getString(R.string.kr_plural_small));

        if(maxValue == 1) this.maxUnitLabel.setText(activity.getString(R.string.kr_singular_small));
        else this.maxUnitLabel.setText(activity.getString(R.string.kr_plural_small));


        // A minimum of 0 with a maximum over 99 counts as no filter. The header gets the selected
        // background, the summary shows the no-filter text, and the reset button is hidden but
        // keeps its space (INVISIBLE).
        if(minValue == 0 && maxValue > 99)
        {
            ImageLoader.setBackground(activity,R.drawable.price_range_selected,this.toggleLayout);
            this.rangeSummary.setTextColor(Color.parseColor("#141516"));
            if(this.maxValue == 100) this.maxValueText.setText("+100");
            this.resetButton.setVisibility(View.INVISIBLE);
            this.rangeSummary.setText(R.string.any_price_no_filter);
        }
        else
        {
            // maxStr is rewritten here too, so the summary reads, for example, 20 til +100
            // followed by the plural unit.
            if(this.maxValue == 100) {this.maxValueText.setText("+100"); maxStr = "+100";}

            ImageLoader.setBackground(activity,R.drawable.option_panel_background_white,this.toggleLayout);

            if(this.maxValue == 1) this.rangeSummary.setText(this.minValue +" til "+ maxStr +" "+ activity.getString(R.string.kr_singular_small));
            else this.rangeSummary.setText(this.minValue +" til "+ maxStr +" "+ activity.getString(R.string.kr_plural_small));

            this.resetButton.setVisibility(View.VISIBLE);
        }

        activity.pendingResume = true;
        MainActivity.sideMenuEnabled = true;
        activity.uiEnabled = true;

        String savedMin = "" + this.minValue;
        String savedMax = "" + this.maxValue;

        // Unbounded ends are saved as empty strings, which matches the empty-string defaults in
        // setRange().
        if(minValue <= 0) savedMin = "";
        if(maxValue >= 100) savedMax = "";  // 100 means no upper limit

        activity.settingsHelper.getClass();
        SearchNavigator.setLaytimeRange(activity,savedMin,savedMax);   // Save the data

        // Every call rebuilds all the chip groups on the shared input controller, not only the
        // price chips, and then refreshes its list.
        SearchPanels panels = this.parent;
        panels.inputController.buildAddressChips();
        panels.inputController.buildPriceChips();
        panels.inputController.getClass();
        panels.inputController.buildSavedChips();
        panels.inputController.buildFilterChips();
        panels.inputController.refreshChipList();
    }

}

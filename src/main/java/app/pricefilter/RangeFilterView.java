/*
 * Drives one min/max range filter in the search panels. The constructor picks one of three layouts
 * by mode: 1 for 0 to 5000, 2 for 0 to 15, and anything else for 0 to 500. It binds that layout's
 * views from host.root and attaches click and focus handlers, each given a small action code.
 * minValue and maxValue are the shared state: the adjustMinMax variants repair a min above the
 * max, the setRange variants parse text into them, and the applyRange variants redraw the panel,
 * save the bounds and rebuild the chips of host.inputController. A caller must use the variant
 * whose ceiling matches the mode, since each one saves to a different setting.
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
import utils.NumberUtils;
import app.images.ImageLoader;

/**
 * This class represents a range filter (min/max buttons and fields) in the search panels.
 */
public final class RangeFilterView {

    /**
     * Used to load drawables and resources, to raise the search and UI flags, and to reach
     * settingsHelper for saving the bounds.
     */
    public final MainActivity activity;

    /**
     * Box holding the min value text and its up and down buttons; maxContainer below is the same
     * for the max value.
     */
    public final RelativeLayout minContainer;
    public final TextView minText;
    public final ImageView minUpButton;
    public final ImageView minDownButton;
    
    public final RelativeLayout maxContainer;
    public final TextView maxText;
    public final ImageView maxUpButton;
    public final ImageView maxDownButton;
    
    /**
     * Clickable summary row, showing either a placeholder or the chosen range, whose background
     * marks whether a filter is active.
     */
    public final RelativeLayout rangeContainer;
    public final TextView rangeLabel;
    public final ImageView iconView;

    /**
     * Editable fields for typing the bounds; only focus listeners are attached here, and the
     * listener classes handle the edits.
     */
    public final EditText minEdit;
    public final EditText maxEdit;
    public final ImageView clearButton;
    
    /**
     * Owning panel set, supplying the root view every lookup runs against and the inputController
     * whose chips are rebuilt after each apply.
     */
    public final SearchPanels host;
  

    /**
     * Collapsible section holding the controls, closed by the collapseAndSetIcon methods.
     */
    public final net.cachapa.expandablelayout.ExpandableLayout expandableLayout;

    /**
     * Current lower bound; 0 means no lower limit.
     */
    public long minValue;
    /**
     * Current upper bound; the mode's ceiling (500, 5000 or 15) means no upper limit.
     */
    public long maxValue;
    
    /**
     * mode only chooses the layout, ceiling and listener classes; it is not stored, so later calls
     * must pick the matching method variants themselves.
     */
    public RangeFilterView(SearchPanels host, MainActivity activity, int mode) {

        // Every final field is assigned once in each case before the return, because Java requires
        // all of them to be definitely assigned on every path out of the constructor.
        switch (mode) {
            case 1:
                // Starts at the full 0 to 5000 span, which applyRange5000 treats as "no filter".
                minValue = 0;
                maxValue = 5000;
                this.host = host;
                this.activity = activity;

                // we bind the containing layout.
                rangeLabel = (TextView) host.root.findViewById(2131362454);
                minText = (TextView) host.root.findViewById(2131364005);
                maxText = (TextView) host.root.findViewById(2131363972);

                maxUpButton = host.root.findViewById(2131362736);
                maxDownButton = host.root.findViewById(2131362737);
                minUpButton = host.root.findViewById(2131362711);
                minDownButton = host.root.findViewById(2131362712);

                expandableLayout = (net.cachapa.expandablelayout.ExpandableLayout) host.root.findViewById(2131362393);

                rangeContainer = (RelativeLayout) host.root.findViewById(2131363272);

                iconView = (ImageView) host.root.findViewById(2131362477);

                minEdit = (EditText) host.root.findViewById(2131362324);
                maxEdit = (EditText) host.root.findViewById(2131362323);

                minContainer = (RelativeLayout) host.root.findViewById(2131363271);
                maxContainer = (RelativeLayout) host.root.findViewById(2131363269);

                clearButton = host.root.findViewById(2131362205);

                // we set amount up-down buttons.
                maxUpButton.setOnClickListener(new StepClickHandler(this, 0));
                maxDownButton.setOnClickListener(new StepClickHandler(this, 1));
                minUpButton.setOnClickListener(new StepClickHandler(this, 2));
                minDownButton.setOnClickListener(new StepClickHandler(this, 3));
                rangeContainer.setOnClickListener(new StepClickHandler(this, 4));

                // Focus code 0 stands for the min field and 1 for the max field.
                minEdit.setOnFocusChangeListener(new RangeBoundFocusListener(this, 0));
                maxEdit.setOnFocusChangeListener(new RangeBoundFocusListener(this, 1));

                clearButton.setOnClickListener(new StepClickHandler(this, 5));
                return;
            case 2:
                // Full span 0 to 15, which applyRange15 treats as "no filter".
                minValue = 0;
                maxValue = 15;
                this.host = host;
                this.activity = activity;

                // we bind the containing layout.
                rangeLabel = (TextView) host.root.findViewById(2131363381);
                minText = (TextView) host.root.findViewById(2131364014);
                maxText = (TextView) host.root.findViewById(2131363981);

                maxUpButton = host.root.findViewById(2131362742);
                maxDownButton = host.root.findViewById(2131362743);
                minUpButton = host.root.findViewById(2131362717);
                minDownButton = host.root.findViewById(2131362718);

                expandableLayout = (net.cachapa.expandablelayout.ExpandableLayout) host.root.findViewById(2131362396);

                rangeContainer = (RelativeLayout) host.root.findViewById(2131363325);

                iconView = (ImageView) host.root.findViewById(2131362482);

                minEdit = (EditText) host.root.findViewById(2131362334);
                maxEdit = (EditText) host.root.findViewById(2131362333);

                minContainer = (RelativeLayout) host.root.findViewById(2131363324);
                maxContainer = (RelativeLayout) host.root.findViewById(2131363323);

                clearButton = host.root.findViewById(2131362208);

                // we set amount up-down buttons.
                maxUpButton.setOnClickListener(new StepperClickListener(this, 0));
                maxDownButton.setOnClickListener(new StepperClickListener(this, 1));
                minUpButton.setOnClickListener(new StepperClickListener(this, 2));
                minDownButton.setOnClickListener(new StepperClickListener(this, 3));
                rangeContainer.setOnClickListener(new StepperClickListener(this, 4));

                minEdit.setOnFocusChangeListener(new RangeFocusListener(this, 0));
                maxEdit.setOnFocusChangeListener(new RangeFocusListener(this, 1));

                clearButton.setOnClickListener(new StepperClickListener(this, 5));
                return;
            default:
                // Full span 0 to 500, which applyRange treats as "no filter".
                minValue = 0;
                maxValue = 500;
                this.host = host;
                this.activity = activity;

                // we bind the containing layout.
                rangeLabel = (TextView) host.root.findViewById(R.id.priceRangeLayoutLabel);
                minText = (TextView) host.root.findViewById(R.id.startRangeText);
                maxText = (TextView) host.root.findViewById(R.id.endRangeText);

                maxUpButton = host.root.findViewById(R.id.maxPriceUpButton);
                maxDownButton = host.root.findViewById(R.id.maxPriceDownButton);
                minUpButton = host.root.findViewById(R.id.minPriceUpButton);
                minDownButton = host.root.findViewById(R.id.minPriceDownButton);

                expandableLayout = (net.cachapa.expandablelayout.ExpandableLayout) host.root.findViewById(R.id.expandableMo);

                rangeContainer = (RelativeLayout) host.root.findViewById(R.id.rangeContainer);

                iconView = (ImageView) host.root.findViewById(R.id.priceImage);

                minEdit = (EditText) host.root.findViewById(R.id.showEditMinPrice);
                maxEdit = (EditText) host.root.findViewById(R.id.showEditMaxPrice);

                minContainer = (RelativeLayout) host.root.findViewById(R.id.minContainer);
                maxContainer = (RelativeLayout) host.root.findViewById(R.id.maxContainer);

                clearButton = host.root.findViewById(R.id.clearFilter);

                // we set amount up-down buttons.
                maxUpButton.setOnClickListener(new DefaultClickHandler(this, 0));
                maxDownButton.setOnClickListener(new DefaultClickHandler(this, 1));
                minUpButton.setOnClickListener(new DefaultClickHandler(this, 2));
                minDownButton.setOnClickListener(new DefaultClickHandler(this, 3));
                rangeContainer.setOnClickListener(new DefaultClickHandler(this, 4));

                minEdit.setOnFocusChangeListener(new DefaultFocusHandler(this, 0));
                maxEdit.setOnFocusChangeListener(new DefaultFocusHandler(this, 1));

                clearButton.setOnClickListener(new DefaultClickHandler(this, 5));
                return;
        }
      
    }
    
    /***
     * This function resolves a min value that is above the max value.
     * @param index selects the rule: 0 or any other value.
     */
    public void adjustMinMax(int index) {

        // Rule 0 always pulls the min down to the max. For example, min 300 and max 200 gives 200
        // to 200.
        if (index == 0) {
            if (minValue > maxValue) {

                    minValue = maxValue;

            }
        } else {
            if (minValue > maxValue) {

                   // Any other rule also lowers the min, unless the max is 0. In that case the max
                   // is raised instead: min 300 and max 0 gives 300 to 300, so a zero max is never
                   // forced on both ends.
                   if (maxValue!= 0) {

                        minValue = maxValue;

                    } else {

                        maxValue = minValue;

                    }


            }
        }

    }
    
    
    /***
     * This function resolves a min value that is above the max value,
     * for the range that ends at 500.
     * @param index selects the rule: 0 or any other value.
     */
    public void adjustMinMax500(int index) {

        if (index == 0) {
            if (minValue > maxValue) {
                // Rule 0 lowers the min only when it sits at the 500 ceiling; otherwise the max
                // follows the min. For example, 500 and 200 gives 200 to 200, while 300 and 200
                // gives 300 to 300.
                if (minValue == 500) {
                    minValue = maxValue;
                } else {
                    maxValue = minValue;
                }
            }
        } else {
            // Same as the other rule of adjustMinMax: lower the min, except when the max is 0,
            // then raise the max.
            if (minValue > maxValue) {
                if (maxValue != 0) {
                    minValue = maxValue;
                } else {
                    maxValue = minValue;
                }

            }
        }

    }

    /***
     * This function resolves a min value that is above the max value,
     * for the range that ends at 15.
     * @param index selects the rule: 0 or any other value.
     */
    public void adjustMinMax15(int index) {

        if (index == 0) {
            if (minValue > maxValue) {
                // Rule 0 works like adjustMinMax500 with 15 as the ceiling: 15 and 4 gives 4 to 4,
                // while 9 and 4 gives 9 to 9.
                if (minValue == 15) {
                    minValue = maxValue;
                } else {
                    maxValue = minValue;
                }
            }
        } else {
            if (minValue > maxValue) {
                if (maxValue != 0) {
                    minValue = maxValue;
                } else {
                    maxValue = minValue;
                }

            }
        }

    }

    /**
     * Collapses the section and resets the icon to the small filter drawable; collapseAndSetIconB
     * and C below do exactly the same.
     */
    public void collapseAndSetIconA() {

        expandableLayout.collapse();
        ImageLoader.setImage(this.activity, R.drawable.filter_a_small, iconView);
    }

    /*** This function is used to collapse the filter bar, and also
     * the icon as well.
     */
    public void collapseAndSetIconB() {

        expandableLayout.collapse();
        ImageLoader.setImage(this.activity, R.drawable.filter_a_small, iconView);
    }

    /*** This function is used to collapse the filter bar, and also
     * the icon as well.
     */
    public void collapseAndSetIconC() {

        expandableLayout.collapse();
        ImageLoader.setImage(this.activity, R.drawable.filter_a_small, iconView);
    }


    /**
     * This function sets range.
     * @param minRange is the min  range.
     * @param maxRange is the max  range.
     */
    public void setRange(String minRange, String maxRange) {
        
        String tempMaxRange;
        String tempMinRange;
        
        // An empty min means no lower limit, written as "0".
        if (minRange.equals("")) {
            tempMinRange = "0";
        } else {
            tempMinRange = minRange;
        }
        // An empty max defaults to "+500", the same open-top form the panel shows, and becomes 500
        // once the plus is stripped.
        if (maxRange.equals("")) {
            tempMaxRange = "+500";
        } else {
            tempMaxRange = maxRange;
        }

        // The plus sign is removed so that "+500" can be parsed as 500.
        tempMaxRange = tempMaxRange.replace("+", "");

        // Defaults are restored first, so a bound that fails the numeric check falls back to 0 or
        // 500 instead of keeping the old value.
        minValue = 0;
        maxValue = 500;

        // Only text that NumberUtils accepts is parsed. For example, ("", "") becomes 0 to 500,
        // and ("100", "+500") becomes 100 to 500.
        if (NumberUtils.isNumeric(tempMinRange)) {
            minValue = Long.parseLong(tempMinRange);
        }

        if (NumberUtils.isNumeric(tempMaxRange)) {
            maxValue = Long.parseLong(tempMaxRange);
        }
        
        // Pushes the parsed bounds to the views, the saved size range and the chips; no min/max
        // repair is done here.
        applyRange();
        
    }

    /**
     * This function sets range.
     * @param minRange is the min  range.
     * @param maxRange is the max  range.
     */
    public void setRange5000(String minRange, String maxRange) {

        String tempMaxRange;
        String tempMinRange;

        // Same parsing as setRange, with "+5000" and 5000 as the open-top value.
        if (minRange.equals("")) {
            tempMinRange = "0";
        } else {
            tempMinRange = minRange;
        }
        if (maxRange.equals("")) {
            tempMaxRange = "+5000";
        } else {
            tempMaxRange = maxRange;
        }

        // Strips the plus so that "+5000" parses as 5000.
        tempMaxRange = tempMaxRange.replace("+", "");

        minValue = 0;
        maxValue = 5000;

        if (NumberUtils.isNumeric(tempMinRange)) {
            minValue = Long.parseLong(tempMinRange);
        }

        if (NumberUtils.isNumeric(tempMaxRange)) {
            maxValue = Long.parseLong(tempMaxRange);
        }

        applyRange5000();

    }


    /**
     * This function sets range.
     * @param minRange is the min  range.
     * @param maxRange is the max  range.
     */
    public void setRange15(String minRange, String maxRange) {

        String tempMaxRange;
        String tempMinRange;

        // Same as setRange with 15 as the ceiling, except that no plus sign is stripped from the
        // max text before the numeric check.
        if (minRange.equals("")) {
            tempMinRange = "0";
        } else {
            tempMinRange = minRange;
        }
        if (maxRange.equals("")) {
            tempMaxRange = "+15";
        } else {
            tempMaxRange = maxRange;
        }

        // Defaults are restored before parsing, so an unparsed bound stays at 0 or 15.
        minValue = 0;
        maxValue = 15;

        if (NumberUtils.isNumeric(tempMinRange)) {
            minValue = Long.parseLong(tempMinRange);
        }

        if (NumberUtils.isNumeric(tempMaxRange)) {
            maxValue = Long.parseLong(tempMaxRange);
        }

        applyRange15();

    }

    /**
     * This function executes the range that is selected by the user,
     * here we not only update UI, but we update the activity parameters, supply
     * a default value when range is unlimited, only one value and more.
     */
    public void applyRange() {

        // Shows the raw numbers first; the ceiling case replaces the max text just below.
        String tempMinValue = "" + minValue;
        String tempMaxValue = "" + maxValue;
        
        minText.setText(tempMinValue);
        maxText.setText(tempMaxValue);

        // Any max of 500 or more with a min of 0 counts as "no filter": unselected background,
        // hidden clear button and the placeholder label. For example, 0 to 500 shows the
        // placeholder, while 0 to 400 or 10 to 500 takes the selected branch.
        if((minValue == 0) && (maxValue > 499)) {

            ImageLoader.setBackground(this.activity,
                    R.drawable.layout_price_unsel_h, rangeContainer);
            rangeLabel.setTextColor(Color.parseColor("#141516"));
            // The ceiling is shown as "+500" to mean "500 and above".
            if (maxValue == 500) {
                maxText.setText("+500");
            }
            clearButton.setVisibility(View.INVISIBLE);
            rangeLabel.setText(R.string.placeholderPricePanel);

        } else {

            // Active filter: selected background, visible clear button and a label built as "min
            // til max m²", for example "50 til 200 m²".
            rangeContainer.setBackground(activity.getResources().getDrawable(R.drawable.layout_price_sel_h));
            tempMinValue = minValue + " til " + tempMaxValue + " m\u00B2";
            if (maxValue == 500) {
                maxText.setText("+500");
            }
            clearButton.setVisibility(View.VISIBLE);
            rangeLabel.setText(tempMinValue);

        }

        // Raises the activity's pending-search and resume flags and re-enables the side menu and
        // UI after any change.
        this.activity.pendingSearch = true;
        this.activity.pendingResume = true;
        MainActivity.sideMenuEnabled = true;
        this.activity.uiEnabled = true;

        String startNumber;
        String endNumber;
        
        tempMinValue = ""+minValue;
        tempMaxValue = ""+maxValue;
        
        // Bounds are saved as strings, with an empty string for an open end. For example, 0 to 500
        // saves ("", ""), and 50 to 200 saves ("50", "200").
        if(minValue <= 0){
            startNumber = "";
        }else{
            startNumber = tempMinValue;
        }
        
        if(maxValue >= 500){
            endNumber = "";
        }else{
            endNumber = tempMaxValue;
        }

        // The 0 to 500 range is stored through saveSizeRange.
        activity.settingsHelper.saveSizeRange(this.activity, startNumber,endNumber);

        // Rebuilds all chip groups and then refreshes the list, so the chips reflect the newly
        // saved range.
        host.inputController.buildAddressChips();
        host.inputController.buildPriceChips();
        host.inputController.buildSavedChips();
        host.inputController.buildFilterChips();
        host.inputController.refreshChipList();

    }

    /**
     * This function executes the range that is selected by the user,
     * here we not only update UI, but we update the activity parameters, supply
     * a default value when range is unlimited, only one value and more.
     */
    public void applyRange5000() {

        // Unlike the other two variants, the pending-search flag is raised before the views are
        // updated.
        this.activity.pendingSearch = true;
        
        String tempMinValue = "" + minValue;
        String tempMaxValue = "" + maxValue;

        minText.setText(tempMinValue);
        maxText.setText(tempMaxValue);

        // Only the exact span 0 to 5000 counts as "no filter" here; a max above 5000 with a min of
        // 0 takes the selected branch.
        if((minValue == 0) && (maxValue == 5000)) {

            ImageLoader.setBackground(this.activity,
                    R.drawable.layout_price_unsel_h, rangeContainer);
            rangeLabel.setTextColor(Color.parseColor("#141516"));
            // At the ceiling the max text shows "-" instead of "+5000".
            if (maxValue == 5000) {
                maxText.setText("-");
            }
            clearButton.setVisibility(View.INVISIBLE);
            rangeLabel.setText(R.string.properties_range);

        } else {

            rangeContainer.setBackground(activity.getResources().getDrawable(R.drawable.layout_price_sel_h));
            tempMinValue = minValue + " til " + tempMaxValue + " m\u00B2";
            if (maxValue == 5000) {
                maxText.setText("-");
            }
            clearButton.setVisibility(View.VISIBLE);
            rangeLabel.setText(tempMinValue);

        }

        this.activity.pendingResume = true;
        MainActivity.sideMenuEnabled = true;
        this.activity.uiEnabled = true;

        String startNumber;
        String endNumber;

        tempMinValue = ""+minValue;
        tempMaxValue = ""+maxValue;

        if(minValue <= 0){
            startNumber = "";
        }else{
            startNumber = tempMinValue;
        }

        // The upper bound is left open only when it equals 5000 exactly; for example, 0 to 6000
        // saves ("", "6000").
        if(maxValue == 5000){
            endNumber = "";
        }else{
            endNumber = tempMaxValue;
        }

        // The 0 to 5000 range is stored through saveLotSizeRange.
        activity.settingsHelper.saveLotSizeRange(this.activity, startNumber,endNumber);

        host.inputController.buildAddressChips();
        host.inputController.buildPriceChips();
        host.inputController.buildSavedChips();
        host.inputController.buildFilterChips();
        host.inputController.refreshChipList();

    }

    /**
     * This function executes the range that is selected by the user,
     * here we not only update UI, but we update the activity parameters, supply
     * a default value when range is unlimited, only one value and more.
     */
    public void applyRange15() {

        String tempMinValue = "" + minValue;
        String tempMaxValue = "" + maxValue;

        minText.setText(tempMinValue);
        maxText.setText(tempMaxValue);

        // A min of 0 with a max of 15 or more means "no filter" and shows the rooms placeholder.
        if((minValue == 0) && (maxValue > 14)) {

            ImageLoader.setBackground(this.activity,
                    R.drawable.layout_price_unsel_h, rangeContainer);
            rangeLabel.setTextColor(Color.parseColor("#141516"));
            if (maxValue == 15) {
                maxText.setText("+15");
            }
            clearButton.setVisibility(View.INVISIBLE);
            rangeLabel.setText(R.string.rooms_range);


        } else {

            rangeContainer.setBackground(activity.getResources().getDrawable(R.drawable.layout_price_sel_h));
            // The label uses the rooms string as its unit, for example "2 til 5" followed by that
            // string.
            tempMinValue = minValue + " til " + tempMaxValue + " " + activity.getString(R.string.rooms);
            if (maxValue == 15) {
                maxText.setText("+15");
            }
            clearButton.setVisibility(View.VISIBLE);
            rangeLabel.setText(tempMinValue);


        }


        this.activity.pendingSearch = true;
        this.activity.pendingResume = true;
        MainActivity.sideMenuEnabled = true;
        this.activity.uiEnabled = true;

        String startNumber;
        String endNumber;

        tempMinValue = ""+minValue;
        tempMaxValue = ""+maxValue;

        if(minValue <= 0){
            startNumber = "";
        }else{
            startNumber = tempMinValue;
        }

        // A max of 15 or more is saved as an open end; for example, 3 to 15 saves ("3", "").
        if(maxValue >= 15){
            endNumber = "";
        }else{
            endNumber = tempMaxValue;
        }

        // The 0 to 15 range is stored through saveRoomsRange.
        activity.settingsHelper.saveRoomsRange(this.activity, startNumber,endNumber);

        host.inputController.buildAddressChips();
        host.inputController.buildPriceChips();
        host.inputController.buildSavedChips();
        host.inputController.buildFilterChips();
        host.inputController.refreshChipList();

    }

    
   

    /** Same as applyRange (the 0-500 range of kind 0; the name the chip bar's reset uses). */
    public void applyRange500() {
        // Kept as a separate entry point for the 0 to 500 range; its behaviour is identical to
        // applyRange.
        applyRange();
    }
}

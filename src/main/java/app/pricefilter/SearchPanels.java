/*
 * Manages the search filter sheet. It binds the sheet's root layout and controls, sizes the sheet
 * on phone layouts, and keeps references to each filter panel so it can collapse them all
 * (stopAll) or return them to their default ranges (resetState). The panel fields are public and
 * are not assigned here, so they must be set before stopAll or resetState runs. bindViews must run
 * before setupListeners, and on a phone layout it calls updateLayout itself once root is found.
 */
package app.pricefilter;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import textsearch.TextSearchPanel;
import utils.NumberUtils;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

public final class SearchPanels {
    public MainActivity activity;
    public ConstraintLayout root;
    public ImageView infoButton;
    public RelativeLayout sheetTop;
    public RelativeLayout sheetBottom;
    public PriceRangeController distanceSlider;
    public PriceRangePanel ageRange;
    public EstateDetailSections sortPanel;
    public YearRangeFilter timeSlider;
    public TextSearchPanel searchInput;
    public RangeFilterHolder durationTimer;
    public RangeFilterHolder delayTimer;
    public FilterPanelController inputController;
    public FilterPanel filterPanel;
    public RangeFilterView priceSlider;
    public RangeFilterView fadeTimer;
    public RangeFilterView pulseTimer;

    /**
     * Collapses each sub-panel and cancels the text search input; every panel field must be
     * non-null by this point.
     */
    public final void stopAll() {
        distanceSlider.collapse();
        ageRange.collapsePanel();
        sortPanel.collapsePanel();
        timeSlider.collapseAndSetIcon();
        priceSlider.collapseAndSetIconB();
        searchInput.cancel();
        durationTimer.collapseAndSetIcon();
        delayTimer.collapseAndSetIcon();
        fadeTimer.collapseAndSetIconA();
        pulseTimer.collapseAndSetIconC();
    }

    public final void bindViews() {
        MainActivity activity = this.activity;

        this.root = (ConstraintLayout)activity.findViewById(R.id.selected);

        if (MainActivity.isPhoneLayout) {
            ConstraintLayout root = this.root;

            // The cast assumes root sits inside a ConstraintLayout parent.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)root.getLayoutParams();
            // On phone layouts the sheet is fixed at 400 dp wide before its height is chosen.
            int dpWidth = NumberUtils.dp(activity, 400);
            layoutParams.width = dpWidth;
            root.setLayoutParams(layoutParams);

            Resources resources = activity.getResources();
            Configuration configuration = resources.getConfiguration();
            // An orientation of 2 is Configuration.ORIENTATION_LANDSCAPE.
            updateLayout(configuration.orientation == 2);
        }

        ConstraintLayout root = this.root;
        this.infoButton = (ImageView)root.findViewById(R.id.info);
        this.sheetTop = (RelativeLayout)root.findViewById(R.id.position_selected_manual);
        this.sheetBottom = (RelativeLayout)root.findViewById(R.id.order_top);
    }

    public final void setupListeners() {
        ImageView infoButton = this.infoButton;
        infoButton.setOnClickListener(new PanelClickListener(this, 0));
        RelativeLayout sheetTop = this.sheetTop;
        sheetTop.setOnClickListener(new PanelClickListener(this, 1));
        RelativeLayout sheetBottom = this.sheetBottom;
        sheetBottom.setOnClickListener(new PanelClickListener(this, 2));
    }

    /**
     * Sets each filter back to its default range and refreshes its display, clears the text query,
     * unchecks the three FilterPanel options, and finally resets the chip controller's filters.
     */
    public final void resetState() {
        PriceRangeController resetDistance = this.distanceSlider;
        resetDistance.minValue = 0;
        resetDistance.maxValue = 100;
        resetDistance.updateUi();

        PriceRangePanel customRangePanel = this.ageRange;
        // This panel stores its defaults as the strings "-1" and "+10" instead of numbers.
        customRangePanel.rightSpeedValue_t = "-1";
        customRangePanel.frontSpeedValue_t = "+10";
        customRangePanel.refreshDisplay();

        YearRangeFilter seekBarFragment = this.timeSlider;
        seekBarFragment.minYear = 1700L;
        // The year range runs from 1700 to the filter's own currentYear.
        seekBarFragment.maxYear = seekBarFragment.currentYear;
        seekBarFragment.refreshYearDisplay();

        RangeFilterView dateSlider = this.priceSlider;
        dateSlider.minValue = 0L;
        dateSlider.maxValue = 5000L;
        // Each RangeFilterView has an apply method that matches its maximum: 5000 here, 500 and 15
        // below.
        dateSlider.applyRange5000();

        EstateDetailSections simpleView = this.sortPanel;
        simpleView.resetSelection();

        RangeFilterHolder totalDistance = this.durationTimer;
        totalDistance.minValue = 0L;
        totalDistance.maxValue = 10000L;
        totalDistance.refreshAndSave();

        RangeFilterHolder totalDuration = this.delayTimer;
        totalDuration.minValue = 0L;
        totalDuration.maxValue = 10000L;
        totalDuration.refreshAndSave();

        RangeFilterView durationSlider = this.fadeTimer;
        durationSlider.minValue = 0L;
        durationSlider.maxValue = 500L;
        durationSlider.applyRange500();

        RangeFilterView delaySlider = this.pulseTimer;
        delaySlider.minValue = 0L;
        delaySlider.maxValue = 15L;
        delaySlider.applyRange15();

        TextSearchPanel configHolder = this.searchInput;
        configHolder.query = "";
        EditText input = configHolder.input;
        input.setText("");
        // The query field, the EditText and clearInput are all reset, so the stored query and the
        // visible text agree.
        configHolder.clearInput();

        FilterPanel filterPanel = this.filterPanel;
        // The flags are cleared directly before refresh, which pushes them through the setters so
        // the radios uncheck and false is written to the settings.
        filterPanel.distanceChecked = false;
        filterPanel.ageChecked = false;
        filterPanel.priceChecked = false;
        filterPanel.refresh();

        FilterPanelController inputController = this.inputController;
        inputController.resetFilters();
    }

    /**
     * In landscape the height is 0 (match-constraint in ConstraintLayout) with 16 dp margins. In
     * portrait the height is a fixed 620 dp only when the screen is taller than that in pixels,
     * and otherwise 0; the margins are 68 dp on top and 48 dp below. For example, at density 3 a
     * 2000 px screen gets 1860 px.
     */
    public final void updateLayout(boolean isLandscape) {
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams)this.root.getLayoutParams();
        Activity activity = this.activity;

        if (isLandscape) {
            params.height = 0;
            params.topMargin = NumberUtils.dp(activity, 16);
            params.bottomMargin = NumberUtils.dp(activity, 16);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int calculatedHeight = NumberUtils.dp(activity, 620);
            if (displayMetrics.heightPixels > calculatedHeight) {
                params.height = NumberUtils.dp(activity, 620);
            } else {
                params.height = 0;
            }
            params.topMargin = NumberUtils.dp(activity, 68);
            params.bottomMargin = NumberUtils.dp(activity, 48);
        }

        ConstraintLayout root = this.root;
        root.setLayoutParams(params);
        // requestLayout makes sure the new parameters take effect straight away.
        root.requestLayout();
    }

    /**
     * 0 is VISIBLE and 4 is INVISIBLE. Showing the panel always applies, but hiding happens only
     * when the panel is currently visible, and the FAB is shown or hidden along with it.
     */
    public final void setPanelVisible(boolean visible) {
        MainActivity activity = this.activity;

        if (visible) {
            this.root.setVisibility(0);
            activity.fabView.setVisibility(0);
        } else if (this.root.getVisibility() == 0) {
            activity.fabView.setVisibility(4);
            this.root.setVisibility(4);
        }
    }

    /** Same as setPanelVisible (the name the chip bar uses). */
    public final void setVisible(boolean visible) {
        setPanelVisible(visible);
    }

    /** Same as setPanelVisible. */
    public final void setShown(boolean shown) {
        setPanelVisible(shown);
    }
}

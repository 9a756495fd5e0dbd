/*
 * Drives one of two min/max range filters on the search map screen, chosen by mode: mode 0 is a
 * size range in square metres, and any other mode is a numeric range named laytime, from 0 to 100.
 * bindFilter must run first; it stores the host, finds views, builds label lists and wheel
 * adapters, attaches listeners, then positions both wheels from saved strings. Every label update
 * calls saveFilters, which turns wheel indexes into range strings and hands them to
 * SearchNavigator and, while the host is not expanded, to a preference file. syncExpansion and
 * toggleSection keep the host's panel flags, icons and open-filter code in step with the
 * expandable layout.
 */
package app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mapui.SearchMapController;
import app.mapui.ViewDrawables;
import app.search.filter.FloorSliderState;
import app.settings.SearchNavigator;
import analytics.AnalyticsTracker;
import utils.NumberUtils;
import wheel.WheelView;

import com.velretor.velretor.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.ArrayList;

public final class SearchFilterController {
    /**
     * Selects the filter this instance drives: 0 for the size filter, any other value for the
     * laytime filter. It is fixed at construction.
     */
    public final int mode;
    /**
     * Screen controller that holds every view, list and flag this class reads. bindFilter sets it,
     * so the other methods throw NullPointerException if called before bindFilter.
     */
    public SearchMapController host;

    public SearchFilterController(int mode) {
        this.mode = mode;
    }

    /**
     * Reconciles the host's panel flag with the expandable layout. When the two agree, the flag is
     * flipped and the matching look applied. A true flag with an expanded layout clears the flag
     * and shows the white tune icon with open-filter code 0. A false flag with a collapsed layout
     * sets the flag and shows the gray icon with code 2.
     */
    public final void syncExpansion() {
        switch (mode) {
            case 0:
                // The panel changed state on its own: only remember the new state.
                if (host.isListSuspended != host.drawerContent.isExpanded())
                    host.isListSuspended = host.drawerContent.isExpanded();
                else if (host.isListSuspended) {
                    if (host.drawerContent.isExpanded()) {
                        host.isListSuspended = false;
                        host.sizeText.setVisibility(View.GONE);
                        host.backIcon.setVisibility(View.GONE);
                        new DelayedUiTask2(this, 1).start();
                        ViewDrawables.setImageFromRes(host.activity, R.drawable.ic_tune_white_24dp, host.sortIcon);
                        // Code 0 always goes to SearchNavigator, but it goes to AnalyticsTracker
                        // only while host.isExpanded is false.
                        SearchNavigator.setOpenFilter(host.activity, 0);
                        if (!host.isExpanded) {
                            AnalyticsTracker.setOpenFilter(host.activity, 0);
                        }
                        // The lower wheel's index i means 10·i m² and the upper wheel's index j
                        // means 10·(j+1) m². So i > j + 1 means the minimum exceeds the maximum,
                        // e.g. i = 5 (50 m²) and j = 3 (40 m²). The wheels are then set back to
                        // the indexes last recorded by the label updaters and stepped once by
                        // stepSizeWheel.
                        if (host.maxPriceSpinner.getCurrentItem() > host.minPriceSpinner.getCurrentItem() + 1) {
                            host.maxPriceSpinner.setCurrentItem(host.selectedCount);
                            host.minPriceSpinner.setCurrentItem(host.zoomLevel);
                            stepSizeWheel(1);
                        }
                    }
                } else {
                    if (!host.drawerContent.isExpanded()) {
                        // Code 2 is this mode's own open-filter code; resetFilters turns it back
                        // to 0 only while it still equals 2.
                        SearchNavigator.setOpenFilter(host.activity, 2);
                        if (!host.isExpanded) {
                            AnalyticsTracker.setOpenFilter(host.activity, 2);
                        }
                        host.isListSuspended = true;
                        new DelayedUiTask2(this, 2).start();
                        if (SearchMapController.autoSearchEnabled) {
                            host.resetExcept(2);
                        }
                        ViewDrawables.setImageFromRes(host.activity, R.drawable.ic_tune_gray_24dp, host.sortIcon);
                    }
                }
                break;
            default:
                // The panel changed state on its own: only remember the new state.
                if (host.isMapMoved != host.slidePanel.isExpanded())
                    host.isMapMoved = host.slidePanel.isExpanded();
                else if (host.isMapMoved) {
                    if (host.slidePanel.isExpanded()) {
                        host.isMapMoved = false;
                        new DelayedFilterUpdater(this, 1).start();
                        ViewDrawables.setImageFromRes(host.activity, R.drawable.ic_tune_white_24dp, host.infoIcon);
                        SearchNavigator.setOpenFilter(host.activity, 0);
                        if (!host.isExpanded) {
                            AnalyticsTracker.setOpenFilter(host.activity, 0);
                        }
                        // Laytime indexes equal their values, so this fires only when the lower
                        // index exceeds the upper by at least two, e.g. 8 and 5. The wheels go
                        // back to pageIndex and sortOrder, and stepLaytimeWheel then moves one of
                        // them a single step.
                        if (host.areaSpinner.getCurrentItem() > host.priceSpinner.getCurrentItem() + 1) {
                            host.areaSpinner.setCurrentItem(host.pageIndex);
                            host.priceSpinner.setCurrentItem(host.sortOrder);
                            stepLaytimeWheel(1);
                        }
                    }
                } else {
                    if (!host.slidePanel.isExpanded()) {
                        SearchNavigator.setOpenFilter(host.activity, 5);
                        if (!host.isExpanded) {
                            AnalyticsTracker.setOpenFilter(host.activity, 5);
                        }
                        host.isMapMoved = true;
                        new DelayedFilterUpdater(this, 2).start();
                        if (SearchMapController.autoSearchEnabled) {
                            host.resetExcept(7);
                        }
                        ViewDrawables.setImageFromRes(host.activity, R.drawable.ic_tune_gray_24dp, host.infoIcon);
                    }
                }
        }
    }

    /**
     * When the minimum exceeds the maximum (lower index i > upper index j + 1), moves one wheel a
     * single step. Direction 1 raises the upper wheel and any other value lowers the lower wheel.
     * Example: i = 5, j = 3, direction 1 gives j = 4, so both show 50 m². A larger gap is not
     * fully closed by one step. Labels are refreshed, and filters saved, in both branches.
     */
    public void stepSizeWheel(int direction) {
        if (host.maxPriceSpinner.getCurrentItem() > host.minPriceSpinner.getCurrentItem() + 1) {
            if (direction == 1)
                host.minPriceSpinner.setCurrentItem(host.minPriceSpinner.getCurrentItem() + 1);
            else
                host.maxPriceSpinner.setCurrentItem(host.maxPriceSpinner.getCurrentItem() - 1);
            updateSizeMinLabel();
            updateSizeMaxLabel();
        } else {
            updateSizeMinLabel();
            updateSizeMaxLabel();
        }
    }

    /**
     * Laytime indexes equal their values, so the test is plain lower > upper. Example: lower 7,
     * upper 5, direction 1 sets the upper wheel to 6, and the pair is still inverted after this
     * single step. Labels refresh either way.
     */
    public void stepLaytimeWheel(int direction) {
        if (host.areaSpinner.getCurrentItem() > host.priceSpinner.getCurrentItem()) {
            if(direction == 1)
                host.priceSpinner.setCurrentItem(host.priceSpinner.getCurrentItem() + 1);
            else
                host.areaSpinner.setCurrentItem(host.areaSpinner.getCurrentItem() - 1);
            updateLaytimeMinLabel();
            updateLaytimeMaxLabel();
        } else {
            updateLaytimeMinLabel();
            updateLaytimeMaxLabel();
        }
    }

    /**
     * Must run before any other method, since it sets host. An empty string means no bound and
     * puts the wheel at its open end. Any other string goes through Integer.parseInt, so a
     * non-numeric value throws NumberFormatException and a null value throws NullPointerException
     * at equals.
     */
    public final void bindFilter(SearchMapController parent, String minValue, String maxValue) {
        switch (mode) {
            // The default label comes first but still handles only non-zero modes; the break after
            // its saveFilters keeps it from falling through into the case 0 code.
            default:
                host = parent;
                initViews();
                applyTypefaces();
                attachListeners();
                // A laytime wheel index equals the value's position in filterItems, whose entries
                // run from "0" to "100".
                if (minValue.equals(""))
                    host.areaSpinner.setCurrentItem(0);
                else
                    host.areaSpinner.setCurrentItem(NumberUtils.indexOfValue(Integer.parseInt(minValue), host.filterItems));
                if (maxValue.equals(""))
                    host.priceSpinner.setCurrentItem(100);
                else
                    host.priceSpinner.setCurrentItem(NumberUtils.indexOfValue(Integer.parseInt(maxValue), host.filterItems));
                updateLaytimeMinLabel();
                updateLaytimeMaxLabel();
                saveFilters();
                break;
            case 0:
                host = parent;
                // applyTypefaces is skipped here because it only touches the laytime mode's views.
                initViews();
                attachListeners();
                // The lower size wheel has an extra leading "0 m²" entry, so the itemList position
                // is shifted by one: "120" sits at itemList position 11, which gives wheel index
                // 12, labelled "120 m²".
                if (minValue.equals(""))
                    host.maxPriceSpinner.setCurrentItem(0);
                else
                    host.maxPriceSpinner.setCurrentItem(NumberUtils.indexOfValue(Integer.parseInt(minValue), host.itemList) + 1);
                // Index 49 is the upper wheel's last entry, "+500 m²", which means no maximum.
                if (maxValue.equals(""))
                    host.minPriceSpinner.setCurrentItem(49);
                else
                    host.minPriceSpinner.setCurrentItem(NumberUtils.indexOfValue(Integer.parseInt(maxValue), host.itemList));
                updateSizeMinLabel();
                updateSizeMaxLabel();
                saveFilters();
        }
    }

    /**
     * Looks views up only on the first call, detected by a null wheel field. Every call rebuilds
     * the label lists and adapters and resets both wheels to their widest range, saving through
     * the label updaters.
     */
    public final void initViews() {
        switch (mode) {
            case 0:
                if (host.maxPriceSpinner == null) {
                    host.drawerContent = (ExpandableRelativeLayout) host.activity.findViewById(R.id.drawer);
                    host.actionPanel = (RelativeLayout) host.activity.findViewById(R.id.drawer_title_panel);
                    RelativeLayout sizePanel = (RelativeLayout) host.activity.findViewById(2131363205);
                    TextView sizeTitle = (TextView) host.activity.findViewById(2131363842);
                    host.hintLabel = (TextView) host.activity.findViewById(R.id.filter_min_size);
                    host.priceText = (TextView) host.activity.findViewById(R.id.filter_max_size);
                    TextView sizeUnitLabel = (TextView) host.activity.findViewById(2131364141);
                    host.backIcon = (ImageView) host.activity.findViewById(R.id.back_button);
                    host.sizeText = (TextView) host.activity.findViewById(R.id.actions_size);
                    host.sortIcon = (ImageView) host.activity.findViewById(R.id.drawer_handle);
                    host.minPriceSpinner = (WheelView) host.activity.findViewById(R.id.floor);
                    host.maxPriceSpinner = (WheelView) host.activity.findViewById(R.id.drawer_title);
                    TextView ageLabel = (TextView) host.activity.findViewById(R.id.actions_age);
                    TextView linkLabel = (TextView) host.activity.findViewById(R.id.drawer_label);
                }
                // Three parallel size lists. tagList labels the lower wheel ("0 m²", then 10 to
                // 490 m²). sectionList labels the upper wheel (10 to 490 m², then "+500 m²").
                // itemList holds the stored values ("10" to "490", then "500"). Each ends with 50
                // entries, so both wheels use indexes 0 to 49.
                host.tagList = new ArrayList<>();
                host.sectionList = new ArrayList<>();
                host.itemList = new ArrayList<>();
                host.tagList.add("0 m²");
                for (int interval = 10; interval < 500; interval += 10) {
                    host.tagList.add(interval + " m²");
                    host.sectionList.add(interval + " m²");
                    host.itemList.add("" + interval);
                }
                host.itemList.add("500");
                host.sectionList.add("+500 m²");
                // Each wheel gets its own FloorSliderState adapter. Its minFloor and maxFloor
                // fields receive the item layout and text view ids, and startLabel receives the
                // regular font.
                host.maxPriceSelector = new FloorSliderState(host.activity, host.tagList.toArray(new String[0]));
                host.maxPriceSelector.minFloor = R.layout.list_item_filter;
                host.maxPriceSelector.maxFloor = R.id.list_item_text;
                host.maxPriceSelector.startLabel = host.activity.regularFont;
                host.maxPriceSpinner.setViewAdapter(host.maxPriceSelector);
                host.maxPriceSpinner.setCurrentItem(0);
                // A label update follows each position change because the updaters also record the
                // index in the host and save the filters.
                updateSizeMinLabel();
                host.typeSelector = new FloorSliderState(host.activity, host.sectionList.toArray(new String[0]));
                host.typeSelector.minFloor = R.layout.list_item_filter;
                host.typeSelector.maxFloor = R.id.list_item_text;
                host.typeSelector.startLabel = host.activity.regularFont;
                host.minPriceSpinner.setViewAdapter(host.typeSelector);
                host.minPriceSpinner.setCurrentItem(49);
                updateSizeMaxLabel();
                break;
            default:
                if (host.areaSpinner == null) {
                    host.slidePanel = (ExpandableRelativeLayout) host.activity.findViewById(R.id.drawer_layout);
                    host.bottomPanel = (RelativeLayout) host.activity.findViewById(R.id.sort_panel);
                    RelativeLayout chatPanel = (RelativeLayout) host.activity.findViewById(R.id.chat_panel);
                    host.moreLabel = (TextView) host.activity.findViewById(R.id.toolbar_title);
                    host.contactText = (TextView) host.activity.findViewById(R.id.back_button_container);
                    host.topText = (TextView) host.activity.findViewById(R.id.map_clear_btn);
                    host.areaText = (TextView) host.activity.findViewById(2131363955);
                    host.infoIcon = (ImageView) host.activity.findViewById(R.id.menu_zoom_out);
                    host.helpIcon = (ImageView) host.activity.findViewById(R.id.action_cancel);
                    host.priceSpinner = (WheelView) host.activity.findViewById(R.id.year);
                    host.areaSpinner = (WheelView) host.activity.findViewById(R.id.floor_wheel);
                    host.bedroomsText = (TextView) host.activity.findViewById(R.id.tab_dot);
                    host.bathText = (TextView) host.activity.findViewById(R.id.label_name);
                    host.yearText = (TextView) host.activity.findViewById(R.id.href_container);
                }
                // Laytime lists: selectedTypes labels the lower wheel with 0 to 99 (100 entries),
                // and selectedCities labels the upper wheel with the same plus a final "+100"
                // entry (101). filterItems holds "0" to "100" (101). Position 1 in both label
                // lists uses a different string resource from the rest.
                host.selectedTypes = new ArrayList<>();
                host.selectedCities = new ArrayList<>();
                host.filterItems = new ArrayList<>();
                host.selectedTypes.add("0" + host.activity.getResources().getString(R.string.item_pool));
                host.selectedCities.add("0" + host.activity.getResources().getString(R.string.item_pool));
                host.filterItems.add("0");
                host.selectedTypes.add("1" + host.activity.getResources().getString(R.string.item_terrace));
                host.selectedCities.add("1" + host.activity.getResources().getString(R.string.item_terrace));
                host.filterItems.add("1");
                for (int i = 2; i <= 99; i++) {
                    host.selectedTypes.add(i + host.activity.getResources().getString(R.string.item_pool));
                    host.selectedCities.add(i + host.activity.getResources().getString(R.string.item_pool));
                    host.filterItems.add("" + i);
                }
                host.filterItems.add("100");
                host.selectedCities.add("+100" + host.activity.getResources().getString(R.string.item_pool));
                host.citySelector = new FloorSliderState(host.activity, host.selectedTypes.toArray(new String[0]));
                host.citySelector.minFloor = R.layout.list_item_filter;
                host.citySelector.maxFloor = R.id.list_item_text;
                host.citySelector.startLabel = host.activity.regularFont;
                host.areaSpinner.setViewAdapter(host.citySelector);
                host.areaSpinner.setCurrentItem(0);
                // A cyclic wheel wraps from its last entry back to the first when scrolled past
                // the end.
                host.areaSpinner.setCyclic(true);
                updateLaytimeMinLabel();
                host.areaSelector = new FloorSliderState(host.activity, host.selectedCities.toArray(new String[0]));
                host.areaSelector.minFloor = R.layout.list_item_filter;
                host.areaSelector.maxFloor = R.id.list_item_text;
                host.areaSelector.startLabel = host.activity.regularFont;
                host.priceSpinner.setViewAdapter(host.areaSelector);
                host.priceSpinner.setCurrentItem(100);
                host.priceSpinner.setCyclic(true);
                updateLaytimeMaxLabel();
                break;
        }
    }

    /**
     * Sets fonts only on the laytime mode's views, which initViews looks up only in non-zero
     * modes, so it relies on that lookup having run.
     */
    public void applyTypefaces() {
        host.moreLabel.setTypeface(host.activity.boldFont);
        host.contactText.setTypeface(host.activity.regularFont);
        host.topText.setTypeface(host.activity.regularFont);
        host.areaText.setTypeface(host.activity.regularFont);
        host.yearText.setTypeface(host.activity.regularFont);
        host.bedroomsText.setTypeface(host.activity.regularFont);
        host.bathText.setTypeface(host.activity.regularFont);
    }

    /**
     * Each listener receives this controller plus a kind number that tells it which view or wheel
     * it is attached to.
     */
    public final void attachListeners() {
        switch (mode) {
            default:
                host.helpIcon.setOnClickListener(new FilterClickListener2(this, 0));
                host.yearText.setOnClickListener(new FilterClickListener2(this, 1));
                host.bottomPanel.setOnClickListener(new FilterClickListener2(this, 2));
                host.infoIcon.setOnClickListener(new FilterClickListener2(this, 3));
                host.areaSpinner.addScrollListener(new FilterActionCallback(this, 0));
                host.priceSpinner.addScrollListener(new FilterActionCallback(this, 1));
                break;
            case 0:
                host.backIcon.setOnClickListener(new ButtonClickListener(this, 0));
                host.sizeText.setOnClickListener(new ButtonClickListener(this, 1));
                host.actionPanel.setOnClickListener(new ButtonClickListener(this, 2));
                host.sortIcon.setOnClickListener(new ButtonClickListener(this, 3));
                host.maxPriceSpinner.addScrollListener(new ActionCallback(this, 0));
                host.minPriceSpinner.addScrollListener(new ActionCallback(this, 1));
        }
    }

    /**
     * Resets the stored open-filter code to 0 only when it is this mode's own code (5 here, 2 in
     * mode 0), then moves both wheels to their unbounded ends. Each label update saves, so the
     * cleared range is stored too.
     */
    public final void resetFilters() {
        switch (mode) {
            default:
                if (SearchNavigator.getOpenFilter(host.activity) == 5)
                    SearchNavigator.setOpenFilter(host.activity, 0);
                host.areaSpinner.setCurrentItem(0);
                updateLaytimeMinLabel();
                host.priceSpinner.setCurrentItem(100);
                updateLaytimeMaxLabel();
                break;

            case 0:
                if (SearchNavigator.getOpenFilter(host.activity) == 2)
                    SearchNavigator.setOpenFilter(host.activity, 0);
                host.maxPriceSpinner.setCurrentItem(0);
                host.minPriceSpinner.setCurrentItem(49);
                updateSizeMinLabel();
                updateSizeMaxLabel();
                break;
        }
    }

    /**
     * Does nothing unless host.isShowingList is true. Otherwise it marks the activity as waiting
     * for location and maps wheel indexes to strings, with "" meaning no bound. It passes the pair
     * to SearchNavigator and, while host.isExpanded is false, also writes it to the background
     * search preference file with apply, which commits asynchronously.
     */
    public final void saveFilters() {
        switch (mode) {
            default:
                if (host.isShowingList) {
                    host.activity.waitingForLocation = true;
                    String startArea;
                    String endArea;
                    // Example: lower index 3 and upper index 100 give "3" and "", that is, at
                    // least 3 with no maximum.
                    if (host.areaSpinner.getCurrentItem() == 0)
                        startArea = "";
                    else
                        startArea = host.filterItems.get(host.areaSpinner.getCurrentItem());
                    if (host.priceSpinner.getCurrentItem() == 100)
                        endArea = "";
                    else
                        endArea = host.filterItems.get(host.priceSpinner.getCurrentItem());
                    SearchNavigator.setLaytimeRange(host.activity, startArea, endArea);
                    if (!host.isExpanded)
                    {
                        SharedPreferences.Editor editor = host.activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", Context.MODE_PRIVATE).edit();
                        editor.putString("LaytimeMin", startArea);
                        editor.putString("LaytimeMax", endArea);
                        editor.apply();
                    }
                }
                break;
            case 0:
                if (host.isShowingList) {
                    host.activity.waitingForLocation = true;
                    String startTime;
                    String endTime;
                    // Lower index i maps to itemList[i - 1] to skip the leading "0 m²" entry, so
                    // index 12 gives "120". Upper index j maps to itemList[j], so 20 gives "210"
                    // and 49 ("+500 m²") gives "".
                    if (host.maxPriceSpinner.getCurrentItem() == 0)
                        startTime = "";
                    else
                        startTime = host.itemList.get(host.maxPriceSpinner.getCurrentItem() - 1);
                    if (host.minPriceSpinner.getCurrentItem() == 49)
                        endTime = "";
                    else
                        endTime = host.itemList.get(host.minPriceSpinner.getCurrentItem());
                    SearchNavigator.setSizeRange(host.activity, startTime, endTime);
                    if (!host.isExpanded) {
                        SharedPreferences.Editor editor = host.activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", Context.MODE_PRIVATE).edit();
                        editor.putString("SizeMin", startTime);
                        editor.putString("SizeMax", endTime);
                        editor.apply();
                    }
                }
        }
    }

    /**
     * Each label updater saves first, then shows the wheel's label and records its index in a host
     * field; syncExpansion restores the wheels from these recorded indexes.
     */
    public void updateSizeMinLabel() {
        saveFilters();
        String itemText = host.tagList.get(host.maxPriceSpinner.getCurrentItem());
        host.hintLabel.setText(itemText);
        host.selectedCount = host.maxPriceSpinner.getCurrentItem();
    }

    /**
     * Records the lower laytime index in host.pageIndex, which syncExpansion restores areaSpinner
     * to.
     */
    public void updateLaytimeMinLabel() {
        saveFilters();
        String itemText = host.selectedTypes.get(host.areaSpinner.getCurrentItem());
        host.contactText.setText(itemText);
        host.pageIndex = host.areaSpinner.getCurrentItem();
    }

    /**
     * Records the upper size index in host.zoomLevel, which syncExpansion restores minPriceSpinner
     * to.
     */
    public void updateSizeMaxLabel() {
        saveFilters();
        String itemText = host.sectionList.get(host.minPriceSpinner.getCurrentItem());
        host.priceText.setText(itemText);
        host.zoomLevel = host.minPriceSpinner.getCurrentItem();
    }

    /**
     * Records the upper laytime index in host.sortOrder, which syncExpansion restores priceSpinner
     * to.
     */
    public void updateLaytimeMaxLabel() {
        saveFilters();
        String itemText = host.selectedCities.get(host.priceSpinner.getCurrentItem());
        host.areaText.setText(itemText);
        host.sortOrder = host.priceSpinner.getCurrentItem();
    }

    /**
     * Opens or closes this mode's filter section based on host.isTabOpen (mode 0) or
     * host.isAnimating (other modes). Opening restyles the button, resets the range, adds the
     * divider or overlay view to containerLayout, clears the panel flag and calls syncExpansion.
     * Closing resets the range, sets the flag, syncs, clears the open marker and then starts the
     * delayed task.
     */
    public final void toggleSection() {
        switch (mode) {
            case 0:
                if (!host.isTabOpen) {
                    host.isTabOpen = true;
                    ViewDrawables.setBackgroundFromRes(host.activity, R.drawable.blue_button_state, host.ageText);
                    host.ageText.setTextColor(Color.LTGRAY);
                    resetFilters();
                    try {
                        host.containerLayout.addView(host.topDivider);
                        host.isListSuspended = false;
                        syncExpansion();
                    } catch (Exception e) {
                        // addView throws IllegalStateException when the child already has a
                        // parent. This fallback removes the divider from containerLayout, adds it
                        // again, and repeats the flag and sync steps.
                        host.containerLayout.removeView( host.topDivider);
                        host.containerLayout.addView( host.topDivider);
                        host.isListSuspended = false;
                        syncExpansion();
                    }
                } else {
                    resetFilters();
                    host.isListSuspended = true;
                    syncExpansion();
                    host.isTabOpen = false;
                    new DelayedUiTask2(this, 0).start();
                }
                break;
            default:
                // Same steps as mode 0, using isAnimating, linkText, overlayView, isMapMoved and
                // DelayedFilterUpdater.
                if (!host.isAnimating) {
                    host.isAnimating = true;
                    ViewDrawables.setBackgroundFromRes(host.activity, R.drawable.blue_button_state, host.linkText);
                    host.linkText.setTextColor(Color.LTGRAY);
                    resetFilters();
                    try {
                        host.containerLayout.addView(host.overlayView);
                        host.isMapMoved = false;
                        syncExpansion();
                    } catch (Exception e) {
                        // Same recovery as mode 0: the overlay is detached from containerLayout
                        // and added again before the flag and sync steps repeat.
                        host.containerLayout.removeView(host.overlayView);
                        host.containerLayout.addView(host.overlayView);
                        host.isMapMoved = false;
                        syncExpansion();
                    }
                } else {
                    resetFilters();
                    host.isMapMoved = true;
                    syncExpansion();
                    host.isAnimating = false;
                    new DelayedFilterUpdater(this, 0).start();
                }
        }
    }
}

/*
 * Keeps a two-ended search filter in step between its views, the stored search and shared
 * preferences: mode 0 steps two image icons through seven label drawables, and any other mode
 * turns two wheels over room counts. bind must run first. It stores the shared
 * SearchMapController, which holds every view, list, index and flag used here, then runs
 * initViews, applyTypefaces and attachListeners and applies the saved bounds. Each bound change
 * ends in saveSelection, which turns positions into strings that are empty at open ends.
 * toggleExpanded and onHeaderClick flip panel flags, record a panel state code and start delayed
 * tasks.
 */
package app.search;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import analytics.AnalyticsTracker;
import app.drawable.DrawableLoader;
import app.mapui.SearchMapController;
import app.mapui.ViewDrawables;
import utils.NumberUtils;
import app.search.filter.FloorSliderState;
import app.settings.SearchNavigator;
import text.StringUtils;

import com.velretor.velretor.R;

import java.util.ArrayList;
import java.util.Collections;

// Mode 0 drives the energy-label filter, any other mode the room-count filter.
public final class FilterPanelController {
    /**
     * Shared screen state, null until bind stores it, so every other method here must run after
     * bind.
     */
    public SearchMapController panel;
    /**
     * Fixed at construction, so one instance serves one filter for its whole life; each switch
     * here treats every value other than 0 alike.
     */
    public final int mode;

    public FilterPanelController(int mode) {
        this.mode = mode;
    }

    /**
     * The range is inverted when the minimum wheel (index i shows i rooms) is above the maximum
     * wheel (index j shows j + 1 rooms). One call moves a single wheel one step: direction 1
     * raises the maximum, and any other value lowers the minimum. Both branches refresh the
     * labels, so selectedIndex and lastIndex follow the wheels. Example: minimum 6 and maximum
     * index 3 give 6 > 4, so direction 1 sets index 4, and the caller repeats until j = 5, where 6
     * > 6 fails.
     */
    public void nudgeWheel(int direction) {
        if (panel.countSpinner.getCurrentItem() > panel.sortSpinner.getCurrentItem() + 1) {
            if (direction == 1) {
                panel.sortSpinner.setCurrentItem(panel.sortSpinner.getCurrentItem() + 1);
            } else {
                panel.countSpinner.setCurrentItem(panel.countSpinner.getCurrentItem() - 1);
            }
            updateMinLabel();
            updateMaxLabel();
        } else {
            updateMinLabel();
            updateMaxLabel();
        }
    }

    /**
     * The range is saved after any correction, so the corrected drawables are stored.
     */
    public void stepImage(int direction) {
        // indexOf finds the icons' drawables because every drawable set here comes from roomList
        // or from the other icon, and bathList is the same list after initViews. When the lower
        // letter lies after the upper one, direction 1 moves the upper icon up to it, and any
        // other direction moves the lower icon down. Example: lower index 4 and upper index 2 with
        // direction 1 put index 4 in both.
        if (panel.roomList.indexOf(panel.mapIcon.getDrawable()) > panel.bathList.indexOf(panel.pinIcon.getDrawable())) {
            if (direction == 1) {
                panel.pinIcon.setImageDrawable(panel.mapIcon.getDrawable());
            } else {
                panel.mapIcon.setImageDrawable(panel.pinIcon.getDrawable());
            }
        }
        // arrowIcon and checkIcon mirror the lower and upper icons, and are refreshed even when
        // nothing was corrected.
        panel.arrowIcon.setImageDrawable(panel.mapIcon.getDrawable());
        panel.checkIcon.setImageDrawable(panel.pinIcon.getDrawable());
        saveSelection();
    }

    /**
     * Acts on a flag (isSwipeSuspended for energy, isMapSuspended for rooms) together with the
     * isExpanded() state of the matching panel. When both are true, the first branch runs: the
     * flag is cleared, the arrow goes up and the state becomes 0. When both are false, the second
     * branch runs: the flag is set, the arrow goes down and the state becomes 3 or 1.
     */
    public final void toggleExpanded() {
        switch (mode){
            case 0:
                // A flag that no longer matches the panel is only taken over from it, with no
                // other effect, so the next call acts on the panel's real state.
                if (panel.isSwipeSuspended != panel.advancedPanel.isExpanded()) {
                    panel.isSwipeSuspended = panel.advancedPanel.isExpanded();
                } else {
                    if (panel.isSwipeSuspended) {
                        if (panel.advancedPanel.isExpanded()) {
                            panel.isSwipeSuspended = false;
                            // The task gets this controller and code 2; the icon and panel state
                            // below are set right away on this thread.
                            new DelayedRefreshTask(this, 2).start();
                            ViewDrawables.setImageFromRes(panel.activity, R.drawable.icon_arrow_up_key, panel.headerIcon);
                            SearchNavigator.setPanelState(panel.activity, 0);
                            // panel.isExpanded gates tracking here in the same way it gates the
                            // preference writes in saveSelection.
                            if (!panel.isExpanded) {
                                AnalyticsTracker.trackFilterState(panel.activity, 0);
                            }
                        }
                    } else if (!panel.advancedPanel.isExpanded()) {
                        SearchNavigator.setPanelState(panel.activity, 3);
                        if (!panel.isExpanded) {
                            AnalyticsTracker.trackFilterState(panel.activity, 3);
                        }
                        panel.isSwipeSuspended = true;
                        new DelayedRefreshTask(this, 0).start();
                        // autoSearchEnabled is static on SearchMapController, so it is shared by
                        // every instance rather than read from this panel.
                        if (SearchMapController.autoSearchEnabled) {
                            panel.resetExcept(5);
                        }
                        ViewDrawables.setImageFromRes(panel.activity, R.drawable.icon_arrow_down_key, panel.headerIcon);
                    }
                }
                break;
            default:
                // Same toggle as mode 0, using isMapSuspended, extraFilters and upIcon; its state
                // code is 1 rather than 3, which resetFilters checks for.
                if (panel.isMapSuspended != panel.extraFilters.isExpanded()) {
                    panel.isMapSuspended = panel.extraFilters.isExpanded();
                } else {
                    if (panel.isMapSuspended) {
                        if (panel.extraFilters.isExpanded()) {
                            panel.isMapSuspended = false;
                            new DelayedUiTask(this, 1).start();
                            ViewDrawables.setImageFromRes(panel.activity, R.drawable.icon_arrow_up_key, panel.upIcon);
                            SearchNavigator.setPanelState(panel.activity, 0);
                            if (!panel.isExpanded) {
                                AnalyticsTracker.trackFilterState(panel.activity, 0);
                            }
                            // When the panel collapses with an inverted room range, the wheels go
                            // back to the last positions recorded by updateMinLabel and
                            // updateMaxLabel, and then nudge steps are applied until the range is
                            // ordered.
                            if (panel.countSpinner.getCurrentItem() > panel.sortSpinner.getCurrentItem() + 1) {
                                panel.countSpinner.setCurrentItem(panel.selectedIndex);
                                panel.sortSpinner.setCurrentItem(panel.lastIndex);
                                // Each pass of nudgeWheel(1) only raises the maximum, so the loop
                                // ends once j + 1 reaches the restored minimum. Example: restored
                                // minimum 10 and maximum index 3 step the maximum up to index 9,
                                // shown as 10 rooms.
                                do {
                                    nudgeWheel(1);
                                } while (panel.countSpinner.getCurrentItem() > panel.sortSpinner.getCurrentItem() + 1);
                            }
                        }
                    } else if (!panel.extraFilters.isExpanded()) {
                        panel.isMapSuspended = true;
                        new DelayedUiTask(this, 2).start();
                        if (SearchMapController.autoSearchEnabled) {
                            panel.resetExcept(1);
                        }
                        SearchNavigator.setPanelState(panel.activity, 1);
                        if (!panel.isExpanded) {
                            AnalyticsTracker.trackFilterState(panel.activity, 1);
                        }
                        ViewDrawables.setImageFromRes(panel.activity, R.drawable.icon_arrow_down_key, panel.upIcon);
                    }
                }

        }
    }

    /**
     * energyFrom and energyTo use the form saveSelection writes: empty for an open end, otherwise
     * a letter in mode 0 or a room count string in the room mode. A letter missing from areaList
     * gives index -1 and get throws. A non-numeric count makes Integer.parseInt throw
     * NumberFormatException. Neither argument may be null, since equals is called on both.
     */
    public final void bind(SearchMapController panel, String energyFrom, String energyTo) {
        switch (mode){
            case 0:
                // The panel must be stored before initViews, applyTypefaces and attachListeners,
                // which all read it.
                this.panel = panel;
                initViews();
                applyTypefaces();
                attachListeners();
                // An empty lower bound means the first drawable. Otherwise the letter's position
                // in areaList picks the drawable, because both lists hold seven entries added in
                // matching order.
                if (energyFrom.equals("")) {
                    panel.mapIcon.setImageDrawable(panel.roomList.get(0));
                } else {
                    panel.mapIcon.setImageDrawable(panel.roomList.get(panel.areaList.indexOf(energyFrom)));
                }
                if (energyTo.equals("")) {
                    // An empty upper bound takes whatever StringUtils.getFromEnd(1, ...) returns,
                    // the same default used by initViews and resetFilters.
                    panel.pinIcon.setImageDrawable((Drawable) StringUtils.getFromEnd(1, panel.bathList));
                } else {
                    panel.pinIcon.setImageDrawable(panel.bathList.get(panel.areaList.indexOf(energyTo)));
                }

                panel.arrowIcon.setImageDrawable(panel.mapIcon.getDrawable());
                panel.checkIcon.setImageDrawable(panel.pinIcon.getDrawable());
                saveSelection();
                break;
            default:
                this.panel = panel;
                initViews();
                applyTypefaces();
                attachListeners();
                // roomNames is copied into a list so that NumberUtils.indexOfValue can search it
                // for the parsed count.
                ArrayList<String> temp = new ArrayList<>();
                Collections.addAll(temp, this.panel.roomNames);
                if (energyFrom.equals("")) {
                    panel.countSpinner.setCurrentItem(0);
                } else {
                    int fromIndex = NumberUtils.indexOfValue(Integer.parseInt(energyFrom), temp);
                    // The + 1 matches saveSelection, which stores roomNames[item - 1] for this
                    // wheel, because index 0 is the open "0 rooms" entry: a saved "3" came from
                    // wheel index 3, where roomNames[2] is "3".
                    panel.countSpinner.setCurrentItem(fromIndex + 1);
                }
                if (energyTo.equals("")) {
                    // Index 14 is the last maximum entry, "+15", which saveSelection stores as an
                    // empty, open upper bound.
                    panel.sortSpinner.setCurrentItem(14);
                } else {
                    int toIndex = NumberUtils.indexOfValue(Integer.parseInt(energyTo), temp);
                    // There is no offset here, because saveSelection stores roomNames[item] for
                    // the maximum wheel: a saved "5" came from index 4.
                    panel.sortSpinner.setCurrentItem(toIndex);
                }
                // Refreshing the labels also records selectedIndex and lastIndex, which
                // toggleExpanded restores later.
                updateMinLabel();
                updateMaxLabel();
                saveSelection();
        }
    }

    /**
     * Views are looked up only on the first call per panel, guarded by a field the lookup itself
     * fills. The label data and default positions below the guard are set on every call.
     */
    public final void initViews() {
        switch (mode){
            case 0:
                if (panel.typePanel == null) {
                    panel.advancedPanel = panel.activity.findViewById(R.id.advancedPanel);
                    panel.typePanel = panel.activity.findViewById(R.id.product_panel);
                    LinearLayout bottomPanel = panel.activity.findViewById(R.id.SlidingPanel);
                    panel.streetText = panel.activity.findViewById(R.id.WebText);
                    panel.cityText = panel.activity.findViewById(R.id.TimeText);
                    panel.distanceText = panel.activity.findViewById(R.id.EnergyTypeText);
                    panel.timeText = panel.activity.findViewById(R.id.EnergySearchText);
                    panel.headerIcon = panel.activity.findViewById(R.id.EnergyArrowImage);
                    ImageView rightArrowIcon = panel.activity.findViewById(R.id.CloseImage2);
                    ImageView leftArrowIcon = panel.activity.findViewById(R.id.CloseImage3);
                    ImageView rightXIcon = panel.activity.findViewById(R.id.CloseImage4);
                    ImageView leftXIcon = panel.activity.findViewById(R.id.CloseImage5);
                    panel.sidePanel = panel.activity.findViewById(R.id.RightPanel);
                    panel.contentPanel = panel.activity.findViewById(R.id.SlidePanel2);
                    panel.extraPanel = panel.activity.findViewById(R.id.RightPanel2);
                    panel.buttonPanel = panel.activity.findViewById(R.id.LeftPanel2);
                    panel.arrowIcon = panel.activity.findViewById(R.id.RightPin);
                    panel.checkIcon = panel.activity.findViewById(R.id.CloseImage);
                    panel.mapIcon = panel.activity.findViewById(R.id.RightPin2);
                    panel.pinIcon = panel.activity.findViewById(R.id.LeftPin2);
                    panel.starIcon = panel.activity.findViewById(R.id.CloseImage1);
                    panel.sourceText = panel.activity.findViewById(R.id.TypeText2);
                    panel.roomList = new ArrayList<>();
                    panel.bathList = new ArrayList<>();
                    panel.areaList = new ArrayList<>();
                    DrawableLoader.addDrawable(R.drawable.icon_a, panel.activity, panel.roomList);
                    DrawableLoader.addDrawable(R.drawable.icon_b, panel.activity, panel.roomList);
                    DrawableLoader.addDrawable(R.drawable.icon_c, panel.activity, panel.roomList);
                    DrawableLoader.addDrawable(R.drawable.icon_d, panel.activity, panel.roomList);
                    DrawableLoader.addDrawable(R.drawable.icon_e, panel.activity, panel.roomList);
                    DrawableLoader.addDrawable(R.drawable.icon_f, panel.activity, panel.roomList);
                    DrawableLoader.addDrawable(R.drawable.icon_g, panel.activity, panel.roomList);
                    // bathList becomes the same list as roomList, so both icons step through one
                    // set of seven drawables and their indexOf values compare directly in
                    // stepImage and saveSelection.
                    panel.bathList = panel.roomList;
                }
                // Letters sit at positions 0 to 6 in the drawables' order; bind resolves them with
                // indexOf, and saveSelection reads them with get.
                panel.areaList.add("A");
                panel.areaList.add("B");
                panel.areaList.add("C");
                panel.areaList.add("D");
                panel.areaList.add("E");
                panel.areaList.add("F");
                panel.areaList.add("G");
                // The icons start at the full range, and stepImage(1) mirrors them and saves;
                // saveSelection writes nothing until panel.isInitialized is set.
                panel.mapIcon.setImageDrawable(panel.roomList.get(0));
                panel.pinIcon.setImageDrawable((Drawable) StringUtils.getFromEnd(1, panel.bathList));
                panel.arrowIcon.setImageDrawable(panel.mapIcon.getDrawable());
                panel.checkIcon.setImageDrawable(panel.pinIcon.getDrawable());
                stepImage(1);
                break;
            default:
                // countSpinner also serves as the marker that the room views have already been
                // looked up.
                if (panel.countSpinner == null) {
                    panel.extraFilters = panel.activity.findViewById(R.id.extraFilters);
                    panel.searchPanel = panel.activity.findViewById(R.id.search_panel);
                    RelativeLayout upIcon = panel.activity.findViewById(R.id.upIcon);
                    panel.emailText = panel.activity.findViewById(R.id.EmailText);
                    panel.noteText = panel.activity.findViewById(R.id.note);
                    panel.fieldText = panel.activity.findViewById(R.id.fieldText);
                    panel.rateText = panel.activity.findViewById(R.id.SearchText);
                    panel.upIcon = panel.activity.findViewById(R.id.ArrowImage);
                    panel.ratingIcon = panel.activity.findViewById(R.id.StarImage);
                    panel.typeLabel = panel.activity.findViewById(R.id.TypeText);
                    panel.sortSpinner = panel.activity.findViewById(R.id.max_pin);
                    panel.countSpinner = panel.activity.findViewById(R.id.min_pin);
                    panel.zipLabel = panel.activity.findViewById(R.id.LeftLabel);
                    panel.sizeLabel = panel.activity.findViewById(R.id.RightLabel);
                }
                String singularLabel = panel.activity.getResources().getString(R.string.room_singular);
                String pluralLabel = panel.activity.getResources().getString(R.string.room_plural);
                // The minimum wheel shows these 15 entries: index i means i rooms, and index 0
                // means no lower bound.
                panel.sortNames = new String[]{StringUtils.concat("0 ", pluralLabel), StringUtils.concat(" 1 ", singularLabel), StringUtils.concat(" 2 ", pluralLabel), StringUtils.concat(" 3 ", pluralLabel), StringUtils.concat(" 4 ", pluralLabel), StringUtils.concat(" 5 ", pluralLabel), StringUtils.concat(" 6 ", pluralLabel), StringUtils.concat(" 7 ", pluralLabel), StringUtils.concat(" 8 ", pluralLabel), StringUtils.concat(" 9 ", pluralLabel), StringUtils.concat(" 10 ", pluralLabel), StringUtils.concat(" 11 ", pluralLabel), StringUtils.concat(" 12 ", pluralLabel), StringUtils.concat(" 13 ", pluralLabel), StringUtils.concat(" 14 ", pluralLabel)};
                // The maximum wheel shows these entries: index j means j + 1 rooms, and the last
                // index, 14, shows "+15" and means no upper bound.
                panel.countNames = new String[]{StringUtils.concat("1 ", singularLabel), StringUtils.concat("2 ", pluralLabel), StringUtils.concat("3 ", pluralLabel), StringUtils.concat("4 ", pluralLabel), StringUtils.concat("5 ", pluralLabel), StringUtils.concat("6 ", pluralLabel), StringUtils.concat("7 ", pluralLabel), StringUtils.concat("8 ", pluralLabel), StringUtils.concat("9 ", pluralLabel), StringUtils.concat("10 ", pluralLabel), StringUtils.concat("11 ", pluralLabel), StringUtils.concat("12 ", pluralLabel), StringUtils.concat("13 ", pluralLabel), StringUtils.concat("14 ", pluralLabel), StringUtils.concat("+15 ", pluralLabel)};
                // These are the values saveSelection stores: roomNames[i - 1] for the minimum and
                // roomNames[j] for the maximum, so both wheels map a shown count to the same
                // string.
                panel.roomNames = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
                // Each wheel gets its own adapter, set up with the wheel_floor layout, the floors
                // id and the regular font.
                panel.roomsSelector = new FloorSliderState(panel.activity, panel.sortNames);
                panel.roomsSelector.minFloor = R.layout.wheel_floor;
                panel.roomsSelector.maxFloor = R.id.floors;
                panel.roomsSelector.startLabel = panel.activity.regularFont;
                panel.countSpinner.setViewAdapter(panel.roomsSelector);
                // The default is the full range, minimum 0 and maximum 14; each label update also
                // saves and records the index.
                panel.countSpinner.setCurrentItem(0);
                updateMinLabel();
                panel.priceSelector = new FloorSliderState(panel.activity, panel.countNames);
                panel.priceSelector.minFloor = R.layout.wheel_floor;
                panel.priceSelector.maxFloor = R.id.floors;
                panel.priceSelector.startLabel = panel.activity.regularFont;
                panel.sortSpinner.setViewAdapter(panel.priceSelector);
                panel.sortSpinner.setCurrentItem(14);
                updateMaxLabel();
        }
    }

    /**
     * Needs the views that initViews found for the same mode; the first text in each mode gets the
     * bold font.
     */
    public final void applyTypefaces() {
        switch (mode){
            case 0:
                panel.streetText.setTypeface(panel.activity.boldFont);
                panel.cityText.setTypeface(panel.activity.regularFont);
                panel.distanceText.setTypeface(panel.activity.regularFont);
                panel.timeText.setTypeface(panel.activity.regularFont);
                panel.sourceText.setTypeface(panel.activity.regularFont);
                break;
            default:
                panel.emailText.setTypeface(panel.activity.boldFont);
                panel.noteText.setTypeface(panel.activity.regularFont);
                panel.fieldText.setTypeface(panel.activity.regularFont);
                panel.rateText.setTypeface(panel.activity.regularFont);
                panel.typeLabel.setTypeface(panel.activity.regularFont);
                panel.zipLabel.setTypeface(panel.activity.regularFont);
                panel.sizeLabel.setTypeface(panel.activity.regularFont);
        }
    }

    /**
     * Each listener is built with this controller and its own code: 0 to 6 for the energy views
     * and 0 to 3 for the room views. The room mode also adds a DelayedAction to each wheel, 0 for
     * the minimum and 1 for the maximum.
     */
    public final void attachListeners(){
        switch (mode){
            case 0:
                panel.starIcon.setOnClickListener(new ImageNavListener(this, 0));
                panel.sourceText.setOnClickListener(new ImageNavListener(this, 1));
                panel.typePanel.setOnClickListener(new ImageNavListener(this, 2));
                panel.contentPanel.setOnClickListener(new ImageNavListener(this, 3));
                panel.sidePanel.setOnClickListener(new ImageNavListener(this, 4));
                panel.buttonPanel.setOnClickListener(new ImageNavListener(this, 5));
                panel.extraPanel.setOnClickListener(new ImageNavListener(this, 6));
                break;
            default:
                panel.ratingIcon.setOnClickListener(new PanelClickListener(this, 0));
                panel.typeLabel.setOnClickListener(new PanelClickListener(this, 1));
                panel.searchPanel.setOnClickListener(new PanelClickListener(this, 2));
                panel.upIcon.setOnClickListener(new PanelClickListener(this, 3));
                panel.countSpinner.addListener(new DelayedAction(this, 0));
                panel.sortSpinner.addListener(new DelayedAction(this, 1));
        }
    }

    /**
     * Returns the filter to its full range. The stored panel state goes back to 0 only if it holds
     * this mode's code from toggleExpanded (3 for energy, 1 for rooms); another mode's state is
     * left alone.
     */
    public final void resetFilters(){
        switch (mode){
            case 0:
                if (SearchNavigator.getPanelState(panel.activity) == 3) {
                    SearchNavigator.setPanelState(panel.activity, 0);
                }
                panel.mapIcon.setImageDrawable(panel.roomList.get(0));
                panel.pinIcon.setImageDrawable((Drawable) StringUtils.getFromEnd(1, panel.bathList));
                panel.arrowIcon.setImageDrawable(panel.mapIcon.getDrawable());
                panel.checkIcon.setImageDrawable(panel.pinIcon.getDrawable());
                // stepImage still mirrors the icons and saves the range.
                stepImage(1);
                break;
            default:
                if (SearchNavigator.getPanelState(panel.activity) == 1) {
                    SearchNavigator.setPanelState(panel.activity, 0);
                }
                // Minimum 0 and maximum 14 both save as empty strings, so the stored room range
                // becomes open at both ends.
                panel.countSpinner.setCurrentItem(0);
                updateMinLabel();
                panel.sortSpinner.setCurrentItem(14);
                updateMaxLabel();
        }
    }

    /**
     * Writes nothing until panel.isInitialized is set, so setup steps do not store defaults before
     * then. Whenever it writes, it first sets activity.waitingForLocation.
     */
    public final void saveSelection() {
        switch (mode){
            case 0:
                if (panel.isInitialized) {
                    panel.activity.waitingForLocation = true;
                    String temp1;
                    String temp2;
                    // Example: lower icon at index 2 and upper at index 6 of the seven drawables
                    // give "C" and "", since the last index means no upper bound.
                    if (panel.roomList.indexOf(panel.mapIcon.getDrawable()) == 0) {
                        temp1 = "";
                    } else {
                        temp1 = panel.areaList.get(panel.roomList.indexOf(panel.mapIcon.getDrawable()));
                    }
                    if (panel.bathList.indexOf(panel.pinIcon.getDrawable()) == panel.bathList.size() - 1) {
                        temp2 = "";
                    } else {
                        temp2 = panel.areaList.get(panel.bathList.indexOf(panel.pinIcon.getDrawable()));
                    }
                    SearchNavigator.saveEnergyRange(panel.activity, temp1, temp2);
                    // The background preference file gets the same pair only while
                    // panel.isExpanded is false; apply writes it asynchronously.
                    if (!panel.isExpanded) {
                        SharedPreferences.Editor editor = panel.activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0).edit();
                        editor.putString("EnergyMin", temp1);
                        editor.putString("EnergyMax", temp2);
                        editor.apply();
                    }
                }
                break;
            default:
                if (panel.isInitialized) {
                    panel.activity.waitingForLocation = true;
                    String temp1;
                    String temp3;
                    // Example: minimum wheel at 3 and maximum at 4 give "3" and "5"; at 0 and 14,
                    // both are empty.
                    if (panel.countSpinner.getCurrentItem() == 0) {
                        temp1 = "";
                    } else {
                        temp1 = panel.roomNames[panel.countSpinner.getCurrentItem() - 1];
                    }
                    if (panel.sortSpinner.getCurrentItem() == 14) {
                        temp3 = "";
                    } else {
                        temp3 = panel.roomNames[panel.sortSpinner.getCurrentItem()];
                    }
                    SearchNavigator.saveRoomRange(panel.activity, temp1, temp3);
                    if (!panel.isExpanded) {
                        SharedPreferences.Editor editor = panel.activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0).edit();
                        editor.putString("RoomsMin", temp1);
                        editor.putString("RoomsMax", temp3);
                        editor.apply();
                    }
                }
        }
    }

    /**
     * Saves first, then shows the index as the count, since minimum index i means i rooms. The
     * index is recorded in selectedIndex for toggleExpanded to restore. This needs noteText from
     * room-mode initViews.
     */
    public void updateMinLabel() {
        saveSelection();
        String temp = "" + (panel.countSpinner.getCurrentItem());
        String temp2 = temp;
        panel.noteText.setText(temp2);
        panel.selectedIndex = panel.countSpinner.getCurrentItem();
    }

    public void updateMaxLabel() {
        saveSelection();
        // The maximum wheel is offset by one, so index 4 shows 5, and index 14 shows "+15" instead
        // of 15.
        String temp = "" + (panel.sortSpinner.getCurrentItem() + 1);
        String temp2 = temp;
        if (panel.sortSpinner.getCurrentItem() == 14) {
            temp2 = "+15";
        }
        panel.fieldText.setText(temp2);
        // lastIndex is the maximum position that toggleExpanded restores.
        panel.lastIndex = panel.sortSpinner.getCurrentItem();
    }

    /**
     * Alternates on a flag (isDrawerOpen for energy, isListReloading for rooms), and both
     * directions first call resetFilters. The suspend flag is set just before toggleExpanded so
     * that its outcome depends only on whether the matching panel is expanded.
     */
    public final void onHeaderClick() {
        switch (mode){
            case 0:
                if (!panel.isDrawerOpen) {
                    panel.isDrawerOpen = true;
                    ViewDrawables.setBackgroundFromRes(panel.activity, R.drawable.background_topsearch, panel.moreText);
                    panel.moreText.setTextColor(Color.LTGRAY);
                    resetFilters();
                    try {
                        // If adding fails, the view is removed from containerLayout and added
                        // again, and then the same toggle steps run.
                        panel.containerLayout.addView(panel.separatorView);
                        // With the flag false, toggleExpanded takes its second branch when
                        // advancedPanel is not expanded, and only resyncs the flag when it is.
                        panel.isSwipeSuspended = false;
                        toggleExpanded();
                    } catch (Exception ex) {
                        panel.containerLayout.removeView(panel.separatorView);
                        panel.containerLayout.addView(panel.separatorView);
                        panel.isSwipeSuspended = false;
                        toggleExpanded();
                    }
                } else {
                    resetFilters();
                    // With the flag true, toggleExpanded takes its first branch only if
                    // advancedPanel is expanded. The drawer flag is cleared afterwards, and a
                    // DelayedRefreshTask with code 1 follows.
                    panel.isSwipeSuspended = true;
                    toggleExpanded();
                    panel.isDrawerOpen = false;
                    new DelayedRefreshTask(this, 1).start();
                }
                break;
            default:
                if (!panel.isListReloading) {
                    panel.isListReloading = true;
                    ViewDrawables.setBackgroundFromRes(panel.activity, R.drawable.background_topsearch, panel.zipText);
                    panel.zipText.setTextColor(Color.LTGRAY);
                    resetFilters();
                    try {
                        panel.containerLayout.addView(panel.dividerView);
                        panel.isMapSuspended = false;
                        toggleExpanded();
                    } catch (Exception ex) {
                        panel.containerLayout.removeView(panel.dividerView);
                        panel.containerLayout.addView(panel.dividerView);
                        panel.isMapSuspended = false;
                        toggleExpanded();
                    }
                } else {
                    // Mirrors the energy branch, using isMapSuspended, isListReloading and a
                    // DelayedUiTask with code 0.
                    resetFilters();
                    panel.isMapSuspended = true;
                    toggleExpanded();
                    panel.isListReloading = false;
                    new DelayedUiTask(this, 0).start();
                }

        }
    }
}

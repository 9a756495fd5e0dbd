/*
 * Turns the saved search settings read through static SearchNavigator getters into filter chips
 * and feeds them to the chip list's adapter. The build methods read groups of settings and fill
 * blank values with defaults. Most chips are active only when their label differs from the default
 * label, while toggle chips follow their stored boolean. Active chips go into their group's list
 * and set hasFilters. refreshChipList then joins the lists in a fixed order, adds placeholder and
 * action chips based on the remaining counters, and hands the result to the adapter. The build
 * methods must run before refreshChipList, because it reads every list they create.
 */
package app.pricefilter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.cards.FilterChip;
import app.cards.MetaRecord;
import app.images.ImageLoader;
import app.listing2.ListingAdapter;
import app.listing5.MarkerUpdater;
import app.mapui.SearchMapController;
import app.settings.SearchNavigator;
import text.StringUtils;
import utils.NumberUtils;
import search.v1.DraggingPanel;
import search.v1.SlidingLayer;

public final class FilterPanelController {
    /**
     * Set by other code. refresh checks it for null, and PanelGlobalLayoutListener attaches it to
     * recyclerView.
     */
    public ListingAdapter adapter;
    public MainActivity activity;
    /**
     * Rebuilt by buildAddressChips. refreshChipList counts a non-empty list as a reason to show
     * the action chips, whatever hasFilters says.
     */
    public ArrayList addressChips;
    public ConstraintLayout bottomLayout;
    public ConstraintLayout contentLayout;
    public DraggingPanel draggingPanel;
    /** The search panel over the map, hidden while a map tool is being used. */
    public SearchMapController panelHost;
    public boolean expanded;
    public LinearLayout filterContainer;
    /**
     * Each builder sets this to true when it finds an active chip. Only buildPriceChips sets it
     * back to false.
     */
    public boolean hasFilters;
    public RelativeLayout headerLayout;
    public long lastUpdated;
    public ArrayList priceChips;
    /**
     * Starts empty, so refreshChipList can add it even when nothing has filled it.
     */
    public ArrayList propertyChips = new ArrayList();
    /**
     * Set to 1 by buildSavedChips and dropped to 0 when the saved-search chip is active. While it
     * is above 0, refreshChipList appends another chip from NumberUtils.buildSavedSearchChip.
     */
    public int remainingAddressCount;
    /**
     * Equals 1 minus the number of active price chips. At 1, refreshChipList appends an inactive
     * price placeholder.
     */
    public int remainingPriceCount;
    /**
     * Starts at 9 in buildFilterChips and drops by one for each active chip. Up to thirteen chips
     * can be active, so it can go negative. refreshChipList adds its placeholder only while it is
     * above 0; for example, three active chips leave 6, which adds the placeholder.
     */
    public int remainingPriceSlots;
    public RecyclerView recyclerView;
    public ConstraintLayout rootLayout;
    public ArrayList savedChips;
    /**
     * Set by refreshChipList: true exactly when the action chips were appended.
     */
    public boolean showAll;
    public ArrayList sizeChips;
    public Space spacer;
    /** The sliding layer of the filter button, lower while the result list is open. */
    public SlidingLayer actionButton;
    /** The map's tools, whose hint the result list hides while it is open. */
    public app.map.MapToolsPanel infoPanel;
    public android.widget.Space spaceView;
    public long stamp;
    public ConstraintLayout topLayout;
    /**
     * The list last handed to the adapter. PanelGlobalLayoutListener also uses it when it first
     * attaches the adapter.
     */
    public ArrayList visibleChips;

    /**
     * Closes the left, right and settings panels and hides the loan view. Listings are refreshed
     * only when a search is pending or a filter is being edited.
     */
    public final void resetFilters() {
        MainActivity mainActivity = this.activity;
        mainActivity.leftPanelController.setOpen(false);
        mainActivity.loanController.setShown(false);
        mainActivity.rightPanelController.setVisible(false);
        mainActivity.settingsPanel.setOpen(false);
        // Because pendingSearch is cleared here, a second call refreshes again only if editing is
        // still set.
        if (mainActivity.pendingSearch || mainActivity.editing) {
            mainActivity.pendingSearch = false;
            // The result of getClass() is unused; the call only makes the code fail at once if
            // permissionHelper is null.
            mainActivity.permissionHelper.getClass();
            MarkerUpdater.hideListings(mainActivity);
            // The static flag is raised before placeHelper.refresh is called, so it is already set
            // when that refresh runs.
            app.map2.ModelHolder.markersDirty = true;
            mainActivity.placeHelper.refresh(mainActivity, true);
        }
    }

    /**
     * Rebuilds the saved-search group from scratch each call, so chips from an earlier build never
     * carry over.
     */
    public final void buildSavedChips() {
        this.remainingAddressCount = 1;
        this.savedChips = new ArrayList();
        FilterChip savedChip = NumberUtils.buildSavedSearchChip(this.activity);
        // An inactive chip is not kept and leaves the counter at 1. refreshChipList then appends a
        // chip from the same call as a placeholder.
        if (savedChip.active) {
            this.savedChips.add(savedChip);
            this.remainingAddressCount--;
            this.hasFilters = true;
        }
    }

    public final void buildAddressChips() {
        MainActivity mainActivity = this.activity;
        // As elsewhere in this class, getClass() is called only so that a null settingsHelper
        // fails here. The values come from static SearchNavigator getters.
        mainActivity.settingsHelper.getClass();
        String addressFilter = SearchNavigator.getAddressFilter(mainActivity);
        this.addressChips = new ArrayList();
        if (addressFilter.length() > 0) {
            // A comma-separated filter gives one chip per part, but only when the secondary
            // address filter is empty; otherwise the whole string becomes one chip. "A,B" gives
            // chips "A" and "B", and because String.split drops trailing empty parts, "A," gives
            // only "A".
            if (addressFilter.contains(",")) {
                mainActivity.settingsHelper.getClass();
                if (SearchNavigator.getSecondaryAddressFilter(mainActivity).length() == 0) {
                    for (String str : addressFilter.split(",")) {
                        FilterChip filterChip = new FilterChip(str, 0, 6, true);
                        this.addressChips.add(filterChip);
                    }
                    this.hasFilters = true;
                    return;
                }
            }
            FilterChip filterChip2 = new FilterChip(addressFilter, 0, 6, true);
            this.addressChips.add(filterChip2);
        }
        this.hasFilters = true;
    }

    /**
     * Builds the other-filter chips into sizeChips. All thirteen chips use 2 as their third
     * constructor argument and their own number from 1 to 13 as the second. Every chip is built
     * first, and the active ones are added afterwards in a fixed order.
     */
    public final void buildFilterChips() {
        FilterChip filterChip;
        FilterChip filterChip2;
        FilterChip filterChip3;
        this.remainingPriceSlots = 9;
        this.sizeChips = new ArrayList();
        MainActivity mainActivity = this.activity;
        mainActivity.settingsHelper.getClass();
        String countMin = SearchNavigator.getCountMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String countMax = SearchNavigator.getCountMax(mainActivity);
        // Blank count bounds default to "0" and "+100". With "0" and "+100", the max parses as
        // 100, which is above 99, so the label is the default resource string and the chip is
        // inactive.
        if (countMin.equals("")) {
            countMin = "0";
        }
        if (countMax.equals("")) {
            countMax = "+100";
        }
        String countText;
        if (countMin.equals("0") && Integer.parseInt(countMax.replace("+", "")) > 99) {
            countText = mainActivity.getString(2131952085);
        } else if (countMax.equals("1")) {
            countText = countMin + " til " + countMax + " " + mainActivity.getString(2131951849);
        } else {
            countText = countMin + " til " + countMax + " " + mainActivity.getString(2131951851);
        }
        // The chip is inactive only when the label equals the default resource string.
        if (countText.equals(mainActivity.getString(2131952085))) {
            filterChip = new FilterChip(countText, 1, 2, false);
        } else {
            filterChip = new FilterChip(countText, 1, 2, true);
        }
        mainActivity.settingsHelper.getClass();
        String floorMin = SearchNavigator.getFloorMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String floorMax = SearchNavigator.getFloorMax(mainActivity);
        // Blank floor bounds default to "-1" and "+10". The values "0" and "-1" are then replaced
        // by display strings from resources.
        if (floorMin.equals("")) {
            floorMin = "-1";
        }
        if (floorMax.equals("")) {
            floorMax = "+10";
        }
        if (!floorMin.equals("0")) {
            if (floorMin.equals("-1")) {
                floorMin = mainActivity.getString(2131951695);
            }
        } else {
            floorMin = mainActivity.getString(2131951989);
        }
        if (!floorMax.equals("0")) {
            if (floorMax.equals("-1")) {
                floorMax = mainActivity.getString(2131951695);
            }
        } else {
            floorMax = mainActivity.getString(2131951989);
        }
        // The display strings are mapped back to numbers so the max can be parsed: "+" is
        // stripped, the "0" label becomes "0" and the "-1" label becomes "-1". The defaults give a
        // min label and a max of 10, which is above 9, so the default label is used.
        String floorMaxNumber = floorMax.replace("+", "");
        if (floorMaxNumber.equals(mainActivity.getString(2131951989))) {
            floorMaxNumber = "0";
        }
        String floorMaxValue;
        if (floorMaxNumber.equals(mainActivity.getString(2131951695))) {
            floorMaxValue = "-1";
        } else {
            floorMaxValue = floorMaxNumber;
        }
        String floorText;
        if (floorMin.equals(mainActivity.getString(2131951695)) && Integer.parseInt(floorMaxValue) > 9) {
            floorText = mainActivity.getString(2131951951);
        } else {
            floorText = StringUtils.addParam(floorMin, " til ", floorMax);
        }
        if (floorText.equals(mainActivity.getString(2131951951))) {
            filterChip2 = new FilterChip(floorText, 2, 2, false);
        } else {
            filterChip2 = new FilterChip(floorText, 2, 2, true);
        }
        mainActivity.settingsHelper.getClass();
        String energyMin = SearchNavigator.getEnergyLabelMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String energyMax = SearchNavigator.getEnergyLabelMax(mainActivity);
        // Blank energy bounds, even whitespace-only ones, default to "A" and "G". Both bounds are
        // upper-cased, so stored "a" and "g" still give the default "A til G".
        if (energyMin.trim().equals("")) {
            energyMin = "A";
        }
        if (energyMax.trim().equals("")) {
            energyMax = "G";
        }
        String str2 = energyMin.toUpperCase() + " til " + energyMax.toUpperCase();
        if (str2.equals("A til G") || str2.equals(" til ")) {
            filterChip3 = new FilterChip(str2, 3, 2, false);
        } else {
            filterChip3 = new FilterChip(str2, 3, 2, true);
        }
        mainActivity.settingsHelper.getClass();
        String yearMin = SearchNavigator.getBuildYearMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String yearMax = SearchNavigator.getBuildYearMax(mainActivity);
        // Calendar.get(1) reads Calendar.YEAR, so an empty max becomes the current year. The chip
        // is inactive only for 1700 to the current year, so a saved max from an earlier year keeps
        // it active.
        String str3 = Calendar.getInstance().get(1) + "";
        if (yearMin.equals("")) {
            yearMin = "1700";
        }
        if (yearMax.equals("")) {
            yearMax = str3;
        }
        String yearText;
        if (yearMin.equals("1700") && yearMax.equals(str3)) {
            yearText = mainActivity.getString(2131951841);
        } else {
            yearText = StringUtils.addParam(yearMin, " til ", yearMax);
        }
        FilterChip yearChip;
        if (yearText.equals(mainActivity.getString(2131951841))) {
            yearChip = new FilterChip(yearText, 4, 2, false);
        } else {
            yearChip = new FilterChip(yearText, 4, 2, true);
        }
        mainActivity.settingsHelper.getClass();
        String textFilter = SearchNavigator.getTextFilter(mainActivity);
        FilterChip textChip;
        // The text chip is active unless the trimmed text is empty or equals a fixed resource
        // string.
        if (!textFilter.trim().equals(mainActivity.getString(2131951965)) && !textFilter.trim().equals("")) {
            textChip = new FilterChip(textFilter, 5, 2, true);
        } else {
            textChip = new FilterChip(textFilter, 5, 2, false);
        }
        mainActivity.settingsHelper.getClass();
        // The StringBuilder turns whatever the getter returns into text. Boolean.parseBoolean then
        // gives true only for "true" in any letter case, so "null" or any other text gives false.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(SearchNavigator.getFirstToggle(mainActivity));
        boolean firstToggle = Boolean.parseBoolean(sb2.toString());
        FilterChip firstToggleChip = new FilterChip(mainActivity.getString(2131952569), 6, 2, firstToggle);
        mainActivity.settingsHelper.getClass();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(SearchNavigator.getSecondToggle(mainActivity));
        boolean secondToggle = Boolean.parseBoolean(sb3.toString());
        FilterChip secondToggleChip = new FilterChip(mainActivity.getString(2131952699), 7, 2, secondToggle);
        mainActivity.settingsHelper.getClass();
        StringBuilder sb4 = new StringBuilder();
        sb4.append(SearchNavigator.getThirdToggle(mainActivity));
        boolean thirdToggle = Boolean.parseBoolean(sb4.toString());
        FilterChip thirdToggleChip = new FilterChip(mainActivity.getString(2131952415), 8, 2, thirdToggle);
        mainActivity.settingsHelper.getClass();
        String secondaryAreaMin = SearchNavigator.getSecondaryAreaMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String secondaryAreaMax = SearchNavigator.getSecondaryAreaMax(mainActivity);
        // The secondary area defaults to "0" and "-", which give exactly "0 til - m²", the
        // inactive form.
        if (secondaryAreaMin.equals("")) {
            secondaryAreaMin = "0";
        }
        if (secondaryAreaMax.equals("")) {
            secondaryAreaMax = "-";
        }
        String str4 = ImageLoader.concat(secondaryAreaMin, " til ", secondaryAreaMax, " m²");
        FilterChip secondaryAreaChip;
        if (str4.equals("0 til - m²")) {
            secondaryAreaChip = new FilterChip(str4, 9, 2, false);
        } else {
            secondaryAreaChip = new FilterChip(str4, 9, 2, true);
        }
        mainActivity.settingsHelper.getClass();
        String ownerExpenseMin = SearchNavigator.getOwnerExpenseMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String ownerExpenseMax = SearchNavigator.getOwnerExpenseMax(mainActivity);
        // Locale.GERMAN groups thousands with ".", so 12500 shows as "12.500". Only values that
        // NumberUtils.isNumber accepts are parsed, so "-" stays as it is.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setGroupingSize(3);
        if (ownerExpenseMin.equals("")) {
            ownerExpenseMin = "0";
        }
        if (ownerExpenseMax.equals("")) {
            ownerExpenseMax = "-";
        }
        if (NumberUtils.isNumber(ownerExpenseMin)) {
            ownerExpenseMin = decimalFormat.format(Long.parseLong(ownerExpenseMin));
        }
        if (NumberUtils.isNumber(ownerExpenseMax)) {
            ownerExpenseMax = decimalFormat.format(Long.parseLong(ownerExpenseMax));
        }
        String ownerExpenseText;
        // The default check runs after formatting. "0" formats to "0", so the pair "0" and "-"
        // still matches.
        if (ownerExpenseMin.equals("0") && ownerExpenseMax.equals("-")) {
            ownerExpenseText = "Ejerudgift";
        } else {
            ownerExpenseText = ImageLoader.concat(ownerExpenseMin, " til ", ownerExpenseMax, " kr");
        }
        FilterChip ownerExpenseChip;
        // The chip is inactive only when the label equals this resource string. The default label
        // is therefore compared with the resource, not with the literal written above.
        if (ownerExpenseText.equals(mainActivity.getResources().getString(2131951926))) {
            ownerExpenseChip = new FilterChip(ownerExpenseText, 10, 2, false);
        } else {
            ownerExpenseChip = new FilterChip(ownerExpenseText, 10, 2, true);
        }
        mainActivity.settingsHelper.getClass();
        String housingPaymentMin = SearchNavigator.getHousingPaymentMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String housingPaymentMax = SearchNavigator.getHousingPaymentMax(mainActivity);
        // Same steps as for the owner expense, with a separate formatter and default label.
        DecimalFormat decimalFormat2 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        decimalFormat2.setGroupingUsed(true);
        decimalFormat2.setGroupingSize(3);
        if (housingPaymentMin.equals("")) {
            housingPaymentMin = "0";
        }
        if (housingPaymentMax.equals("")) {
            housingPaymentMax = "-";
        }
        if (NumberUtils.isNumber(housingPaymentMin)) {
            housingPaymentMin = decimalFormat2.format(Long.parseLong(housingPaymentMin));
        }
        if (NumberUtils.isNumber(housingPaymentMax)) {
            housingPaymentMax = decimalFormat2.format(Long.parseLong(housingPaymentMax));
        }
        String housingPaymentText;
        if (housingPaymentMin.equals("0") && housingPaymentMax.equals("-")) {
            housingPaymentText = "Boligydelse";
        } else {
            housingPaymentText = ImageLoader.concat(housingPaymentMin, " til ", housingPaymentMax, " kr");
        }
        FilterChip housingPaymentChip;
        if (housingPaymentText.equals(mainActivity.getResources().getString(2131951739))) {
            housingPaymentChip = new FilterChip(housingPaymentText, 11, 2, false);
        } else {
            housingPaymentChip = new FilterChip(housingPaymentText, 11, 2, true);
        }
        mainActivity.settingsHelper.getClass();
        String areaMin = SearchNavigator.getAreaMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String areaMax = SearchNavigator.getAreaMax(mainActivity);
        if (areaMin.equals("")) {
            areaMin = "0";
        }
        // The area defaults to "0" and "+500". Only the exact text "0 til +500 m²" leaves the chip
        // inactive.
        if (areaMax.equals("")) {
            areaMax = "+500";
        }
        String str5 = ImageLoader.concat(areaMin, " til ", areaMax, " m²");
        FilterChip areaChip;
        if (!str5.equals("0 til +500 m²")) {
            areaChip = new FilterChip(str5, 13, 2, true);
        } else {
            areaChip = new FilterChip(str5, 13, 2, false);
        }
        mainActivity.settingsHelper.getClass();
        String roomsMin = SearchNavigator.getRoomsMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String roomsMax = SearchNavigator.getRoomsMax(mainActivity);
        if (roomsMin.equals("")) {
            roomsMin = "0";
        }
        if (roomsMax.equals("")) {
            roomsMax = "+15";
        }
        // The suffix is appended with no space before it. The default check therefore matches only
        // when the resource supplies the rest of "0 til +15 vær." exactly.
        String roomsText = roomsMin + " til " + roomsMax + mainActivity.getResources().getString(2131952500);
        FilterChip roomsChip;
        if (!roomsText.equals("0 til +15 vær.")) {
            roomsChip = new FilterChip(roomsText, 12, 2, true);
        } else {
            roomsChip = new FilterChip(roomsText, 12, 2, false);
        }
        // The order of these checks sets the order in sizeChips. Each active chip sets hasFilters
        // and uses up one of the remaining slots.
        if (areaChip.active) {
            this.hasFilters = true;
            this.sizeChips.add(areaChip);
            this.remainingPriceSlots--;
        }
        if (roomsChip.active) {
            this.hasFilters = true;
            this.sizeChips.add(roomsChip);
            this.remainingPriceSlots--;
        }
        if (ownerExpenseChip.active) {
            this.hasFilters = true;
            this.sizeChips.add(ownerExpenseChip);
            this.remainingPriceSlots--;
        }
        if (housingPaymentChip.active) {
            this.hasFilters = true;
            this.sizeChips.add(housingPaymentChip);
            this.remainingPriceSlots--;
        }
        if (secondaryAreaChip.active) {
            this.hasFilters = true;
            this.sizeChips.add(secondaryAreaChip);
            this.remainingPriceSlots--;
        }
        if (filterChip.active) {
            this.hasFilters = true;
            this.sizeChips.add(filterChip);
            this.remainingPriceSlots--;
        }
        if (filterChip2.active) {
            this.hasFilters = true;
            this.sizeChips.add(filterChip2);
            this.remainingPriceSlots--;
        }
        if (filterChip3.active) {
            this.hasFilters = true;
            this.sizeChips.add(filterChip3);
            this.remainingPriceSlots--;
        }
        if (yearChip.active) {
            this.hasFilters = true;
            this.sizeChips.add(yearChip);
            this.remainingPriceSlots--;
        }
        if (textChip.active) {
            this.hasFilters = true;
            this.sizeChips.add(textChip);
            this.remainingPriceSlots--;
        }
        // Toggle chips are tested by their parsed booleans, which are also their active flags.
        if (firstToggle) {
            this.hasFilters = true;
            this.sizeChips.add(firstToggleChip);
            this.remainingPriceSlots--;
        }
        if (secondToggle) {
            this.hasFilters = true;
            this.sizeChips.add(secondToggleChip);
            this.remainingPriceSlots--;
        }
        if (thirdToggle) {
            this.hasFilters = true;
            this.sizeChips.add(thirdToggleChip);
            this.remainingPriceSlots--;
        }
    }

    public final void buildPriceChips() {
        FilterChip filterChip;
        // The counter and flag are reset before reading. Because hasFilters is cleared here, flags
        // set by builders that ran before this one are lost.
        this.remainingPriceCount = 1;
        this.hasFilters = false;
        this.priceChips = new ArrayList();
        MainActivity mainActivity = this.activity;
        mainActivity.settingsHelper.getClass();
        String priceMin = SearchNavigator.getPriceMin(mainActivity);
        mainActivity.settingsHelper.getClass();
        String priceMax = SearchNavigator.getPriceMax(mainActivity);
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setGroupingSize(3);
        if (priceMin.equals("")) {
            priceMin = "0";
        }
        if (priceMax.equals("")) {
            priceMax = "-";
        }
        if (NumberUtils.isNumber(priceMin)) {
            priceMin = decimalFormat.format(Long.parseLong(priceMin));
        }
        if (NumberUtils.isNumber(priceMax)) {
            priceMax = decimalFormat.format(Long.parseLong(priceMax));
        }
        // A blank range becomes "0" and "-" and gives the label "Pris". For example, 1500000 with
        // a blank max gives "1.500.000 til - kr". The chip is inactive only when the label equals
        // the resource string also used for the price placeholder.
        if (priceMin.equals("0") && priceMax.equals("-")) {
            priceMax = "Pris";
        } else {
            priceMax = ImageLoader.concat(priceMin, " til ", priceMax, " kr");
        }
        if (priceMax.equals(mainActivity.getResources().getString(2131952446))) {
            filterChip = new FilterChip(priceMax, 0, 0, false);
        } else {
            filterChip = new FilterChip(priceMax, 0, 0, true);
        }
        if (filterChip.active) {
            this.hasFilters = true;
            this.priceChips.add(filterChip);
            this.remainingPriceCount--;
        }
    }

    public final void refreshChipList() {
        MainActivity mainActivity = this.activity;
        // When locationEnabledDefault is set and both helpers exist, no chip list is built.
        // Instead the dashboard is reset, listings are hidden and places are refreshed.
        if (!mainActivity.locationEnabledDefault || mainActivity.permissionHelper == null || mainActivity.placeHelper == null) {
            // Every build method must have run before this branch, because addAll throws a
            // NullPointerException on a list that none of them created.
            this.visibleChips = new ArrayList();
            // A visibility of 0 is View.VISIBLE. With no address chips and a visible list
            // container, a "Kortudsnit" chip leads the list.
            if (this.addressChips.size() == 0 && mainActivity.chipsController.listContainer.getVisibility() == 0) {
                this.visibleChips.add(new FilterChip("Kortudsnit", 3, 7, true));
            }
            // Chips appear in this order: address, price, property, saved, other filters, then
            // placeholders for groups with no active chip, then the action chips.
            this.visibleChips.addAll(this.addressChips);
            this.visibleChips.addAll(this.priceChips);
            this.visibleChips.addAll(this.propertyChips);
            this.visibleChips.addAll(this.savedChips);
            this.visibleChips.addAll(this.sizeChips);
            if (this.remainingPriceCount > 0) {
                this.visibleChips.add(new FilterChip(mainActivity.getResources().getString(2131952446), 0, 0, false));
            }
            if (this.remainingAddressCount > 0) {
                this.visibleChips.add(NumberUtils.buildSavedSearchChip(mainActivity));
            }
            // The other-filters placeholder is added only while fewer than nine of those chips are
            // active.
            if (this.remainingPriceSlots > 0) {
                this.visibleChips.add(new FilterChip(mainActivity.getResources().getString(2131952248), 0, 2, false));
            }
            // The action chips show when hasFilters is set, any address chip exists or filterOpen
            // is true. The first chip's label depends on whether filterState holds a record while
            // editing, and the second chip is always built active.
            if (this.hasFilters || this.addressChips.size() > 0 || mainActivity.filterOpen) {
                this.showAll = true;
                if (((MetaRecord) mainActivity.filterState.current) != null && mainActivity.editing) {
                    this.visibleChips.add(new FilterChip(mainActivity.getResources().getString(2131952711), 0, 4, false));
                } else {
                    this.visibleChips.add(new FilterChip(mainActivity.getResources().getString(2131952527), 0, 4, false));
                }
                this.visibleChips.add(new FilterChip(mainActivity.getResources().getString(2131952480), 0, 5, true));
            } else {
                this.showAll = false;
            }
            // The adapter's list is replaced as a whole and redrawn with notifyDataSetChanged.
            this.adapter.items = this.visibleChips;
            this.adapter.notifyDataSetChanged();
            // After the data change, an expanded sheet is collapsed and expanded again; a
            // collapsed sheet is left as it is.
            if (this.draggingPanel.isExpanded) {
                this.draggingPanel.collapse();
                this.draggingPanel.expand();
                return;
            }
            return;
        }
        mainActivity.dashboardController.reset();
        mainActivity.pendingSearch = false;
        mainActivity.permissionHelper.getClass();
        MarkerUpdater.hideListings(mainActivity);
        mainActivity.placeHelper.refresh(mainActivity, true);
        // The edit panel is shown only when editing is not already under way.
        if (!mainActivity.editing) {
            mainActivity.editPanel.show();
        }
    }

    // The five steps of a chip rebuild under the names other callers use for them, in the order
    // they are called: address, price, property types, other filters, then the list itself.

    /** Same as buildAddressChips. */
    public final void clearPanels() {
        buildAddressChips();
    }

    /** Same as buildPriceChips. */
    public final void collapsePanels() {
        buildPriceChips();
    }

    /** Same as buildSavedChips. */
    public final void hidePanels() {
        buildSavedChips();
    }

    /** Same as buildFilterChips. */
    public final void showPanels() {
        buildFilterChips();
    }

    /** Same as refreshChipList. */
    public final void refreshPanels() {
        refreshChipList();
    }

    /** Same as buildAddressChips. */
    public final void hide() {
        buildAddressChips();
    }

    /** Same as buildPriceChips. */
    public final void collapse() {
        buildPriceChips();
    }

    /** Same as buildSavedChips. */
    public final void clear() {
        buildSavedChips();
    }

    /** Same as buildFilterChips. */
    public final void reset() {
        buildFilterChips();
    }

    /** Same as refreshChipList. */
    public final void update() {
        refreshChipList();
    }

    /** Same as refreshChipList, once the chip list has its adapter. */
    public final void refresh() {
        // Without this check, refreshChipList would fail on adapter.items in its chip-building
        // branch.
        if (this.adapter != null) {
            refreshChipList();
        }
    }

    /** Shows the bottom panels again after a rebuild: the chip sheet is expanded. */
    public final void show() {
        if (this.draggingPanel != null && !this.draggingPanel.isExpanded) {
            this.draggingPanel.expand();
        }
    }

    /** Shows message as an error snackbar over the map. */
    public final void showMessage(String message) {
        this.activity.showMessage(null, message, 0, 2);
    }
}

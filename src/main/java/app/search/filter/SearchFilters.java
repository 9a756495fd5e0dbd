/*
 * Builds the main activity's search filter panel, keeps its active-filter count, and applies the
 * filters. bindViews must run first. It looks up every filter view under filterContainer, creates
 * one controller per range slider, seeds each controller from the saved values SearchNavigator
 * returns and attaches the listeners. updateFilterChips adds up the fourteen *Active flags into
 * activeFilterCount, sizes the footer badge from that count, and rebuilds the location chip row.
 * applyFilters hides the panel, runs that recount and, when asked to, rebuilds the selected saved
 * search's summary and sends it through VelretorApi. trackSearchOpened logs one analytics event,
 * guarded by searchCriteriaLogged.
 */
package app.search.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.velretor.api.VelretorApi;
import app.velretor.util.SearchUtils;
import app.cards.FilterChip;
import app.cards.MetaRecord;
import app.listing.PropertyListView;
import app.listing2.ListingAdapter;
import app.messaging.MessagingHelper;
import app.rows.FilterRow;
import app.search.SearchTextWatcher;
import app.settings.SearchNavigator;
import text.StringUtils;
import utils.NumberUtils;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Clusters all search filters and filter clickhandlers into one class
 */
public final class SearchFilters {

	/**
	 * Free text filter
	 */
	public PropertyListView textFilter;
	/**
	 * Property type selector
	 */
	public ListSerializer typeFilter;
	/**
	 * Energy label range selector
	 */
	public FloorFilter energyFilter;
	/**
	 * Expand button one
	 */
	public View expandButtonOne;
	/**
	 * Expand button two
	 */
	public View expandButtonTwo;
	/**
	 * Expand button three
	 */
	public View expandButtonThree;
	/**
	 * Summary textview
	 */
	public TextView summaryText;
	/**
	 * Header with summary of results
	 */
	public ResultCountHeader headerPanel;
	/**
	 * The same header, as the slider listeners refresh it
	 */
	public ResultCountHeader actionHolder;
	/**
	 * The scrollview holding the filters
	 */
	public ScrollView scrollView;
	/**
	 * Number of filters currently set
	 */
	public int activeFilterCount;
	/**
	 * Only applyFilters reads this here: the save event reports activeFilterCount minus this
	 * value. For example, 5 active filters against a baseline of 2 reports 3.
	 */
	public int baselineFilterCount;
	/**
	 * Filter currently set, counted in the filter badge
	 */
	public boolean priceActive;
	/**
	 * Each of these flags, like priceActive, adds one to activeFilterCount in updateFilterChips
	 * while it is true. No method of this class sets them.
	 */
	public boolean lotSizeActive;
	public boolean roomActive;
	public boolean expensesActive;
	public boolean rentActive;
	public boolean floorActive;
	public boolean dayActive;
	public boolean livingAreaActive;
	public boolean filterActive;
	public boolean energyActive;
	public boolean buildYearActive;
	public boolean extraActive;
	public boolean textActive;
	public boolean typeActive;
	/**
	 * Opening of the property type criteria has been logged
	 */
	public boolean searchCriteriaLogged;
	/**
	 * Each slider's first use has been logged (one analytics event per slider)
	 */
	public boolean criteriaTracked;
	public boolean expensesTracked;
	public boolean areaTracked;
	public boolean priceTracked;
	public boolean roomTracked;
	public boolean floorTracked;
	public boolean plotSizeTracked;
	public boolean stayDurationTracked;
	public boolean buildYearTracked;
	/**
	 * Main activity reference
	 */
	public MainActivity activity;
	public boolean priceChanged;
	/**
	 * Top container layout for all filters
	 */
	public ConstraintLayout filterContainer;
	public boolean sizeChanged;
	/**
	 * Filter toggle rows
	 */
	public FilterRow priceRow;
	public boolean roomChanged;
	public FilterRow sizeRow;
	public boolean plotChanged;
	public FilterRow roomRow;
	public boolean lotChanged;
	public FilterRow plotRow;
	public boolean floorChanged;
	public FilterRow lotRow;
	public boolean yearChanged;
	public FilterRow floorRow;
	public boolean ownerChanged;
	public FilterRow yearRow;
	public boolean ownerTwoChanged;
	public FilterRow ownerRow;
	public boolean energyChanged;
	public FilterRow ownerTwoRow;
	public boolean buildingChanged;
	public FilterRow energyRow;
	public boolean extraChanged;
	public FilterRow buildingRow;
	public boolean textChanged;
	public FilterRow extraRow;
	public boolean typeChanged;
	/**
	 * Price range slider
	 */
	public RangeFilterController priceFilter;
	public float rangeScale;
	/**
	 * Room count range slider
	 */
	public RangeFilterView roomFilter;
	/**
	 * Size range slider
	 */
	public RangeFilterView sizeFilter;
	/**
	 * In bindViews this controller gets a 0 to 10000 slider in steps of 250, the expenses
	 * listeners and getters, and refreshExpensesRange.
	 */
	public RangeFilterController plotFilter;
	/**
	 * In bindViews this gets a 0 to 10000 slider in steps of 250, filled from the lot getters and
	 * refreshed with refreshRentRange.
	 */
	public RangeFilterController lotFilter;
	/**
	 * In bindViews this gets a 0 to 100 slider in steps of 1, filled from the floor getters and
	 * refreshed with updateDayRange.
	 */
	public RangeFilterView floorFilter;
	/**
	 * In bindViews this gets a 0 to 10000 slider in steps of 50, filled from the owner getters and
	 * refreshed with updateLivingAreaRange.
	 */
	public RangeFilterView ownerFilter;
	/**
	 * Building year range slider controller
	 */
	public BuildYearSlider yearFilter;
	/**
	 * Range slider from -1 to 10
	 */
	public FloorSliderState daySliderState;
	/**
	 * Switch sections
	 */
	public SwitchSectionController roomCountOne;
	public SwitchSectionController roomCountTwo;
	public SwitchSectionController roomCountThree;

	/**
	 * Logs the opening of the property type criteria once
	 */
	public void trackSearchOpened() {
		// Firebase analytics
		if (!searchCriteriaLogged) {
			// The flag is set before the tracker check. A first call made while the tracker or
			// session is missing therefore uses up the single chance, and later calls log nothing.
			searchCriteriaLogged = true;
			// Logging needs both the tracker and an analytics session to be present.
			if (activity.analyticsTracker != null && activity.analyticsSession != null) {
				((FirebaseAnalytics) activity.analyticsTracker.firebaseAnalytics).logEvent("Search_criteria_boligtype", null);
				// Runs after logEvent so the tracker commits the event that was just logged.
				activity.analyticsTracker.commitEvent();
			}
		}
	}

	/**
	 * Same as trackSearchOpened, under the names the type filter's card and select-all listeners call
	 */
	public void update() {
		// Runs only the once-only analytics logging. It changes no filter state.
		trackSearchOpened();
	}

	/**
	 * Like update, this touches no filter, view or flag. Its whole effect is the once-only
	 * criteria event from trackSearchOpened.
	 */
	public void reset() {
		trackSearchOpened();
	}

	/**
	 * Hide the filters and apply them
	 */
	public void applyFilters(boolean clearSelected) {
		// Apply settings and hide the filters
		filterContainer.setVisibility(View.GONE);
		// Refreshes the activity's bottom panels once the filter container is hidden, before the
		// count and chips are rebuilt.
		activity.bottomPanels.update();
		// The recount must finish before the save block below, which reads activeFilterCount and
		// bottomChips.hasLocationChips. Both are set here.
		updateFilterChips();

		// Only update the selected saved search when requested
		if (activity.selectedSearch.value != null && clearSelected) {
			// The save event is sent only when the tracker and session both exist. The summary
			// rebuild and upload below run either way.
			if (activity.analyticsTracker != null && activity.analyticsSession != null) {
				SearchFilters filters = activity.searchFilters;
				// Reports how many filters go beyond the baseline, and whether the freshly rebuilt
				// chip bar holds location chips as opposed to only the map-section chip.
				activity.analyticsTracker.trackSearchSave(filters.activeFilterCount - filters.baselineFilterCount, activity.bottomChips.hasLocationChips);
			}

			((MetaRecord) activity.selectedSearch.value).summary = SearchUtils.buildMapQuery(activity, null, false);
			// The record's summary has just been replaced by a query that buildMapQuery built from
			// the current filter state.
			MetaRecord mapItem = (MetaRecord) activity.selectedSearch.value;
			String summary = mapItem.summary;
			int savedStatus = MainActivity.smallMarginPx;
			// Sends the updated record, carrying the new summary, through the API. This happens
			// only when a saved search is selected and clearSelected is true.
			VelretorApi.updateFavoriteSearch(activity, mapItem);
		}
	}

	/**
	 * Shows or hides the search hint for the current location chips (the chip rebuild sets it)
	 */
	public void updateFilterHint() {
		// Runs the full updateFilterChips, which sets searchHint to INVISIBLE when at least one
		// chip exists and to VISIBLE otherwise. The count and badge are recomputed as well.
		updateFilterChips();
	}

	/**
	 * Recounts the active filters into activeFilterCount and the footer badge
	 */
	public void refreshFilterCount() {
		// Uses the same full rebuild as updateFilterHint. The chip adapter is recreated too, not
		// just the count.
		updateFilterChips();
	}

	/**
	 * Update the filter count and the chips view
	 */
	public void updateFilterChips() {
		// Count active filters
		activeFilterCount = 0;
		// This first assignment starts the count at 0 or 1 from priceActive. Each later line adds
		// one per true flag, so the result ranges from 0 to 14. For example, only priceActive and
		// roomActive true gives 2.
		activeFilterCount = priceActive ? 1 : 0;
		activeFilterCount = lotSizeActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = roomActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = expensesActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = rentActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = floorActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = dayActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = livingAreaActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = filterActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = energyActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = buildYearActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = extraActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = textActive ? activeFilterCount + 1 : activeFilterCount;
		activeFilterCount = typeActive ? activeFilterCount + 1 : activeFilterCount;

		// Show the filter count in the footer button and widen it when shown
		FooterController footer = activity.footerController;
		// The count is copied once and used for both the badge visibility and its text.
		int count = activeFilterCount;
		MainActivity footerActivity = (MainActivity) footer.activity;
		// With no active filters the badge is hidden and the button shrinks to 90dp. With any
		// active filter the badge shows the number and the button widens to 110dp.
		if (count == 0) {
			((ConstraintLayout) footer.badge).setVisibility(View.GONE);
			ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ConstraintLayout) footer.button)
					.getLayoutParams();
			// dpToPx turns the dp width into pixels for this activity's display density, so the
			// button keeps the same physical size on every screen.
			layoutParams.width = NumberUtils.dpToPx(footerActivity, 90);
			((ConstraintLayout) footer.button).setLayoutParams(layoutParams);
		} else {
			((ConstraintLayout) footer.badge).setVisibility(View.VISIBLE);
			((TextView) footer.badgeText).setText("" + count);
			ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ConstraintLayout) footer.button)
					.getLayoutParams();
			// The extra 20dp over the zero-count width leaves room for the now-visible badge.
			layoutParams.width = NumberUtils.dpToPx(footerActivity, 110);
			((ConstraintLayout) footer.button).setLayoutParams(layoutParams);
		}

		// Rebuild the location chips
		FilterChipBar chipBar = activity.bottomChips;
		// active stays false unless the rebuild ends with real location chips. The last step of
		// this method decides that.
		chipBar.active = false;
		MainActivity chipActivity = chipBar.activity;
		chipActivity.settingsHelper.getClass();
		// Reads the saved search's locations as a single string. An empty string means no location
		// chips.
		String locations = SearchNavigator.getSearchLocations(chipActivity);
		// A new list on every call, so chips from earlier rebuilds never pile up.
		chipBar.chips = new ArrayList<>();
		if (locations.length() > 0) {
			// The string is split on commas only when no location codes are saved. For example,
			// "A,B" with empty codes gives chips "A" and "B", but with codes present it gives one
			// chip "A,B".
			if (locations.contains(",") && SearchNavigator.getLocationCodes(chipActivity).length() == 0) {
				for (String location : locations.split(",")) {
					chipBar.chips.add(new FilterChip(location, 0, 6, true));
				}
			} else {
				// A string with no comma, or any string when location codes exist, becomes one
				// chip holding the whole text.
				chipBar.chips.add(new FilterChip(locations, 0, 6, true));
			}
		}
		// Reset on every rebuild. It becomes true below only when the map-section chip is added.
		chipBar.mapChipShown = false;
		if (chipBar.chips.size() == 0) {
			chipBar.hasLocationChips = false;
			// Without locations the visible map section becomes the chip
			if (chipActivity.mapPanel.view.getVisibility() == View.VISIBLE && !chipBar.mapSelectionHidden) {
				chipBar.mapChipShown = true;
				chipBar.chips.add(new FilterChip("Kortudsnit", 3, 7, true));
			}
		} else {
			chipBar.hasLocationChips = true;
		}
		// A fresh adapter over the new chip list is created and attached to the recycler view on
		// each rebuild.
		ListingAdapter adapter = chipBar.adapter = new ListingAdapter(chipActivity, chipBar.chips);
		chipBar.recyclerView.setAdapter(adapter);
		ListingAdapter chipAdapter = chipBar.adapter;
		// The items are pointed at the same list again and a full data change is signalled, so the
		// recycler view redraws every chip.
		chipAdapter.items = chipBar.chips;
		chipAdapter.notifyDataSetChanged();
		// Any chip, the map chip included, hides the hint. INVISIBLE keeps its layout space, so
		// the views around it do not shift.
		if (chipBar.chips.size() > 0) {
			chipActivity.searchHint.setVisibility(View.INVISIBLE);
		} else {
			chipActivity.searchHint.setVisibility(View.VISIBLE);
		}
		// The bar counts as active only when it shows location chips. A bar that holds just the
		// map chip stays inactive.
		if (!chipBar.mapChipShown && chipBar.chips.size() > 0) {
			chipBar.active = true;
		}
	}

	/**
	 * Set default values in the view
	 */
	public void bindViews() {
		// Get views
		filterContainer = activity.findViewById(2131362555);
		scrollView = activity.findViewById(2131363583);
		// Every view below is looked up inside filterContainer, so the container must be found
		// before any of them.
		ConstraintLayout tempHeader = filterContainer.findViewById(2131362560);
		expandButtonOne = tempHeader.findViewById(2131362635);

		// Header with summary of results
		ConstraintLayout contentView = filterContainer.findViewById(2131362557);
		// The header is built before its views are attached, and loadSearchResults is called only
		// after they are set.
		headerPanel = new ResultCountHeader();
		// Both fields point at one object, so a refresh through either reaches the same header
		// views.
		actionHolder = headerPanel;
		headerPanel.primary = activity;
		((TextView) contentView.findViewById(2131364127)).setText(2131951954);
		((TextView) contentView.findViewById(2131364124)).setText(2131952653);
		headerPanel.secondary = contentView.findViewById(2131363882);
		headerPanel.tertiary = contentView.findViewById(2131363881);
		// Called after the activity and both text views are in place, because loading fills them.
		headerPanel.loadSearchResults();

		// Summary
		ConstraintLayout header1 = filterContainer.findViewById(2131362538);
		// Together with expandButtonOne, these get their click listeners only at the end of
		// bindViews.
		expandButtonTwo = header1.findViewById(2131364031);
		expandButtonThree = header1.findViewById(2131363329);
		summaryText = header1.findViewById(2131364061);

		// Title row
		ConstraintLayout priceToggle = filterContainer.findViewById(2131363447);
		// This row keeps a fixed title with its icon hidden, and it gets no filter index.
		priceRow = new FilterRow(activity, priceToggle);
		TextView text = (TextView) priceRow.title;
		text.setText(activity.getResources().getText(2131951727));
		((ImageView) priceRow.icon).setVisibility(View.GONE);

		ConstraintLayout priceLayout = filterContainer.findViewById(2131363455);
		sizeRow = new FilterRow(activity, priceLayout);
		// The toggle rows below get consecutive indexes 0 through 10 in the order they are built.
		sizeRow.setFilterIndex(0);

		// Price range slider
		ConstraintLayout sliderLayout = filterContainer.findViewById(2131363438);
		// Defaults are set here and set again just before the saved values are parsed. Any saved
		// value that cannot be parsed therefore falls back to 0 to 25000000.
		priceFilter = new RangeFilterController();
		priceFilter.minValue = 0L;
		priceFilter.maxValue = 25000000L;
		priceFilter.activity = activity;
		priceFilter.layout = sliderLayout;
		// A German-locale format groups digits with dots, three at a time. For example, 25000000
		// is shown as 25.000.000.
		DecimalFormat formatter = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
		priceFilter.numberFormat = formatter;
		// The formatter is stored before it is configured. The controller holds this same object,
		// so the grouping settings still apply to it.
		formatter.setGroupingUsed(true);
		formatter.setGroupingSize(3);
		priceFilter.slider = sliderLayout.findViewById(2131363155);
		TextView rangeTitle = sliderLayout.findViewById(2131364089);
		priceFilter.minLabel = sliderLayout.findViewById(2131364093);
		priceFilter.maxLabel = sliderLayout.findViewById(2131363891);
		priceFilter.slider.setValueFrom(0.0f);
		priceFilter.slider.setValueTo(2.5E7f);
		// 25000000 divided by the 100000 step gives 250 whole steps, so both ends lie on the step
		// grid that the Material slider checks.
		priceFilter.slider.setStepSize(1.0E5f);
		priceFilter.slider.setVisibility(View.VISIBLE);
		// The thumbs start at the full range. The refresh below moves them to the saved values.
		priceFilter.slider.setValues(Float.valueOf(0.0f), Float.valueOf(2.5E7f));
		priceFilter.slider.setLabelBehavior(2);
		priceFilter.slider.addOnChangeListener(new PriceSliderChangeListener(priceFilter));
		priceFilter.slider.addOnSliderTouchListener(new PriceSliderTouchListener(priceFilter));
		activity.settingsHelper.getClass();
		// Saved prices may carry a leading "+" and dot thousand separators, which are removed
		// before parsing.
		String from = SearchNavigator.getPriceFrom(activity);
		activity.settingsHelper.getClass();
		String to = SearchNavigator.getPriceTo(activity);
		// An empty saved value falls back to the full range. For example, an empty "to" becomes
		// "+25.000.000", then "25.000.000", then "25000000".
		String minValue = from.equals("") ? "0" : from;
		String maxValue = to.equals("") ? "+25.000.000" : to;
		minValue = minValue.replace("+", "");
		maxValue = maxValue.replace("+", "");
		// Removing the dots turns a saved "1.500.000" into "1500000", which Long.parseLong
		// accepts.
		minValue = minValue.replace(".", "");
		maxValue = maxValue.replace(".", "");
		priceFilter.minValue = 0L;
		priceFilter.maxValue = 25000000L;
		// Only strings that isNumeric accepts are parsed. Anything else leaves the default bound
		// in place.
		if (NumberUtils.isNumeric(minValue)) {
			priceFilter.minValue = Long.parseLong(minValue);
		}
		if (NumberUtils.isNumeric(maxValue)) {
			priceFilter.maxValue = Long.parseLong(maxValue);
		}
		// Pushes the parsed bounds into the slider and its labels. Every range controller in
		// bindViews is refreshed this same way with false.
		priceFilter.refreshPriceRange(false);

		// Toggle
		ConstraintLayout priceToggle2 = filterContainer.findViewById(2131363456);
		// Each toggle row is built from its own layout and numbered right after the slider before
		// it.
		roomRow = new FilterRow(activity, priceToggle2);
		roomRow.setFilterIndex(1);

		// Room count range selector
		ConstraintLayout sliderLayout2 = filterContainer.findViewById(2131363439);
		// The room range runs 0 to 15 in whole steps.
		roomFilter = new RangeFilterView();
		roomFilter.minValue = 0L;
		roomFilter.maxValue = 15L;
		roomFilter.activity = activity;
		roomFilter.container = sliderLayout2;
		roomFilter.slider = sliderLayout2.findViewById(2131363156);
		TextView mainTitle = sliderLayout2.findViewById(2131364089);
		roomFilter.minLabel = sliderLayout2.findViewById(2131364093);
		roomFilter.maxLabel = sliderLayout2.findViewById(2131363891);
		roomFilter.slider.setValueFrom(0.0f);
		roomFilter.slider.setValueTo(15.0f);
		roomFilter.slider.setVisibility(View.VISIBLE);
		roomFilter.slider.setStepSize(1.0f);
		roomFilter.slider.setValues(Float.valueOf(0.0f), Float.valueOf(15.0f));
		roomFilter.slider.setLabelBehavior(2);
		roomFilter.slider.addOnChangeListener(new RoomSliderChangeListener(roomFilter));
		roomFilter.slider.addOnSliderTouchListener(new RoomSliderTouchListener(roomFilter));
		activity.settingsHelper.getClass();
		String roomFrom = SearchNavigator.getRoomsFrom(activity);
		activity.settingsHelper.getClass();
		String roomTo = SearchNavigator.getRoomsTo(activity);
		// Unlike the price bounds, the room strings are not stripped of "+". An empty "to" becomes
		// "+15", and whether isNumeric accepts it or not, the maximum ends up as 15.
		if (roomFrom.equals("")) {
			roomFrom = "0";
		}
		if (roomTo.equals("")) {
			roomTo = "+15";
		}
		// The defaults are set again before parsing, so a string that cannot be parsed leaves 0 to
		// 15.
		roomFilter.minValue = 0L;
		roomFilter.maxValue = 15L;
		if (NumberUtils.isNumeric(roomFrom)) {
			roomFilter.minValue = Long.parseLong(roomFrom);
		}
		if (NumberUtils.isNumeric(roomTo)) {
			roomFilter.maxValue = Long.parseLong(roomTo);
		}
		// Applies the room bounds to the slider and labels.
		roomFilter.updateRoomRange(false);

		// Toggle
		ConstraintLayout priceToggle21 = filterContainer.findViewById(2131363457);
		// Gets index 2, following roomRow's 1.
		plotRow = new FilterRow(activity, priceToggle21);
		plotRow.setFilterIndex(2);

		// Size range slider
		ConstraintLayout sizeLayout = filterContainer.findViewById(2131363440);
		// The size range is 0 to 500 in steps of 10, which gives 50 steps.
		sizeFilter = new RangeFilterView();
		sizeFilter.minValue = 0L;
		sizeFilter.maxValue = 500L;
		sizeFilter.activity = activity;
		sizeFilter.container = sizeLayout;
		sizeFilter.slider = sizeLayout.findViewById(2131363149);
		TextView title2 = sizeLayout.findViewById(2131364089);
		sizeFilter.minLabel = sizeLayout.findViewById(2131364093);
		sizeFilter.maxLabel = sizeLayout.findViewById(2131363891);
		sizeFilter.slider.setValueFrom(0.0f);
		sizeFilter.slider.setValueTo(500.0f);
		sizeFilter.slider.setVisibility(View.VISIBLE);
		sizeFilter.slider.setStepSize(10.0f);
		sizeFilter.slider.setValues(Float.valueOf(0.0f), Float.valueOf(500.0f));
		sizeFilter.slider.setLabelBehavior(2);
		sizeFilter.slider.addOnChangeListener(new AreaSliderChangeListener(sizeFilter));
		sizeFilter.slider.addOnSliderTouchListener(new AreaSliderTouchListener(sizeFilter));
		activity.settingsHelper.getClass();
		String minSize = SearchNavigator.getSizeFrom(activity);
		activity.settingsHelper.getClass();
		String maxSize = SearchNavigator.getSizeTo(activity);
		if (minSize.equals("")) {
			minSize = "0";
		}
		// Only the upper size bound loses a "+". An empty value becomes "500", and a saved "+500"
		// becomes "500".
		String maxSizeValue = (maxSize.equals("") ? "500" : maxSize).replace("+", "");
		sizeFilter.maxValue = 500L;
		sizeFilter.minValue = 0L;
		// The lower size bound is parsed as saved, with no "+" or dot removed.
		if (NumberUtils.isNumeric(minSize)) {
			sizeFilter.minValue = Long.parseLong(minSize);
		}
		if (NumberUtils.isNumeric(maxSizeValue)) {
			sizeFilter.maxValue = Long.parseLong(maxSizeValue);
		}
		// Applies the size bounds to the slider and labels.
		sizeFilter.updateLotSizeRange(false);

		// Toggle
		ConstraintLayout priceToggle4 = filterContainer.findViewById(2131363449);
		lotRow = new FilterRow(activity, priceToggle4);
		lotRow.setFilterIndex(3);

		// Expenses range slider
		ConstraintLayout plotLayout = filterContainer.findViewById(2131363434);
		// Built like the price controller, with its own formatter, over 0 to 10000 in steps of
		// 250.
		plotFilter = new RangeFilterController();
		plotFilter.minValue = 0L;
		plotFilter.maxValue = 10000L;
		plotFilter.activity = activity;
		plotFilter.layout = plotLayout;
		// Each controller gets a new formatter, so no two sliders share one format object.
		formatter = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
		plotFilter.numberFormat = formatter;
		formatter.setGroupingUsed(true);
		formatter.setGroupingSize(3);
		plotFilter.slider = plotLayout.findViewById(2131363151);
		TextView subHeader = plotLayout.findViewById(2131364089);
		plotFilter.minLabel = plotLayout.findViewById(2131364093);
		plotFilter.maxLabel = plotLayout.findViewById(2131363891);
		plotFilter.slider.setValueFrom(0.0f);
		plotFilter.slider.setValueTo(10000f);
		plotFilter.slider.setVisibility(View.VISIBLE);
		// 10000 divided by 250 gives 40 whole steps, so both ends lie on the step grid.
		plotFilter.slider.setStepSize(250.0f);
		plotFilter.slider.setValues(Float.valueOf(0.0f), Float.valueOf(10000f));
		plotFilter.slider.setLabelBehavior(2);
		plotFilter.slider.addOnChangeListener(new ExpensesRangeChangeListener(plotFilter));
		plotFilter.slider.addOnSliderTouchListener(new ExpensesRangeTouchListener(plotFilter));
		activity.settingsHelper.getClass();
		String expensesFrom = SearchNavigator.getExpensesFrom(activity);
		activity.settingsHelper.getClass();
		String expensesTo = SearchNavigator.getExpensesTo(activity);
		String minExpenses = expensesFrom.equals("") ? "0" : expensesFrom;
		// An empty "to" becomes "+10.000", and stripping it gives "10000", the slider maximum.
		String maxExpenses = expensesTo.equals("") ? "+10.000" : expensesTo;
		minExpenses = minExpenses.replace("+", "");
		maxExpenses = maxExpenses.replace("+", "");
		minExpenses = minExpenses.replace(".", "");
		maxExpenses = maxExpenses.replace(".", "");
		plotFilter.minValue = 0L;
		plotFilter.maxValue = 10000L;
		if (NumberUtils.isNumeric(minExpenses)) {
			plotFilter.minValue = Long.parseLong(minExpenses);
		}
		if (NumberUtils.isNumeric(maxExpenses)) {
			plotFilter.maxValue = Long.parseLong(maxExpenses);
		}
		// Applies the expenses bounds to the slider and labels.
		plotFilter.refreshExpensesRange(false);

		// Toggle
		ConstraintLayout priceToggle5 = filterContainer.findViewById(2131363448);
		floorRow = new FilterRow(activity, priceToggle5);
		floorRow.setFilterIndex(4);

		// Range slider from 0 to 10000
		ConstraintLayout tempHeader4 = filterContainer.findViewById(2131363433);
		// Same range, step and cleanup as plotFilter, but filled from the lot getters.
		lotFilter = new RangeFilterController();
		lotFilter.minValue = 0L;
		lotFilter.maxValue = 10000L;
		lotFilter.activity = activity;
		lotFilter.layout = tempHeader4;
		formatter = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
		lotFilter.numberFormat = formatter;
		formatter.setGroupingUsed(true);
		formatter.setGroupingSize(3);
		lotFilter.slider = tempHeader4.findViewById(2131363150);
		TextView metaH5 = tempHeader4.findViewById(2131364089);
		lotFilter.minLabel = tempHeader4.findViewById(2131364093);
		lotFilter.maxLabel = tempHeader4.findViewById(2131363891);
		lotFilter.slider.setValueFrom(0.0f);
		lotFilter.slider.setValueTo(10000f);
		lotFilter.slider.setVisibility(View.VISIBLE);
		lotFilter.slider.setStepSize(250.0f);
		lotFilter.slider.setValues(Float.valueOf(0.0f), Float.valueOf(10000f));
		lotFilter.slider.setLabelBehavior(2);
		lotFilter.slider.addOnChangeListener(new PriceSliderChangeListener2(lotFilter));
		lotFilter.slider.addOnSliderTouchListener(new PriceSliderTouchListener2(lotFilter));
		activity.settingsHelper.getClass();
		String lotFrom = SearchNavigator.getLotFrom(activity);
		activity.settingsHelper.getClass();
		String lotTo = SearchNavigator.getLotTo(activity);
		String minLot = lotFrom.equals("") ? "0" : lotFrom;
		// Same fallback as the expenses bound: "+10.000" ends as 10000 once the "+" and dot are
		// removed.
		String maxLot = lotTo.equals("") ? "+10.000" : lotTo;
		minLot = minLot.replace("+", "");
		maxLot = maxLot.replace("+", "");
		minLot = minLot.replace(".", "");
		maxLot = maxLot.replace(".", "");
		lotFilter.minValue = 0L;
		lotFilter.maxValue = 10000L;
		if (NumberUtils.isNumeric(minLot)) {
			lotFilter.minValue = Long.parseLong(minLot);
		}
		if (NumberUtils.isNumeric(maxLot)) {
			lotFilter.maxValue = Long.parseLong(maxLot);
		}
		// Applies the lot bounds through refreshRentRange.
		lotFilter.refreshRentRange(false);

		// Toggle
		ConstraintLayout priceToggle6 = filterContainer.findViewById(2131363454);
		yearRow = new FilterRow(activity, priceToggle6);
		yearRow.setFilterIndex(5);

		// Range slider from 0 to 100
		ConstraintLayout floorFilterLayout = filterContainer.findViewById(2131363437);
		// Range 0 to 100 in whole steps.
		floorFilter = new RangeFilterView();
		floorFilter.minValue = 0L;
		floorFilter.maxValue = 100L;
		floorFilter.activity = activity;
		floorFilter.container = floorFilterLayout;
		floorFilter.slider = floorFilterLayout.findViewById(2131363154);
		TextView mainHeader1 = floorFilterLayout.findViewById(2131364089);
		floorFilter.minLabel = floorFilterLayout.findViewById(2131364093);
		floorFilter.maxLabel = floorFilterLayout.findViewById(2131363891);
		floorFilter.slider.setValueFrom(0.0f);
		floorFilter.slider.setValueTo(100.0f);
		floorFilter.slider.setStepSize(1.0f);
		floorFilter.slider.setValues(Float.valueOf(0.0f), Float.valueOf(100.0f));
		floorFilter.slider.setVisibility(View.VISIBLE);
		floorFilter.slider.setLabelBehavior(2);
		floorFilter.slider.addOnChangeListener(new PlotSizeChangeListener(floorFilter));
		floorFilter.slider.addOnSliderTouchListener(new StayDurationTouchListener(floorFilter));
		activity.settingsHelper.getClass();
		String propertyFrom = SearchNavigator.getFloorFrom(activity);
		activity.settingsHelper.getClass();
		String propertyTo = SearchNavigator.getFloorTo(activity);
		if (propertyFrom.equals("")) {
			propertyFrom = "0";
		}
		if (propertyTo.equals("")) {
			// The "+" is kept, but both isNumeric outcomes give a maximum of 100:
			// Long.parseLong("+100") is 100, and a rejected string keeps the default 100.
			propertyTo = "+100";
		}
		// The defaults are restored before parsing, so a string that cannot be parsed leaves the
		// full 0 to 100 range.
		floorFilter.minValue = 0L;
		floorFilter.maxValue = 100L;
		if (NumberUtils.isNumeric(propertyFrom)) {
			floorFilter.minValue = Long.parseLong(propertyFrom);
		}
		if (NumberUtils.isNumeric(propertyTo)) {
			floorFilter.maxValue = Long.parseLong(propertyTo);
		}
		// Applies the bounds through updateDayRange.
		floorFilter.updateDayRange(false);

		// Toggle
		ConstraintLayout priceToggle9 = filterContainer.findViewById(2131363453);
		ownerRow = new FilterRow(activity, priceToggle9);
		ownerRow.setFilterIndex(6);

		// Range slider from 0 to 10000 in steps of 50
		ConstraintLayout ownerLayout = filterContainer.findViewById(2131363436);
		// Range 0 to 10000 in steps of 50, which gives 200 steps.
		ownerFilter = new RangeFilterView();
		ownerFilter.minValue = 0L;
		ownerFilter.maxValue = 10000L;
		ownerFilter.activity = activity;
		ownerFilter.container = ownerLayout;
		ownerFilter.slider = ownerLayout.findViewById(2131363153);
		TextView ownerTitle = ownerLayout.findViewById(2131364089);
		ownerFilter.minLabel = ownerLayout.findViewById(2131364093);
		ownerFilter.maxLabel = ownerLayout.findViewById(2131363891);
		ownerFilter.slider.setValueFrom(0.0f);
		ownerFilter.slider.setValueTo(10000.0f);
		ownerFilter.slider.setVisibility(View.VISIBLE);
		ownerFilter.slider.setStepSize(50.0f);
		ownerFilter.slider.setValues(Float.valueOf(0.0f), Float.valueOf(10000.0f));
		ownerFilter.slider.setLabelBehavior(2);
		ownerFilter.slider.addOnChangeListener(new FloorSliderChangeListener(ownerFilter));
		ownerFilter.slider.addOnSliderTouchListener(new PlotSizeTouchListener(ownerFilter));
		activity.settingsHelper.getClass();
		String ownerFrom = SearchNavigator.getOwnerFrom(activity);
		activity.settingsHelper.getClass();
		String ownerTo = SearchNavigator.getOwnerTo(activity);
		String minOwner = ownerFrom.equals("") ? "0" : ownerFrom;
		// Only the upper bound's "+" is removed. An empty value becomes "10000".
		String maxOwner = (ownerTo.equals("") ? "+10000" : ownerTo).replace("+", "");
		ownerFilter.maxValue = 10000L;
		ownerFilter.minValue = 0L;
		if (NumberUtils.isNumeric(minOwner)) {
			ownerFilter.minValue = Long.parseLong(minOwner);
		}
		if (NumberUtils.isNumeric(maxOwner)) {
			ownerFilter.maxValue = Long.parseLong(maxOwner);
		}
		// Applies the bounds through updateLivingAreaRange.
		ownerFilter.updateLivingAreaRange(false);

		// Toggles
		ConstraintLayout priceToggle10 = filterContainer.findViewById(2131363450);
		// ownerTwoRow and energyRow take indexes 7 and 8 in turn.
		ownerTwoRow = new FilterRow(activity, priceToggle10);
		ownerTwoRow.setFilterIndex(7);
		ConstraintLayout priceToggle11 = filterContainer.findViewById(2131363458);
		energyRow = new FilterRow(activity, priceToggle11);
		energyRow.setFilterIndex(8);

		// Building year range slider, up to the current year
		ConstraintLayout yearFilterLayout = filterContainer.findViewById(2131363441);
		// The year bounds are ints stored as longs. maxYear decides the slider's upper end.
		yearFilter = new BuildYearSlider();
		yearFilter.minValue = 1700L;
		yearFilter.maxValue = 2118L;
		yearFilter.maxYear = 2118L;
		yearFilter.activity = activity;
		yearFilter.layout = yearFilterLayout;
		yearFilter.slider = yearFilterLayout.findViewById(2131363157);
		TextView header3 = yearFilterLayout.findViewById(2131364089);
		yearFilter.minLabel = yearFilterLayout.findViewById(2131364093);
		yearFilter.maxLabel = yearFilterLayout.findViewById(2131363891);
		// Field 1 of Calendar is Calendar.YEAR, so the upper end becomes the device's current year
		// and replaces the value set above.
		yearFilter.maxYear = Calendar.getInstance().get(1);
		yearFilter.slider.setVisibility(View.VISIBLE);
		yearFilter.slider.setValueFrom(1700.0f);
		// The slider runs from 1700 to the current year in steps of 1, so both ends always lie on
		// the grid.
		yearFilter.slider.setValueTo(yearFilter.maxYear);
		yearFilter.slider.setStepSize(1.0f);
		yearFilter.slider.setValues(Float.valueOf(1700.0f), Float.valueOf(yearFilter.maxYear));
		yearFilter.slider.setLabelBehavior(2);
		yearFilter.slider.addOnChangeListener(new BuildYearSliderChangeListener(yearFilter));
		yearFilter.slider.addOnSliderTouchListener(new BuildYearSliderTouchListener(yearFilter));
		activity.settingsHelper.getClass();
		String yearFrom = SearchNavigator.getYearFrom(activity);
		activity.settingsHelper.getClass();
		String yearTo = SearchNavigator.getYearTo(activity);
		if (yearFrom.equals("")) {
			yearFrom = "1700";
		}
		if (yearTo.equals("")) {
			// With no saved upper year, the current year is used as text so that it parses like a
			// saved value.
			yearTo = "" + yearFilter.maxYear;
		}
		yearFilter.minValue = 1700L;
		// The maximum is reset to the current year before parsing, so a saved "to" that cannot be
		// parsed falls back to it.
		yearFilter.maxValue = yearFilter.maxYear;
		if (NumberUtils.isNumeric(yearFrom)) {
			yearFilter.minValue = Long.parseLong(yearFrom);
		}
		if (NumberUtils.isNumeric(yearTo)) {
			yearFilter.maxValue = Long.parseLong(yearTo);
		}
		// Applies the year bounds to the slider and labels.
		yearFilter.updateRange(false);

		// Toggle
		ConstraintLayout priceToggle7 = filterContainer.findViewById(2131363451);
		buildingRow = new FilterRow(activity, priceToggle7);
		buildingRow.setFilterIndex(9);

		// Range selector from -1 to 10
		ConstraintLayout lay5 = filterContainer.findViewById(2131363435);
		// Unlike the other ranges, this one uses int bounds and may start below zero, at -1.
		daySliderState = new FloorSliderState();
		daySliderState.minFloor = -1;
		daySliderState.maxFloor = 10;
		daySliderState.activity = activity;
		daySliderState.layout = lay5;
		daySliderState.slider = lay5.findViewById(2131363152);
		TextView title1 = lay5.findViewById(2131364089);
		daySliderState.startLabel = lay5.findViewById(2131364093);
		daySliderState.endLabel = lay5.findViewById(2131363891);
		((RangeSlider) daySliderState.slider).setValueFrom(-1.0f);
		((RangeSlider) daySliderState.slider).setValueTo(10.0f);
		((RangeSlider) daySliderState.slider).setStepSize(1.0f);
		((RangeSlider) daySliderState.slider).setVisibility(View.VISIBLE);
		((RangeSlider) daySliderState.slider).setValues(-1.0f, 10.0f);
		((RangeSlider) daySliderState.slider).setLabelBehavior(2);
		((RangeSlider) daySliderState.slider).addOnChangeListener(new RangeSliderChangeListener(daySliderState));
		((RangeSlider) daySliderState.slider).addOnSliderTouchListener(new FloorSliderTouchListener(daySliderState));
		// An empty "from" becomes "-1" and an empty "to" becomes "10", the slider's ends.
		activity.settingsHelper.getClass();
		String toFrom = SearchNavigator.getLevelFrom(activity);
		activity.settingsHelper.getClass();
		String toTo = SearchNavigator.getLevelTo(activity);
		if (toFrom.equals("")) {
			toFrom = "-1";
		}
		if (toTo.equals("")) {
			toTo = "10";
		}
		// The defaults are restored before parsing. Whether or not isNumeric accepts "-1", the
		// lower bound ends at -1.
		daySliderState.minFloor = -1;
		daySliderState.maxFloor = 10;
		// Integer.parseInt turns a saved "2" into 2.
		if (NumberUtils.isNumeric(toFrom)) {
			daySliderState.minFloor = Integer.parseInt(toFrom);
		}
		if (NumberUtils.isNumeric(toTo)) {
			daySliderState.maxFloor = Integer.parseInt(toTo);
		}
		// Applies the level bounds to the slider and labels.
		daySliderState.updateLabels(false);

		// Toggle
		ConstraintLayout priceToggle8 = filterContainer.findViewById(2131363452);
		// The last row, with index 10.
		extraRow = new FilterRow(activity, priceToggle8);
		extraRow.setFilterIndex(10);

		// Switch sections
		ConstraintLayout priceLayout2 = filterContainer.findViewById(2131363465);
		// Each of the three switch sections wraps its own layout and gets its position, 0, 1 or 2,
		// right after all three are built.
		roomCountOne = new SwitchSectionController(activity, priceLayout2);
		ConstraintLayout priceLayout3 = filterContainer.findViewById(2131363467);
		roomCountTwo = new SwitchSectionController(activity, priceLayout3);
		ConstraintLayout priceLayout4 = filterContainer.findViewById(2131363462);
		roomCountThree = new SwitchSectionController(activity, priceLayout4);
		roomCountOne.setSection(0);
		roomCountTwo.setSection(1);
		roomCountThree.setSection(2);

		// Free text filter
		ConstraintLayout textFilterLayout = filterContainer.findViewById(2131363445);
		// Built in a local variable and stored in the field only after its listeners are attached.
		PropertyListView textFilter = new PropertyListView();
		textFilter.data = "";
		textFilter.host = activity;
		textFilter.container = textFilterLayout;
		textFilter.adapter = textFilterLayout.findViewById(2131362322);
		activity.settingsHelper.getClass();
		String savedText = SearchNavigator.getQuery(activity);
		// The saved query becomes both the stored text and the field's text before the background
		// state is applied.
		textFilter.data = savedText;
		((EditText) textFilter.adapter).setText(savedText);
		// Applies the background once the saved text is in the field. The text is then set again
		// from data before the listeners are added, so that setting it does not trigger them.
		textFilter.applyBackgroundState();
		((EditText) textFilter.adapter).setText((String) textFilter.data);
		((EditText) textFilter.adapter).setOnFocusChangeListener(new FocusChangeListener(textFilter, 0));
		((EditText) textFilter.adapter).addTextChangedListener(new SearchTextWatcher(textFilter, 2));
		// From here on the class field refers to the fully wired text filter.
		this.textFilter = textFilter;

		// Property type
		ConstraintLayout typeLayout = filterContainer.findViewById(2131363469);
		// The lists below are filled in parallel. Index i ties card i to keys i, altKeys i and
		// states i, and 10 entries go in each.
		ListSerializer typeFilter = new ListSerializer(0);
		typeFilter.rows = new ArrayList<>();
		typeFilter.keys = new ArrayList<>();
		typeFilter.altKeys = new ArrayList<>();
		typeFilter.states = new ArrayList<>();
		typeFilter.altStates = new ArrayList<>();
		typeFilter.enabled = true;
		typeFilter.activity = activity;
		typeFilter.container = typeLayout;
		// Clickable property cards
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131362300));
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131362435));
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131361840));
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131362819));
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131364173));
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131362401));
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131363140));
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131364215));
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131362439));
		((ArrayList<RelativeLayout>) typeFilter.rows).add(typeLayout.findViewById(2131362367));
		// Key list 1
		((ArrayList<String>) typeFilter.keys).add("type=3");
		((ArrayList<String>) typeFilter.keys).add("type=7");
		((ArrayList<String>) typeFilter.keys).add("type=5");
		((ArrayList<String>) typeFilter.keys).add("type=6");
		((ArrayList<String>) typeFilter.keys).add("type=1");
		((ArrayList<String>) typeFilter.keys).add("type=4");
		((ArrayList<String>) typeFilter.keys).add("type=2");
		((ArrayList<String>) typeFilter.keys).add("type=9");
		((ArrayList<String>) typeFilter.keys).add("type=8");
		((ArrayList<String>) typeFilter.keys).add("type=11");
		// Key list 2
		((ArrayList<String>) typeFilter.altKeys).add("type=Ejerlejlighed".toLowerCase());
		((ArrayList<String>) typeFilter.altKeys).add("type=rsgrund".toLowerCase());
		((ArrayList<String>) typeFilter.altKeys).add("type=Andelsbolig".toLowerCase());
		((ArrayList<String>) typeFilter.altKeys).add("type=Landejendom".toLowerCase());
		((ArrayList<String>) typeFilter.altKeys).add("type=Villa".toLowerCase());
		((ArrayList<String>) typeFilter.altKeys).add("type=Fritidshus".toLowerCase());
		((ArrayList<String>) typeFilter.altKeys).add("type=kkehus".toLowerCase());
		((ArrayList<String>) typeFilter.altKeys).add("type=Villalejlighed".toLowerCase());
		((ArrayList<String>) typeFilter.altKeys).add("type=Fritidsgrund".toLowerCase());
		((ArrayList<String>) typeFilter.altKeys).add("type=Andet".toLowerCase());
		// Initialize toggle states
		for (int i = 0; i < 10; i++) {
			((ArrayList<Boolean>) typeFilter.states).add(false);
			((ArrayList<Boolean>) typeFilter.altStates).add(false);
		}
		// This image toggles all types at once through ClickDispatcher.
		typeFilter.toggle = (ImageView) ((ConstraintLayout) typeFilter.container).findViewById(2131363474);
		// Set onclick handlers
		for (int i2 = 0; i2 < ((ArrayList) typeFilter.rows).size(); i2++) {
			RelativeLayout card = (RelativeLayout) ((ArrayList) typeFilter.rows).get(i2);
			// Each card's listener carries its list index, which matches its key and state.
			card.setOnClickListener(new ButtonClickListener(i2, 0, typeFilter));
		}
		((ImageView) typeFilter.toggle).setOnClickListener(new ClickDispatcher(typeFilter, 0));

		// Reset all types, then select the previously saved ones
		MainActivity typeActivity = (MainActivity) typeFilter.activity;
		typeActivity.settingsHelper.getClass();
		// The saved types form one "&"-separated string. Each part is lowercased before lookup.
		String[] typeList = SearchNavigator.getPropertyTypes(typeActivity).split("&");
		ArrayList<Boolean> states = (ArrayList<Boolean>) typeFilter.states;
		ArrayList<RelativeLayout> rows = (ArrayList<RelativeLayout>) typeFilter.rows;
		// Every card is cleared to unselected first, so only saved types end up highlighted.
		for (int i3 = 0; i3 < states.size(); i3++) {
			states.set(i3, false);
			rows.get(i3).setBackground(typeActivity.getResources().getDrawable(2131230975));
		}
		// The toggle image is refreshed after the reset, and again after each type is selected.
		typeFilter.updateToggle(false);
		// Each saved part is matched first against the numeric keys, then against the name keys.
		// For example, "type=3&type=villa" selects indexes 0 and 4.
		for (String str : typeList) {
			String item = str.toLowerCase();
			ArrayList<String> keys = (ArrayList<String>) typeFilter.keys;
			ArrayList<String> altKeys = (ArrayList<String>) typeFilter.altKeys;
			// A match sets the state and the selected background at the same index.
			if (keys.contains(item)) {
				states.set(keys.indexOf(item), true);
				rows.get(keys.indexOf(item)).setBackground(typeActivity.getResources().getDrawable(2131230976));
				typeFilter.updateToggle(false);
			} else if (altKeys.contains(item)) {
				states.set(altKeys.indexOf(item), true);
				rows.get(altKeys.indexOf(item)).setBackground(typeActivity.getResources().getDrawable(2131230976));
				typeFilter.updateToggle(false);
			} else if (item.equals("type=andet")) {
				states.set(altKeys.indexOf("type=andet"), true);
				rows.get(altKeys.indexOf("type=andet")).setBackground(typeActivity.getResources().getDrawable(2131230976));
				typeFilter.updateToggle(false);
			}
		}
		// The field is set only once the saved types have been applied.
		this.typeFilter = typeFilter;

		// Energy efficiency slider
		ConstraintLayout energyLayout = filterContainer.findViewById(2131363470);
		// The seven letters map to slider positions 0 to 6. A saved letter range sets the thumbs
		// through updateView.
		FloorFilter energyFilter = new FloorFilter();
		energyFilter.label = "";
		energyFilter.startLetter = "";
		energyFilter.endLetter = "";
		energyFilter.updating = false;
		energyFilter.activity = activity;
		energyFilter.container = energyLayout;
		energyFilter.slider = energyLayout.findViewById(2131363387);
		energyFilter.iconA = energyLayout.findViewById(2131362651);
		energyFilter.iconB = energyLayout.findViewById(2131362652);
		energyFilter.iconC = energyLayout.findViewById(2131362653);
		energyFilter.iconD = energyLayout.findViewById(2131362655);
		energyFilter.iconE = energyLayout.findViewById(2131362656);
		energyFilter.iconF = energyLayout.findViewById(2131362657);
		energyFilter.iconG = energyLayout.findViewById(2131362658);
		energyFilter.options = new ArrayList<>();
		// Initialize options
		((ArrayList<String>) energyFilter.options).add("A");
		((ArrayList<String>) energyFilter.options).add("B");
		((ArrayList<String>) energyFilter.options).add("C");
		((ArrayList<String>) energyFilter.options).add("D");
		((ArrayList<String>) energyFilter.options).add("E");
		((ArrayList<String>) energyFilter.options).add("F");
		((ArrayList<String>) energyFilter.options).add("G");
		// Initialize the slider
		energyFilter.slider.setValueFrom(0.0f);
		// The slider positions are option indexes. For example, position 2 stands for "C".
		energyFilter.slider.setValueTo(6.0f);
		energyFilter.slider.setStepSize(1.0f);
		energyFilter.slider.setValues(Float.valueOf(0.0f), Float.valueOf(6.0f));
		energyFilter.slider.setLabelBehavior(2);
		// The change listener gets only the filter, while the touch listener also gets the
		// activity.
		energyFilter.slider.addOnChangeListener(new LetterSliderChangeListener(energyFilter));
		energyFilter.slider.addOnSliderTouchListener(new LetterSliderTouchListener(energyFilter, activity));
		// Stored energy label range (from - to)
		MainActivity mainActivity5 = activity;
		mainActivity5.settingsHelper.getClass();
		String energyMin = SearchNavigator.getEnergyFrom(mainActivity5);
		mainActivity5.settingsHelper.getClass();
		String energyMax = SearchNavigator.getEnergyTo(mainActivity5);
		// An empty saved "from" falls back to the first option, "A".
		energyFilter.label = energyMin;
		if (energyFilter.label.equals("")) {
			energyFilter.label = (String) ((ArrayList) energyFilter.options).get(0);
		}
		// An empty saved "to" takes the option that StringUtils.getFromEnd(1, options) returns.
		if (energyMax.equals("")) {
			energyMax = (String) StringUtils.getFromEnd(1, energyFilter.options);
		}
		// Uppercasing makes a saved "b" match option "B".
		String minEnergyVal = energyFilter.label.toUpperCase();
		String maxEnergyVal = energyMax.toUpperCase();
		energyFilter.label = minEnergyVal;
		energyFilter.startLetter = minEnergyVal;
		energyFilter.endLetter = maxEnergyVal;
		// Render view
		energyFilter.updateView(false);
		// Stored in the field after updateView has drawn the initial range.
		this.energyFilter = energyFilter;

		// Expand button onclick
		expandButtonOne.setOnClickListener(new FilterClickListener(this, 0));
		// The three expand buttons share FilterClickListener and are told apart by indexes 0 to 2.
		expandButtonTwo.setOnClickListener(new FilterClickListener(this, 1));
		expandButtonThree.setOnClickListener(new FilterClickListener(this, 2));
		// The container's touch handler is attached last, after every filter inside it is built.
		filterContainer.setOnTouchListener(new TouchHandler(this, 1));
	}
}

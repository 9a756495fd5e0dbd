/*
 * Builds the activity's main screen and runs its consent, tutorial and layout-sizing steps.
 * setupMainScreen wires the navigation drawer and gives the activity's shared SearchMapController
 * one helper object per filter section. It then finds the views and restores each section from
 * saved values read through SearchNavigator, or sets the section up empty when nothing is saved.
 * Next it expands the section named by the saved search type and picks the view flipper's start
 * page from the stored consent and login preferences. The other methods build the cookie and
 * privacy dialogs, size panels and icons from the display, and run the guided tutorials; all of
 * them read and write fields and preferences of the same activity.
 */
package app.handlers;

import app.delegate2.AnalyticsHolder;

import cards.ActivityRef;

import app.data.DataStore;

import app.map.listeners.MapDrawerListener;

import app.mapui.SearchMapController;
import app.mapui.SearchSummary;
import app.mapui.SearchTypeClickListener;
import app.mapui.ViewDrawables;

import app.motion.PropertyTypeFilter;

import app.login2.PanelViews;

import app.prefs.AppPreferences;
import app.prefs.SecurePrefs;

import app.search.ChipClickListener;
import app.search.FilterHolder;
import app.search.FilterPanelController;
import app.search.FilterToggleListener;
import app.search.FormHelper;
import app.search.DrawerState;
import app.search.RangeFilterSection;
import app.search.SearchFilterController;
import app.search.SearchFormController;
import app.search.YearRangeController;

import app.settings.SearchNavigator;

import com.getkeepsafe.taptargetview.TapTargetView;
import tutorial.TutorialStep;
import tutorial.TutorialView;

import utils.NumberUtils;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * Every method here is static except showPrivacyDialog, show and showMapTutorial;
 * checkPrivacyConsent reaches showPrivacyDialog through the activity's consentHelper field.
 */
public final class MainScreenSetup {

    public static boolean isSetUp;


    /**
     * Must run after the activity's layout is inflated and after activity.searchState exists:
     * views are looked up with findViewById and the controller is dereferenced without a null
     * check. The helpers and menu text views are assigned before the restore blocks below, which
     * reach them again through dataStore.target. Any block that binds a saved value leaves
     * activity.waitingForLocation set to true.
     */
    public static void setupMainScreen(MainActivityOld activity) {
        NavigationView n = (NavigationView) activity.findViewById(R.id.nav_view);
        if (n != null)
            n.setNavigationItemSelectedListener(activity);
        // The drawer toggle (appcompat's ActionBarDrawerToggle; the first commit had its
        // constructor and syncState inlined): it listens to the drawer, and syncState sets the
        // indicator's slide position from the drawer's open state and the home-as-up icon and
        // content description on the action bar. No description resources are given (0).
        ActionBarDrawerToggle d = new ActionBarDrawerToggle(activity, activity.drawerLayout, 0, 0);
        if (activity.drawerLayout != null)
            activity.drawerLayout.addDrawerListener(d);
        d.syncState();
        // Long-pressing the banner layout now opens the activity's context menu, which Android
        // builds through the activity's own context-menu callbacks.
        activity.registerForContextMenu(activity.bannerLayout);
        // The controller is taken as it is, not created here. Its activity field is set first
        // because the view lookups further down all go through searchController.activity.
        SearchMapController searchController = activity.searchState;
        searchController.activity = activity;
        // The property-type filter starts with every type selected. Later it is either bound to a
        // saved state value or set up empty.
        PropertyTypeFilter propertyTypeFilter = new PropertyTypeFilter();
        propertyTypeFilter.allSelected = true;
        searchController.statePresenter = propertyTypeFilter;
        // The helpers up to FilterHolder include three pairs of the same class that differ only in
        // their constructor argument. RangeFilterSection 1 and 0 become mapController and
        // detailController, FilterPanelController 1 and 0 become listPanel and filterPanel, and
        // SearchFilterController 0 and 1 become sortAdapter and filterAdapter. Each restore block
        // reaches its helper only through these fields, so swapping two assignments swaps which
        // saved values and which menu entry that helper serves.
        RangeFilterSection rangeFilterSection = new RangeFilterSection(1);
        searchController.mapController = rangeFilterSection;
        FilterPanelController filterPanelController = new FilterPanelController(1);
        searchController.listPanel = filterPanelController;
        SearchFilterController searchFilterController = new SearchFilterController(0);
        searchController.sortAdapter = searchFilterController;
        AnalyticsHolder analyticsHolder = new AnalyticsHolder(2, false);
        searchController.pageController = analyticsHolder;
        RangeFilterSection rangeFilterSection2 = new RangeFilterSection(0);
        searchController.detailController = rangeFilterSection2;
        // FormHelper becomes filterStore with an empty pendingValue. The bottom-bar check near the
        // end of this method reads pendingValue, so the bar stays hidden unless a step in between
        // sets it.
        FormHelper formHelper = new FormHelper();
        formHelper.pendingValue = "";
        formHelper.holder = "";
        formHelper.initialized = true;
        searchController.filterStore = formHelper;
        FilterPanelController filterPanelController2 = new FilterPanelController(0);
        searchController.filterPanel = filterPanelController2;
        YearRangeController withDrawableResource = new YearRangeController();
        searchController.refreshHelper = withDrawableResource;
        SearchFilterController searchFilterController2 = new SearchFilterController(1);
        searchController.filterAdapter = searchFilterController2;
        SearchFormController searchFormController = new SearchFormController();
        searchController.listController = searchFormController;
        // DrawerState becomes listAdapter with its offset at 0,0. The Only1 preference read below
        // later either restores it or initializes its views.
        DrawerState offsetApplier = new DrawerState(0);
        offsetApplier.x = 0;
        offsetApplier.y = 0;
        searchController.listAdapter = offsetApplier;
        FilterHolder filterHolder = new FilterHolder();
        searchController.mapPresenter = filterHolder;
        androidx.appcompat.app.AppCompatActivity baseActivity = searchController.activity;
        // DataStore links the controller (target) and the activity (host). The restore code casts
        // them back to SearchMapController and MainActivityOld, which holds because host is
        // searchController.activity, the MainActivityOld passed into this method.
        DataStore store = new DataStore(17, false);
        store.target = searchController;
        store.host = baseActivity;
        searchController.dataStore = store;
        // Every saved-search text in the summary starts empty, with one field per value that
        // SearchNavigator reads below. The summary is stored as toolbarHelper.
        SearchSummary summary = new SearchSummary();
        summary.storeLabel = "";
        summary.storeQuery = "";
        summary.storeExtra = "";
        summary.stateValue = "";
        summary.mapFrom = "";
        summary.mapTo = "";
        summary.listFrom = "";
        summary.listTo = "";
        summary.sortFrom = "";
        summary.sortTo = "";
        summary.pageFrom = "";
        summary.pageTo = "";
        summary.detailFrom = "";
        summary.detailTo = "";
        summary.panelFrom = "";
        summary.panelTo = "";
        summary.refreshFrom = "";
        summary.refreshTo = "";
        summary.adapterFrom = "";
        summary.adapterTo = "";
        summary.listValue = "";
        summary.onlyValue = "";
        searchController.toolbarHelper = summary;
        // ActivityRef and PanelViews each keep a back-reference to the controller; they start as
        // not loading, not loaded and not shown.
        ActivityRef cacheHelper = new ActivityRef();
        cacheHelper.loading = false;
        cacheHelper.loaded = false;
        cacheHelper.owner = searchController;
        searchController.cacheHelper = cacheHelper;
        PanelViews panelViews = new PanelViews();
        panelViews.shown = false;
        panelViews.dialogState = searchController;
        searchController.filterHelper = panelViews;
        // These views must exist in the current layout: the click listeners below are set on the
        // icon fields without null checks, so a missing id throws a NullPointerException.
        searchController.scrollView = (ScrollView) searchController.activity.findViewById(R.id.scroll_view_content);
        searchController.containerLayout = (LinearLayout) searchController.activity.findViewById(R.id.container_layout);
        searchController.dividerView = searchController.activity.findViewById(R.id.divider_view);
        searchController.topDivider = searchController.activity.findViewById(R.id.top_divider);
        searchController.bottomDivider = searchController.activity.findViewById(R.id.bottom_divider);
        searchController.lineView = searchController.activity.findViewById(R.id.line_view);
        searchController.separatorView = searchController.activity.findViewById(R.id.separator_view);
        searchController.footerView = searchController.activity.findViewById(R.id.footer_view);
        searchController.overlayView = searchController.activity.findViewById(R.id.overlay_view);
        searchController.shadowView = searchController.activity.findViewById(R.id.shadow_view);
        searchController.cardView = searchController.activity.findViewById(R.id.card_view);
        searchController.shareIcon = (ImageView) searchController.activity.findViewById(R.id.share_icon);
        searchController.mailIcon = (ImageView) searchController.activity.findViewById(R.id.mail_icon);
        searchController.webIcon = (ImageView) searchController.activity.findViewById(R.id.web_icon);
        searchController.callIcon = (ImageView) searchController.activity.findViewById(R.id.call_icon);
        searchController.imageIcon = (ImageView) searchController.activity.findViewById(R.id.image_icon);
        searchController.badgeIcon = (ImageView) searchController.activity.findViewById(R.id.badge_icon);
        searchController.favoriteIcon = (ImageView) searchController.activity.findViewById(R.id.favorite_icon);
        searchController.homeIcon = (ImageView) searchController.activity.findViewById(R.id.home_icon);
        searchController.locationIcon = (ImageView) searchController.activity.findViewById(R.id.location_icon);
        searchController.loadingView = searchController.activity.findViewById(R.id.loading_view);
        searchController.promoPanel = (RelativeLayout) searchController.activity.findViewById(R.id.promo_panel);
        searchController.infoPanel = (RelativeLayout) searchController.activity.findViewById(R.id.info_panel);
        searchController.bannerPanel = (RelativeLayout) searchController.activity.findViewById(R.id.banner_panel);
        // Every icon gets the same listener class with only the controller and its own index, from
        // 0 for imageIcon to 7 for mailIcon. The index is the only thing that tells these handlers
        // apart.
        searchController.imageIcon.setOnClickListener(new SearchTypeClickListener(searchController, 0));
        searchController.badgeIcon.setOnClickListener(new SearchTypeClickListener(searchController, 1));
        searchController.favoriteIcon.setOnClickListener(new SearchTypeClickListener(searchController, 2));
        searchController.locationIcon.setOnClickListener(new SearchTypeClickListener(searchController, 3));
        searchController.webIcon.setOnClickListener(new SearchTypeClickListener(searchController, 4));
        searchController.shareIcon.setOnClickListener(new SearchTypeClickListener(searchController, 5));
        searchController.callIcon.setOnClickListener(new SearchTypeClickListener(searchController, 6));
        searchController.mailIcon.setOnClickListener(new SearchTypeClickListener(searchController, 7));
        // This second drawer listener, tied to the controller, is registered next to the toggle
        // added above. DrawerLayout notifies every registered listener of each drawer event.
        searchController.activity.drawerLayout.addDrawerListener(new MapDrawerListener(searchController, 1));
        // filterHolder.state is the same object as searchController, so the menu text views
        // assigned below become the controller's zipText, ageText and other fields. The restore
        // blocks later repaint those views, so this must come first.
        filterHolder.state = searchController;
        filterHolder.state.zipText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_settings_about);
        filterHolder.state.ageText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_search);
        filterHolder.state.ownerText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_user_room);
        filterHolder.state.dateText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_real_estate);
        filterHolder.state.unitText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_tutorial);
        filterHolder.state.moreText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_settings);
        filterHolder.state.linkText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_user_mail);
        filterHolder.state.descText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_search_filter);
        filterHolder.state.websiteText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_settings_location);
        filterHolder.state.openingText = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_search_history);
        filterHolder.state.valueLabel = (TextView) filterHolder.state.activity.findViewById(R.id.tv_menu_settings_location_address);
        // All eleven menu entries get the activity's regular typeface.
        filterHolder.state.zipText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.ageText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.ownerText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.dateText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.unitText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.moreText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.linkText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.descText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.websiteText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.openingText.setTypeface(filterHolder.state.activity.regularFont);
        filterHolder.state.valueLabel.setTypeface(filterHolder.state.activity.regularFont);
        // Click indices run from 2 to 10 for the first nine entries and wrap to 0 and 1 for
        // openingText and valueLabel, so each index from 0 to 10 is used exactly once.
        filterHolder.state.zipText.setOnClickListener(new FilterToggleListener(filterHolder, 2));
        filterHolder.state.ageText.setOnClickListener(new FilterToggleListener(filterHolder, 3));
        filterHolder.state.ownerText.setOnClickListener(new FilterToggleListener(filterHolder, 4));
        filterHolder.state.dateText.setOnClickListener(new FilterToggleListener(filterHolder, 5));
        filterHolder.state.unitText.setOnClickListener(new FilterToggleListener(filterHolder, 6));
        filterHolder.state.moreText.setOnClickListener(new FilterToggleListener(filterHolder, 7));
        filterHolder.state.linkText.setOnClickListener(new FilterToggleListener(filterHolder, 8));
        filterHolder.state.descText.setOnClickListener(new FilterToggleListener(filterHolder, 9));
        filterHolder.state.websiteText.setOnClickListener(new FilterToggleListener(filterHolder, 10));
        filterHolder.state.openingText.setOnClickListener(new FilterToggleListener(filterHolder, 0));
        filterHolder.state.valueLabel.setOnClickListener(new FilterToggleListener(filterHolder, 1));
        // One false flag is appended to the static FilterHolder.flags list for each of the eleven
        // listener indices, 0 to 10.
        for (int i = 0; i < 11; i++)
            FilterHolder.flags.add(Boolean.FALSE);
        DataStore dataStore = searchController.dataStore;
        // The casts in the blocks below read back what was stored above: host is the activity
        // passed in, and target is the controller.
        MainActivityOld settingsActivity = (MainActivityOld) dataStore.host;
        settingsActivity.buildingFilter.getClass();
        // The saved search type is read before the sections are restored; the switch further down
        // uses it to pick the section to expand.
        int searchType = SearchNavigator.getSearchType(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String storeLabel = SearchNavigator.getStoreLabel(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String storeQuery = SearchNavigator.getStoreQuery(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String storeExtra = SearchNavigator.getStoreExtra(settingsActivity);
        // The store section is restored only when both the label and the query are non-empty;
        // either one alone counts as no saved store. The empty branch builds filterStore fresh and
        // clears its initialized flag. The range sections below use an or-test on their from/to
        // pair instead.
        if (!storeLabel.equals("") && !storeQuery.equals("")) {
            ((SearchMapController) dataStore.target).filterStore.showData((SearchMapController) dataStore.target, storeQuery, storeLabel, storeExtra);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).filterStore.listener = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).filterStore.findViews();
            ((SearchMapController) dataStore.target).filterStore.applyTypefaces();
            ((SearchMapController) dataStore.target).filterStore.attachListeners();
            ((SearchMapController) dataStore.target).filterStore.initialized = false;
        }
        settingsActivity.buildingFilter.getClass();
        String stateValue = SearchNavigator.getStateValue(settingsActivity);
        // One non-empty state value is enough to bind the property-type filter. Without it, the
        // filter is set up with its result-count text in the bold font and its icons refreshed.
        if (!stateValue.equals("")) {
            ((SearchMapController) dataStore.target).statePresenter.bind((SearchMapController) dataStore.target, stateValue);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).statePresenter.holder = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).statePresenter.findViews();
            ((SearchMapController) ((SearchMapController) dataStore.target).statePresenter.holder).resultCountText.setTypeface(
                    ((SearchMapController) ((SearchMapController) dataStore.target).statePresenter.holder).activity.boldFont);
            ((SearchMapController) dataStore.target).statePresenter.setListeners();
            ((SearchMapController) dataStore.target).statePresenter.refreshIcons();
        }
        settingsActivity.buildingFilter.getClass();
        String mapFrom = SearchNavigator.getMapFrom(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String mapTo = SearchNavigator.getMapTo(settingsActivity);
        // For the map range, one non-empty end is enough: with from "" and to "5", bind is still
        // called with both strings as they are. The map section repaints no menu entry and sets no
        // controller flag.
        if (!mapFrom.equals("") || !mapTo.equals("")) {
            ((SearchMapController) dataStore.target).mapController.bind((SearchMapController) dataStore.target, mapFrom, mapTo);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).mapController.form = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).mapController.findViews();
            ((SearchMapController) dataStore.target).mapController.applyTypefaces();
            ((SearchMapController) dataStore.target).mapController.setListeners();
        }
        settingsActivity.buildingFilter.getClass();
        String listFrom = SearchNavigator.getListFrom(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String listTo = SearchNavigator.getListTo(settingsActivity);
        // From here on, each range section follows one pattern, and its controller flag (here
        // isListReloading) is set true in both branches. A saved pair is bound and its menu entry
        // repainted. An empty pair gets its views, typefaces and listeners built, then the flag is
        // set and the section's toggle method runs.
        if (!listTo.equals("") || !listFrom.equals("")) {
            ((SearchMapController) dataStore.target).isListReloading = true;
            ((SearchMapController) dataStore.target).listPanel.bind((SearchMapController) dataStore.target, listFrom, listTo);
            // A restored section's menu entry gets the white background drawable and the fixed
            // text colour -3355444. The pairings are: list with zipText, sort with ageText, page
            // with ownerText, detail with dateText, panel with moreText, refresh with unitText,
            // adapter with linkText and list value with descText.
            ViewDrawables.setBackgroundFromRes(settingsActivity, R.drawable.om_background_white,
                    ((SearchMapController) dataStore.target).zipText);
            ((SearchMapController) dataStore.target).zipText.setTextColor(-3355444);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).listPanel.panel = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).listPanel.initViews();
            ((SearchMapController) dataStore.target).listPanel.applyTypefaces();
            ((SearchMapController) dataStore.target).listPanel.attachListeners();
            ((SearchMapController) dataStore.target).isListReloading = true;
            ((SearchMapController) dataStore.target).listPanel.onHeaderClick();
        }
        settingsActivity.buildingFilter.getClass();
        String sortFrom = SearchNavigator.getSortFrom(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String sortTo = SearchNavigator.getSortTo(settingsActivity);
        // For the sort range, isTabOpen is already true by the time bindFilter or toggleSection
        // runs.
        if (!sortTo.equals("") || !sortFrom.equals("")) {
            ((SearchMapController) dataStore.target).isTabOpen = true;
            ((SearchMapController) dataStore.target).sortAdapter.bindFilter((SearchMapController) dataStore.target, sortFrom, sortTo);
            ViewDrawables.setBackgroundFromRes(settingsActivity, R.drawable.om_background_white,
                    ((SearchMapController) dataStore.target).ageText);
            ((SearchMapController) dataStore.target).ageText.setTextColor(-3355444);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).sortAdapter.host = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).sortAdapter.initViews();
            ((SearchMapController) dataStore.target).sortAdapter.attachListeners();
            ((SearchMapController) dataStore.target).isTabOpen = true;
            ((SearchMapController) dataStore.target).sortAdapter.toggleSection();
        }
        settingsActivity.buildingFilter.getClass();
        String pageFrom = SearchNavigator.getPageFrom(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String pageTo = SearchNavigator.getPageTo(settingsActivity);
        // The page range goes to pageController, the AnalyticsHolder built with 2 and false;
        // isSearchRunning is set before either call.
        if (!pageTo.equals("") || !pageFrom.equals("")) {
            ((SearchMapController) dataStore.target).isSearchRunning = true;
            ((SearchMapController) dataStore.target).pageController.bind((SearchMapController) dataStore.target, pageFrom, pageTo);
            ViewDrawables.setBackgroundFromRes(settingsActivity, R.drawable.om_background_white,
                    ((SearchMapController) dataStore.target).ownerText);
            ((SearchMapController) dataStore.target).ownerText.setTextColor(-3355444);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).pageController.target = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).pageController.initViews();
            ((SearchMapController) dataStore.target).pageController.applyTypefaces();
            ((SearchMapController) dataStore.target).pageController.setListeners();
            ((SearchMapController) dataStore.target).isSearchRunning = true;
            ((SearchMapController) dataStore.target).pageController.toggleSizeFilter();
        }
        settingsActivity.buildingFilter.getClass();
        String detailFrom = SearchNavigator.getDetailFrom(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String detailTo = SearchNavigator.getDetailTo(settingsActivity);
        // The detail range uses the RangeFilterSection built with 0 and sets isFirstLoad.
        if (!detailTo.equals("") || !detailFrom.equals("")) {
            ((SearchMapController) dataStore.target).isFirstLoad = true;
            ((SearchMapController) dataStore.target).detailController.bind((SearchMapController) dataStore.target, detailFrom, detailTo);
            ViewDrawables.setBackgroundFromRes(settingsActivity, R.drawable.om_background_white,
                    ((SearchMapController) dataStore.target).dateText);
            ((SearchMapController) dataStore.target).dateText.setTextColor(-3355444);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).detailController.form = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).detailController.findViews();
            ((SearchMapController) dataStore.target).detailController.applyTypefaces();
            ((SearchMapController) dataStore.target).detailController.setListeners();
            ((SearchMapController) dataStore.target).isFirstLoad = true;
            ((SearchMapController) dataStore.target).detailController.toggleVisibility();
        }
        settingsActivity.buildingFilter.getClass();
        String panelFrom = SearchNavigator.getPanelFrom(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String panelTo = SearchNavigator.getPanelTo(settingsActivity);
        // The panel range uses filterPanel, the FilterPanelController built with 0, and sets
        // isDrawerOpen.
        if (!panelTo.equals("") || !panelFrom.equals("")) {
            ((SearchMapController) dataStore.target).isDrawerOpen = true;
            ((SearchMapController) dataStore.target).filterPanel.bind((SearchMapController) dataStore.target, panelFrom, panelTo);
            ViewDrawables.setBackgroundFromRes(settingsActivity, R.drawable.om_background_white,
                    ((SearchMapController) dataStore.target).moreText);
            ((SearchMapController) dataStore.target).moreText.setTextColor(-3355444);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).filterPanel.panel = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).filterPanel.initViews();
            ((SearchMapController) dataStore.target).filterPanel.applyTypefaces();
            ((SearchMapController) dataStore.target).filterPanel.attachListeners();
            ((SearchMapController) dataStore.target).isDrawerOpen = true;
            ((SearchMapController) dataStore.target).filterPanel.onHeaderClick();
        }
        settingsActivity.buildingFilter.getClass();
        String refreshFrom = SearchNavigator.getRefreshFrom(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String refreshTo = SearchNavigator.getRefreshTo(settingsActivity);
        // The refresh range goes to the YearRangeController held in refreshHelper and sets
        // isLocked.
        if (!refreshTo.equals("") || !refreshFrom.equals("")) {
            ((SearchMapController) dataStore.target).isLocked = true;
            ((SearchMapController) dataStore.target).refreshHelper.bind((SearchMapController) dataStore.target, refreshFrom, refreshTo);
            ViewDrawables.setBackgroundFromRes(settingsActivity, R.drawable.om_background_white,
                    ((SearchMapController) dataStore.target).unitText);
            ((SearchMapController) dataStore.target).unitText.setTextColor(-3355444);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).refreshHelper.holder = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).refreshHelper.setupViews();
            ((SearchMapController) dataStore.target).refreshHelper.applyTypefaces();
            ((SearchMapController) dataStore.target).refreshHelper.setListeners();
            ((SearchMapController) dataStore.target).isLocked = true;
            ((SearchMapController) dataStore.target).refreshHelper.toggle();
        }
        settingsActivity.buildingFilter.getClass();
        String adapterFrom = SearchNavigator.getAdapterFrom(settingsActivity);
        settingsActivity.buildingFilter.getClass();
        String adapterTo = SearchNavigator.getAdapterTo(settingsActivity);
        // The adapter range uses filterAdapter, the SearchFilterController built with 1, and sets
        // isAnimating.
        if (!adapterTo.equals("") || !adapterFrom.equals("")) {
            ((SearchMapController) dataStore.target).isAnimating = true;
            ((SearchMapController) dataStore.target).filterAdapter.bindFilter((SearchMapController) dataStore.target, adapterFrom, adapterTo);
            ViewDrawables.setBackgroundFromRes(settingsActivity, R.drawable.om_background_white,
                    ((SearchMapController) dataStore.target).linkText);
            ((SearchMapController) dataStore.target).linkText.setTextColor(-3355444);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).filterAdapter.host = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).filterAdapter.initViews();
            ((SearchMapController) dataStore.target).filterAdapter.applyTypefaces();
            ((SearchMapController) dataStore.target).filterAdapter.attachListeners();
            ((SearchMapController) dataStore.target).isAnimating = true;
            ((SearchMapController) dataStore.target).filterAdapter.toggleSection();
        }

        settingsActivity.buildingFilter.getClass();
        // The list value is a single string, not a range. Unlike the range sections, its empty
        // branch also clears the controller's text before toggling the filter panel.
        String listValue = SearchNavigator.getListValue(settingsActivity);
        if (!listValue.equals("")) {
            ((SearchMapController) dataStore.target).isPanelVisible = true;
            ((SearchMapController) dataStore.target).listController.bind((SearchMapController) dataStore.target, listValue);
            ViewDrawables.setBackgroundFromRes(settingsActivity, R.drawable.om_background_white,
                    ((SearchMapController) dataStore.target).descText);
            ((SearchMapController) dataStore.target).descText.setTextColor(-3355444);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).listController.searchView = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).listController.findViews();
            ((SearchMapController) dataStore.target).listController.applyTypefaces();
            ((SearchMapController) dataStore.target).listController.setListeners();
            ((SearchMapController) dataStore.target).listController.clearText();
            ((SearchMapController) dataStore.target).isPanelVisible = true;
            ((SearchMapController) dataStore.target).listController.toggleFilterPanel();
        }
        settingsActivity.buildingFilter.getClass();
        // This value is read straight from the search preference file under the key Only1, not
        // through SearchNavigator; mode 0 is Context.MODE_PRIVATE. A missing key reads as "" and
        // takes the empty branch.
        android.content.SharedPreferences sharedPreferences = settingsActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", 0);
        String string = sharedPreferences.getString("Only1", "");
        if (!string.equals("")) {
            ((SearchMapController) dataStore.target).getClass();
            ((SearchMapController) dataStore.target).listAdapter.restore((SearchMapController) dataStore.target, string);
            settingsActivity.waitingForLocation = true;
        } else {
            ((SearchMapController) dataStore.target).listAdapter.target = (SearchMapController) dataStore.target;
            ((SearchMapController) dataStore.target).listAdapter.initViews();
            ((SearchMapController) dataStore.target).hintText.setTypeface(((SearchMapController) dataStore.target).activity.boldFont);
            ((SearchMapController) dataStore.target).valueText.setTypeface(((SearchMapController) dataStore.target).activity.regularFont);
            ((SearchMapController) dataStore.target).photoIcon.setOnClickListener(new ChipClickListener(((SearchMapController) dataStore.target).listAdapter, 0));
            ((SearchMapController) dataStore.target).valueText.setOnClickListener(new ChipClickListener(((SearchMapController) dataStore.target).listAdapter, 1));
            ((SearchMapController) dataStore.target).listAdapter.updateSummary();
        }
        if (searchType == 0)
            searchController.resetDefaults();

        // Expands one section by the saved search type. Values 1 to 7 each clear one
        // suspended-or-changed flag on the controller and call that section's expand or sync
        // method. Value 0 resets to defaults, and any other value leaves every section as restored
        // above.
        switch (searchType) {
            case 0: {
                searchController.resetDefaults();
                break;
            }
            case 1: {
                searchController.isMapSuspended = false;
                searchController.listPanel.toggleExpanded();
                break;
            }
            case 2: {
                searchController.isListSuspended = false;
                searchController.sortAdapter.syncExpansion();
                break;
            }
            case 3: {
                searchController.isFilterChanged = false;
                searchController.filterPanel.toggleExpanded();
                break;
            }
            case 4: {
                searchController.isSortSuspended = false;
                searchController.pageController.toggleExpandPanel();
                break;
            }
            case 5: {
                searchController.isMapMoved = false;
                searchController.filterAdapter.syncExpansion();
                break;
            }
            case 6: {
                searchController.isSwipeSuspended = false;
                searchController.refreshHelper.updateExpansion();
                break;
            }
            case 7: {
                searchController.isFilterSuspended = false;
                searchController.detailController.toggleExpand();
                break;
            }

        }
        // The placeholder is shown and isExpanded cleared here. The same two steps run again after
        // the scroll below, so they also follow any tutorial started in between.
        searchController.showPlaceholder();
        searchController.isExpanded = false;
        // An empty pendingValue hides the bottom bar and the price label with View.GONE (8).
        // Otherwise both become VISIBLE (0), the price label copies the text of minPriceInput,
        // showTipsA turns false and showTipsC true, and the map markers are refreshed.
        if (((String) searchController.filterStore.pendingValue).equals("")) {
            searchController.activity.bottomBar.setVisibility(8);
            searchController.activity.priceLabel.setVisibility(8);
        } else {
            searchController.activity.showTipsA = false;
            searchController.activity.bottomBar.setVisibility(0);
            searchController.activity.priceLabel.setVisibility(0);
            searchController.minPriceInput.getText().toString();
            settingsActivity.priceLabel.setText(searchController.minPriceInput.getText().toString());
            searchController.activity.showTipsC = true;
            searchController.refreshMarkers();
        }
        settingsActivity.prefsHelper.getClass();
        // The tutorial flag lives in the general preference file, not the search one; a missing
        // TutorialSearch key reads as false.
        SharedPreferences preferences = settingsActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        boolean tutorialSearch = preferences.getBoolean("TutorialSearch", false);
        if (!tutorialSearch) {
            // The search tutorial starts only while it has not been recorded as seen and the
            // drawer checked here is open at this moment.
            if (searchController.activity.drawerLayout.isDrawerOpen(8388611)) {
                searchController.showTutorial();
            }
        }
        // Scrolls the filter content back to the top after every section has been restored or
        // toggled.
        searchController.scrollView.smoothScrollTo(0, 0);
        searchController.isExpanded = false;
        searchController.showPlaceholder();
        activity.prefsHelper.getClass();
        // Any stored account-consent value other than 1 overwrites the login info with "0" and
        // nulls, then shows flipper page 0 through navigationHelper. With consent, page 2 opens
        // through dialogHelper only when remember-me is exactly "true" and a login session exists.
        // Remember-me "true" without a session shows page 0 but keeps the login info. A null or
        // any other remember-me value clears the info and shows page 0.
        if (AppPreferences.getConsentAccount(activity) != 1) {
            activity.prefsHelper.getClass();
            AppPreferences.saveLoginInfo(activity, null, "0", null, null, null, null);
            activity.viewFlipper.setDisplayedChild(0);
            activity.navigationHelper.setUp(activity);
        } else {
            activity.prefsHelper.getClass();
            // Remember-me is checked for null before equals is called on it, so a missing value
            // takes the clearing branch instead of throwing.
            if (AppPreferences.getRememberMe(activity) != null) {
                activity.prefsHelper.getClass();
                if (AppPreferences.getRememberMe(activity).equals("true")) {
                    activity.prefsHelper.getClass();
                    if (AppPreferences.getLoginSession(activity) != null) {
                        activity.viewFlipper.setDisplayedChild(2);
                        activity.dialogHelper.setupViews(activity);
                    } else {
                        activity.viewFlipper.setDisplayedChild(0);
                        activity.navigationHelper.setUp(activity);
                    }
                } else {
                    activity.prefsHelper.getClass();
                    AppPreferences.saveLoginInfo(activity, null, "0", null, null, null, null);
                    activity.viewFlipper.setDisplayedChild(0);
                    activity.navigationHelper.setUp(activity);
                }
            } else {
                activity.prefsHelper.getClass();
                AppPreferences.saveLoginInfo(activity, null, "0", null, null, null, null);
                activity.viewFlipper.setDisplayedChild(0);
                activity.navigationHelper.setUp(activity);
            }
        }

    }


    /**
     * Builds a new cookie dialog on each call. The settings button's listener is handed all three
     * switch views and the activity, and the switches are then preset from stored consent values.
     */
    public static void showCookieConsent(final MainActivityOld activity) {
        androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(activity);
        b.setTitle(R.string.cookie_consent_title);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_cookie_consent, null);
        b.setView(view);

        // Accept uses the same DialogButtonClickListener class as the privacy dialog, with index 1
        // here and 0 there.
        b.setPositiveButton(R.string.cookie_button_accept, new DialogButtonClickListener(activity, 1));

        final SwitchCompat switchAccount = (SwitchCompat) view.findViewById(R.id.switch_account);
        final SwitchCompat switchStatistics = (SwitchCompat) view.findViewById(R.id.switch_statistics);
        final SwitchCompat switchMarketing = (SwitchCompat) view.findViewById(R.id.switch_marketing);

        b.setNegativeButton(R.string.cookie_button_settings,
                new DialogChoiceListener(switchAccount, activity, switchStatistics, switchMarketing, 0));
        activity.prefsHelper.getClass();
        // Account consent comes from AppPreferences, while marketing and statistics are read as
        // ints from the same preference file; in each case only a stored 1 turns the switch on.
        if (AppPreferences.getConsentAccount(activity) == 1)
            switchAccount.setChecked(true);
        else
            switchAccount.setChecked(false);

        activity.prefsHelper.getClass();
        // A missing ConsentMarketing key reads as 0, and so does a missing ConsentStatistics key
        // below, which leaves that switch off.
        if (activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getInt("ConsentMarketing", 0)
                == 1)
            switchMarketing.setChecked(true);
        else
            switchMarketing.setChecked(false);

        activity.prefsHelper.getClass();
        if (activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getInt("ConsentStatistics", 0)
                == 1)
            switchStatistics.setChecked(true);
        else
            switchStatistics.setChecked(false);
        // With cancelable set to false, back presses and taps outside the dialog do not close it.
        b.setCancelable(false);
        androidx.appcompat.app.AlertDialog dialog = b.create();
        // The policy text is the bundled asset cookie.html, with UTF-8 as the page's default text
        // encoding.
        final WebView webView = (WebView) view.findViewById(R.id.cookie_web_view);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl("file:///android_asset/cookie.html");
        final TextView text2 = (TextView) view.findViewById(R.id.text_view2);
        Calendar calendar = new GregorianCalendar();
        // Appends today's date as day/month/year without zero padding. Calendar.MONTH counts from
        // 0, hence the +1: month index 2 prints as 3.
        text2.append(" " + calendar.get(Calendar.DATE) + "/" +
                (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
        ((TextView) view.findViewById(R.id.comp_text1)).append(new StringBuilder());
        // DialogButtonStyler gets the dialog and runs once the dialog is on screen, after the show
        // call below.
        dialog.setOnShowListener(new DialogButtonStyler(dialog));
        // The accept view inside the layout has its own click listener, separate from the dialog's
        // positive button.
        TextView btnCookie = (TextView) view.findViewById(R.id.btn_accept);
        btnCookie.setOnClickListener(new ActionClickListener(activity, 0));
        dialog.show();
    }

    /**
     * Phones lock to portrait and use the non-grid layout, while tablets follow the sensor and use
     * the grid layout; the size fields then come from the display metrics. Example: a phone at
     * 1080x1920, where dpToPx(8) and dpToPx(16) give 24 and 48, gets screenWidth 918, markerHeight
     * 1080, iconPadding 528, 633, 411 and 1032, and selectedIndex 918.
     */
    public static void configureLayoutSizes(final MainActivityOld mainActivity) {
        if (!NumberUtils.isTablet(mainActivity)) {
            mainActivity.useGridLayout = false;
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mainActivity.useGridLayout = true;
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        mainActivity.markerWidth = NumberUtils.dpToPx(mainActivity, 50);
        mainActivity.labelTextSize = NumberUtils.dpToPx(mainActivity, 12);
        // Determine device dimensions
        final DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        final int widthPixels = displayMetrics.widthPixels;
        final int heightPixels = displayMetrics.heightPixels;
        // Using the shorter side keeps the base width the same in portrait and landscape;
        // screenWidth becomes 85% of it, truncated.
        if (widthPixels > heightPixels)
            width = heightPixels;
        mainActivity.screenWidth = (int) (0.85 * width);
        if (mainActivity.useGridLayout) {
            // On tablets screenWidth is replaced with 300dp, and panelHeight becomes 95% of the
            // shorter side: a 1600x2560 display gives 1520.
            mainActivity.screenWidth = NumberUtils.dpToPx(mainActivity, 300);
            int gridWidth = displayMetrics.widthPixels;
            int gridHeight = displayMetrics.heightPixels;
            if (gridWidth > gridHeight)
                gridWidth = gridHeight;
            mainActivity.panelHeight = (int) (0.95 * gridWidth);
        }
        NumberUtils.dpToPx(mainActivity, 6);
        NumberUtils.dpToPx(mainActivity, 3);
        // markerHeight takes the current widthPixels rather than the shorter side, so on a tablet
        // it changes with rotation.
        mainActivity.markerHeight = displayMetrics.widthPixels;
        mainActivity.iconPadding = new int[4];
        int markerHeight = mainActivity.markerHeight;
        // iconPadding[0] is the width minus a margin, divided by four on tablets (36dp margin) or
        // by two on phones (8dp). The next two entries scale the previous one by 1.2, then 0.65,
        // truncating each time, and the last entry is the full width minus 16dp. Example: a tablet
        // 1600 wide at 2px per dp gives 1528/4 = 382, then 458 and 297, and 1600 - 32 = 1568.
        if (mainActivity.useGridLayout) {
            markerHeight -= NumberUtils.dpToPx(mainActivity, 36);
            mainActivity.iconPadding[0] = markerHeight / 4;
        } else {
            markerHeight -= NumberUtils.dpToPx(mainActivity, 8);
            mainActivity.iconPadding[0] = markerHeight / 2;
        }
        mainActivity.iconPadding[1] = (int) (mainActivity.iconPadding[0] * 1.2);
        mainActivity.iconPadding[2] = (int) (mainActivity.iconPadding[1] * 0.65);
        mainActivity.iconPadding[3] = mainActivity.markerHeight - NumberUtils.dpToPx(mainActivity, 16);
        int screenWidth = mainActivity.screenWidth;
        // selectedIndex is screenWidth capped at 999.
        if (screenWidth > 999)
            screenWidth = 999;
        mainActivity.selectedIndex = screenWidth;
        if (mainActivity.useGridLayout) {
            // Only tablets set iconOffsets. At 2px per dp, 310dp is 620, times 0.85 gives 527, and
            // half of that is 263.
            mainActivity.iconOffsets = new int[2];
            mainActivity.iconOffsets[0] = NumberUtils.dpToPx(mainActivity, 310);
            mainActivity.iconOffsets[0] = (int) (mainActivity.iconOffsets[0] * 0.85);
            mainActivity.iconOffsets[1] = mainActivity.iconOffsets[0] / 2;
        }

    }

    /**
     * Records the tutorial as shown through AppPreferences.setTutorial before any step appears;
     * showMapTutorial calls this method only while isTutorialShown is false. The four steps point
     * at the profile, search, my-location and list views. They are queued on a SecurePrefs
     * instance that is also stored in activity.markerAlpha, with SearchNavigator(1) as its
     * listener, and start() begins the sequence.
     */
    public static void showTutorialHints(final MainActivityOld activity) {
        activity.prefsHelper.getClass();
        AppPreferences.setTutorial(activity, true);
        SecurePrefs s = new SecurePrefs(activity);
        activity.markerAlpha = s;
        TutorialView s1 = new TutorialView(activity.findViewById(R.id.profile_icon), "Tryk her for at se Mit Hjemfinder");
        s1.backgroundColorRes = R.color.s6;
        s1.titleTextSize = 30;
        s1.descriptionTextSize = 16;
        s1.highlightColorRes = R.color.colorGrey;
        s1.setTypeface(activity.regularFont);
        // The first two steps use the selected icon with the arguments 1 and 15dp; the last two
        // use the normal icon with 0 and 29dp.
        s1.setIcon(activity.iconSelected, 1, NumberUtils.dpToPx(activity, 15));
        s1.textColorRes = R.color.text_primary;
        s1.showShadow = true;
        s1.cancelable = false;
        TutorialView s2 = new TutorialView(activity.findViewById(R.id.search_icon), "Tryk her for at gå til søgning");
        s2.backgroundColorRes = R.color.s6;
        s2.titleTextSize = 30;
        s2.descriptionTextSize = 16;
        s2.highlightColorRes = R.color.colorGrey;
        s2.setTypeface(activity.regularFont);
        s2.textColorRes = R.color.text_primary;
        s2.setIcon(activity.iconSelected, 1, NumberUtils.dpToPx(activity, 15));

        s2.showShadow = true;
        s2.cancelable = false;

        TutorialView s3 = new TutorialView(activity.findViewById(R.id.my_location_button),
                "Tryk her og få vist din egen placering på kortet");
        s3.backgroundColorRes = R.color.s6;
        s3.titleTextSize = 30;
        s3.descriptionTextSize = 16;
        s3.highlightColorRes = R.color.colorGrey;
        s3.setTypeface(activity.regularFont);
        s3.textColorRes = R.color.text_primary;
        s3.setIcon(activity.iconNormal, 0, NumberUtils.dpToPx(activity, 29));
        s3.showShadow = true;
        s3.cancelable = false;

        TutorialView s4 = new TutorialView(activity.findViewById(R.id.list_icon), "Tryk her for at vælge imellem kort eller liste");

        s4.backgroundColorRes = R.color.s6;
        s4.titleTextSize = 30;
        s4.descriptionTextSize = 16;
        s4.highlightColorRes = R.color.colorGrey;
        s4.setTypeface(activity.regularFont);

        s4.textColorRes = R.color.text_primary;
        s4.setIcon(activity.iconNormal, 0, NumberUtils.dpToPx(activity, 29));
        s4.showShadow = true;
        s4.cancelable = false;
        // The steps list is cast to LinkedList for Collections.addAll and receives the steps in
        // the order s1 to s4.
        Collections.addAll((LinkedList) s.steps, s1, s2, s3, s4);
        s.listener = new SearchNavigator(1);
        s.start();
    }


    /**
     * Builds a new privacy dialog on each call. It cannot be closed with back or outside taps, and
     * its only dialog button is accept, handled by DialogButtonClickListener with index 0.
     */
    public final void showPrivacyDialog(final MainActivityOld activity) {
        androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(activity);
        b.setTitle(R.string.cookie_consent_title);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_privacy_consent, null);
        b.setView(view);
        b.setPositiveButton(R.string.privacy_button_accept, new DialogButtonClickListener(activity, 0));
        b.setCancelable(false);
        final androidx.appcompat.app.AlertDialog dialog = b.create();
        TextView text = (TextView) view.findViewById(R.id.text_view1);
        // If the layout has no text_view1, the dialog still shows, just without the linked
        // message.
        if (text != null) {
            // The span covers indexes from length-4 up to, but not including, length-1: in a
            // 40-character message, characters 36 to 38 are linked and the last is not. The span
            // gets this instance, the dialog and the activity.
            SpannableString text2 = new SpannableString(activity.getString(R.string.consent_message));
            text2.setSpan(new ClickableLinkSpan(this, dialog, activity, 0), text2.length() - 4,
                    text2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(text2);
            // Without LinkMovementMethod the span would still be drawn, but taps on it would not
            // reach its click handler.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }

        dialog.show();
    }

    /** The map tutorial under the name the drawer calls on close until the tutorial is shown (g17). */
    public final void show(MainActivityOld activity) {
        showMapTutorial(activity);
    }

    /**
     * With a known last position, the LatLng is projected to screen pixels, moved up 18dp and
     * wrapped in a zero-size Rect: (540, 900) with 18dp = 54px gives the rect 540,846,540,846. The
     * step's callback gets this instance and the activity. Without a position, the general tour
     * runs instead, but only if it has not been marked as shown.
     */
    public final void showMapTutorial(MainActivityOld activity) {
        if (activity.lastLatLng != null) {
            Point point = activity.map.getProjection().toScreenLocation(activity.lastLatLng);
            point.y -= NumberUtils.dpToPx(activity, 18);
            Rect rect = new Rect(point.x, point.y, point.x, point.y);
            TutorialStep s = new TutorialStep("Her er en bolig på kortet");
            s.bounds = rect;
            s.backgroundColorRes = R.color.s6;

            s.titleTextSize = 30;
            s.descriptionTextSize = 16;
            s.highlightColorRes = R.color.colorGrey;
            s.setTypeface(activity.regularFont);
            s.textColorRes = R.color.text_primary;
            s.tintIcon = false;
            s.setIcon(activity.iconNormal, 0, NumberUtils.dpToPx(activity, 44));
            s.showShadow = true;
            s.cancelable = false;
            TapTargetView.showFor(activity, s, new BackupStateCallback(this, activity));
        } else {
            activity.prefsHelper.getClass();
            if (!AppPreferences.isTutorialShown(activity))
                showTutorialHints(activity);
        }
    }



    /** The data-consent screen of the menu: the cookie dialog with its three switches. */
    public static void showDataConsent(MainActivityOld activity) {
        showCookieConsent(activity);
    }

    /** Until a consent choice is stored, the privacy dialog asks for it. */
    public static void checkPrivacyConsent(MainActivityOld activity) {
        // The test is on the key's presence, so once any ConsentAccount value is stored, including
        // 0, this dialog no longer appears.
        if (!activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).contains("ConsentAccount")) {
            activity.consentHelper.showPrivacyDialog(activity);
        }
    }
}

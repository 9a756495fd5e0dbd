package com.velretor.velretor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RatingBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

import adapter.RecyclerViewModified;
import app.auth.FormClickListener;
import app.auth.PasswordToggleListener;
import app.auth.TabPagerAdapter;
import app.social.CallbackManager;
import app.social.FacebookLoginManager;
import app.velretor.api.ActivityResultHandler;
import app.velretor.api.FacebookAuthRequest;
import app.velretor.api.ShakeResetHandler;
import auth.LoginException;
import auth.LoginResultCallback;
import login.LoginOutcome;
import network.TimeoutRetryPolicy;
import org.json.JSONException;
import org.json.JSONObject;
import store.WatchlistState;
import analytics.AnalyticsHolder;
import app.auth.LoginPanel;
import app.auth.SignUpPanel;
import app.cards.CardBitmaps;
import app.cards.MapItem;
import app.cards.MetaRecord;
import app.cards.SavedSearchStore;
import app.cards.PoiFilterState;
import app.clusters.BaseMapHelper;
import app.clusters.PrefetchCache;
import app.index.ItemIndex;
import app.listing2.CardSwipeScreen;
import app.listing2.OnboardingClickListener;
import app.listing2.OnboardingPageListener;
import app.listing3.ListingHolder;
import app.listing5.ListingPanel;
import app.listing5.MarkerUpdater;
import app.listing5.ViewClickListener;
import app.main.IconCache;
import app.main.MarkerIcons;
import app.main.PanelController;
import app.main.ZipCodeNames;
import app.map.ActivityStyler;
import app.map.ControlClickListener;
import app.velretor.api.TaskDispatcher;
import app.map.MapRouteController;
import app.map.MapToolsPanel;
import app.map.listeners.MapActionListener;
import app.map.listeners.MapClickListener;
import app.map.listeners.MapTouchHandler;
import app.search.filter.TouchHandler;
import customMapFragment.TouchableMapFragment;
import app.map2.ActivityClusterRenderer;
import app.map2.ClusterRenderer;
import app.map2.MapController;
import app.map2.MapHelper;
import app.map2.MapActions;
import app.maps.DelayedRunnable;
import app.mapui.SearchMapController;
import app.panels.N1_2;
import app.pager.MainActivityHelper;
import app.pricefilter.FilterPanel2;
import app.pricefilter.FilterPanelController;
import app.pricefilter.SearchPanels;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.handlers.TouchActionListener;
import app.pricefilter.EstateDetailSections;
import app.pricefilter.FilterPanel;
import app.pricefilter.PriceRangeController;
import app.pricefilter.PriceRangeFilter;
import app.pricefilter.PriceRangePanel;
import app.pricefilter.RangeFilterHolder;
import app.pricefilter.RangeFilterView;
import app.pricefilter.SearchScreen;
import app.pricefilter.YearRangeFilter;
import app.search.filter.SearchPanel;
import textsearch.TextSearchPanel;
import app.prefs.AppPreferences;
import app.search.filter.FilterChipBar;
import app.search.filter.FooterController;
import app.search.filter.SearchFilters;
import app.settings.SearchNavigator;
import app.velretor.poi.MessageBanner;
import base.BaseActivity;
import clustering.ClusterListener;
import clustering.ClusterManager;
import app.indexing.AutofillNodeLookup;
import helpers.ScreenHelper;
import tracking.SearchEventTracker;
import model.GlobalVariables;
import utils.NumberUtils;

/**
 * The main screen, started by SplashActivity: the map with its pins and tiles, the result
 * list and cards, the search and filter panels, the bottom navigation and the drawers. The
 * screen's parts read and write its state through the public fields below.
 */
public class MainActivity extends BaseActivity implements StreetViewPanorama.OnStreetViewPanoramaChangeListener, OnMapReadyCallback, ClusterListener {
    /** The preference file the screen keeps its settings and consent answers in. */
    public static final String PREFERENCE_FILE = "com.velretor.android.PREFERENCE_FILE";

    // ---- shared across instances -------------------------------------------------------

    /** Marker icons by type and state, filled once by MainActivityHelper. */
    public static MarkerIcons sessionStore = new MarkerIcons();
    /** The same icons, under the name the cluster marker builder uses. */
    public static MarkerIcons markerIconSet = sessionStore;
    /** Logos, banners and photos of the result list, loaded once and kept. */
    public static IconCache networkClient = new IconCache();
    /** Small icons of the map pins' cache (the same cache: its readers and fillers use both names). */
    public static IconCache cacheStore = networkClient;
    /** Card images by index. */
    public static CardBitmaps cardBitmaps = new CardBitmaps();
    public static boolean sideMenuEnabled = true;
    public static boolean isPhoneLayout = true;
    public static boolean userLocated;
    public static boolean firstRun;
    public static boolean searchOngoing;
    public static boolean statsEnabled;
    public static int smallMarginPx;
    public static int panelMaxWidth;
    /** State of the results sheet: 0 closed, 2 fully open. */
    public static int sheetHeightPx;
    /** GoogleMap.MAP_TYPE_NORMAL (1) or MAP_TYPE_SATELLITE (2). */
    public static int mapType = GoogleMap.MAP_TYPE_NORMAL;
    /** The camera when the user last touched the map (null before). */
    public static CameraPosition lastCameraPosition;
    /** The loading bar's hide step: 1 hides it at the next step, 2 means a step was skipped. */
    public static int loadingState;

    // ---- application, settings and analytics -------------------------------------------

    public GlobalVariables appState;
    public GlobalVariables globalVariables;
    public AppPreferences preferences;
    /** The same preferences helper, under the name the background tasks use. */
    public AppPreferences prefsHelper;
    public SearchNavigator settingsHelper = new SearchNavigator(0);
    public FirebaseAnalytics firebaseAnalytics;
    public FirebaseAnalytics analyticsSession;
    public FirebaseAnalytics analyticsUser;
    public AnalyticsHolder analyticsTracker;
    public AnalyticsHolder analyticsHolder;
    /** The tracker of the listing rows (FilterRow). */
    public AnalyticsHolder analyticsLogger;
    public ConsentInformation consentInformation;
    /** The screen's setup helper (cookie policy, marker icons). */
    public MainActivityHelper appConfig;
    public boolean showAds;
    public boolean isPremium;

    // ---- map --------------------------------------------------------------------------

    public GoogleMap googleMap;
    /** The same map, under the name the map tasks use. */
    public GoogleMap map;
    public boolean tilesShown;
    public static boolean isRefreshSuspended;
    /** The marker's info window (a panel with isOpen/close). */
    public PanelController infoWindow;
    /** Where the street view panorama stands now. */
    public StreetViewPanoramaLocation panoramaLocation;
    public ClusterManager<MapItem> clusterManager;
    public ClusterRenderer clusterRenderer;
    public MapHelper clusterController;
    public MapActions mapHelper;
    /** The cluster renderer, looked up for the marker of an item. */
    public ClusterRenderer markerController;
    public MapController placeHelper;
    public MapToolsPanel mapOverlayController;
    public MarkerUpdater permissionHelper;
    public ItemIndex eventBus = new ItemIndex();
    /** City names by zip code, read in onCreate. */
    public ZipCodeNames messageQueue;
    public FusedLocationProviderClient locationClient;
    public TileOverlay heatmapOverlay;
    public Polygon areaPolygon;
    public Polyline pathPolyline;
    public Circle radiusCircle;
    public Marker selectedMarker;
    public MapItem locationData;
    public BitmapDrawable markerIcon;
    public LatLng mapCenter;
    public LatLng lastMapCenter;
    public CameraPosition savedCamera;
    public HashMap markersById = new HashMap();
    public ArrayList markerList = new ArrayList();
    public ArrayList<Long> pendingMarkers = new ArrayList<>();
    /** The points of the drawn search area. */
    public ArrayList savedAreas = new ArrayList();
    public ArrayList overlayItems = new ArrayList();
    /** Polylines drawn while the user traces an area. */
    public ArrayList favouriteIds = new ArrayList();
    public HashSet selectedIds = new HashSet();
    public ArrayList savedIds = new ArrayList();
    public ArrayList dismissedIds = new ArrayList();
    /** Index into savedAreas of the next point to draw. */
    public int mapLocationHelper;
    public int segmentEndIndex;
    public boolean mapLoaded;
    public boolean mapVisible = true;
    public boolean locationRequested;
    public boolean locatingNow;
    public boolean locationEnabledDefault;
    public boolean autoCenter;
    public boolean markerDragging;
    public boolean routeVisible;
    public boolean searchAreaChanged;
    public boolean refreshMap;
    public boolean fetchNewData;
    public boolean firstLoad = true;
    public boolean mapReady;
    public boolean fitPending;
    public boolean lastPage;
    public boolean tileOverlayEnabled;
    public boolean zoomedIn;
    public boolean appendArea;
    /** The user moved the map since the camera was stored. */
    public boolean userMovedMap;

    // ---- search and filters -----------------------------------------------------------

    public SearchMapController searchController;
    public SearchFilters dashboardController;
    public SearchFilters searchFilters;
    public SearchPanels loanController;
    public FilterPanel2 rightPanelController;
    public FilterPanelController filterPanel;
    public FilterChipBar bottomChips;
    public FooterController footerController;
    public SearchEventTracker searchEventTracker;
    public ScreenHelper screenHelper;
    public AutofillNodeLookup zipcodeM;
    public N1_2 leftPanelController;
    public N1_2 drawerPanel;
    public PoiFilterState filterState;
    public PoiFilterState selectedSearch;
    public String searchQuery = "";
    public static boolean uiEnabled;
    public static boolean pendingResume;
    public boolean pendingSearch;
    public boolean searchActive;
    public boolean ongoingQuery;
    public boolean editing;
    public boolean filterOpen;
    public boolean budgetSelected;
    public boolean hasSavedSearches;
    public boolean savedSpeedPriceChanged;
    public boolean showChips;
    public boolean searchPending;
    /** The favourite searches saved in this session. */
    public SavedSearchStore savedSearchStore = new SavedSearchStore();
    /** Ids of the homes the user hid. */
    public ArrayList<Long> hiddenIds = new ArrayList<>();

    // ---- panels, lists and views ------------------------------------------------------

    public control.MapController tabsController;
    /** The tabs panel as the search's easter-egg path reaches it (g() is it showing, a(true) hide it). */
    public control.MapController searchBar;
    public control.MapController mapController;
    public app.search.filter.SaveSearchPanel settingsPanel;
    /** The "Favoritter" tab's page (favorites_page), built in setupResultsList. */
    public PanelController bottomPanelController;
    /** The filter chips panel under the search bar (also the price and type panels' "panels"). */
    public FilterPanelController bottomPanels;
    public ListingPanel chipsController;
    public CardSwipeScreen cardStackController;
    public PanelController mapPanel;
    public PanelController editPanel;
    public CardSwipeScreen matchController;
    public PanelController dialogController;
    /** The home's details panel in the end drawer. */
    public app.velretor.poi.PropertyView propertyMapController;
    /** The adapter of the result cards' list (set when the list is filled). */
    public app.listing2.ListingAdapter cardHelper;
    public app.leadform.BankChooser binding;
    public app.listing3.ListingAdapter resultsAdapter;
    /** The row whose watch button opened the login (its watch follows the login). */
    public ListingHolder pendingWatchButtons;
    public PanelController overlayController;
    public Object overlayTarget;
    public Object pendingDialog;
    public LoginPanel bottomSheetController;
    public SignUpPanel searchPanel;
    public ActivityStyler navigationState;
    public MessageBanner primaryInfoCard;
    public MessageBanner secondaryInfoCard;
    public MessageBanner notifier;
    public MessageBanner phoneNotifier;
    public AlertDialog dialog;
    public DrawerLayout drawerLayout;
    public BottomNavigationView bottomNav;
    public BottomNavigationView bottomNavigation;
    public BadgeDrawable notificationBadge;
    public ViewFlipper viewFlipper;
    public RecyclerViewModified primaryList;
    public RelativeLayout infoPanel;
    public TextView toolbarTitle;
    public TextView titleText;
    public View loadingBar;
    /** Keeps the loading bar showing while another load runs. */
    public boolean keepLoading;
    public View fabView;
    public View searchHint;
    public View detailOverlay;
    public View detailsSheet;
    public View contentContainer;
    public View mapContainerView;
    public View mapTouchView;
    /** The map's buttons (zoom, location, layers). */
    public View mapControls;
    public View messageContainer;
    public View rootView;
    public TextView savedSearchLabel;
    public View savedSearchIcon;
    public PanelController loadingOverlay;
    public PanelController favoritesPanel;
    public android.app.Dialog loadingDialog;
    /** The connectivity receiver behind the offline banner, registered in setupAppJobs. */
    public app.util.NetworkReceiver networkReceiver;
    public int imageWidth;
    public int imageSize;
    public View bannerView;
    public View detailPanel;
    public View overlayHint;
    public boolean overlayHintEnabled;
    public RatingBar ratingController;
    public View ratingView;
    /** The result cards' list. */
    public RecyclerViewModified listView;
    /** Widths and heights (px) of the result list's photo and rows: [0] width, [2] height, [3] row, [4] row in landscape. */
    public int[] sizes = new int[5];
    public int[] rowSizes = new int[4];
    public int selectedTab;
    /** Width (px) the list photos are requested in (setupResultsList sets it). */
    public int maxCardHeight;
    /** Where the sign-up form's back button stood, to put the form back there. */
    public int pendingX;
    public int pendingY;
    public int retryCount;
    public long pendingWatchListingId;
    public boolean panelExpanded;
    public boolean panelDragged;
    public boolean sheetOpen;
    public boolean panelCollapsed;
    public boolean marketingShown;
    public boolean detailsOpen;
    public boolean detailsPending;
    public boolean listOpen;
    public boolean keyboardVisible;
    public boolean changeListenerAttached;
    public boolean navigationOpen;
    public boolean nextTabPending;
    public boolean refreshOnSheet;
    public boolean firstResultPending;
    public boolean autoOpenFirst;
    public boolean openProfileAfterLogin;
    public boolean noticeShown;
    public boolean backPressExit;
    public boolean settingsEnabled;
    /** The zoom-out hint may show at the next rest below zoom 7 (MapController.onCameraIdle). */
    public boolean showTutorial;

    // ---- home match (swipe cards) -----------------------------------------------------

    public ArrayList boligMatchToCheck = new ArrayList();
    public ArrayList boligMatchApproved = new ArrayList();
    public ArrayList boligMatchDenied = new ArrayList();
    public ArrayList homeMatchApproved = new ArrayList();
    public ArrayList homeMatchDenied = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadPinIcons();
        if (getApplication() instanceof GlobalVariables) {
            appState = (GlobalVariables) getApplication();
            globalVariables = appState;
        }
        preferences = new AppPreferences();
        prefsHelper = preferences;
        messageQueue = NumberUtils.createEventBus(this);
        searchEventTracker = new SearchEventTracker(this);
        // The map drawer (the homes of the visible region) binds its views and buttons.
        drawerPanel = new N1_2(N1_2.KIND_DRAWER);
        drawerPanel.h = this;
        drawerPanel.e();
        drawerPanel.f();
        initAnalytics();
        bindMapViews();
        // The map fragment calls onMapReady once its map exists.
        ((TouchableMapFragment) getSupportFragmentManager().findFragmentById(R.id.view_045e)).getMapAsync(this);
        setupResultsList();
        setupAccount();
        setupServices();
        setupDetails();
        setupAppJobs();
        setupSearch();
        setupMapCards();
    }

    /**
     * Binds the views around the map and creates the map's helpers: the search and tile refresh
     * (placeHelper), the map tools with their drawing controller, the filter chips under the map
     * and the message banners.
     */
    private void bindMapViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        loadingBar = findViewById(R.id.loadingBar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        titleText = findViewById(R.id.titleText);
        mapTouchView = findViewById(R.id.mapTouchView);
        mapControls = findViewById(R.id.map_tools);
        placeHelper = new MapController();
        clusterController = new MapHelper();
        mapHelper = new MapActions();
        primaryInfoCard = new MessageBanner(this, true);
        secondaryInfoCard = new MessageBanner(this, false);
        notifier = primaryInfoCard;
        phoneNotifier = secondaryInfoCard;
        searchController = new SearchMapController();
        filterPanel = new FilterPanelController();
        filterPanel.activity = this;
        filterPanel.draggingPanel = findViewById(R.id.map_filter_panel);
        filterPanel.draggingPanel.activity = this;
        filterPanel.panelHost = searchController;
        bottomPanels = filterPanel;
        tabsController = new control.MapController(this, null);
        permissionHelper = new MarkerUpdater();
        bottomChips = new FilterChipBar();
        bottomChips.activity = this;

        MapToolsPanel tools = new MapToolsPanel();
        tools.activity = this;
        tools.satelliteLayout = findViewById(R.id.map_tool_satellite);
        tools.satelliteIcon = findViewById(R.id.map_tool_satellite_icon);
        tools.areaLayout = findViewById(R.id.map_tool_area);
        tools.areaIcon = findViewById(R.id.map_tool_area_icon);
        tools.areaLabel = findViewById(R.id.map_tool_area_label);
        tools.distanceLayout = findViewById(R.id.map_tool_distance);
        tools.distanceIcon = findViewById(R.id.map_tool_distance_icon);
        tools.distanceLabel = findViewById(R.id.map_tool_distance_label);
        tools.radiusLayout = findViewById(R.id.map_tool_radius);
        tools.radiusIcon = findViewById(R.id.map_tool_radius_icon);
        tools.radiusLabel = findViewById(R.id.map_tool_radius_label);
        tools.hintView = findViewById(R.id.map_tool_hint);
        tools.hintText = findViewById(R.id.map_tool_hint_text);
        tools.controller = new MapRouteController();
        tools.controller.activity = this;
        mapOverlayController = tools;
        tools.satelliteLayout.setOnClickListener(new ControlClickListener(tools, 0));
        tools.areaLayout.setOnClickListener(new ControlClickListener(tools, 1));
        tools.distanceLayout.setOnClickListener(new ControlClickListener(tools, 2));
        tools.radiusLayout.setOnClickListener(new ControlClickListener(tools, 3));
        mapTouchView.setOnTouchListener(new TouchHandler(tools.controller, 8));
        // The tabs: Favoritter, Liste, Kort (shown at start), Profil.
        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNavigation = bottomNav;
        navigationState = new ActivityStyler();
        bottomNav.setOnNavigationItemSelectedListener(new TaskDispatcher(0, navigationState, this));
        bottomNav.getMenu().getItem(2).setChecked(true);
        viewFlipper = findViewById(R.id.view_0952);
        // Back to the user's location (MapActions asks for the permission when it is missing).
        findViewById(R.id.map_location_button).setOnClickListener(v -> MapActions.fetchLocation(this, 2));
    }

    /**
     * Starts analytics when the user allowed statistics (ConsentStatistics 1 in the preference
     * file) and drops the tracker otherwise.
     */
    public final void initAnalytics() {
        SharedPreferences prefs = getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        if (prefs.getInt("ConsentStatistics", 0) == 1) {
            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }
            analyticsSession = firebaseAnalytics;
            analyticsUser = firebaseAnalytics;
            analyticsTracker = new AnalyticsHolder(firebaseAnalytics, 6);
            analyticsHolder = analyticsTracker;
        } else {
            analyticsTracker = null;
            analyticsHolder = null;
            analyticsSession = null;
            analyticsUser = null;
        }
    }

    /**
     * Asks for the ad consent (when the consent form is required it is shown) and turns the ads
     * on once ads may be requested.
     */
    public final void requestConsentAndAds() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // MainCallbacks shows the form when it is required; its ConsentFormListener sets showAds.
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                new app.velretor.api.MainCallbacks(this), new app.compose.host.ErrorListener(0));
        showAds = !isPremium && consentInformation.canRequestAds();
    }

    /** Shows a short message over the screen. */
    public final void showMessage(MainActivity context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a centred snackbar on view (the map when null) whose colour tells the kind of
     * message: 1 and 4 success (green), 2 error (red), 3 information (blue), 5 warning (yellow,
     * pinned to the top). Any other type shows nothing.
     */
    public final void showMessage(View view, String message, int duration, int messageType) {
        Snackbar snackbar = makeSnackbar(view, message, duration, messageType);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    /** Same as showMessage. */
    public final void showSnackbar(View view, String message, int duration, int messageType) {
        showMessage(view, message, duration, messageType);
    }

    /** Like showMessage, with the snackbar kept above the bottom navigation. */
    public final void showSnackbarAboveNav(View view, String message, int duration, int messageType) {
        Snackbar snackbar = makeSnackbar(view, message, duration, messageType);
        if (snackbar != null) {
            if (bottomNav != null && bottomNav.getVisibility() == View.VISIBLE) {
                snackbar.setAnchorView(bottomNav);
            }
            snackbar.show();
        }
    }

    private Snackbar makeSnackbar(View view, String message, int duration, int messageType) {
        String color;
        switch (messageType) {
            case 1:
            case 4:
                color = "#BB8EB740";
                break;
            case 2:
                color = "#BBDB241B";
                break;
            case 3:
                color = "#BB2CBBFF";
                break;
            case 5:
                color = "#BBE6BD01";
                break;
            default:
                return null;
        }
        if (view == null) {
            view = mapTouchView != null ? mapTouchView : findViewById(android.R.id.content);
        }
        Snackbar snackbar = Snackbar.make(view, message, duration);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor(color));
        TextView text = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setGravity(Gravity.CENTER);
            text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        if (messageType == 5 && snackbarView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            snackbarView.setLayoutParams(params);
        }
        return snackbar;
    }

    /**
     * Forgets the favourite search that is open: the stored search text, area and polygon go,
     * and so does the selection.
     */
    public final void clearSavedSearch() {
        SearchNavigator.setSearch(this, "", "", "");
        SearchNavigator.savePolygon(this, "");
        if (filterState != null) {
            filterState.selectedSearch = null;
        }
        if (selectedSearch != null) {
            selectedSearch.value = null;
        }
        hasSavedSearches = false;
    }

    /**
     * Puts the map panel back: expanded or not (not expanded, the "Favoritter" tab's page goes),
     * and when resetSelection is set without the selected marker and details.
     */
    public final void resetMapPanel(boolean expanded, boolean resetSelection) {
        panelExpanded = expanded;
        if (bottomPanelController != null) {
            bottomPanelController.setExpanded(expanded);
        }
        if (resetSelection) {
            if (selectedMarker != null) {
                selectedMarker.remove();
                selectedMarker = null;
            }
            locationData = null;
            toggleDetailsPanel(false, null);
        }
    }

    /**
     * Opens or closes the details sheet; record, when given, becomes the selected search shown
     * in it.
     */
    public final void toggleDetailsPanel(boolean open, MetaRecord record) {
        detailsOpen = open;
        detailsPending = false;
        if (record != null && selectedSearch != null) {
            selectedSearch.value = record;
        }
        if (detailsSheet != null) {
            detailsSheet.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the premium offer again unless the user is premium: ads follow the same rule. */
    public final void refreshPremiumOffer() {
        showAds = !isPremium && (consentInformation == null || consentInformation.canRequestAds());
        if (tabsController != null) {
            tabsController.refresh();
        }
    }

    /**
     * Shows the search tutorial once (TutorialSearch is stored): the search area in the title and
     * the filters under the map, with the steps of the legacy screen's search tutorial.
     */
    public final void showTutorial() {
        if (getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getBoolean("TutorialSearch", false)) {
            return;
        }
        AppPreferences.setTutorialSearch(this, true);
        app.prefs.SecurePrefs sequence = new app.prefs.SecurePrefs(this);
        sequence.steps.add(new tutorial.TutorialView(toolbarTitle, "Her kan du vælge det område, du gerne vil søge i"));
        sequence.steps.add(new tutorial.TutorialView(findViewById(R.id.map_filter_panel), "Dette er de boligtyper, du kan søge efter"));
        sequence.start();
    }

    /** The map drawer's holder (drawerPanel) under the name the pin tasks read. */
    public N1_2 getPinHelper() {
        return drawerPanel;
    }

    /** drawerLayout under the name the details tasks read. */
    public DrawerLayout getDrawer() {
        return drawerLayout;
    }

    /** The map is ready: it is kept under both names the screen's parts read. */
    @Override
    public void onMapReady(GoogleMap readyMap) {
        // The first map is the main map; the details' maps come later and go to the details panel,
        // opened on the home (a category search asks for the places in their visible region).
        if (mapReady) {
            if (propertyMapController != null) {
                propertyMapController.map = readyMap;
                readyMap.setOnMarkerClickListener(propertyMapController);
                readyMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(propertyMapController.listing.latitude,
                        propertyMapController.listing.longitude), 14f));
            }
            return;
        }
        googleMap = readyMap;
        map = readyMap;
        mapReady = true;
        setupClustering(readyMap);
        readyMap.getUiSettings().setRotateGesturesEnabled(false);
        readyMap.setOnCameraIdleListener(new MapActionListener(this));
        new MapTouchHandler(this, readyMap,
                (TouchableMapFragment) getSupportFragmentManager().findFragmentById(R.id.view_045e), this, 0);
        readyMap.setOnMapClickListener(new MapClickListener(this));
        // The map type the satellite tool stored (4 hybrid) comes back with the tool switched on.
        if (getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getInt("MapType", GoogleMap.MAP_TYPE_NORMAL) == 4) {
            mapOverlayController.setSatelliteMode(true);
        }
        readyMap.moveCamera(CameraUpdateFactory.newCameraPosition(AppPreferences.getSavedCameraPosition(this)));
    }

    /** Keeps where the street view panorama moved to. */
    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {
        panoramaLocation = location;
    }

    // ---- pins: icons, clustering and taps -----------------------------------------------

    /**
     * Loads the pins' icons and sets the sizes they are drawn with: the count on a group pin is
     * 12 dp high, the panel (and the marker image) is 85% of the shorter screen side on phones
     * and 300 dp on tablets, as on the legacy screen.
     */
    public final void loadPinIcons() {
        smallMarginPx = NumberUtils.dpToPx(this, 12);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        panelMaxWidth = NumberUtils.isTablet(this) ? NumberUtils.dpToPx(this, 300)
                : (int) (0.85 * Math.min(metrics.widthPixels, metrics.heightPixels));
        MainActivityHelper.loadBitmapCaches(this);
    }

    /**
     * The map's pins: the cluster manager with the app's clustering (PrefetchCache over
     * BaseMapHelper) and renderer, which hands a tapped pin to onItemClick. DelayedRunnable 0
     * then gives the map's marker callbacks to the handler of the manager's marker sets; it is
     * posted so that it comes after the manager's own registration on the map.
     */
    public final void setupClustering(GoogleMap map) {
        clusterManager = new ClusterManager<>(this, map);
        ActivityClusterRenderer renderer = new ActivityClusterRenderer(this, map, clusterManager);
        renderer.activity = this;
        clusterRenderer = renderer;
        markerController = renderer;
        clusterManager.setRenderer(renderer);
        renderer.setClusterListener(this);
        clusterManager.setAlgorithm(new PrefetchCache(new BaseMapHelper()));
        new Handler(Looper.getMainLooper()).post(new DelayedRunnable(clusterManager.markerHandler, 0));
    }

    /** A tapped pin becomes the selected one, and the homes at it are loaded. */
    @Override
    public void onItemClick(MapItem item) {
        MapActions.refreshMap(this, item);
    }

    // ---- results list and home match --------------------------------------------------

    /**
     * The results list that the "Liste" tab opens (chipsController): its views, the sort
     * direction and sort menu on its icons, the footer it tints and the filter button's layer it
     * lowers, and the sizes of its cards (two columns on phones). The home match's swipe screen
     * (matchController, cardStackController) with its buttons and onboarding pages, and the three
     * lists of homes it saved: those waiting, liked and passed over.
     */
    private void setupResultsList() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        sizes[0] = metrics.widthPixels / (isPhoneLayout ? 2 : 1) - NumberUtils.dpToPx(this, 12);
        sizes[1] = sizes[0];
        sizes[2] = sizes[0] * 3 / 4;
        sizes[3] = sizes[2] + NumberUtils.dpToPx(this, 96);
        sizes[4] = sizes[3];
        // The width (px) that the list's photos are requested in.
        maxCardHeight = sizes[0];
        // The cards take taps from now on.
        autoCenter = true;
        // The "Favoritter" tab's page: its tab shows it (setActive(true)) and builds the profile's
        // "Gemte boliger" page into it (TabPagerAdapter's page 1: the watched homes, loaded while
        // logged in; its holder becomes tabsController.configHolder, as each build of the page
        // does, which the rows' hearts act on); the other tabs hide it (setActive(false),
        // setExpanded(false)).
        FrameLayout favorites = findViewById(R.id.favorites_page);
        bottomPanelController = new PanelController(favorites) {
            @Override
            public void setActive(boolean active) {
                setVisible(active);
                if (active) {
                    favorites.removeAllViews();
                    new TabPagerAdapter(tabsController).instantiateItem(favorites, 1);
                }
            }

            @Override
            public void setExpanded(boolean expanded) {
                if (!expanded) {
                    setVisible(false);
                }
            }
        };
        footerController = new FooterController();
        footerController.activity = this;
        footerController.footerLayout = findViewById(R.id.results_footer);
        bottomPanels.actionButton = findViewById(R.id.filter_action_layer);
        bottomPanels.infoPanel = mapOverlayController;

        ListingPanel list = new ListingPanel();
        list.activity = this;
        list.listContainer = findViewById(R.id.results_list_container);
        list.recyclerView = findViewById(R.id.results_list);
        list.sortLabel = findViewById(R.id.results_sort_label);
        list.sortDirectionIcon = findViewById(R.id.results_sort_icon);
        list.filterIcon = findViewById(R.id.results_filter_icon);
        list.filterIcon.setOnClickListener(new ViewClickListener(list, 0));
        list.sortDirectionIcon.setOnClickListener(new ViewClickListener(list, 1));
        chipsController = list;

        CardSwipeScreen match = new CardSwipeScreen();
        match.activity = this;
        match.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        match.rootLayout = findViewById(R.id.match_screen);
        match.headerView = findViewById(R.id.match_header);
        match.cardStackView = findViewById(R.id.match_card_stack);
        match.emptyStateView = findViewById(R.id.match_empty);
        match.likeOverlay = findViewById(R.id.match_like_overlay);
        match.dislikeOverlay = findViewById(R.id.match_dislike_overlay);
        match.likeTag = findViewById(R.id.match_like_tag);
        match.dislikeTag = findViewById(R.id.match_dislike_tag);
        match.likeStamp = findViewById(R.id.match_like_stamp);
        match.likeIcon = findViewById(R.id.match_like);
        match.likeGlow = findViewById(R.id.match_like_glow);
        match.dislikeIcon = findViewById(R.id.match_dislike);
        match.dislikeGlow = findViewById(R.id.match_dislike_glow);
        match.onboardingPanel = findViewById(R.id.match_onboarding);
        match.cardPager = findViewById(R.id.match_onboarding_pager);
        match.pageOneHint = findViewById(R.id.match_onboarding_hint_1);
        match.pageTwoHint = findViewById(R.id.match_onboarding_hint_2);
        match.cardPager.registerOnPageChangeCallback(new OnboardingPageListener(match));
        // The buttons swipe once the screen is set up; each swipe blocks its button for 500 ms.
        match.canSwipeLeft = true;
        match.canSwipeRight = true;
        int[] buttons = {R.id.match_close, R.id.match_intro, R.id.match_onboarding_back, R.id.match_onboarding_start,
                R.id.match_onboarding_skip, R.id.match_like, R.id.match_like_glow, R.id.match_dislike,
                R.id.match_dislike_glow, R.id.match_list};
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new OnboardingClickListener(match, i + 1));
        }
        matchController = match;
        cardStackController = match;

        // The lists as AppPreferences.saveBoligMatch* saved them (JSON arrays of ids).
        SharedPreferences prefs = getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        String[] keys = {"BoligMatchToCheck", "BoligMatchApproved", "BoligMatchDenied"};
        ArrayList[] lists = {boligMatchToCheck, boligMatchApproved, boligMatchDenied};
        for (int k = 0; k < keys.length; k++) {
            try {
                JSONArray ids = new JSONArray(prefs.getString(keys[k], "[]"));
                for (int i = 0; i < ids.length(); i++) {
                    lists[k].add(ids.getInt(i));
                }
            } catch (JSONException e) {
                // A list that can't be read starts empty.
            }
        }
    }

    // ---- account: log-in, sign-up and the profile tabs ----------------------------------

    /** The offline banner's "back online" may show (the connectivity receiver clears it offline). */
    public boolean resumedFlag;
    /** Where the finger lifted (x, y) on the consent's accept-all and on the sign-up opener. */
    public int tabIndex;
    public int zoomLevel;
    public int pendingRequestCode;
    public int touchY;
    /** The Facebook log-in's callbacks of this screen. */
    public CallbackManager facebookCallbacks;
    /** Keeps panelDragged (the Profil tab's gate) equal to the stored account consent. */
    private SharedPreferences.OnSharedPreferenceChangeListener consentListener;

    /**
     * The account's parts: the sign-up form on the END drawer's logged-out page (4), the profile
     * tabs on its logged-in page (5), the profile tab's badge, the results adapter that a log-in
     * relabels, and the Facebook log-in's callback. The Profil tab opens once the account consent
     * is given (ConsentAccount 1, as on the legacy screen's drawer).
     */
    private void setupAccount() {
        SharedPreferences prefs = getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        consentListener = (changed, key) -> panelDragged = changed.getInt("ConsentAccount", 0) == 1;
        prefs.registerOnSharedPreferenceChangeListener(consentListener);
        consentListener.onSharedPreferenceChanged(prefs, "ConsentAccount");

        SignUpPanel signUp = new SignUpPanel(this, findViewById(R.id.signup_form));
        signUp.pageIndex = 4;
        signUp.backButton = findViewById(R.id.signup_back);
        signUp.emailField = findViewById(R.id.signup_email);
        signUp.passwordField = findViewById(R.id.signup_password);
        signUp.confirmField = findViewById(R.id.signup_confirm);
        signUp.termsBox = findViewById(R.id.signup_terms);
        signUp.newsletterBox = findViewById(R.id.signup_newsletter);
        signUp.errorView = findViewById(R.id.signup_error);
        signUp.progressView = findViewById(R.id.signup_progress);
        signUp.backButton.setOnClickListener(new FormClickListener(signUp, 0));
        findViewById(R.id.signup_submit).setOnClickListener(new FormClickListener(signUp, 1));
        findViewById(R.id.signup_terms_link).setOnClickListener(new FormClickListener(signUp, 2));
        signUp.passwordField.setOnTouchListener(new PasswordToggleListener(signUp, 0));
        signUp.confirmField.setOnTouchListener(new PasswordToggleListener(signUp, 1));
        searchPanel = signUp;

        tabsController.drawer = drawerLayout;
        tabsController.flipper = viewFlipper;
        tabsController.pageIndex = 5;
        tabsController.loggedOutIndex = 4;
        tabsController.watchlistState = new WatchlistState();
        tabsController.viewPager = findViewById(R.id.account_pager);
        tabsController.viewPager.setOffscreenPageLimit(3);
        tabsController.viewPager.setAdapter(new TabPagerAdapter(tabsController));
        ((TabLayout) findViewById(R.id.account_tab_strip)).setupWithViewPager(tabsController.viewPager);
        notificationBadge = bottomNav.getOrCreateBadge(R.id.action_profile);
        notificationBadge.setVisible(false);
        resultsAdapter = new app.listing3.ListingAdapter();
        filterState = new PoiFilterState();

        facebookCallbacks = new CallbackManager();
        FacebookLoginManager.getInstance().registerCallback(facebookCallbacks, new LoginResultCallback() {
            @Override
            public void onSuccess(LoginOutcome result) {
                JSONObject body = new JSONObject();
                try {
                    body.put("token", result.accessToken.token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ShakeResetHandler errors = new ShakeResetHandler();
                errors.activity = MainActivity.this;
                FacebookAuthRequest request = new FacebookAuthRequest(new ActivityResultHandler(MainActivity.this, 0), errors, body, MainActivity.this);
                request.setRetryPolicy(new TimeoutRetryPolicy(99999));
                GlobalVariables.getInstance().addToRequestQueue(request);
            }

            @Override
            public void onCancel() {
                onError(null);
            }

            @Override
            public void onError(LoginException exception) {
                if (bottomSheetController != null) {
                    bottomSheetController.refused();
                }
            }
        });
    }

    /**
     * Google's sign-in screen answers here (LoginPanel.GOOGLE_SIGN_IN). No Google account can be
     * exchanged for a session (there is no such endpoint), so every answer is a refused log-in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginPanel.GOOGLE_SIGN_IN && bottomSheetController != null) {
            bottomSheetController.refused();
        }
    }

    /**
     * Back closes, one a press, what stands over the map, as the legacy screen's back does: an open
     * drawer (the START one first), the search screen (as its close button does), the home match's
     * cards (as their close does), a chip panel or the save panel (as the filter reset does), the
     * Liste tab or the Favoritter page (back to Kort, as a touch on Kort does); else the default back.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else if (detailOverlay.getVisibility() == View.VISIBLE) {
            searchController.textSearch.onKeyboardHidden();
        } else if (matchController.rootLayout.getVisibility() == View.VISIBLE) {
            findViewById(R.id.match_close).callOnClick();
        } else if (fabView.getVisibility() == View.VISIBLE || settingsPanel.root.getVisibility() == View.VISIBLE) {
            // The shade (fabView) stands under an open chip panel.
            bottomPanels.resetFilters();
        } else if (bottomNav.getSelectedItemId() == R.id.action_list || bottomPanelController.isShowing()) {
            bottomNav.setSelectedItemId(R.id.action_map);
        } else {
            super.onBackPressed();
        }
    }

    // ---- services: partner offers, bank, settings -----------------------------------------

    /**
     * The services in the START drawer (app/leadform/BankChooser): each row opens its partner's
     * page or form through ProductClickListener with the row's index (4 the insurance lead form),
     * the offered bank's card alternates between the two banks, and the settings rows (feedback,
     * cookies, terms, log out, ad consent) follow. Each opening of the drawer shows the panel (the
     * feedback row hides it), which offers the bank not offered last time.
     */
    private void setupServices() {
        app.leadform.BankChooser services = new app.leadform.BankChooser();
        binding = services;
        services.activity = this;
        services.scrollView = findViewById(R.id.services_scroll);
        services.contentLayout = findViewById(R.id.services_content);
        services.bankCardContainer = findViewById(R.id.services_banks);
        services.linkView = findViewById(R.id.services_row_15);
        services.messageText = findViewById(R.id.services_user);
        int[][] rows = {{R.id.services_row_0, 0}, {R.id.services_row_1, 1}, {R.id.services_row_2, 2},
                {R.id.services_row_3, 3}, {R.id.services_row_4, 4}, {R.id.services_row_5, 5}, {R.id.services_row_6, 6},
                {R.id.services_row_7, 7}, {R.id.services_row_10, 10}, {R.id.services_row_11, 11},
                {R.id.services_row_12, 12}, {R.id.services_row_13, 13}, {R.id.services_row_14, 14},
                {R.id.services_row_15, 15}, {R.id.services_row_16, 16}, {R.id.services_row_17, 17},
                {R.id.services_row_18, 18}};
        for (int[] row : rows) {
            findViewById(row[0]).setOnClickListener(new app.leadform.ProductClickListener(services, row[1]));
        }
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (drawerView == services.scrollView) {
                    services.setPanelVisible(true);
                }
            }
        });
    }

    /** The connectivity receiver goes with the activity that registered it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /** Back from the feedback screen, whose row hid the services panel, the services drawer is closed. */
    @Override
    protected void onResume() {
        super.onResume();
        if (binding.contentLayout.getVisibility() != View.VISIBLE) {
            drawerLayout.closeDrawer(Gravity.START, false);
        }
    }

    /**
     * The app-wide parts: the cookie policy until the account consent is stored, the ad consent,
     * the connectivity receiver behind the offline banner, the drawer's tutorial, and the end
     * drawer opened for a push notification ("Expand", added by SplashActivity).
     */
    private void setupAppJobs() {
        appConfig = new MainActivityHelper(1);
        // The services panel (BankChooser) is the consent dialog's show listener's; its bar is the screen's.
        binding.progressBar = (android.widget.ProgressBar) loadingBar;
        if (app.prefs.AppPreferences.getConsentAccount(this) != 1) {
            appConfig.showCookiePolicy(this);
        }
        requestConsentAndAds();
        resumedFlag = true;
        networkReceiver = new app.util.NetworkReceiver();
        registerReceiver(networkReceiver, new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // A push's start shows the profile of a stored session, else the logged-out page (sign-up,
        // page 4), and opens the drawer only with the account consent, as the legacy screen's start does.
        if (getIntent().getStringExtra("Expand") != null && AppPreferences.getConsentAccount(this) == 1) {
            if (AppPreferences.getLoginSession(this) != null) {
                viewFlipper.setDisplayedChild(tabsController.pageIndex);
            } else {
                searchPanel.setState(1, true);
            }
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    // ---- a home's details (end drawer, page 0) ----------------------------------------

    /**
     * The details panel on page 0 of the end drawer (propertyMapController): its scroll view and
     * content, the loading bar and the dimming overlay of an open info sheet. The end drawer
     * stays locked until an entry (a card tap) opens it on page 0 with the home's id in
     * appState.pendingCount; then the home loads (VelretorApi.loadEstate, FloorClickListener's
     * chain, EstateDetailSections). MapDrawerListener 0 resets the panel and locks the drawer
     * when it closes.
     */
    public final void setupDetails() {
        app.velretor.poi.PropertyView panel = new app.velretor.poi.PropertyView();
        panel.activity = this;
        panel.messageBanner = primaryInfoCard;
        panel.scrollView = findViewById(R.id.details_scroll);
        panel.loadingIndicator = panel.scrollView;
        panel.contentView = findViewById(R.id.details_content);
        panel.loadingBar = findViewById(R.id.details_loading);
        panel.overlayState = new app.overlay.OverlayState();
        panel.overlayState.overlayView = findViewById(R.id.details_overlay);
        panel.overlayState.contentView = panel.overlayState.overlayView;
        // The similar homes' cards take the photo sizes of the result cards.
        panel.offsets = sizes;
        propertyMapController = panel;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        drawerLayout.addDrawerListener(new app.map.listeners.MapDrawerListener(this, 0));
        Runnable load = () -> {
            if (viewFlipper.getDisplayedChild() == 0 && appState.pendingCount != 0) {
                app.velretor.api.VelretorApi.loadEstate(MainActivity.this, appState.pendingCount,
                        new app.velretor.poi.FloorClickListener(panel));
            }
        };
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                load.run();
            }
        });
        // An entry inside the open drawer (a profile page's row, a similar home's card) shows
        // page 0 with no opening: its home loads on a panel reset as a closing resets it.
        ((PageFlipper) viewFlipper).onPageShown = () -> {
            if (drawerLayout.isDrawerOpen(Gravity.END) && viewFlipper.getDisplayedChild() == 0) {
                panel.resetViews();
                load.run();
            }
        };
    }

    /** The END drawer's pages (view_0952), which tell MainActivity of each page an entry shows. */
    public static class PageFlipper extends ViewFlipper {
        Runnable onPageShown;

        public PageFlipper(Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setDisplayedChild(int whichChild) {
            super.setDisplayedChild(whichChild);
            if (onPageShown != null) {
                onPageShown.run();
            }
        }
    }

    // ---- search and filters ---------------------------------------------------------------

    /**
     * The search and its filters. A tap on the title bar opens the search screen (SearchScreen:
     * the field and its suggestions, over the map). The chip row under the map opens the filter
     * panels, built as a saved search builds them (SearchScreen2.applySearchParams): price
     * (leftPanelController), the other filters (loanController) and the property types
     * (rightPanelController); closing a panel runs the search. The save-search panel (settingsPanel)
     * saves the map's search under a name; the edit panel (editPanel) stands bare until its screen
     * is built. The chip row's filter button opens the filter sheet (SearchFilters). Every control
     * starts from the values the search keeps.
     */
    public final void setupSearch() {
        SearchScreen screen = new SearchScreen();
        screen.activity = this;
        screen.searchField = findViewById(R.id.search_field);
        screen.bindViews();
        searchController.textSearch = screen;
        searchController.searchInput = screen.searchField;
        detailOverlay = findViewById(R.id.search_overlay);
        findViewById(R.id.map_title_bar).setOnTouchListener(new TouchActionListener(screen, 3));
        searchBar = tabsController;
        screenHelper = new ScreenHelper();
        contentContainer = loadingBar;
        // One selected search under both names (setupAccount made it).
        selectedSearch = filterState;
        fabView = findViewById(R.id.filter_shade);
        mapPanel = new PanelController(getSupportFragmentManager().findFragmentById(R.id.view_045e).getView());
        mapPanel.loadingIndicator = loadingBar;
        settingsPanel = new app.search.filter.SaveSearchPanel(this);
        infoPanel = findViewById(R.id.info_panel);
        editPanel = new PanelController();

        // The chip row with the filter sheet's button (the footer's, setupResultsList made it), the location chips.
        filterPanel.recyclerView = findViewById(R.id.filter_chip_list);
        filterPanel.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterPanel.adapter = new app.listing2.ListingAdapter(this, new ArrayList());
        filterPanel.recyclerView.setAdapter(filterPanel.adapter);
        bottomChips.recyclerView = findViewById(R.id.location_chip_list);
        bottomChips.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        searchHint = findViewById(R.id.location_chip_hint);
        footerController.button = findViewById(R.id.filter_footer_button);
        footerController.badge = findViewById(R.id.filter_footer_badge);
        footerController.badgeText = findViewById(R.id.filter_footer_count);

        rightPanelController = FilterPanel2.create(this);
        N1_2 priceController = new N1_2(N1_2.KIND_PRICE);
        priceController.b = this;
        priceController.h = bottomPanels;
        priceController.e();
        priceController.f();
        priceController.d = new PriceRangeFilter(priceController, this);
        leftPanelController = priceController;
        SearchPanels panels = new SearchPanels();
        panels.activity = this;
        panels.inputController = bottomPanels;
        panels.bindViews();
        panels.setupListeners();
        panels.priceSlider = new RangeFilterView(panels, this, 1);
        panels.distanceSlider = new PriceRangeController(panels, this);
        panels.ageRange = new PriceRangePanel(panels, this);
        panels.timeSlider = new YearRangeFilter(panels, this);
        panels.sortPanel = new EstateDetailSections(panels, this);
        panels.searchInput = new TextSearchPanel(panels, this);
        panels.filterPanel = new FilterPanel(panels, this);
        panels.durationTimer = new RangeFilterHolder(panels, this, 1);
        panels.delayTimer = new RangeFilterHolder(panels, this, 0);
        panels.fadeTimer = new RangeFilterView(panels, this, 0);
        panels.pulseTimer = new RangeFilterView(panels, this, 2);
        loanController = panels;
        searchFilters = new SearchFilters();
        searchFilters.activity = this;
        dashboardController = searchFilters;
        searchFilters.bindViews();
        new SearchPanel(this);
        ((View) footerController.button).setOnClickListener(v -> {
            searchFilters.filterContainer.setVisibility(View.VISIBLE);
            searchFilters.actionHolder.refresh();
        });

        panels.pulseTimer.setRange15(SearchNavigator.getRoomsMin(this), SearchNavigator.getRoomsMax(this));
        panels.fadeTimer.setRange(SearchNavigator.getSizeMin(this), SearchNavigator.getSizeMax(this));
        panels.priceSlider.setRange5000(SearchNavigator.getLotSizeMin(this), SearchNavigator.getLotSizeMax(this));
        panels.sortPanel.setSelectedLetters(SearchNavigator.getEnergyMin(this), SearchNavigator.getEnergyMax(this));
        panels.ageRange.setRange(SearchNavigator.getFloorMin(this), SearchNavigator.getFloorMax(this));
        panels.distanceSlider.setRange(SearchNavigator.getDaysForSaleMin(this), SearchNavigator.getDaysForSaleMax(this));
        panels.timeSlider.restoreYears(SearchNavigator.getBuildYearMin(this), SearchNavigator.getBuildYearMax(this));
        panels.searchInput.query = SearchNavigator.getQuery(this);
        panels.searchInput.input.setText(panels.searchInput.query);
        panels.searchInput.updateViews();
        ((PriceRangeFilter) priceController.d).setRangeFromStrings(SearchNavigator.getPriceMin(this), SearchNavigator.getPriceMax(this));
        panels.durationTimer.restoreRange(SearchNavigator.getExpMin(this), SearchNavigator.getExpMax(this));
        panels.delayTimer.restoreRange(SearchNavigator.getNetMin(this), SearchNavigator.getNetMax(this));
        panels.filterPanel.restoreState(SearchNavigator.isChainOnly(this), SearchNavigator.isOpenHouse(this),
                SearchNavigator.isForcedSale(this));
        // Restoring the types also builds the chip row.
        rightPanelController.applyQuery(SearchNavigator.getPropertyTypes(this));
        searchFilters.refreshFilterCount();
        pendingSearch = false;
    }

    /**
     * The cards of the homes around a tapped pin (listView, filled by MarkerUpdater.showListings:
     * a discreet sale's card sends the interest mail), in a row above the chip row; the
     * watchlist page's "show on map" works the profile's controller (mapController, the
     * tabsController whose pages it reads).
     */
    private void setupMapCards() {
        listView = findViewById(R.id.pin_cards);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mapController = tabsController;
    }
}

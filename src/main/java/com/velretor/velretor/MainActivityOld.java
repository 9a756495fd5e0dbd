/*
 * Drives the main map screen. onCreate builds the preference helpers, sets the layout, asks for
 * the map and builds a location API client. onResume connects that client, and onConnected does a
 * one-time setup of views, fonts, marker bitmaps, analytics and social login, then runs first-run
 * and drawer checks on every connection. onMapReady wires a clustering manager and renderer into
 * the first map it receives, and marker selections come back through onBuildingSelected, which
 * swaps icons, moves the camera and fills the side list. Button handlers start Rebound springs
 * whose listener tasks do the work, and many static flags are shared with those tasks.
 */
package com.velretor.velretor;

import app.motion.MapControls;

import app.map.cluster.ClusterListener;

import app.search.SearchFocusListener;

import app.handlers.LinkWebViewClient;
import app.handlers.LoginCallback;
import app.handlers.MainScreenSetup;
import app.handlers.MapUiTask;
import app.handlers.ReservedHelper;
import app.handlers.SearchCallback;
import app.handlers.SearchResultsBinder;
import app.handlers.TouchActionListener;

import app.settings.SearchNavigator;

import app.map.cluster.CameraStateHelper;
import app.map.cluster.MapMarkerController;
import app.map.cluster.LegacyClusterManager;
import app.map.cluster.LegacyClusterRenderer;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator;
import app.map.cluster.OverlayListener;
import app.map.cluster.PolygonDrawThread;

import app.pricefilter.SearchScreen2;

import app.style.IconStyle;

import analytics.AnalyticsHolder;
import analytics.AnalyticsTracker;
import app.facebook.FacebookSdk;
import app.social.CallbackManager;
import app.social.FacebookLoginManager;
import app.velretor.util.FirebaseAppInstance;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.index.ItemIndex;
import app.main.ZipCodeNames;
import app.prefs.AppPreferences;
import app.prefs.SecurePrefs;
import app.search.filter.BankSettings;

import utils.NumberUtils;

import tutorial.BackupResultSink;

import app.messaging.ConfigHolder;

import app.map2.ModelHolder;

import app.map.listeners.MapClickListener;
import app.map.listeners.MapTouchHandler;
import app.map.listeners.ToggleActionTask;
import app.map.listeners.ViewScaleTask;

import text.StringUtils;

import adapter.RecyclerViewModified;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listing3.ListingAdapter5;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wang.avi.AVLoadingIndicatorView;

import customMapFragment.TouchableMapFragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import gestures.SlideController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import base.BaseActivity;

import model.GlobalVariables;

import app.cards.CardBitmaps;
import app.cards.FilterRange;
import app.cards.MapItem;

import altcards.ActivityRefAlt;

import app.login.LoginForm;

import app.mapui.SearchMapController;

/**
 * Implements the map, cluster, camera, drawer-navigation and API-client callbacks itself, so the
 * map, the cluster manager, the renderer and the navigation view all report straight back to this
 * one object; the location, street-view and connection-failure callbacks have empty bodies and do
 * nothing here.
 */
public class MainActivityOld extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ClusterListener, GoogleMap.OnCameraMoveStartedListener, LocationListener, StreetViewPanorama.OnStreetViewPanoramaChangeListener, OverlayListener {
    /**
     * Static mode read by onBackPressed. With 1 or 5, back goes straight to the drawer and menu
     * checks. With any other value and no stored login session, back returns the flipper to its
     * first child and resets the login form instead.
     */
    public static int drawerMode = 1;
    /** Width (px) of the list images, set from the screen width. */
    public static int imageWidth;
    public static boolean overlayVisible;
    public boolean filtersChanged;
    public Typeface typefaceRegular;
    public Typeface typefaceTitle;
    /**
     * Shared graphics helper, taken from its singleton INSTANCE rather than created for each
     * screen.
     */
    public app.graphics.GraphicsUtils styleHelper = app.graphics.GraphicsUtils.INSTANCE;
    public app.signup.SettingsHelper settingsHelper;
    public static boolean showTipsB = true;
    /** The saved-search tip is still to be shown. */
    public static boolean showTipsC = true;
    /** The query of the favourite search opened last, and the day number it was last seen. */
    public String lastSearchText = "";
    public int lastViewedIndex = -1;
    /**
     * Cleared the first time onConnected runs while the map is already set; being static, it stays
     * cleared for later instances in the same process.
     */
    public static boolean pendingCameraSetup = true;
    /**
     * Set to 3 by onConfigurationChanged whenever the orientation changes while the overlay panel
     * is showing.
     */
    public static int orientationState;
    public static String lastQuery = "";
    /**
     * The static request flags from here to backRequested are each set to true by one button
     * handler (openMenu, showMeTheSwipe, showMeTheList, satellite, scrollUp, saveForLater, share,
     * backToLocation) just before that handler's spring listener is attached.
     */
    public static boolean menuOpenRequested;
    public static boolean swipeTipRequested;
    public static boolean listTipRequested;
    public static boolean satelliteRequested;
    public static boolean scrollUpRequested;
    public static boolean saveRequested;
    public static boolean shareRequested;
    public static boolean backRequested;
    public static boolean drawerReady;
    public static CameraPosition lastCameraPosition;
    public static int labelStyle = 1;
    /**
     * Text size of the cluster count that onBuildingSelected paints on copied cluster icons.
     */
    public static int labelTextSize;
    public static int markerWidth;
    /**
     * Static, so it keeps its value across instances; hideSavedBuildings clears it.
     */
    public static boolean savedBuildingsShown = true;
    /**
     * Set by onBuildingSelected when the camera starts to follow a selection, and cleared by
     * backToLocation.
     */
    public static boolean cameraMoving;
    public static int markerHeight;
    public static int markerSize;
    /**
     * Screen width in pixels. onConnected uses it to cap the fallback drawable at 500 pixels wide
     * and to size the backdrop to half of it plus 60 dp.
     */
    public static int screenWidth;
    /**
     * Height in pixels used in the grid top-margin formula. onConfigurationChanged resets it to
     * 95% of the shorter screen side in orientation 1 and to 300 dp in orientation 2.
     */
    public static int panelHeight;
    /**
     * Chooses the grid layout. It gives four staggered columns instead of two, a 400 dp search bar
     * and a computed top margin for the grid container, and it makes onResume skip the
     * remembered-login restore.
     */
    public static boolean useGridLayout = true;
    /**
     * The three static bitmap holders are shared by every instance. onConnected replaces them with
     * new holders during setup and then fills each one when its guard field is null.
     */
    public static CardBitmaps bitmapCache;
    public static ModelHolder markerIcons;
    public static FilterRange iconSet;

    /**
     * Child 0 is shown on logout and on back without a session; child 2 is shown when onResume
     * restores a remembered session.
     */
    public ViewFlipper viewFlipper;
    public AVLoadingIndicatorView loadingIndicator;
    public BackupResultSink filterPanel;
    public BackupResultSink secondaryFilter;
    public ActionMode currentActionMode;
    public int selectedIndex;
    /**
     * Cluster manager created in onMapReady. It is also the map's marker-click listener and its
     * own cluster-item click listener.
     */
    public LegacyClusterManager markerClickHandler;
    public boolean searchActive;
    /**
     * Rebound spring system shared by every button handler and by the setup spring in onConnected.
     */
    public SpringSystem mapController;
    /**
     * Cluster renderer whose getMarker finds the on-map Marker of a MapItem for the icon swaps in
     * onBuildingSelected.
     */
    public LegacyClusterRenderer markerManager;
    /**
     * Tension 400 and friction 17, applied to each spring this class creates.
     */
    public SpringConfig mapCameraConfig;
    /**
     * The item selected last. Its marker goes back to an unselected icon when the next item is
     * selected.
     */
    public MapItem selectedBuilding;
    public RecyclerViewModified primaryList;
    public RecyclerViewModified secondaryList;
    public RecyclerView gridList;
    public TextView titleView;
    public Typeface regularFont;
    public TextView subtitleView;
    public Typeface boldFont;
    public TextView priceView;
    public GlobalVariables appState;
    public SearchCallback actionHelper;
    public DrawerLayout drawerLayout;
    public LinearLayout menuPanel;
    public ImageView logoView;
    public RelativeLayout searchBar;
    public int[] iconPadding;
    public TextView bottomTitleView;
    public ImageView iconLeft;
    public ImageView infoIcon;
    public ImageView iconSettings;
    public RelativeLayout topBar;
    public ImageView iconShare;
    public RelativeLayout bottomBar;
    public ImageView iconSave;
    public RelativeLayout filterBar;
    public RelativeLayout recommendContainer;
    public CameraPosition cameraPosition;
    public AVLoadingIndicatorView secondaryLoader;
    /**
     * Set by the first onMapReady call only.
     */
    public GoogleMap map;
    public LinearLayout overlayPanel;
    /**
     * Set by a later onMapReady call while mapStyled is set; all of its gestures are turned off.
     */
    public GoogleMap previewMap;
    public TextView priceLabel;
    public MapControls popupHelper;
    public MapMarkerController markerSource;
    public TextView addressView;
    public CameraStateHelper trackingHelper;
    public FloatingActionMenu actionMenu;
    public ImageView iconRight;
    public View overlayShade;
    public LinearLayout gridContainer;
    public SecurePrefs markerDefault;
    public LatLng lastLatLng;
    public SecurePrefs markerSelected;
    public SecurePrefs markerAlpha;
    public SearchMapController searchState;
    public ConfigHolder pagerHelper;
    /** The account views besides login and sign-up (the reset-password form). */
    public app.login.ProfileViews profileView = new app.login.ProfileViews();
    /** Push state: logged out until a login registers the push token. */
    public app.push.PushHelper pushHelper = new app.push.PushHelper();
    /** The sliding panel of the result list; a drawer slide collapses it. */
    public SlidingUpPanelLayout scrollPanelController;
    public LoginForm navigationHelper;
    public ActivityRefAlt settingsState;
    public SearchScreen2 dialogHelper;
    public MapControls toastHelper;
    public SearchResultsBinder tracker;
    public ReservedHelper permissionHelper;
    public MainScreenSetup consentHelper;
    public TouchableMapFragment mapFragment;
    public ImageView centerIcon;
    public TileOverlay overlay;
    public AppPreferences prefsHelper;
    public SearchNavigator buildingFilter;
    public GoogleApiClient apiClient;
    public AnalyticsTracker bannerHelper;
    public CallbackManager locationHelper;
    public Drawable iconNormal;
    public AnalyticsHolder analyticsHelper;
    public Drawable iconSelected;
    public BitmapDrawable markerDrawable;
    public int[] iconOffsets;
    /**
     * Set by the no-consent branch of refreshDrawer.
     */
    public boolean mapReadyFlag = false;
    /**
     * Makes onMapReady wire up only the first map it receives.
     */
    public boolean mapInitialized = false;
    public boolean overlayMode = false;
    /**
     * Set in onCreate when either stored search string contains a fixed marker substring.
     */
    public boolean adminMode = false;
    public boolean overlayRequested = false;
    public final ArrayList pendingItems = new ArrayList<>();
    /**
     * Replaced in onConnected by the object that NumberUtils.createEventBus returns;
     * getZipCodeNames hands out whichever one is current.
     */
    public ZipCodeNames eventBus = new ZipCodeNames();
    public boolean waitingForLocation = true;
    public boolean mapInteractive = true;
    public ArrayList resultItems = new ArrayList<>();
    /**
     * Counts onConnected calls on this instance. Once it is past 2, the stored firstRun preference
     * is written as false.
     */
    public int launchCount = 0;
    public boolean searchFlag = false;
    public String currentQuery = "";
    public LatLng selectedPosition;
    public long lastClickTime = 0L;
    public boolean mapLoaded = true;
    public static boolean isTablet = false;
    /**
     * Cleared once onConnected finds no session and a stored firstRun of false.
     */
    public boolean firstRun = true;
    public boolean hintPending = true;
    public boolean swipeHintPending = true;
    public boolean listHintPending = true;
    /**
     * Ids of saved buildings. shownItems below is the same set, so a change made through either
     * name is seen through both.
     */
    public final HashSet savedBuildingIds = new HashSet<>();
    public final ItemIndex markerRegistry = new ItemIndex();
    public ArrayList overlayMarkers = new ArrayList<>();
    public boolean overlayActive = false;
    public int visibleCount = 0;
    /**
     * Decides what a second onMapReady call does with its map.
     */
    public boolean mapStyled = false;
    /**
     * Flags for initAnalytics. messagingStarted limits the Firebase messaging set-up to one run
     * per instance, and consentGiven lets it start only after onConnected has set it.
     */
    public boolean analyticsStarted = false;
    public boolean messagingStarted = false;
    public boolean consentGiven = false;
    /**
     * refreshDrawer does nothing until onConnected sets this at its end.
     */
    public boolean dataReady = false;

    // ---- the names the screen's helpers and tasks read its parts by ---------------------
    /** appState under the name the search screens use. */
    public GlobalVariables globalVariables;
    /** prefsHelper under the names of the helpers whose static calls follow a null check. */
    public AppPreferences preferences;
    public AppPreferences accountHelper;
    public AppPreferences selection;
    public AppPreferences drawerState;
    public AppPreferences searchHelper;
    public AppPreferences searchStorage;
    public AppPreferences backgroundSearch;
    /** analyticsHelper under the map touch handler's name. */
    public AnalyticsHolder analyticsHolder;
    /** markerClickHandler under the cluster pass's name. */
    public LegacyClusterManager clusterManager;
    /** The saved buildings and their id index, under the cluster pass's names. */
    public final HashSet shownItems = savedBuildingIds;
    public final ItemIndex itemIndex = markerRegistry;
    /** The two faces the screen loads, under the names the lists and forms use. */
    public Typeface boldTypeface;
    public Typeface regularTypeface;
    public Typeface semiBoldFont;
    public Typeface robotoLight;
    /** The tutorial steps' icon (the normal marker drawable). */
    public Drawable tutorialIcon;
    public SecurePrefs tutorialSequence;
    public RelativeLayout bannerLayout;
    public View listPanel;
    public View rootLayout;
    public View drawPanel;
    public View drawToolbar;
    public RecyclerView recyclerView;
    /** searchState under the names of the login and logout steps. */
    public SearchMapController mapPanel;
    public SearchMapController mapState;
    /** The login and sign-up forms, whose loading indicators an error hides. */
    public LoginForm loginView;
    public app.signup.SettingsHelper signupView;
    public boolean layoutReady;
    public boolean detailZoom;
    public boolean isTouching;
    /** Markers are drawn after a cluster pass unless both are off. */
    public boolean markersEnabled = true;
    public boolean showAllMarkers = true;
    public boolean searchChanged;
    public boolean keepLoadingVisible;
    /** The camera may still move to the results of the next search. */
    public boolean showTipsA = true;
    /** The random id of the latest overlay request and of the latest search. */
    public int overlayCount;
    public int searchGeneration;
    /** Width (px) the listing photos are requested in. */
    public int imageSize;
    public static boolean introShown;
    /** The no-results notice is still to be shown once. */
    public static boolean showEmptyNotice = true;
    /** Pause (ms) before a cluster pass starts. */
    public static int thread_sleep;
    /** The camera when the user's touch began. */
    public static CameraPosition touchStartCamera;
    /** The loading indicator's hide step: 1 hides it at the next step, 2 means a step was skipped. */
    public static int loadingState;
    /** Padding (px) around the pins when the camera fits them. */
    public static int mapPadding;
    public static boolean cameraMovedByUser;
    /** Tiles are not reloaded while set. */
    public static boolean tileLoadingPaused;
    public static boolean refreshPending;
    public boolean zoomedIn;
    public boolean noResults;
    public boolean resultsLoaded;
    /** The last result page was shorter than a full page. */
    public boolean lastPage;
    public boolean userInteracted;
    public boolean cameraIdle;

    /** keepLoadingVisible under the name the result tasks read. */
    public boolean getKeepLoading() {
        return keepLoadingVisible;
    }

    /** The tile overlay under the name the tile tasks read. */
    public TileOverlay getTileOverlay() {
        return overlay;
    }

    /** Where the screen's messages are anchored (the screen's root). */
    public View getMessageContainer() {
        return rootLayout;
    }

    /**
     * Marks a tapped item as selected. It stores the camera unless a saved-search view is showing,
     * resets the previous item's marker to its unselected icon, gives the new marker the selected
     * icon, zooms onto the item and starts a polygon thread. A cluster fills the secondary list
     * with its items and fades it in; a single item hides that list and shows its value as the
     * active count. It reads map, markerManager, bitmapCache and toastHelper, so onMapReady and
     * onConnected must have run first.
     */
    @Override
    public final void onBuildingSelected(MapItem mapItem) {
        LatLng position = mapItem.position;
        cameraMoving = true;
        final MapMarkerController intRangeFilter = markerSource;
        intRangeFilter.getClass();

        // The camera is stored only while neither saved-search view is visible, so a camera saved
        // earlier is not overwritten while a saved search is on screen.
        if (priceLabel.getVisibility() != View.VISIBLE && infoIcon.getVisibility() != View.VISIBLE) {
            CameraStateHelper cameraStateHelper = trackingHelper;
            CameraPosition cameraPosition = map.getCameraPosition();
            cameraStateHelper.getClass();
            CameraStateHelper.storeCameraPosition(cameraPosition, this);
        }

        float zoom = map.getCameraPosition().zoom;

        Bitmap bitmap;

        if (selectedBuilding != null) {

            // Looked up before selectedBuilding is replaced, so the old marker can still be found.
            Marker oldSelectedMarker = markerManager.getMarker(selectedBuilding);

            if (selectedBuilding.cluster != null) {
                // The cached cluster icon is copied as a mutable ARGB_8888 bitmap because a Canvas
                // can only draw on a mutable bitmap. Drawing on the shared cached bitmap would
                // also put this count on every marker that uses it.
                bitmap = bitmapCache.imageP0.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setTextSize(labelTextSize);
                paint.setTypeface(boldFont);
                paint.setTextAlign(Paint.Align.CENTER);

                int centerX = bitmap.getWidth() / 2;
                // The count is centred horizontally with its baseline at 60% of the height; on a
                // 100 by 120 pixel icon it is drawn at x 50, y 72.
                int y = (int) (bitmap.getHeight() * 0.60);
                canvas.drawText(selectedBuilding.cluster.count + "", centerX, y, paint);
            } else {
                // A single item uses the unselected frame for its type.
                bitmap = bitmapCache.getFrameSetA(selectedBuilding.type);
            }

            // A missing marker skips the swap. Any exception from setIcon is dropped, so the
            // selection still goes ahead and the old icon stays in place.
            if (oldSelectedMarker != null) {
                try {
                    oldSelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                } catch (Exception ignored) {
                }
            }

        }

        Marker newSelectedMarker = markerManager.getMarker(mapItem);

        // This repeats the drawing above but on the selected cluster icon, and a single item takes
        // the selected frame for its type.
        if (mapItem.cluster != null) {
            bitmap = bitmapCache.imageM1.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(labelTextSize);
            paint.setTypeface(boldFont);
            paint.setTextAlign(Paint.Align.CENTER);

            int centerX = bitmap.getWidth() / 2;
            int y = (int) (bitmap.getHeight() * 0.60);
            canvas.drawText(mapItem.cluster.count + "", centerX, y, paint);
        } else {
            bitmap = bitmapCache.getFrameSetK(mapItem.type);
        }

        if (newSelectedMarker != null) {
            try {
                newSelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            } catch (Exception ignored) {
            }
        }

        // Updated only after both icon swaps, so the reset above always works on the item that was
        // selected before this one.
        selectedBuilding = mapItem;

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        boundsBuilder.include(position);

        // The camera zooms in to at least 16.5 and never zooms out. At zoom 12 it animates to
        // 16.5; at zoom 18 it only recentres at 18. Each move takes 500 ms.
        if (map.getCameraPosition().zoom < 16.5) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16.5f), 500, null);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, map.getCameraPosition().zoom), 500, null);
        }

        // A new thread is started on each selection, given the marker controller and this
        // activity.
        PolygonDrawThread polygonDrawThread = new PolygonDrawThread(1, intRangeFilter, this);
        polygonDrawThread.start();

        int itemCount = pendingItems.size();

        IconStyle style = mapItem.cluster;
        // A cluster selection lists its items in the secondary horizontal list, faded in over the
        // duration held in an integer resource.
        if (style != null) {

            tracker.getClass();

            ListingAdapter5 listingAdapter = new ListingAdapter5(0);
            listingAdapter.items = (ArrayList) style.items;
            listingAdapter.activity = this;

            secondaryList.setAdapter(listingAdapter);
            secondaryList.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(getResources().getInteger(2131427330)).playOn(secondaryList);

        } else {

            // A single selection empties and hides the secondary list and sets overlayRequested.
            // It narrows the item's value to int and passes it both to appState.activeCount and to
            // the count that toastHelper shows.
            tracker.getClass();

            if (secondaryList != null) {
                secondaryList.setAdapter(null);
                secondaryList.setVisibility(View.GONE);
            }
            overlayRequested = true;
            int value = appState.activeCount = (int) mapItem.value;
            toastHelper.showCount(value);

        }

    }

    /**
     * Returns to the user's location: it clears cameraMoving, waits for a location again and runs
     * ToggleActionTask in mode 5 on a spring. The other button handlers follow the same pattern. A
     * new spring from the shared system with mapCameraConfig is sent toward 1.0, the static
     * request flag is raised, and the listener task is attached. The system advances the spring on
     * later frames, so a listener added after setEndValue still receives its updates.
     */
    public void backToLocation(View view) {
        cameraMoving = false;
        waitingForLocation = true;

        Spring animationFrame = this.mapController.createSpring();
        animationFrame.setSpringConfig(this.mapCameraConfig);
        animationFrame.setEndValue(1.0);

        backRequested = true;
        animationFrame.setEndValue(1.0);

        ToggleActionTask toggleActionTask = new ToggleActionTask(5, view, this);

        animationFrame.addListener(toggleActionTask);
    }

    /**
     * Closes the floating menu without animation and hides the shade, then shows the data-consent
     * dialog; before onConnected has created consentHelper, the tap does nothing more.
     */
    public void dataConsent(View view) {
        actionMenu.close(false);
        overlayShade.setVisibility(View.GONE);
        if (consentHelper != null) {
            MainScreenSetup.showDataConsent(this);
        }
    }

    /** The map once onMapReady has run (null before). */
    public GoogleMap getGoogleMap() {
        return map;
    }

    /** The post-code names the listing rows show. */
    public ZipCodeNames getZipCodeNames() {
        return eventBus;
    }

    /** The ids of the listings the user hid. */
    public ArrayList getHiddenIds() {
        return ((GlobalVariables) getApplication()).hiddenIds;
    }

    /** The label that names the saved search shown on the map. */
    public TextView getSavedSearchLabel() {
        return priceLabel;
    }

    /** The icon shown beside the saved search's label. */
    public ImageView getSavedSearchIcon() {
        return infoIcon;
    }

    /**
     * With a consent-account value of 1, the application's initializer runs and the method
     * returns; otherwise the privacy dialog is shown if setup has run. A ClassCastException,
     * thrown when the application object is not a GlobalVariables, is swallowed and the tap does
     * nothing.
     */
    public void feedback(View view) {
        actionMenu.close(false);
        overlayShade.setVisibility(View.GONE);
        try {
            prefsHelper.getClass();
            if (AppPreferences.getConsentAccount(this) == 1) {
                ((GlobalVariables) getApplication()).appInitializer.initialize();
                return;
            }
            MainScreenSetup setup = this.consentHelper;
            if (setup != null) {
                setup.showPrivacyDialog(this);
            }
        } catch (ClassCastException ignored) {
        }
    }

    /**
     * Takes saved buildings off the map. The view argument is not read, so refreshDrawer passes
     * null. When a tile overlay exists, it is hidden and removed and the whole map is cleared,
     * which also drops every marker and shape. Then the overlay marker list and flags are reset,
     * the controller redraws its markers and list, and SearchMapController.saveSavedState is
     * called with true.
     */
    public void hideSavedBuildings(View view) {
        TileOverlay tileOverlay = overlay;
        if (tileOverlay != null) {
            tileOverlay.setVisible(false);
            overlay.remove();
            map.clear();
        }
        overlayMarkers.clear();
        overlayActive = false;
        SearchMapController controller = this.searchState;
        controller.savedShown = false;
        controller.refreshMarkers();
        this.searchState.refreshList();
        savedBuildingsShown = false;
        this.searchState.getClass();
        SearchMapController.saveSavedState(this, true);
    }

    /**
     * Matches the drawer to the consent state, and does nothing until prefsHelper exists and
     * onConnected has set dataReady. With a consent-account value of 1, the drawer at gravity
     * 8388613 gets lock mode 0. Otherwise it gets lock mode 1 and the screen is put back to a
     * logged-out state. onResume calls this again after setup, so that reset repeats on each
     * resume while the value is not 1.
     */
    public final void refreshDrawer() {

        if (prefsHelper != null && dataReady) {

            if (AppPreferences.getConsentAccount(this) == 1) {

                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(0, 8388613);
                }

            } else {

                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(1, 8388613);
                }

                // The logged-out reset: the flags change, the open-house filter drag is unlocked,
                // login info is saved as "0" with nulls, the flipper goes back to child 0, the
                // login form is reset and the saved buildings are hidden.
                mapReadyFlag = true;
                appState.isReady = false;

                if (dialogHelper != null) {
                    SlideController dragView = (SlideController) dialogHelper.openHouseFilter;
                    if (dragView != null) {
                        dragView.setLocked(false);
                    }
                }

                prefsHelper.getClass();
                AppPreferences.saveLoginInfo(this, null, "0", null, null, null, null);

                viewFlipper.setDisplayedChild(0);

                navigationHelper.reset(this);
                hideSavedBuildings(null);

            }

        }

    }

    /**
     * Starts or drops analytics according to the stored ConsentStatistics value. With 1, Firebase,
     * the analytics holder and a messaging-token request are set up once per instance, and only
     * after consentGiven is set. With any other value, once consentGiven is set, both analytics
     * fields are nulled, so onCameraMoveStarted stops logging. For example, with 1 stored, the
     * call from onCreate only sets analyticsStarted; the call from onConnected starts messaging,
     * and later calls from onResume skip it.
     */
    public final void initAnalytics() {

        if (prefsHelper != null) {

            SharedPreferences sharedPreferences = getSharedPreferences("com.velretor.android.PREFERENCE_FILE", Context.MODE_PRIVATE);

            if (sharedPreferences.getInt("ConsentStatistics", 0) == 1) {

                if (!analyticsStarted) {
                    analyticsStarted = true;
                }

                if (!messagingStarted && consentGiven) {

                    consentHelper.getClass();
                    FirebaseAppInstance.initialize(this);

                    analyticsHelper = new AnalyticsHolder(FirebaseAnalytics.getInstance(this), 6);
                    // Both names are kept pointing at the same holder.
                    analyticsHolder = analyticsHelper;

                    FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
                    firebaseMessaging.getClass();

                    final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();

                    // A successful token fetch completes the TaskCompletionSource with the token;
                    // a failure leaves its task incomplete.
                    firebaseMessaging.getToken().addOnSuccessListener(taskCompletionSource::setResult);

                    Objects.toString(taskCompletionSource.getTask());

                    messagingStarted = true;

                }

            } else {

                if (consentGiven) {

                    consentHelper.getClass();

                    analyticsHelper = null;
                    analyticsHolder = null;

                }

            }

        }
    }

    /** showSnackbar under the name the cluster pass and the map tasks call. */
    public final void showMessage(View view, String message, int duration, int messageType) {
        showSnackbar(view, message, duration, messageType);
    }

    /** showSnackbar under the name the login steps call. */
    public final void showStatusMessage(View view, String message, int duration, int messageType) {
        showSnackbar(view, message, duration, messageType);
    }

    /**
     * Shows a snackbar with centred text, styled by messageType. A null view falls back to
     * centerIcon as the anchor. Types 1 to 4 only change the background colour, and 1 and 4 use
     * the same colour string; type 5 also moves the bar to the top centre. Only types 1 to 5 reach
     * show(), so any other type builds a snackbar that is not displayed.
     */
    public final void showSnackbar(View view, String message, int duration, int messageType) {

        if (view == null) {
            view = centerIcon;
        }
        Snackbar snackbar = Snackbar.make(view, message, duration);
        View snackbarView = snackbar.getView();

        if (messageType == 1) {
            snackbarView.setBackgroundColor(Color.parseColor("#BB8EB740"));
            TextView snackTextView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            snackTextView.setGravity(Gravity.CENTER);
            snackTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            snackbar.show();
            return;
        }

        if (messageType == 2) {
            snackbarView.setBackgroundColor(Color.parseColor("#BBDB241B"));
            TextView snackTextView2 = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            snackTextView2.setGravity(Gravity.CENTER);
            snackTextView2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            snackbar.show();
            return;
        }

        if (messageType == 3) {
            snackbarView.setBackgroundColor(Color.parseColor("#BB2CBBFF"));
            TextView snackTextView3 = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            snackTextView3.setGravity(Gravity.CENTER);
            snackTextView3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            snackbar.show();
            return;
        }

        if (messageType == 4) {
            snackbarView.setBackgroundColor(Color.parseColor("#BB8EB740"));
            TextView snackTextView4 = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            snackTextView4.setGravity(Gravity.CENTER);
            snackTextView4.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            snackbar.show();
            return;
        }

        if (messageType == 5) {
            snackbarView.setBackgroundColor(Color.parseColor("#BBE6BD01"));
            // The cast needs the snackbar view to carry FrameLayout parameters from its parent;
            // any other parameter type throws ClassCastException.
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
            layoutParams2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            TextView snackTextView5 = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            snackTextView5.setGravity(Gravity.CENTER);
            snackTextView5.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // The changed parameters are set back on the view so that the new gravity takes
            // effect.
            snackbarView.setLayoutParams(layoutParams2);
            snackbar.show();

        }

    }

    /**
     * The running action mode is tracked so onPause can finish it; this clears the reference when
     * the mode ends.
     */
    @Override
    public final void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        currentActionMode = null;
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        currentActionMode = mode;
    }

    /**
     * Results are passed to the base class only when they carry an intent; a result with null data
     * stops here.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (intent != null) {
            super.onActivityResult(i, i2, intent);
        }
    }

    /**
     * Back is handled in this order: the no-session reset for modes other than 1 and 5, an open
     * drawer at either edge, an open floating menu (closed with animation and the shade hidden), a
     * visible filter panel, a visible overlay panel (dismissed through popupHelper, which is
     * created on demand), and only then the default back action. If actionMenu is null, back does
     * nothing once both drawers are closed.
     */
    @Override
    public final void onBackPressed() {

        DrawerLayout drawerLayout = findViewById(2131362297);

        boolean isAllowedMode = drawerMode == 1 || drawerMode == 5;
        if (!isAllowedMode) {
            prefsHelper.getClass();
            if (AppPreferences.getLoginSession(this) == null) {
                viewFlipper.setDisplayedChild(0);
                navigationHelper.reset(this);
                return;
            }
        }

        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawer(8388611);
        } else if (drawerLayout.isDrawerOpen(8388613)) {
            drawerLayout.closeDrawer(8388613);
        } else if (actionMenu != null) {
            if (actionMenu.isOpened()) {
                actionMenu.close(true);
                overlayShade.setVisibility(View.GONE);
            } else if (menuPanel.getVisibility() == View.VISIBLE) {
                actionHelper.hideFilterPanel();
            } else if (overlayPanel.getVisibility() == View.VISIBLE) {
                if (popupHelper == null) {
                    popupHelper = new MapControls(this);
                }
                popupHelper.dismiss();
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Logs one Firebase event when a camera move starts, using a different event name for reason 1
     * and reason 2. Other reasons, and any move while analytics is dropped, are not logged.
     */
    @Override
    public final void onCameraMoveStarted(int i) {
        if (i == 1) {

            if (analyticsHelper != null) {
                ((FirebaseAnalytics) analyticsHelper.analytics).logEvent("map_moved_gestured", null);
            }

        } else if (i == 2) {

            if (analyticsHelper != null) {
                ((FirebaseAnalytics) analyticsHelper.analytics).logEvent("map_moved_touch_something_on_map", null);
            }

        }
    }

    /**
     * Resizes the layout after a rotation, running MainScreenSetup.configureLayoutSizes first.
     * Orientation 1 with the grid layout recomputes the grid's top margin and panelHeight.
     * Orientation 2 zeroes the margin and sets panelHeight to 300 dp. Any other orientation stops
     * after the first step. In both branches, a showing overlay panel sets orientationState to 3.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        consentHelper.getClass();
        MainScreenSetup.configureLayoutSizes(this);
        if (configuration.orientation == 1) {

            if (useGridLayout) {

                if (gridContainer == null) {
                    gridContainer = findViewById(2131363591);
                }
                if (gridContainer != null) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // The margin uses panelHeight from before this change. With a 2000 pixel tall
                    // screen, 450 dp as 900 pixels and a panelHeight of 1000, it is (2000 - 900 -
                    // 500) / 2 = 300 pixels.
                    int i = (displayMetrics.heightPixels - NumberUtils.dpToPx(this, 450) - (panelHeight / 2)) / 2;

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridContainer.getLayoutParams();
                    layoutParams.setMargins(0, i, 0, 0);
                    gridContainer.setLayoutParams(layoutParams);

                    // panelHeight becomes 95% of the shorter side; on a 1080 by 2000 pixel screen
                    // it is 1026.
                    int i2 = displayMetrics.widthPixels;
                    int i3 = displayMetrics.heightPixels;
                    if (i2 > i3) {
                        i2 = i3;
                    }
                    panelHeight = (int) (i2 * 0.95d);

                    if (overlayPanel != null && overlayPanel.getVisibility() == View.VISIBLE) {
                        popupHelper.getClass();
                        orientationState = 3;
                    }
                }
            }

        } else {

            if (configuration.orientation != 2) {
                return;
            }

            if (gridContainer == null) {
                gridContainer = findViewById(2131363591);
            }
            if (gridContainer != null) {
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) gridContainer.getLayoutParams();
                layoutParams2.setMargins(0, 0, 0, 0);
                gridContainer.setLayoutParams(layoutParams2);

                panelHeight = NumberUtils.dpToPx(this, 300);

                if (overlayPanel != null && overlayPanel.getVisibility() == View.VISIBLE) {
                    popupHelper.getClass();
                    orientationState = 3;
                }
            }

        }
    }

    /**
     * Runs on each connection of the location API client, which onResume connects. The large block
     * runs once per instance because it creates consentHelper, the field it checks first. It looks
     * up views, builds helpers and controllers, loads fonts and bitmaps, starts analytics and sets
     * up social login. The steps after it run on every connection: the first-run checks, the
     * launch count, the tutorial, then dataReady and refreshDrawer.
     */
    @Override
    public final void onConnected(Bundle bundle) {

        final boolean booleanExtra = getIntent().getBooleanExtra("hideSmartLock", false);

        if (consentHelper == null) {

            try {
                // When the application object is not a GlobalVariables, a new one is used for this
                // screen only, so state set on it is not shared with the application.
                appState = ((GlobalVariables) getApplication());
            } catch (Exception unused2) {
                appState = new GlobalVariables();
            }
            globalVariables = appState;

            consentHelper = new MainScreenSetup();

            MainScreenSetup.configureLayoutSizes(this);
            consentHelper.getClass();

            tracker = new SearchResultsBinder();
            permissionHelper = new ReservedHelper();

            // The search controller starts with empty lists and every toggle on; mapPanel and
            // mapState refer to this same object.
            searchState = new SearchMapController();
            mapPanel = searchState;
            mapState = searchState;
            searchState.flagA = false;
            searchState.savedShown = false;
            searchState.flagB = false;
            searchState.flagC = false;
            searchState.listA = new ArrayList<>();
            searchState.listB = new ArrayList<>();
            searchState.listC = new ArrayList<>();
            searchState.listD = new ArrayList<>();
            searchState.listE = new ArrayList<>();
            searchState.listF = new ArrayList<>();
            searchState.listG = new ArrayList<>();
            searchState.toggleA = true;
            searchState.toggleB = true;
            searchState.toggleC = true;
            searchState.toggleD = true;
            searchState.toggleE = true;
            searchState.toggleF = true;
            searchState.toggleG = true;
            searchState.toggleH = true;
            searchState.toggleI = true;
            searchState.toggleJ = true;
            searchState.toggleK = true;
            searchState.toggleL = true;
            searchState.toggleM = true;
            searchState.toggleN = true;
            searchState.toggleO = true;
            searchState.toggleP = true;
            searchState.toggleQ = true;

            pagerHelper = new ConfigHolder(3);

            // The login form starts with validUsername off and expandedLayout on; loginView refers
            // to this same object.
            navigationHelper = new LoginForm();
            loginView = navigationHelper;
            navigationHelper.validUsername = false;
            navigationHelper.expandedLayout = true;

            settingsState = new ActivityRefAlt();
            settingsState.flagA = true;
            settingsState.flagB = true;
            settingsState.flagC = true;
            settingsState.flagD = false;
            settingsState.flagE = false;

            dialogHelper = new SearchScreen2();
            dialogHelper.items = new ArrayList<>();

            toastHelper = new MapControls((Context) this);

            // Each of these ids must exist in the layout set in onCreate, since findViewById
            // returns null otherwise and most of these fields are used directly later.
            logoView = findViewById(2131362806);
            infoIcon = findViewById(2131362643);
            topBar = findViewById(2131363226);
            bottomBar = findViewById(2131363228);
            RelativeLayout bannerLayout = findViewById(2131363301);
            this.bannerLayout = bannerLayout;
            filterBar = findViewById(2131363227);
            priceLabel = findViewById(2131361914);
            addressView = findViewById(2131364032);
            loadingIndicator = findViewById(2131361951);
            menuPanel = findViewById(2131362888);
            overlayPanel = findViewById(2131362899);
            centerIcon = findViewById(2131362775);
            iconShare = findViewById(2131362959);
            iconSave = findViewById(2131362952);
            iconLeft = findViewById(2131362951);
            iconRight = findViewById(2131362964);
            gridContainer = findViewById(2131363591);
            iconSettings = findViewById(2131362720);
            // The top bar's search icons, which the login form dims (the search controller's icons).
            searchState.primaryIcon = iconLeft;
            searchState.secondaryIcon = iconSettings;
            recommendContainer = findViewById(2131363357);
            secondaryLoader = findViewById(2131361948);
            actionMenu = findViewById(2131362406);

            FloatingActionButton intro_button = findViewById(2131362949);
            FloatingActionButton consent_button = findViewById(2131362947);
            FloatingActionButton feedback_button = findViewById(2131362960);

            bottomTitleView = findViewById(2131364090);
            searchBar = findViewById(2131363204);

            overlayShade = findViewById(2131363481);

            primaryList = findViewById(2131363160);
            recyclerView = primaryList;
            secondaryList = findViewById(2131363161);
            gridList = findViewById(2131363162);

            // The drawer layout doubles as rootLayout, the message anchor that getMessageContainer
            // returns.
            drawerLayout = findViewById(2131362297);
            rootLayout = drawerLayout;
            NavigationView navView = this.findViewById(2131363004);

            RelativeLayout findStart = findViewById(2131363276);

            titleView = findViewById(2131363930);
            subtitleView = findViewById(2131363931);
            priceView = findViewById(2131363843);

            ImageView label_start = findViewById(2131362665);
            ImageView label_list = findViewById(2131362624);
            ImageView label_save = findViewById(2131362672);

            SlidingUpPanelLayout slidingLayout = findViewById(2131363517);
            scrollPanelController = slidingLayout;

            // Each card list gets its own horizontal layout manager, since a RecyclerView cannot
            // share its layout manager with another one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            LinearLayoutManager secondaryLayoutManager = new LinearLayoutManager(getApplicationContext());
            secondaryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            primaryList.setLayoutManager(layoutManager);
            secondaryList.setLayoutManager(secondaryLayoutManager);

            viewFlipper = findViewById(2131364178);

            // Buffers are sized here but not kept
            int bits = 4;
            int capacity;
            // The loop finds the smallest power of two that reaches 80 once 12 is taken off it: 16
            // gives 4, 32 gives 20, 64 gives 52 and 128 gives 116. So capacity is 116, and each
            // buffer has 116 / 8 = 14 slots.
            while (true) {
                if (bits >= 32) {
                    capacity = 80;
                    break;
                }
                capacity = (1 << bits) - 12;
                if (80 <= capacity) {
                    break;
                }
                bits++;
            }
            int bufferSize = capacity / 8;
            long[] keyBuffer = new long[bufferSize];
            Object[] valueBuffer = new Object[bufferSize];
            new HashMap<>();

            // These new holders replace the static ones; the loads below then fill each of them
            // when its guard field is null.
            bitmapCache = new CardBitmaps();

            markerIcons = new ModelHolder();
            iconSet = new FilterRange();

            actionHelper = new SearchCallback();
            actionHelper.activity = this;

            this.appState.getClass();
            searchActive = false;

            Choreographer choreographer = Choreographer.getInstance();

            // Rebound's spring system, stepped by the choreographer of this thread.
            SpringSystem springSystem = SpringSystem.create();
            mapController = springSystem;

            // Tension 400 and friction 17, in the order Rebound's constructor takes them.
            mapCameraConfig = new SpringConfig(400.0, 17.0);

            AssetManager assetManager = getAssets();
            regularFont = Typeface.createFromAsset(assetManager, "font/font_regular.otf");
            boldFont = Typeface.createFromAsset(assetManager, "font/font_bold.otf");
            // The two pairs of font names map onto the same two faces.
            regularTypeface = robotoLight = regularFont;
            boldTypeface = semiBoldFont = boldFont;

            // Pins are 37 by 49 dp. Both pin drawables are scaled to that size, and their bounds
            // are set to their scaled intrinsic size so they draw at it.
            int i3 = NumberUtils.dpToPx(this, 49);

            int i4 = NumberUtils.dpToPx(this, 37);

            iconNormal = getResources().getDrawable(2131230881);
            iconNormal = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) iconNormal).getBitmap(), i4, i3, true));
            tutorialIcon = iconNormal;
            Drawable drawable2 = this.iconNormal;
            drawable2.setBounds(new Rect(0, 0, drawable2.getIntrinsicWidth(), this.iconNormal.getIntrinsicHeight()));

            iconSelected = getResources().getDrawable(2131230878);

            iconSelected = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) iconSelected).getBitmap(), i4, i3, true));
            Drawable drawable3 = this.iconSelected;
            drawable3.setBounds(new Rect(0, 0, drawable3.getIntrinsicWidth(), this.iconSelected.getIntrinsicHeight()));

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            // The floating menu sits 8 dp from the right, and half the screen height less 150 dp
            // from the bottom; both orientations get the same values. On a 2000 pixel tall screen
            // at 2 pixels per dp, the bottom margin is 1000 - 300 = 700 pixels.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionMenu.getLayoutParams();

            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                layoutParams.setMargins(0, 0, NumberUtils.dpToPx(this, 8), (displayMetrics.heightPixels / 2) - NumberUtils.dpToPx(this, 150));
            } else {
                layoutParams.setMargins(0, 0, NumberUtils.dpToPx(this, 8), (displayMetrics.heightPixels / 2) - NumberUtils.dpToPx(this, 150));
            }

            if (useGridLayout) {
                // Uses the same grid top-margin formula as onConfigurationChanged, with whatever
                // panelHeight holds at this point.
                int topMargin = (displayMetrics.heightPixels - NumberUtils.dpToPx(this, 450) - (panelHeight / 2)) / 2;
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) gridContainer.getLayoutParams();
                layoutParams2.setMargins(0, topMargin, 0, 0);
                gridContainer.setLayoutParams(layoutParams2);
            }

            this.consentHelper.getClass();

            priceLabel.setTypeface(regularFont);
            priceView.setTypeface(boldFont);
            titleView.setTypeface(regularFont);
            subtitleView.setTypeface(regularFont);
            if (addressView != null) {
                addressView.setTypeface(regularFont);
            }
            bottomTitleView.setTypeface(regularFont);

            // consentGiven is set before initAnalytics, so this call can start Firebase messaging
            // when statistics consent is stored.
            consentGiven = true;
            initAnalytics();

            consentHelper.getClass();

            FirebaseAppInstance.initialize(this);
            FirebaseRemoteConfig.getInstance();

            int[] configKeys = {2, 4, 8, 16, 32, 64, 128, 256};

            consentHelper.getClass();

            // A fallback image is scaled to a 3:2 ratio, at most 500 pixels wide. A screen 480
            // pixels wide gives 480 by 320; anything over 500 gives 500 by 333.
            if (this.markerDrawable == null) {
                Bitmap decodeResource = BitmapFactory.decodeResource(this.getResources(), 2131231748);
                int i7 = screenWidth;
                if (i7 > 500) {
                    decodeResource = Bitmap.createScaledBitmap(decodeResource, 500, (int) 333.3333333333333d, false);
                } else {
                    decodeResource = Bitmap.createScaledBitmap(decodeResource, i7, (int) (i7 / 1.5d), false);
                }
                Resources resources = this.getResources();
                this.markerDrawable = new BitmapDrawable(resources, decodeResource);
            }

            // imageP0 is the guard for the whole set. The set is four groups of eleven icons: two
            // groups at 26 by 42 dp and two at 50 by 50 dp, followed by the two cluster icons.
            if (bitmapCache.imageP0 == null) {
                int i8 = NumberUtils.dpToPx(this, 26);
                int i9 = NumberUtils.dpToPx(this, 50);
                int i10 = NumberUtils.dpToPx(this, 42);
                int i11 = NumberUtils.dpToPx(this, 50);

                bitmapCache.imageLowerA = StringUtils.loadScaledBitmap(this, 2131231619, i8, i10, true);
                bitmapCache.imageLowerB = StringUtils.loadScaledBitmap(this, 2131231608, i8, i10, true);
                bitmapCache.imageLowerC = StringUtils.loadScaledBitmap(this, 2131231527, i8, i10, true);
                bitmapCache.imageLowerD = StringUtils.loadScaledBitmap(this, 2131231549, i8, i10, true);
                bitmapCache.imageLowerE = StringUtils.loadScaledBitmap(this, 2131231511, i8, i10, true);
                bitmapCache.imageLowerF = StringUtils.loadScaledBitmap(this, 2131231593, i8, i10, true);
                bitmapCache.imageLowerG = StringUtils.loadScaledBitmap(this, 2131231571, i8, i10, true);
                bitmapCache.imageLowerH = StringUtils.loadScaledBitmap(this, 2131231560, i8, i10, true);
                bitmapCache.imageLowerI = StringUtils.loadScaledBitmap(this, 2131231630, i8, i10, true);
                bitmapCache.imageLowerK = StringUtils.loadScaledBitmap(this, 2131231582, i8, i10, true);
                bitmapCache.imageLowerJ = StringUtils.loadScaledBitmap(this, 2131231538, i8, i10, true);

                bitmapCache.imageQ0 = StringUtils.loadScaledBitmap(this, 2131231620, i8, i10, true);
                bitmapCache.imageR0 = StringUtils.loadScaledBitmap(this, 2131231609, i8, i10, true);
                bitmapCache.imageS0 = StringUtils.loadScaledBitmap(this, 2131231528, i8, i10, true);
                bitmapCache.imageT0 = StringUtils.loadScaledBitmap(this, 2131231550, i8, i10, true);
                bitmapCache.imageU0 = StringUtils.loadScaledBitmap(this, 2131231512, i8, i10, true);
                bitmapCache.imageV0 = StringUtils.loadScaledBitmap(this, 2131231594, i8, i10, true);
                bitmapCache.imageW0 = StringUtils.loadScaledBitmap(this, 2131231572, i8, i10, true);
                bitmapCache.imageX0 = StringUtils.loadScaledBitmap(this, 2131231561, i8, i10, true);
                bitmapCache.imageY0 = StringUtils.loadScaledBitmap(this, 2131231631, i8, i10, true);
                bitmapCache.imageA1 = StringUtils.loadScaledBitmap(this, 2131231583, i8, i10, true);
                bitmapCache.imageZ0 = StringUtils.loadScaledBitmap(this, 2131231539, i8, i10, true);

                bitmapCache.imageV = StringUtils.loadScaledBitmap(this, 2131231873, i9, i11, true);
                bitmapCache.imageW = StringUtils.loadScaledBitmap(this, 2131231782, i9, i11, true);
                bitmapCache.imageX = StringUtils.loadScaledBitmap(this, 2131231167, i9, i11, true);
                bitmapCache.imageY = StringUtils.loadScaledBitmap(this, 2131231196, i9, i11, true);
                bitmapCache.imageZ = StringUtils.loadScaledBitmap(this, 2131230872, i9, i11, true);
                bitmapCache.imageA0 = StringUtils.loadScaledBitmap(this, 2131231486, i9, i11, true);
                bitmapCache.imageB0 = StringUtils.loadScaledBitmap(this, 2131231222, i9, i11, true);
                bitmapCache.imageC0 = StringUtils.loadScaledBitmap(this, 2131231217, i9, i11, true);
                bitmapCache.imageD0 = StringUtils.loadScaledBitmap(this, 2131231868, i9, i11, true);
                bitmapCache.imageF0 = StringUtils.loadScaledBitmap(this, 2131231456, i9, i11, true);
                bitmapCache.imageE0 = StringUtils.loadScaledBitmap(this, 2131231176, i9, i11, true);

                bitmapCache.imageB1 = StringUtils.loadScaledBitmap(this, 2131231874, i9, i11, true);
                bitmapCache.imageC1 = StringUtils.loadScaledBitmap(this, 2131231783, i9, i11, true);
                bitmapCache.imageD1 = StringUtils.loadScaledBitmap(this, 2131231168, i9, i11, true);
                bitmapCache.imageE1 = StringUtils.loadScaledBitmap(this, 2131231197, i9, i11, true);
                bitmapCache.imageF1 = StringUtils.loadScaledBitmap(this, 2131230873, i9, i11, true);
                bitmapCache.imageG1 = StringUtils.loadScaledBitmap(this, 2131231487, i9, i11, true);
                bitmapCache.imageH1 = StringUtils.loadScaledBitmap(this, 2131231223, i9, i11, true);
                bitmapCache.imageI1 = StringUtils.loadScaledBitmap(this, 2131231218, i9, i11, true);
                bitmapCache.imageJ1 = StringUtils.loadScaledBitmap(this, 2131231869, i9, i11, true);
                bitmapCache.imageL1 = StringUtils.loadScaledBitmap(this, 2131231457, i9, i11, true);
                bitmapCache.imageK1 = StringUtils.loadScaledBitmap(this, 2131231177, i9, i11, true);

                // imageD2 and the unselected cluster icon imageP0 both come from the same resource
                // at the small size.
                bitmapCache.imageD2 = StringUtils.loadScaledBitmap(this, 2131231604, i8, i10, true);

                Bitmap selectedPin = StringUtils.loadScaledBitmap(this, 2131231604, i8, i10, true);

                this.bitmapCache.getClass();

                bitmapCache.imageP0 = selectedPin;

                // The selected cluster icon is decoded at its resource size, not scaled.
                bitmapCache.imageM1 = BitmapFactory.decodeResource(getResources(), 2131231835);
            }

            // pinK guards the twelve marker pins, which are decoded at their resource size.
            if (((Bitmap) markerIcons.pinK) == null) {
                markerIcons.pinK = BitmapFactory.decodeResource(getResources(), 2131230773);
                markerIcons.pinF = BitmapFactory.decodeResource(getResources(), 2131230768);
                markerIcons.pinG = BitmapFactory.decodeResource(getResources(), 2131230770);
                markerIcons.pinH = BitmapFactory.decodeResource(getResources(), 2131230766);
                markerIcons.pinI = BitmapFactory.decodeResource(getResources(), 2131230767);
                markerIcons.pinA = BitmapFactory.decodeResource(getResources(), 2131230769);
                markerIcons.pinD = BitmapFactory.decodeResource(getResources(), 2131230890);
                markerIcons.pinE = BitmapFactory.decodeResource(getResources(), 2131231005);
                markerIcons.pinL = BitmapFactory.decodeResource(getResources(), 2131231076);
                markerIcons.pinJ = BitmapFactory.decodeResource(getResources(), 2131231152);
                markerIcons.pinB = BitmapFactory.decodeResource(getResources(), 2131231187);
                markerIcons.pinC = BitmapFactory.decodeResource(getResources(), 2131231216);
            }

            // tileA guards the twenty-two tile images, which are decoded at their resource size.
            if ((iconSet.tileA) == null) {

                iconSet.tileA = BitmapFactory.decodeResource(getResources(), 2131230771);
                iconSet.tileB = BitmapFactory.decodeResource(getResources(), 2131231150);
                iconSet.tileC = BitmapFactory.decodeResource(getResources(), 2131231185);
                iconSet.tileD = BitmapFactory.decodeResource(getResources(), 2131231206);
                iconSet.tileE = BitmapFactory.decodeResource(getResources(), 2131231211);
                iconSet.tileF = BitmapFactory.decodeResource(getResources(), 2131231461);
                iconSet.tileG = BitmapFactory.decodeResource(getResources(), 2131231775);
                iconSet.tileH = BitmapFactory.decodeResource(getResources(), 2131231857);
                iconSet.tileI = BitmapFactory.decodeResource(getResources(), 2131231863);
                iconSet.tileK = BitmapFactory.decodeResource(getResources(), 2131231448);
                iconSet.tileJ = BitmapFactory.decodeResource(getResources(), 2131231172);
                iconSet.tileL = BitmapFactory.decodeResource(getResources(), 2131230772);
                iconSet.tileM = BitmapFactory.decodeResource(getResources(), 2131231151);
                iconSet.tileN = BitmapFactory.decodeResource(getResources(), 2131231186);
                iconSet.tileO = BitmapFactory.decodeResource(getResources(), 2131231207);
                iconSet.tileP = BitmapFactory.decodeResource(getResources(), 2131231212);
                iconSet.tileQ = BitmapFactory.decodeResource(getResources(), 2131231462);
                iconSet.tileR = BitmapFactory.decodeResource(getResources(), 2131231776);
                iconSet.tileS = BitmapFactory.decodeResource(getResources(), 2131231858);
                iconSet.tileT = BitmapFactory.decodeResource(getResources(), 2131231864);
                iconSet.tileU = BitmapFactory.decodeResource(getResources(), 2131231173);
                iconSet.tileV = BitmapFactory.decodeResource(getResources(), 2131231449);
            }

            this.eventBus = NumberUtils.createEventBus(this);

            this.consentHelper.getClass();

            MainScreenSetup.checkPrivacyConsent(this);

            permissionHelper.getClass();

            // The sign-in options ask for the email and for an ID token for the server client id
            // held in a string resource.
            GoogleSignInOptions build = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(getString(2131951985)).build();

            // The Facebook SDK is initialized before its login manager registers LoginCallback,
            // which receives results through locationHelper.
            FacebookSdk.sdkInitialize(getApplicationContext());

            this.locationHelper = new CallbackManager();

            FacebookLoginManager.getInstance().registerCallback(this.locationHelper, new LoginCallback(this));

            if (!booleanExtra) {
                permissionHelper.getClass();
            }

            MainScreenSetup.setupMainScreen(this);

            // Focus changes on the floating menu and touches on the shade go to small listener
            // objects that are given this activity.
            actionMenu.setOnFocusChangeListener(new SearchFocusListener(this, 1));
            overlayShade.setOnTouchListener(new TouchActionListener(this, 0));

            View backdrop = this.findViewById(2131362443);
            if (backdrop != null) {
                // The backdrop gets gravity 80 and a height of half the screen width plus 60 dp.
                // At 1080 pixels wide and 2 pixels per dp, that is 540 + 120 = 660 pixels.
                int bigTile = (screenWidth / 2) + NumberUtils.dpToPx(this, 60);
                android.widget.FrameLayout.LayoutParams layoutParams3 = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, bigTile);
                layoutParams3.gravity = 80;
                backdrop.setLayoutParams(layoutParams3);
            }

            View superContentView = findViewById(2131363590);
            if (superContentView != null) {
                superContentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            }

            this.consentHelper.getClass();

            StaggeredGridLayoutManager layoutManager2;
            // The grid has four staggered vertical columns in grid layout and two otherwise, and
            // item prefetch is turned off for it.
            if (useGridLayout) {
                layoutManager2 = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            } else {
                layoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }

            layoutManager2.setItemPrefetchEnabled(false);

            gridList.setLayoutManager(layoutManager2);

            menuPanel.setOnClickListener(null);

            if (useGridLayout) {
                searchBar.getLayoutParams().width = NumberUtils.dpToPx(this, 400);
            }
            searchBar.setOnClickListener(null);

            TextView sortView = this.bottomTitleView;
            prefsHelper.getClass();
            // The bottom title shows the label for the stored sort criteria.
            sortView.setText(NumberUtils.getSortLabel(this, AppPreferences.getSortCriteria(this)));

            // Setup ends with a spring whose MapUiTask listener runs as the spring moves, after
            // MainScreenSetup.isSetUp has been set to true.
            Spring animationFrame = this.mapController.createSpring();
            animationFrame.setSpringConfig(this.mapCameraConfig);
            animationFrame.setEndValue(1.0);

            MainScreenSetup.isSetUp = true;
            animationFrame.setEndValue(1.0);

            MapUiTask mapUiTask = new MapUiTask(this, 0);

            animationFrame.addListener(mapUiTask);

            if (this.popupHelper == null) {
                this.popupHelper = new MapControls(this);
            }

        }

        // In either layout, if the map arrived before this connection, pendingCameraSetup is
        // cleared the first time through.
        if (useGridLayout) {

            if (map != null) {
                if (pendingCameraSetup) {
                    pendingCameraSetup = false;
                    this.markerSource.getClass();
                }
            }

        } else {

            if (map != null) {
                if (pendingCameraSetup) {
                    pendingCameraSetup = false;
                    this.markerSource.getClass();
                }
            }
        }

        prefsHelper.getClass();
        BankSettings session = AppPreferences.getLoginSession(this);

        prefsHelper.getClass();
        SharedPreferences sharedPreferences = getSharedPreferences("com.velretor.android.PREFERENCE_FILE", Context.MODE_PRIVATE);
        boolean first = sharedPreferences.getBoolean("firstRun", true);

        // While this instance still has firstRun set and no session is stored, a stored firstRun
        // of false clears the field. With a consent-account value of 1, it also opens the drawer
        // at gravity 8388613.
        if (firstRun) {

            prefsHelper.getClass();
            BankSettings session2 = AppPreferences.getLoginSession(this);

            if (session2 == null) {
                prefsHelper.getClass();
                SharedPreferences sharedPreferences3 = getSharedPreferences("com.velretor.android.PREFERENCE_FILE", Context.MODE_PRIVATE);
                if (!sharedPreferences3.getBoolean("firstRun", true)) {
                    firstRun = false;

                    prefsHelper.getClass();
                    int iConsent = AppPreferences.getConsentAccount(this);
                    if (iConsent == 1) {
                        drawerLayout.openDrawer(8388613);
                    }
                }
            }
        }

        // The stored firstRun flag is written as false only once launchCount has passed 2. The
        // first three connections raise the count to 1, 2 and 3, and the fourth writes the
        // preference.
        int i = launchCount;

        if (i > 2) {
            prefsHelper.getClass();
            SharedPreferences sharedPreferences2 = getSharedPreferences("com.velretor.android.PREFERENCE_FILE", Context.MODE_PRIVATE);
            sharedPreferences2.edit().putBoolean("firstRun", false).apply();

        } else {
            launchCount = i + 1;
        }

        prefsHelper.getClass();

        // The map tutorial is shown on each connection until AppPreferences reports it as shown.
        boolean isTuto = AppPreferences.isTutorialShown(this);
        if (!isTuto) {
            consentHelper.showMapTutorial(this);
        }

        // dataReady must be set before refreshDrawer runs, because refreshDrawer returns early
        // without it.
        dataReady = true;

        refreshDrawer();

    }

    /**
     * Creates the preference helper and its aliases first, because the admin check, analytics and
     * later callbacks read them. It then sets the layout, which must come before the map-fragment
     * lookup, asks for the map asynchronously and builds the location API client. The client is
     * connected only in onResume, and its onConnected callback does the rest of the setup.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        trackingHelper = new CameraStateHelper();
        prefsHelper = new AppPreferences();
        preferences = accountHelper = selection = drawerState = searchHelper = searchStorage = backgroundSearch = prefsHelper;
        buildingFilter = new SearchNavigator(2);

        SharedPreferences sharedPreferences = getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", Context.MODE_PRIVATE);
        String only1 = sharedPreferences.getString("Only1", "");

        // adminMode is set when the stored Only1 string contains the fixed substring, or failing
        // that when Only2 does. Missing keys read as empty strings and leave it off.
        if (!only1.contains("tvang")) {
            buildingFilter.getClass();
            SharedPreferences sharedPreferences2 = getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", Context.MODE_PRIVATE);
            String only2 = sharedPreferences2.getString("Only2", "");
            if (only2.contains("tvang")) {
                adminMode = true;
            }
        } else {
            adminMode = true;
        }

        bannerHelper = new AnalyticsTracker(2);
        // Runs before setContentView while consentGiven is still false, so at most
        // analyticsStarted changes here.
        initAnalytics();
        setContentView(2131558432);

        this.markerSource = new MapMarkerController();

        TouchableMapFragment supportMapFragment =
                (TouchableMapFragment) getSupportFragmentManager().findFragmentById(2131362910);
        this.mapFragment = supportMapFragment;
        // onMapReady is called later with the map.
        supportMapFragment.getMapAsync(this);

        // Built here; connected in onResume.
        apiClient = new GoogleApiClient.Builder(this)

                // This class handles connection callbacks and failures
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)

                .addApi(LocationServices.API)

                .build();
    }

    /**
     * Adds the items of a menu resource to the context menu after the base class has filled it.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        getMenuInflater().inflate(2131689475, contextMenu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        GlobalVariables checkedAppState = this.appState;
        if (checkedAppState != null) {
            checkedAppState.getClass();
        }
    }

    /**
     * Wires up the first map it receives. On that map, rotation gestures are turned off and a
     * touch handler is built. A cluster manager and renderer are joined: the renderer reports to
     * this activity, and the manager takes marker clicks and its own cluster-item clicks.
     * Clustering uses a distance-based algorithm in a pre-caching decorator, and map clicks go to
     * MapClickListener. A later call clears its map when mapStyled is off, or else keeps it as
     * previewMap with gestures off.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {

        if (!mapInitialized) {
            mapInitialized = true;
            map = googleMap;
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            new MapTouchHandler(this, this.map, this.mapFragment, this, 1);

            this.markerSource.getClass();
            markerClickHandler = new LegacyClusterManager(this, this.map);
            clusterManager = markerClickHandler;
            LegacyClusterRenderer renderer = new LegacyClusterRenderer(this, this.map, markerClickHandler);
            renderer.listener = this;
            markerManager = renderer;
            markerClickHandler.setRenderer(renderer);

            map.setOnMarkerClickListener(this.markerClickHandler);

            LegacyClusterManager handler = this.markerClickHandler;
            handler.listener = this;
            handler.setOnClusterItemClickListener(handler);

            LegacyClusterManager clusterManager = this.markerClickHandler;
            NonHierarchicalDistanceBasedAlgorithm<MapItem> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
            clusterManager.getClass();
            // PreCachingAlgorithmDecorator computes clusters for nearby zoom levels ahead of time
            // and serves them from a cache.
            clusterManager.setAlgorithm(new PreCachingAlgorithmDecorator<>(algorithm));

            map.setOnMapClickListener(new MapClickListener(this));
            return;
        }

        if (!mapStyled) {
            googleMap.clear();
            return;
        }

        previewMap = googleMap;
        googleMap.getUiSettings().setAllGesturesEnabled(false);

    }

    /**
     * Any drawer item closes both drawers; returning true marks the item as handled and selected.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {

        DrawerLayout drawerLayout = findViewById(2131362297);

        drawerLayout.closeDrawer(8388611);
        drawerLayout.closeDrawer(8388613);

        return true;
    }

    @Override
    public final void onPause() {
        // Finishing the action mode here means none stays open while the screen is paused.
        super.onPause();
        ActionMode actionMode = this.currentActionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only request code 56465 is checked; other results just reach the base class.
        if (i == 56465) {
            this.markerSource.getClass();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        // Each resume clears overlayRequested, hides the loader and connects the API client, which
        // then calls onConnected. After setup, it runs refreshDrawer and initAnalytics again.
        // Outside grid layout, with a consent-account value of 1, it restores a remembered session
        // to flipper child 2, and opens the drawer when the intent has an Expand extra.
        super.onResume();
        overlayRequested = false;

        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }

        apiClient.connect();

        if (consentHelper != null) {

            refreshDrawer();

            initAnalytics();

            if (!useGridLayout) {
                prefsHelper.getClass();
                int iConsent = AppPreferences.getConsentAccount(this);
                if (iConsent == 1) {
                    prefsHelper.getClass();
                    if (AppPreferences.getRememberMe(this) != null) {
                        prefsHelper.getClass();
                        // Remember-me is stored as a string and must equal "true"; the null check
                        // before it keeps equals from being called on a null value.
                        if (AppPreferences.getRememberMe(this).equals("true")) {
                            prefsHelper.getClass();
                            BankSettings session = AppPreferences.getLoginSession(this);
                            if (session != null) {
                                viewFlipper.setDisplayedChild(2);
                                dialogHelper.setupViews(this);
                            }
                        }
                    }
                    if (getIntent().getStringExtra("Expand") != null) {
                        drawerLayout.openDrawer(8388613);
                    }

                    if (appState.isReady) {
                        appState.isReady = false;
                    }
                }

            }
            // Both login loading indicators are hidden, and any exception from a null link in
            // either chain is ignored.
            try {
                navigationHelper.loadingIndicator.setVisibility(View.GONE);
            } catch (Exception unused) {
            }

            try {
                searchState.filterHelper.loadingIndicator.setVisibility(View.GONE);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onStop() {
        // Stopping clears the same two pieces of state as resuming.
        super.onStop();
        overlayRequested = false;
        if (this.loadingIndicator != null) {
            this.loadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * With a consent-account value of 1, it closes the drawer at gravity 8388611 and opens the one
     * at 8388613; otherwise it shows the privacy dialog once setup has run.
     */
    public void openDrawer(View view) {

        prefsHelper.getClass();
        if (AppPreferences.getConsentAccount(this) == 1) {
            DrawerLayout findViewById = findViewById(2131362297);
            findViewById.closeDrawer(8388611);
            findViewById.openDrawer(8388613);
            return;
        }
        MainScreenSetup setup = this.consentHelper;
        if (setup != null) {
            setup.showPrivacyDialog(this);
        }
    }

    /**
     * The reverse of openDrawer, without the consent check.
     */
    public void openDrawerSearch(View view) {
        DrawerLayout findViewById = findViewById(2131362297);
        findViewById.closeDrawer(8388613);
        findViewById.openDrawer(8388611);
    }

    /**
     * The handlers use these toggle-task modes: 0 menu, 1 swipe tip, 2 list tip, 3 satellite, 4
     * save, 5 back to location. scrollUp and share use ViewScaleTask modes 0 and 1 instead.
     */
    public void openMenu(View view) {

        Spring animationFrame = this.mapController.createSpring();
        animationFrame.setSpringConfig(this.mapCameraConfig);
        animationFrame.setEndValue(1.0);

        menuOpenRequested = true;
        animationFrame.setEndValue(1.0);

        ToggleActionTask toggleActionTask = new ToggleActionTask(0, view, this);

        animationFrame.addListener(toggleActionTask);

    }

    public void satellite(View view) {
        Spring animationFrame = this.mapController.createSpring();
        animationFrame.setSpringConfig(this.mapCameraConfig);
        animationFrame.setEndValue(1.0);

        satelliteRequested = true;
        animationFrame.setEndValue(1.0);

        ToggleActionTask toggleActionTask = new ToggleActionTask(3, view, this);

        animationFrame.addListener(toggleActionTask);

    }

    public void saveForLater(View view) {
        Spring animationFrame = this.mapController.createSpring();
        animationFrame.setSpringConfig(this.mapCameraConfig);
        animationFrame.setEndValue(1.0);

        saveRequested = true;
        animationFrame.setEndValue(1.0);

        ToggleActionTask toggleActionTask = new ToggleActionTask(4, view, this);

        animationFrame.addListener(toggleActionTask);

    }

    /**
     * ViewScaleTask is given only the view, not this activity.
     */
    public void scrollUp(View view) {

        Spring animationFrame = this.mapController.createSpring();
        animationFrame.setSpringConfig(this.mapCameraConfig);
        animationFrame.setEndValue(1.0);

        scrollUpRequested = true;
        animationFrame.setEndValue(1.0);

        ViewScaleTask viewScaleTask = new ViewScaleTask(0, view);

        animationFrame.addListener(viewScaleTask);

    }

    public void share(View view) {
        Spring animationFrame = this.mapController.createSpring();
        animationFrame.setSpringConfig(this.mapCameraConfig);
        animationFrame.setEndValue(1.0);

        shareRequested = true;
        animationFrame.setEndValue(1.0);

        ViewScaleTask viewScaleTask = new ViewScaleTask(1, view);

        animationFrame.addListener(viewScaleTask);

    }

    public void showMeTheList(View view) {
        Spring animationFrame = this.mapController.createSpring();
        animationFrame.setSpringConfig(this.mapCameraConfig);
        animationFrame.setEndValue(1.0);

        listTipRequested = true;
        animationFrame.setEndValue(1.0);

        ToggleActionTask toggleActionTask = new ToggleActionTask(2, view, this);

        animationFrame.addListener(toggleActionTask);

    }

    public void showMeTheSwipe(View view) {
        Spring animationFrame = this.mapController.createSpring();
        animationFrame.setSpringConfig(this.mapCameraConfig);
        animationFrame.setEndValue(1.0);

        swipeTipRequested = true;
        animationFrame.setEndValue(1.0);

        ToggleActionTask toggleActionTask = new ToggleActionTask(1, view, this);

        animationFrame.addListener(toggleActionTask);

    }

    /**
     * Closes the floating menu and shade. Once setup has run, it builds an alert dialog builder
     * titled from a string resource and a WebView that loads a fixed page, and hands both to
     * LinkWebViewClient with mode 1.
     */
    public void showPrivacy(View view) {
        actionMenu.close(false);
        overlayShade.setVisibility(View.GONE);
        if (consentHelper != null) {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(2131952651);
            WebView webView = new WebView(this);
            webView.loadUrl("https://www.homes.example/vilkaar-og-betingelser?site=selvsalg");
            webView.setWebViewClient(new LinkWebViewClient(this, webView, builder, 1));
        }
    }

    /**
     * Resets the map, account, login and search tutorial flags and the GalleryMarker preference to
     * false, then shows the map tutorial again; otherwise onConnected shows it only until it is
     * marked as shown.
     */
    public void startIntro(View view) {
        actionMenu.close(true);
        overlayShade.setVisibility(View.GONE);

        prefsHelper.getClass();
        AppPreferences.setTutorial(this, false);

        prefsHelper.getClass();
        SharedPreferences sharedPreferences = getSharedPreferences("com.velretor.android.PREFERENCE_FILE", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("GalleryMarker", false).apply();

        prefsHelper.getClass();
        AppPreferences.setTutorialAccount(this, false);

        prefsHelper.getClass();
        AppPreferences.setTutorialLogin(this, false);

        prefsHelper.getClass();
        AppPreferences.setTutorialSearch(this, false);

        consentHelper.showMapTutorial(this);

    }

    /**
     * Connection failures and suspensions are ignored here, as are location, provider and
     * street-view changes.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onLocationChanged(Location location) {
    }

    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }

    @Override
    public final void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
    }
}

/*
 * An Application subclass that holds app-wide state in public fields and builds a shared request
 * queue on demand. attachBaseContext, which the platform calls before onCreate, installs extra dex
 * files when the VM needs it. onCreate initialises Firebase, publishes the running object through
 * the static instance that getInstance returns, registers two activity lifecycle callbacks and
 * turns on Crashlytics collection. addToRequestQueue creates the queue, with one cache dispatcher
 * and four network dispatchers, on its first call, then stamps each request with a sequence number
 * and routes it to the cache or network queue. The many other fields are plain public state with
 * defaults set here and no logic of their own.
 */
package model;

import cache.CacheDirSupplier;
import cache.DiskCache;

import app.cards.AreaStats;
import app.cards.FeedbackModel;
import app.cards.ListingDetails;
import app.cards.ListingItem;
import app.cards.MapItem;
import app.cards.PlayerRecord;
import app.cards.PopularityStats;
import app.search.YearRangeController;
import app.style.IconStyle;
import data.PrefFlags;
import androidx.recyclerview.widget.RecyclerView;
import cards.ReportState;
import app.cards.ScoreState;
import app.cards.SettingsState;

import app.delegate.DynamicDelegate;

import holder.ItemViewHolder;
import app.listing3.ListViewHolder;
import app.listing3.ListingViewHolder;

import http.HttpStack;

import feedback.ui.NotificationLifecycleCallbacks;
import lifecycle.AppInitializer;

import app.listing3.ListingHolder;

import app.motion.MapControls;

import multidex.DexInstaller;

import network.BasicNetwork;

import app.velretor.poi.PropertyInfoSection;

import app.prefs.SecurePrefs;

import queue.TransportDialog;

import request.CacheDispatcher;
import request.NetworkDispatcher;
import network.Request;

import app.velretor.util.FirebaseAppInstance;

import app.util2.AppUtils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class GlobalVariables extends Application {
    /**
     * Null until onCreate runs; getInstance returns whatever is stored here.
     */
    public static GlobalVariables instance;
    public ListingItem listingItem;
    public SettingsState settingsState;
    public ReportState reportState;
    public MapControls mapControls;
    public ListingHolder listingHolder;
    public ListingHolder otherListingHolder;
    /**
     * Built lazily by addToRequestQueue; while it is null, no dispatcher threads have been started
     * by this class.
     */
    public TransportDialog transportDialog;
    public AppInitializer appInitializer;
    public ListViewHolder listViewHolder;
    public ListingViewHolder listingViewHolder;
    public ItemViewHolder itemViewHolder;
    public int scoreCount;
    public int coinCount;
    public int lifeCount;
    public boolean isLoggedIn;
    public String sessionId;
    public ArrayList userHistory;
    public ArrayList listings;
    /**
     * The final lists are created once in the constructor, so only their contents can change.
     */
    public final ArrayList reportCursors;
    public int listingsCursor;
    public ListingDetails listingDetails;
    public int listingDetailFragmentPressedIndex;
    public final String defaultLabel;
    public int level;
    public int stage;
    public int selectedIndex;
    public int pageIndex;
    public int filterIndex;
    public int sortIndex;
    public String user;
    public String userToken;
    public String deviceId;
    public String reportColor;
    public final ArrayList pending;
    public String selectedId;
    public int lastResult;
    public ArrayList boardStageHistory;
    public FeedbackModel feedbackModel;
    public PropertyInfoSection propertyInfoSection;
    public ScoreState scoreState;
    public SecurePrefs securePrefs;
    public final ArrayList waitingQueue;
    public final ArrayList completed;
    public boolean hasNetworkConnection;
    /**
     * The visible and scroll positions, like the marker, region and zoom indices below, start at
     * -1 in the constructor rather than 0.
     */
    public int firstVisibleIndex;
    public int lastVisibleIndex;
    public int scrollIndex;
    public PlayerRecord playerRecord;
    public Integer lastCode;
    public int markerIndex;
    public int regionIndex;
    public int zoomLevel;
    public MapItem mapItem;

    // ---- per-listing caches: each result is kept with the id it belongs to -----------------

    /** Year-range search model of listing stageIndex. */
    public int stageIndex;
    public YearRangeController yearRange;
    /** Feedback of listing scoreCount. */
    public FeedbackModel storageService;
    /** Agent statistics of listing coinCount. */
    public ScoreState syncService;
    /** Area statistics of listing lifeCount. */
    public AreaStats eventBus;
    /** Popularity of listing userLevel. */
    public int userLevel;
    public PopularityStats networkService;
    /** Sales history of estate bestStage. */
    public int bestStage;
    /**
     * Fields initialised at their declaration, such as this list, the empty strings and the -1
     * indices below, get their values before the constructor body runs.
     */
    public ArrayList history = new ArrayList();
    /** Address-keyed results: price range (userName), energy (userToken), burglary (languageCode), district (countryCode). */
    public String userName = "";
    public PlayerRecord prefs;
    public PrefFlags analytics;
    public String languageCode = "";
    public IconStyle clock;
    public String countryCode = "";
    /** The two sponsored articles shown on a home's page. */
    public SecurePrefs primaryTracker;
    public SecurePrefs secondaryTracker;
    /** Details of the home shown (the bank offer sheet is about it too). */
    public ListingDetails settings;
    public int retryLimit;
    public int feedbackCount;
    /** The agent whose click count agentClicks holds. */
    public int agentId;
    public String agentClicks = "";
    public String defaultContactText = "";

    // ---- result lists: ids seen, hidden, removed, sent ----------------------------------

    /** The listings of the watchlist. */
    public ArrayList listeners = new ArrayList();
    public ArrayList favoriteIds = new ArrayList();
    public ArrayList cacheEntries = new ArrayList();
    public ArrayList hiddenListingIds = new ArrayList();
    public ArrayList hiddenIds = new ArrayList();
    public ArrayList ignoreList = new ArrayList();
    public ArrayList excludedIds = new ArrayList();
    public ArrayList sentIds = new ArrayList();
    public ArrayList queuedJobs = new ArrayList();
    public ArrayList pendingTasks = new ArrayList();
    public ArrayList finishedJobs = new ArrayList();
    /** The last listing removed from a list and where it stood, for undo. */
    public ListingItem removedListing;
    public int removedListingIndex;
    public ListingItem cookieStore;
    public int startIndex;
    public int lastIndex = -1;
    public int lastValue;
    /** The id of the home whose details open next (page 0 of the end drawer loads it). */
    public int pendingCount;
    public int previousIndex = -1;
    public int activeCount;
    public int state;
    public int estateId;
    public ListingHolder activeHolder;
    public RecyclerView.ViewHolder selectedHolder;
    public boolean loggedIn;
    public boolean debugMode;
    public boolean isReady;

    // ---- the map selection ---------------------------------------------------------------

    private MapItem session;
    private Long mode;
    private int endIndex;
    private boolean sheetOpen;
    private boolean searchActive;
    private int selectedTab;

    /**
     * Runs after the field initializers. listingDetails starts as an empty ListingDetails, so
     * getListing and getListingDetailsId have an object to read before any load, and selectedId
     * starts as the string "0".
     */
    public GlobalVariables() {
        new ArrayList<>();
        new ArrayList<>();
        scoreCount = 0;
        coinCount = 0;
        lifeCount = 0;
        isLoggedIn = false;
        sessionId = "";
        userHistory = new ArrayList<>();
        listings = new ArrayList<>();
        reportCursors = new ArrayList<>();
        listingsCursor = 0;
        listingDetails = new ListingDetails();
        listingDetailFragmentPressedIndex = 0;
        defaultLabel = "";
        level = 0;
        stage = 0;
        selectedIndex = 0;
        pageIndex = 0;
        filterIndex = 0;
        sortIndex = 0;
        user = "";
        userToken = "";
        deviceId = "";
        reportColor = "";
        pending = new ArrayList<>();
        selectedId = "0";
        lastResult = 0;
        boardStageHistory = new ArrayList<>();
        feedbackModel = new FeedbackModel();
        propertyInfoSection = new PropertyInfoSection();
        scoreState = new ScoreState();
        securePrefs = new SecurePrefs();
        waitingQueue = new ArrayList<>();
        completed = new ArrayList<>();
        hasNetworkConnection = false;
        firstVisibleIndex = -1;
        lastVisibleIndex = -1;
        scrollIndex = -1;
        playerRecord = null;
        lastCode = null;
        markerIndex = -1;
        regionIndex = -1;
        zoomLevel = -1;
        mapItem = null;
    }

    /** The map item selected last. */
    public MapItem getSession() {
        return session;
    }

    public void setSession(MapItem session) {
        this.session = session;
    }

    /** The index key of the selected item. */
    public Long getMode() {
        return mode;
    }

    public void setMode(Long mode) {
        this.mode = mode;
    }

    /** Where the selected item stands among the pending markers. */
    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    /** The home the details show (pendingCount, which every entry to the details sets). */
    public int getDetailPropertyId() {
        return pendingCount;
    }

    /**
     * selectedTab, sheetOpen and searchActive have no setter or assignment in this class, so they
     * keep their defaults, 0 and false.
     */
    public int getSelectedTab() {
        return selectedTab;
    }

    public boolean isSheetOpen() {
        return sheetOpen;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    /**
     * Widens the int zoom level to float, so the constructor default reads as -1.0.
     */
    public float getMapZoom() {
        return zoomLevel;
    }

    /** Same as addToRequestQueue. */
    public final void addToQueue(Request request) {
        addToRequestQueue(request);
    }

    /**
     * Synchronized read of the static instance; it returns null before onCreate has run.
     */
    public static synchronized GlobalVariables getInstance() {
        return instance;
    }

    /**
     * Lazily builds the queue, then always attaches the request to it. Before routing, the request
     * gets a back-reference to the queue, joins currentRequests and receives the next sequence
     * number.
     */
    public final void addToRequestQueue(Request request) {
        // the queue and its dispatcher threads are created lazily on first use
        if (transportDialog == null) {
            Context applicationContext = getApplicationContext();
            HttpStack httpStack = new HttpStack(16);
            BasicNetwork basicNetwork = new BasicNetwork(httpStack);
            Context appContext = applicationContext.getApplicationContext();
            CacheDirSupplier cacheDirSupplier = new CacheDirSupplier(appContext);
            DiskCache diskCache = new DiskCache(cacheDirSupplier);
            Looper mainLooper = Looper.getMainLooper();
            Handler handler = new Handler(mainLooper);
            DynamicDelegate mainDelivery = new DynamicDelegate(handler);
            // PriorityBlockingQueue hands out elements by their ordering, not by insertion order,
            // so Request's comparison decides which waiting request leaves first.
            TransportDialog queue = new TransportDialog();
            queue.sequenceGenerator = new AtomicInteger();
            queue.currentRequests = new HashSet<>();
            queue.cacheQueue = new PriorityBlockingQueue<>();
            queue.networkQueue = new PriorityBlockingQueue<>();
            queue.finishedListeners = new ArrayList<>();
            queue.eventListeners = new ArrayList<>();
            queue.cache = diskCache;
            queue.network = basicNetwork;
            // Four network dispatchers share the network queue; this array's length bounds the
            // start loop below.
            queue.dispatchers = new NetworkDispatcher[4];
            queue.delivery = mainDelivery;
            // stop any dispatchers that are still running before starting new ones
            CacheDispatcher oldCacheDispatcher = (CacheDispatcher) queue.cacheDispatcher;
            if (oldCacheDispatcher != null) {
                oldCacheDispatcher.quit = true;
                oldCacheDispatcher.interrupt();
            }
            NetworkDispatcher[] oldDispatchers = (NetworkDispatcher[]) queue.dispatchers;
            // i is declared before the stop loop, but that for-each never changes it, so the start
            // loop below begins at slot 0.
            int i = 0;
            for (NetworkDispatcher oldDispatcher : oldDispatchers) {
                if (oldDispatcher != null) {
                    oldDispatcher.quit = true;
                    oldDispatcher.interrupt();
                }
            }
            // Threads start only after every queue, cache, network and delivery field has been
            // set, because each dispatcher is constructed from those fields.
            CacheDispatcher thread = new CacheDispatcher((PriorityBlockingQueue) queue.cacheQueue, (PriorityBlockingQueue) queue.networkQueue, (DiskCache) queue.cache,
                    (DynamicDelegate) queue.delivery);
            queue.cacheDispatcher = thread;
            thread.start();
            // Each dispatcher is built from the queue's current fields, cast back from their
            // declared types, then stored in its slot and started.
            for (; i < ((NetworkDispatcher[]) queue.dispatchers).length; i++) {
                PriorityBlockingQueue networkQueue = (PriorityBlockingQueue) queue.networkQueue;
                BasicNetwork network = (BasicNetwork) queue.network;
                DiskCache cache = (DiskCache) queue.cache;
                DynamicDelegate delivery = (DynamicDelegate) queue.delivery;
                NetworkDispatcher dispatcher = new NetworkDispatcher(networkQueue, network, cache, delivery);
                ((NetworkDispatcher[]) queue.dispatchers)[i] = dispatcher;
                dispatcher.start();
            }
            // Stored last, so the field is published only once the queue's threads are running.
            transportDialog = queue;
        }
        // From here on the request is tied to whichever queue exists, new or earlier.
        TransportDialog requestQueue = transportDialog;
        request.requestQueue = requestQueue;
        // currentRequests is a plain HashSet, so the addition is made while holding its monitor.
        synchronized ((HashSet) requestQueue.currentRequests) {
            ((HashSet) requestQueue.currentRequests).add(request);
        }
        // incrementAndGet gives the first request 1, the next 2 and so on, for the lifetime of
        // this queue.
        request.sequence = ((AtomicInteger) requestQueue.sequenceGenerator).incrementAndGet();
        request.addMarker("add-to-queue");
        // Listeners are notified before the request is put on either queue, so they hear of it
        // before any dispatcher can take it.
        requestQueue.notifyQueued(request);
        // requests that skip the cache go straight to the network queue
        if (!request.shouldCache) {
            ((PriorityBlockingQueue) requestQueue.networkQueue).add(request);
            return;
        }
        ((PriorityBlockingQueue) requestQueue.cacheQueue).add(request);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installation runs only when DexInstaller.vmCapable is false, and because
        // attachBaseContext runs before onCreate, it happens before any other setup here.
        if (!DexInstaller.vmCapable) {
            ApplicationInfo applicationInfo = null;
            try {
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    // no application info available, installation is skipped
                }

                if (applicationInfo != null) {
                    // The install is given the APK path and the data directory. Any exception it
                    // throws is rethrown as a RuntimeException whose message includes the original
                    // one, so startup fails.
                    DexInstaller.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                }
            } catch (Exception e) {
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Firebase is initialised first, before instance is published.
        FirebaseAppInstance.initialize(this);
        instance = this;

        AppUtils appUtils = new AppUtils(1);

        // A single AppInitializer is shared: it is passed into the first lifecycle callback and
        // also kept in appInitializer.
        AppInitializer loader = new AppInitializer(getApplicationContext(), appUtils);
        registerActivityLifecycleCallbacks(new NotificationLifecycleCallbacks(loader));
        // Firebase messaging's lifecycle callbacks: a notification opening an activity is logged once.
        registerActivityLifecycleCallbacks(new NotificationLifecycleCallbacks());
        appInitializer = loader;

        // Crash collection is switched on explicitly at each start.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }
    /** The listing whose details were loaded last (listingDetails), under the name the pin-details screen reads. */
    public ListingDetails getListing() {
        return listingDetails;
    }

    /** The id of the listing whose details were loaded last, 0 before any. */
    public int getListingDetailsId() {
        // Guards against listingDetails having been set to null from outside, returning 0 in that
        // case.
        return listingDetails != null ? listingDetails.estateId : 0;
    }
}

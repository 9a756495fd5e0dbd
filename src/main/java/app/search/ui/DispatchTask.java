/*
 * A single Runnable that carries many small deferred jobs. The constructor stores a target object
 * and a task id. run() switches on the id, casts the target to the type that id expects and does
 * that job. The jobs include restoring a saved property search into the filter form, pushing
 * search results and markers into the map activities, stepping an auto-scroll animation one frame
 * at a time, refreshing an auth token, polling a table-invalidation log under a read lock,
 * dismissing a dialog and draining a reference queue. Each id must be paired with a target of the
 * matching type, or the cast fails with ClassCastException. Ids 0 to 18 each have their own case,
 * and any other value runs the default branch.
 */
package app.search.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.viewpager.widget.ViewPager;

import app.velretor.api.ActivityRequest;
import app.velretor.api.VelretorApi;
import app.velretor.api.MultiTask;
import app.velretor.api.TaskDispatcher;

import app.indexing.CameraIdleTask;

import app.ui.callback.CallbackAdapter;

import app.cards.MapItem;
import app.cards.MetaRecord;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import config.StreamClient;
import config.TokenInfo;

import errors.ErrorReporter;

import dbquery.SimpleQuery;

import dbsupport.Transaction;

import dialogs.DialogHolder;

import drawables.AnimatedDrawable;

import favoritesearch.SearchListAdapter;
import favoritesearch.ToggleAllClickListener;

import app.handlers.MapUiTask;

import app.map.cluster.CameraStateHelper;
import app.map.cluster.PolygonDrawThread;
import app.map.cluster.RenderHandler;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Lock;

import app.listing.ui.ListingAdapter;

import app.velretor.util.SearchUtils;

import app.map2.MapController;
import app.map2.MapHelper;

import app.mapui.DelayedRefreshThread;
import app.mapui.DelayedUiTask;
import app.mapui.SearchScreen;
import app.mapui.SearchMapController;
import app.mapui.ViewDrawables;

import model.GlobalVariables;

import app.motion.MapControls;

import network.Request;

import panels.PanelClickListener;

import app.pricefilter.SearchScreen2;

import refs.FilterRow;
import refs.TrackedReference;

import network.TimeoutRetryPolicy;

import app.map.MapRouteController;

import scrolling.ListScroller;
import scrolling.ScrollerState;

import app.search.DrawerState;
import app.search.ChipClickListener;
import app.search.FormHelper;

import app.settings.MultiHelper;

import storage.DatabaseHelper;
import storage.TableTracker;

import app.style.IconStyle;

import text.StringUtils;

import installations.FirebaseTokenSource;

import app.touch.MapTouchController;

import utils.NumberUtils;

public final class DispatchTask implements Runnable
{
    /**
     * Selects the branch in run(). Each value from 0 to 18 has a case, and every other value, such
     * as 19 or -1, goes to the default map-refresh branch.
     */
    public final int taskId;
    /**
     * The object the chosen branch works on. It is never checked, so its runtime type must match
     * what that branch casts it to.
     */
    public final Object target;

    public DispatchTask(final Object target, final int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Runs for case 17 with a DelayedUiTask target. It copies the saved record's text and enabled
     * flag into the form and parses the record's summary query string into fields on the
     * SearchScreen. For each filter section it then either sets up the empty section or binds the
     * restored values. Last, it starts a follow-up DelayedUiTask with id 1.
     */
    private final void applySearchFilters() {
        final SearchScreen state = ((DelayedUiTask)this.target).screen;
        final SearchMapController controller = state.controller;
        final MetaRecord cameraHelper = controller.cameraHelper;
        controller.maxPriceInput.setText(cameraHelper.text);
        state.controller.visibilitySwitch.setChecked(cameraHelper.enabled);
        // parse the saved search query into the filter fields
        for (final String s : cameraHelper.summary.split("&")) {
            // Each token is tested against every prefix, not only the first match, so one token
            // can set more than one field. The whole body sits in a try, so a token such as "min="
            // is skipped: split("=") gives a single element and index 1 throws, which leaves
            // minPrice unchanged.
            try {
                if (s.contains("type=")) {
                    // Type tokens pile up with a trailing "&". For example, "type=1" and "type=2"
                    // give "type=1&type=2&", and the trailing "&" is trimmed after the loop.
                    state.types = state.types + s + "&";
                }
                if (s.startsWith("gade=")) {
                    state.street = s.split("=")[1];
                }
                // The length checks reject tokens that are only a key or nearly so. "kom=" is 4
                // characters, so length above 6 needs a value of at least 3 characters. "area="
                // needs at least 1 character and "iPostnr=" needs at least 3.
                if (s.startsWith("kom=") && s.length() > 6) {
                    state.areaQuery = s;
                }
                // Handles only a single postcode with no comma. The comma-separated list form is
                // handled further down, and it replaces areaQuery entirely.
                if (s.startsWith("iPostnr=") && s.length() > 10 && !s.contains(",")) {
                    state.areaQuery = s;
                }
                if (s.startsWith("area=") && s.length() > 5) {
                    state.areaQuery = s;
                }
                // Appends to whatever areaQuery already holds. For example, an empty areaQuery
                // becomes "&fraPostnr=2000". The label is then rebuilt from it, with the
                // "&fraPostnr=" key swapped for a localized string resource.
                if (s.startsWith("fraPostnr=") && s.length() > 11) {
                    state.areaQuery = state.areaQuery + "&" + s;
                    state.areaLabel = state.areaQuery;
                    state.areaLabel = state.areaLabel.replace("&fraPostnr=", state.context.getString(2131951962));
                }
                // Extends the label that the fraPostnr token built, so the range label reads
                // from-then-to only when fraPostnr came earlier in the summary.
                if (s.startsWith("tilPostnr=") && s.length() > 11) {
                    state.areaQuery = state.areaQuery + "&" + s;
                    state.areaLabel = state.areaLabel + s.replace("tilPostnr=", state.context.getString(2131952654));
                }
                // A comma-separated postcode list becomes the whole area query and is shown as the
                // label unchanged.
                if (s.startsWith("iPostnr=") && s.contains(",")) {
                    state.areaQuery = s;
                    state.areaLabel = state.areaQuery;
                }
                if (s.startsWith("min=")) {
                    state.minPrice = s.split("=")[1];
                }
                if (s.startsWith("max=")) {
                    state.maxPrice = s.split("=")[1];
                }
                if (s.startsWith("minRooms=")) {
                    state.minRooms = s.split("=")[1];
                }
                if (s.startsWith("maxRooms=")) {
                    state.maxRooms = s.split("=")[1];
                }
                if (s.startsWith("minSize=")) {
                    state.minSize = s.split("=")[1];
                }
                if (s.startsWith("maxSize=")) {
                    state.maxSize = s.split("=")[1];
                }
                if (s.startsWith("minEnergi=")) {
                    state.minEnergy = s.split("=")[1];
                }
                if (s.startsWith("maxEnergi=")) {
                    state.maxEnergy = s.split("=")[1];
                }
                if (s.startsWith("minGardenSize=")) {
                    state.minGardenSize = s.split("=")[1];
                }
                if (s.startsWith("maxGardenSize=")) {
                    state.maxGardenSize = s.split("=")[1];
                }
                if (s.startsWith("minLiggetid=")) {
                    state.minListingDays = s.split("=")[1];
                }
                if (s.startsWith("maxLiggetid=")) {
                    state.maxListingDays = s.split("=")[1];
                }
                if (s.startsWith("byggetMin=")) {
                    state.builtMin = s.split("=")[1];
                }
                if (s.startsWith("byggetMax=")) {
                    state.builtMax = s.split("=")[1];
                }
                if (s.startsWith("minEtage=")) {
                    state.minFloor = s.split("=")[1];
                }
                if (s.startsWith("maxEtage=")) {
                    state.maxFloor = s.split("=")[1];
                }
                // Only the text between the first and second "=" is kept, so "q=a=b" yields "a".
                if (s.startsWith("q=")) {
                    state.query = s.split("=")[1];
                }
                // The chain, openhouse and tvang tokens all write extraOption, so whichever of
                // them comes last in the summary wins.
                if (s.startsWith("chain=25")) {
                    state.extraOption = s;
                }
                if (s.startsWith("openhouse=1")) {
                    state.extraOption = s;
                }
                // The inverted test with continue only makes tvang=1 the last check in the loop.
                // Any other token just moves on to the next one.
                if (!s.startsWith("tvang=1")) {
                    continue;
                }
                state.extraOption = s;
            }
            catch (Exception ex) {}
        }
        // The location input shows, in order of preference, the street, then the record's
        // areaText, then areaLabel. An area query then overrides all of these.
        if (!state.street.equals("")) {
            state.controller.minPriceInput.setText(state.street);
        }
        else if (!cameraHelper.areaText.equals("")) {
            state.controller.minPriceInput.setText(cameraHelper.areaText);
        }
        else {
            state.controller.minPriceInput.setText(state.areaLabel);
        }
        // This is a substring match, so any areaQuery that contains "area", such as "area=5",
        // shows NumberUtils.areaName("5") in place of the earlier text.
        if (state.areaQuery.contains("area")) {
            state.controller.minPriceInput.setText(NumberUtils.areaName(state.areaQuery.split("=")[1]));
        }
        state.controller.minPriceInput.setTextColor(Color.parseColor("#6087B5"));
        // Drops the trailing "&". When types is empty, substring(0, -1) throws
        // StringIndexOutOfBoundsException, which is caught, so types stays empty.
        try {
            final String types = state.types;
            state.types = types.substring(0, types.length() - 1);
        }
        catch (IndexOutOfBoundsException ex) {}
        final SearchMapController typesController = state.controller;
        typesController.statePresenter.bindTypes(typesController, state.types);
        final SearchMapController priceController = state.controller;
        priceController.mapController.bind(priceController, state.minPrice, state.maxPrice);
        // The area query and street are handed to the filter store and saved before the range
        // sections below are bound.
        final FormHelper filterStore = state.controller.filterStore;
        filterStore.pendingValue = state.areaQuery;
        filterStore.holder = state.street;
        filterStore.saveSearchState();
        // The same pattern repeats for each range section. If both bounds are empty, the section's
        // views, typefaces and listeners are set up and its flag is set true. Otherwise the flag
        // is set false, the values are bound and the section label gets a drawable background and
        // a grey text colour. In both paths the flag is set before the header toggle call.
        if (state.maxRooms.equals("") && state.minRooms.equals("")) {
            state.controller.listPanel.panel = state.controller;
            state.controller.listPanel.initViews();
            state.controller.listPanel.applyTypefaces();
            state.controller.listPanel.attachListeners();
            state.controller.isListReloading = true;
            state.controller.listPanel.onHeaderClick();
        }
        else {
            state.controller.isListReloading = false;
            state.controller.listPanel.onHeaderClick();
            state.controller.listPanel.bind(state.controller, state.minRooms, state.maxRooms);
            ViewDrawables.applyBackground(state.context, 2131231809, state.controller.zipText);
            state.controller.zipText.setTextColor(-3355444);
        }
        if (state.maxSize.equals("") && state.minSize.equals("")) {
            state.controller.sortAdapter.host = state.controller;
            state.controller.sortAdapter.initViews();
            state.controller.sortAdapter.attachListeners();
            state.controller.isTabOpen = true;
            state.controller.sortAdapter.toggleSection();
        }
        else {
            state.controller.isTabOpen = false;
            state.controller.sortAdapter.toggleSection();
            state.controller.sortAdapter.bindFilter(state.controller, state.minSize, state.maxSize);
            ViewDrawables.applyBackground(state.context, 2131231809, state.controller.ageText);
            state.controller.ageText.setTextColor(-3355444);
        }
        if (state.maxEnergy.equals("") && state.minEnergy.equals("")) {
            state.controller.filterPanel.panel = state.controller;
            state.controller.filterPanel.initViews();
            state.controller.filterPanel.applyTypefaces();
            state.controller.filterPanel.attachListeners();
            state.controller.isDrawerOpen = true;
            state.controller.filterPanel.onHeaderClick();
        }
        else {
            state.controller.isDrawerOpen = false;
            state.controller.filterPanel.onHeaderClick();
            state.controller.filterPanel.bind(state.controller, state.minEnergy, state.maxEnergy);
            ViewDrawables.applyBackground(state.context, 2131231809, state.controller.moreText);
            state.controller.moreText.setTextColor(-3355444);
        }
        if (state.maxGardenSize.equals("") && state.minGardenSize.equals("")) {
            state.controller.pageController.target = state.controller;
            state.controller.pageController.initViews();
            state.controller.pageController.applyTypefaces();
            state.controller.pageController.attachListeners();
            state.controller.isSearchRunning = true;
            state.controller.pageController.onHeaderClick();
        }
        else {
            state.controller.isSearchRunning = false;
            state.controller.pageController.onHeaderClick();
            state.controller.pageController.bind(state.controller, state.minGardenSize, state.maxGardenSize);
            ViewDrawables.applyBackground(state.context, 2131231809, state.controller.ownerText);
            state.controller.ownerText.setTextColor(-3355444);
        }
        if (state.maxFloor.equals("") && state.minFloor.equals("")) {
            state.controller.detailController.form = state.controller;
            state.controller.detailController.findViews();
            state.controller.detailController.applyTypefaces();
            state.controller.detailController.setListeners();
            state.controller.isFirstLoad = true;
            state.controller.detailController.toggleVisibility();
        }
        else {
            state.controller.isFirstLoad = false;
            state.controller.detailController.toggleVisibility();
            state.controller.detailController.bind(state.controller, state.minFloor, state.maxFloor);
            ViewDrawables.applyBackground(state.context, 2131231809, state.controller.dateText);
            state.controller.dateText.setTextColor(-3355444);
        }
        if (state.maxListingDays.equals("") && state.minListingDays.equals("")) {
            state.controller.filterAdapter.host = state.controller;
            state.controller.filterAdapter.initViews();
            state.controller.filterAdapter.applyTypefaces();
            state.controller.filterAdapter.attachListeners();
            state.controller.isLocked = true;
            state.controller.filterAdapter.toggleSection();
        }
        else {
            state.controller.isLocked = false;
            state.controller.filterAdapter.toggleSection();
            state.controller.filterAdapter.bindFilter(state.controller, state.minListingDays, state.maxListingDays);
            ViewDrawables.applyBackground(state.context, 2131231809, state.controller.linkText);
            state.controller.linkText.setTextColor(-3355444);
        }
        if (state.builtMax.equals("") && state.builtMin.equals("")) {
            state.controller.refreshHelper.holder = state.controller;
            state.controller.refreshHelper.setupViews();
            state.controller.refreshHelper.applyTypefaces();
            state.controller.refreshHelper.setListeners();
            state.controller.isAnimating = true;
            state.controller.refreshHelper.toggle();
        }
        else {
            state.controller.isAnimating = false;
            state.controller.refreshHelper.toggle();
            state.controller.refreshHelper.bind(state.controller, state.builtMin, state.builtMax);
            ViewDrawables.applyBackground(state.context, 2131231809, state.controller.unitText);
            state.controller.unitText.setTextColor(-3355444);
        }
        // The query section reverses the test: a non-empty query binds its value, and an empty one
        // sets up the views and saves the search text.
        if (!state.query.equals("")) {
            state.controller.isPanelVisible = false;
            state.controller.listController.toggleFilterPanel();
            state.controller.listController.bind(state.controller, state.query);
            ViewDrawables.applyBackground(state.context, 2131231809, state.controller.descText);
            state.controller.descText.setTextColor(-3355444);
        }
        else {
            state.controller.listController.searchView = state.controller;
            state.controller.listController.findViews();
            state.controller.listController.applyTypefaces();
            state.controller.listController.setListeners();
            state.controller.listController.saveSearchText();
            state.controller.isPanelVisible = true;
            state.controller.listController.toggleFilterPanel();
        }
        // A restored extra option is bound directly. Otherwise the drawer is set up by hand, with
        // fonts and two ChipClickListeners, index 0 on the photo icon and index 1 on the value
        // text.
        if (!state.extraOption.equals("")) {
            state.controller.listAdapter.updateChipStates();
            state.controller.listAdapter.bind(state.controller, state.extraOption);
        }
        else {
            final DrawerState listAdapter = state.controller.listAdapter;
            listAdapter.target = state.controller;
            listAdapter.initViews();
            ((SearchMapController)listAdapter.target).hintText.setTypeface(((SearchMapController)listAdapter.target).activity.boldFont);
            ((SearchMapController)listAdapter.target).valueText.setTypeface(((SearchMapController)listAdapter.target).activity.regularFont);
            ((SearchMapController)listAdapter.target).photoIcon.setOnClickListener(new ChipClickListener(listAdapter, 0));
            ((SearchMapController)listAdapter.target).valueText.setOnClickListener(new ChipClickListener(listAdapter, 1));
            state.controller.listAdapter.updateChipStates();
        }
        // The follow-up task starts only after every section has been bound. It uses id 1 on the
        // same screen.
        new DelayedUiTask(state, 1).start();
    }

    /**
     * Collects column 0 of every log row flagged invalidated into a set, and returns an empty set
     * when there are none. The cursor is closed in finally even if reading throws. The tracker's
     * observers are notified only when at least one id was found. Case 2 calls this either
     * directly or inside a transaction.
     */
    public HashSet readInvalidatedTableIds() {
        final HashSet ids = new HashSet();
        final Cursor cursor = ((TableTracker)this.target).database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0));
        try {
            while (cursor.moveToNext()) {
                // Because the query is SELECT *, this relies on the table id being the first
                // column of the log table.
                ids.add(cursor.getInt(0));
            }
        }
        finally {
            cursor.close();
        }
        if (!ids.isEmpty()) {
            ((TableTracker)this.target).notifier.notifyObservers();
        }
        return ids;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Expects a DelayedRefreshThread. It collapses the menu if it is visible. If the
            // overlay panel is visible, it re-runs the map search for the visible region. If
            // forceReload is set, it also pushes the current camera position to CameraStateHelper.
            default: {
                final DelayedRefreshThread delayedRefreshThread = (DelayedRefreshThread)this.target;
                final MainActivityOld activity = delayedRefreshThread.activity;
                // A visibility of 0 is View.VISIBLE.
                if (activity.menuPanel.getVisibility() == 0) {
                    activity.actionHelper.setExpanded(false);
                }
                if (activity.overlayPanel.getVisibility() == 0) {
                    final MapControls popupHelper = activity.popupHelper;
                    final MainActivityOld mainActivityOld = (MainActivityOld)popupHelper.first;
                    final GoogleMap map = mainActivityOld.map;
                    // With no map, only a snackbar is shown and no request is sent.
                    if (map == null) {
                        mainActivityOld.showSnackbar(mainActivityOld.centerIcon, mainActivityOld.getString(2131952645), 0, 2);
                    }
                    else {
                        final String buildMapQuery = SearchUtils.buildMapQuery(mainActivityOld, map.getProjection().getVisibleRegion(), false);
                        final CallbackAdapter callbackAdapter = new CallbackAdapter(popupHelper, 1);
                        // A StartDate parameter is added only when the built query lacks one. The
                        // result then passes through appendStartDateSiden before the endpoint is
                        // prefixed.
                        final String url = StringUtils.concat("https://api.listings.example/api/Search/GetMapSearchHeavy?", VelretorApi.appendStartDateSiden(!buildMapQuery.contains("StartDate") ? buildMapQuery.concat("&StartDate=1990-05-18") : buildMapQuery));
                        final Request stringRequest = new ActivityRequest(url, new MapControls(24, mainActivityOld, callbackAdapter), new MultiHelper(13), mainActivityOld, 1);
                        // The retry policy is replaced before the request is queued, so it covers
                        // the first attempt as well. The request is queued on the shared singleton
                        // queue.
                        stringRequest.retryPolicy = new TimeoutRetryPolicy(99999);
                        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
                    }
                }
                // The camera is read only when forceReload is set, and that happens after the
                // overlay search has been queued.
                if (delayedRefreshThread.forceReload) {
                    final CameraPosition cameraPosition = activity.map.getCameraPosition();
                    CameraStateHelper.updateCamera(cameraPosition, activity);
                }
                return;
            }
            // The static auto-search switch is set before the defaults are reset, so the reset
            // runs with auto-search already on.
            case 18: {
                SearchMapController.autoSearchEnabled = true;
                ((DelayedUiTask)this.target).screen.controller.resetDefaults();
                return;
            }
            case 17: {
                this.applySearchFilters();
                return;
            }
            // Runs one frame of an auto-scroll and posts itself again for the next frame. The loop
            // ends only when running is false, the timing has run out or the scroller is no longer
            // active.
            case 16: {
                final ListScroller listScroller = (ListScroller)this.target;
                if (!listScroller.running) {
                    return;
                }
                final ScrollerState state = listScroller.state;
                // On the first frame after a start, the timing is reset: start and last time are
                // set to now, finishTime to -1 (not finishing) and ratio to 0.5.
                if (listScroller.started) {
                    listScroller.started = false;
                    final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    state.startTime = currentAnimationTimeMillis;
                    state.finishTime = -1L;
                    state.lastTime = currentAnimationTimeMillis;
                    state.ratio = 0.5f;
                }
                // && binds tighter than ||, so the scroll stops when either a finish time is set
                // and finish plus duration has passed, or the scroller is inactive.
                if (state.finishTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.finishTime + state.duration || !listScroller.isActive()) {
                    listScroller.running = false;
                    return;
                }
                final boolean touchPending = listScroller.touchPending;
                final View view = listScroller.view;
                if (touchPending) {
                    listScroller.touchPending = false;
                    final long uptimeMillis = SystemClock.uptimeMillis();
                    // cancel the touch gesture in progress before scrolling
                    final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    obtain.recycle();
                }
                // A lastTime of 0 means the first-frame timing setup never ran.
                if (state.lastTime == 0L) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                final long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                final float interpolate = state.interpolate(currentAnimationTimeMillis2);
                final long elapsed = currentAnimationTimeMillis2 - state.lastTime;
                state.lastTime = currentAnimationTimeMillis2;
                // The step is elapsed × (4t − 4t²) × scale, where t is the interpolated value. The
                // factor is 0 at t=0 and t=1 and peaks at 1 when t=0.5. For example, 16 ms
                // elapsed, t=0.5 and scale 10 give a scroll of 160. The int cast truncates toward
                // zero.
                listScroller.list.scrollListBy((int)(elapsed * (interpolate * 4.0f + -4.0f * interpolate * interpolate) * state.scale));
                view.postOnAnimation(this);
                return;
            }
            // Rebuilds the activity's building state from the screen's minEnergy list of MapItems.
            // Saved ids and the marker registry are cleared first. Each item then goes into
            // pendingItems, the saved ids and the registry, and the click handler and popup list
            // are refilled. A ConcurrentModificationException is printed, and any updates made
            // before it stay in place.
            case 15: {
                final MapUiTask mapUiTask = (MapUiTask)((app.handlers.DelayedUiTask)this.target).target;
                try {
                    ((MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity).savedBuildingIds.clear();
                    ((MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity).markerRegistry.reset();
                    for (int i = 0; i < ((ArrayList<Object>)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).minEnergy).size(); ++i) {
                        ((MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity).pendingItems.add(((MapItem)((ArrayList<Object>)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).minEnergy).get(i)).id);
                        ((MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity).savedBuildingIds.add((MapItem)((ArrayList<Object>)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).minEnergy).get(i));
                        ((MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity).markerRegistry.register(((MapItem)((ArrayList<Object>)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).minEnergy).get(i)).id, (MapItem)((ArrayList<Object>)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).minEnergy).get(i));
                    }
                    ((MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity).markerClickHandler.clear();
                    ((MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity).markerClickHandler.addAll((ArrayList<MapItem>)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).minEnergy);
                    ((MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity).markerClickHandler.refresh();
                    ((MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity).popupHelper.showList((ArrayList<MapItem>)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).minEnergy);
                    // An empty result list still refreshes the handlers above and then shows a
                    // snackbar.
                    if (((ArrayList<Object>)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).minEnergy).size() == 0) {
                        final MainActivityOld mainActivityOld2 = (MainActivityOld)((SearchScreen2)((ToggleAllClickListener)mapUiTask.target).owner.screen).activity;
                        mainActivityOld2.showSnackbar(mainActivityOld2.centerIcon, mainActivityOld2.getString(2131952341), 0, 3);
                    }
                    return;
                }
                catch (ConcurrentModificationException ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 14: {
                // Walks from the DelayedUiTask through the icon style and adapter to the host
                // activity, which is passed as both arguments to loadUserSettings.
                final MainActivityOld mainActivityOld3 = (MainActivityOld)((SearchScreen2)((ListingAdapter)((IconStyle)((app.handlers.DelayedUiTask)this.target).target).adapter).host).activity;
                VelretorApi.loadUserSettings(mainActivityOld3, mainActivityOld3);
                return;
            }
            case 13: {
                // The thread's region holds the marker payload. A non-empty list is stored as the
                // overlay markers and clustered. mapReadyFlag is set true even when the list is
                // empty.
                final PolygonDrawThread polygonDrawThread = (PolygonDrawThread)this.target;
                final ArrayList payload = (ArrayList)polygonDrawThread.region;
                final int size = payload.size();
                final SearchListAdapter searchListAdapter = (SearchListAdapter)polygonDrawThread.owner;
                if (size != 0) {
                    final MainActivityOld markersActivity = (MainActivityOld)searchListAdapter.host.activity;
                    markersActivity.overlayMarkers = payload;
                    markersActivity.map.getProjection().getVisibleRegion();
                    final MainActivityOld sourceActivity = (MainActivityOld)searchListAdapter.host.activity;
                    sourceActivity.markerSource.startClustering(sourceActivity, payload);
                }
                ((MainActivityOld)searchListAdapter.host.activity).mapReadyFlag = true;
                return;
            }
            case 12: {
                // Refreshes the place helper for the current map with false as the second
                // argument.
                final MainActivity activity2 = ((PanelClickListener)this.target).activity;
                activity2.googleMap.getCameraPosition();
                activity2.placeHelper.refresh(activity2, false);
                return;
            }
            case 11: {
                // When tiles should show, autoZoom is set and the task's items are passed to
                // updateMarkers. Otherwise autoFit is set and a tile overlay is added. Each static
                // flag is set before its call.
                final app.map2.DelayedUiTask tileCheckTask = (app.map2.DelayedUiTask)this.target;
                final MainActivity activity3 = tileCheckTask.activity;
                if (MapController.shouldShowTiles(activity3)) {
                    MapHelper.autoZoom = true;
                    final ArrayList markers = tileCheckTask.items;
                    MapController.updateMarkers(activity3, markers);
                    return;
                }
                MapHelper.autoFit = true;
                MapHelper.addTileOverlay(activity3);
                return;
            }
            case 10: {
                ((RenderHandler)this.target).sendEmptyMessage(1);
                return;
            }
            // Resets the static menu and location flags, then marks the activity as locating with
            // its UI enabled. With a map present, it refreshes places and clears the heatmap tile
            // cache so the tiles are fetched and drawn again.
            case 9: {
                MainActivity.sideMenuEnabled = true;
                MainActivity.userLocated = false;
                final MainActivity activity4 = ((PanelClickListener)this.target).activity;
                activity4.locatingNow = true;
                MainActivity.firstRun = false;
                activity4.uiEnabled = true;
                final GoogleMap googleMap = activity4.googleMap;
                if (googleMap != null) {
                    googleMap.getCameraPosition();
                    activity4.placeHelper.refresh(activity4, false);
                    final TileOverlay heatmapOverlay = activity4.heatmapOverlay;
                    if (heatmapOverlay != null) {
                        heatmapOverlay.clearTileCache();
                    }
                }
                return;
            }
            case 8: {
                ((MapTouchController)((CameraIdleTask)this.target).owner).onCameraIdle();
                return;
            }
            case 7: {
                final MapTouchController mapTouchController = (MapTouchController)this.target;
                mapTouchController.map.getCameraPosition();
                return;
            }
            case 6: {
                // The region is used as PolygonOptions here. The Polygon returned by addPolygon is
                // kept in areaPolygon, and since it is a Google Maps call it must run on the main
                // thread.
                final PolygonDrawThread polygonDrawThread2 = (PolygonDrawThread)this.target;
                final MainActivity activity5 = ((MapRouteController)polygonDrawThread2.owner).activity;
                activity5.areaPolygon = activity5.googleMap.addPolygon((PolygonOptions)polygonDrawThread2.region);
                return;
            }
            case 5: {
                final ViewPager viewPager = (ViewPager)this.target;
                // 0 is ViewPager.SCROLL_STATE_IDLE. The idle state is set before populate() lays
                // out the pages.
                ViewPagerAccess.setScrollState(viewPager, 0);
                ViewPagerAccess.populate(viewPager);
                return;
            }
            case 4: {
                final AnimatedDrawable drawable = (AnimatedDrawable)this.target;
                // Marks the drawable as running, then invalidates it so a redraw is scheduled.
                drawable.setRunning(true);
                drawable.invalidateSelf();
                return;
            }
            case 3: {
                // Does nothing unless connected. While the stored token is still before its expiry
                // on the injected clock, only the next refresh is scheduled.
                final StreamClient connectionHandler = (StreamClient)this.target;
                if (connectionHandler.isConnected()) {
                    final TokenInfo tokenInfo = connectionHandler.tokenStore.load();
                    if (new Date(connectionHandler.clock.currentTimeMillis()).before(tokenInfo.expiresAt)) {
                        connectionHandler.scheduleRefresh();
                    }
                    else {
                        // Requests the token and the refresh token together. whenAllComplete
                        // finishes when both settle, including on failure. MultiTask then runs on
                        // the client's executor, followed by a TaskDispatcher with id 26 once that
                        // continuation settles.
                        final FirebaseTokenSource tokenSource = (FirebaseTokenSource)connectionHandler.tokenSource;
                        final Task requestToken = tokenSource.requestToken();
                        final Task requestRefreshToken = tokenSource.requestRefreshToken();
                        final Task whenAllComplete = Tasks.whenAllComplete(requestToken, requestRefreshToken);
                        final MultiTask multiTask = new MultiTask(connectionHandler, requestToken, requestRefreshToken, 4);
                        final ScheduledExecutorService executor = connectionHandler.executor;
                        final Task continueWithTask = whenAllComplete.continueWithTask(executor, multiTask);
                        Tasks.whenAllComplete(continueWithTask).continueWith(executor, new TaskDispatcher(26, connectionHandler, continueWithTask));
                    }
                }
                return;
            }
            case 2: {
                // Checks for invalidated tables under the database read lock. Every early return
                // inside the try still unlocks in finally.
                final Lock readLock = ((TableTracker)this.target).database.lock.readLock();
                Set invalidatedIds = null;
                try {
                    readLock.lock();
                    if (!((TableTracker)this.target).hasPending()) {
                        return;
                    }
                    // The compareAndSet moves pending from true to false atomically, so only one
                    // concurrent run proceeds.
                    if (!((TableTracker)this.target).pending.compareAndSet(true, false)) {
                        return;
                    }
                    // Returns while a transaction is open, and the pending flag has already been
                    // cleared by this point.
                    if (((SQLiteDatabase)((TableTracker)this.target).database.openHelper.acquire().db).inTransaction()) {
                        return;
                    }
                    final DatabaseHelper database = ((TableTracker)this.target).database;
                    // Outside direct mode the log is read as is. In direct mode the read is
                    // wrapped in a transaction that is marked successful and always ended in
                    // finally.
                    if (!database.directMode) {
                        invalidatedIds = this.readInvalidatedTableIds();
                    }
                    else {
                        final Transaction acquire = database.openHelper.acquire();
                        acquire.begin();
                        try {
                            invalidatedIds = this.readInvalidatedTableIds();
                            acquire.setSuccessful();
                        }
                        finally {
                            acquire.end();
                        }
                    }
                }
                catch (IllegalStateException | SQLiteException ex) {
                    // the database may already be closed; skip this refresh
                }
                finally {
                    readLock.unlock();
                }
                // Observers are touched only after the read lock is released, and then while
                // holding the observers monitor.
                if (invalidatedIds != null && !invalidatedIds.isEmpty()) {
                    synchronized (((TableTracker)this.target).observers) {
                        final Iterator iterator = ((TableTracker)this.target).observers.iterator();
                        if (iterator.hasNext()) {
                            ((Map.Entry)iterator.next()).getValue();
                            throw null;
                        }
                    }
                }
                return;
            }
            case 1: {
                // The dialog is dismissed only if the error reporter does not skip this runnable.
                // Any Throwable from dismiss() is reported, not thrown.
                if (!ErrorReporter.shouldSkip(this)) {
                    try {
                        ((DialogHolder)this.target).dialog.dismiss();
                    }
                    catch (Throwable t) {
                        ErrorReporter.report(this, t);
                    }
                }
                return;
            }
            case 0: {
                final FilterRow filterRow = (FilterRow)this.target;
                // Loops for as long as the thread lives. remove() blocks until a tracked reference
                // is enqueued, then hands it to onReferenceCleared, so this needs a dedicated
                // thread.
                while (true) {
                    try {
                        filterRow.onReferenceCleared((TrackedReference)((ReferenceQueue)filterRow.queue).remove());
                    }
                    catch (InterruptedException ex) {
                        // Interruption is the only way out of the loop. It restores the thread's
                        // interrupt flag before returning.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }
}

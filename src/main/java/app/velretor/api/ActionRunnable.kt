/*
 * Runs one of many small UI, map and bookkeeping steps, chosen by an integer kind, on a payload
 * whose type depends on that kind. An instance only holds the payload and the kind, and its work
 * happens when run is called, as with any Runnable. The single when block casts the payload to the
 * type that kind expects and acts on it. Several branches read and write static fields of
 * MainActivityOld, such as loadingState, tileLoadingPaused, refreshPending and cameraMovedByUser,
 * so their effect depends on the order these runnables run in. The private extension properties at
 * the end give readable names to fields of the holder types the branches read.
 */
package app.velretor.api

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.velretor.velretor.BuildingDetailsFragment
import com.velretor.velretor.MainActivity
import com.velretor.velretor.MainActivityOld
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.metrics.AppStartTrace
import com.smarteist.autoimageslider.SliderView

import java.lang.ref.Reference

import app.listing3.ListingViewHolder4 as CompactCardHolder
import adapters.ImageCardHolder
import app.listing3.ListingAdapter5 as ListingCardAdapter
import app.listing3.PremiumItemViewHolder as PhotoCardHolder
import app.listing3.SearchResultAdapter as ResultsPanel
import app.listing3.ItemHolder3 as WideCardHolder
import analytics.AnalyticsHolder
import app.background2.RunnableTask
import app.handlers.DelayedUiTask as ListingDetailsAction
import app.work.BackgroundTask as CardAction
import app.work.RetryTask
import app.search.ItemClickListener
import codeless.RootViewFinder
import dialogs.DialogFragmentBase
import errors.ErrorReporter
import events.CheckRequest
import events.EventChecks
import events.EventSession
import favoritesearch.SearchListAdapter
import app.ui.callback.CallbackAdapter
import app.map.listeners.DelayedAction
import listeners.FragmentHolder
import listeners.MapCameraThread
import app.map.listeners.MapClickListener
import app.map.listeners.ToggleActionTask
import app.listing2.ListingAdapter
import app.loader.ListingLoader
import app.map2.MapHelper
import markers.MapProgressTask
import app.map2.MapController as MarkerManager
import app.messaging.MessagingHelper
import app.cards.ConfigState
import app.map.cluster.CameraStateHelper as CameraHelper
import oldmap.MarkerLoadThread
import app.map.cluster.CameraStateHelper as TileHelper
import pins.PinInfo
import app.velretor.poi.DelayedUiTask
import app.velretor.poi.DelayedUiThread
import app.velretor.poi.FoldDelayThread
import app.velretor.poi.PropertyView
import app.velretor.api.VelretorApi as ApiClient
import listeners.ExpensesClickListener
import app.prefs.AppPreferences
import app.pricefilter.ResultCallbackReceiver
import privacy.SensitiveViewFilter
import providers.ProviderCallback
import app.rating.RatingDialog
import app.rating.RatingDialogBuilder
import app.search.SearchCallback
import app.settings.SearchSettings
import suggestions.ActivityViewScanner
import suggestions.ViewClickTracker
import suggestions.ViewObserverRegistry
import suggestions.ViewTreeUtils
import utils.NumberUtils
import widgets.ScrollableView

/**
 * payload is untyped, and a kind with no matching type makes the branch's cast throw
 * ClassCastException. Kinds 0 through 28 each have a branch, and every other kind, including
 * negative ones, falls to else, which expects a LifecycleBinding.
 */
class ActionRunnable(@JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // Kinds 7, 8 and 16 swallow any Exception, and kinds 10, 11, 12 and 20 report Throwables
        // to ErrorReporter. In every other branch a failed cast or a null reaches the caller of
        // run.
        when (kind) {
            21 -> (payload as DragStateRunner).p(0)
            26 -> {
                // Kind 26 replaces the card image with the owning screen's placeholder drawable,
                // which may be null and then clears the image. It also sets the image to imageSize
                // wide and half that tall; for example, an imageSize of 600 gives 600 by 300, and
                // an odd 601 gives 601 by 300 by integer division.
                val holder = payload as RetryTask
                val cardHolder = holder.holder as ImageCardHolder
                val imageView = cardHolder.imageView
                val adapter = holder.adapter as ListingCardAdapter
                imageView.setImageDrawable(adapter.owner.placeholder)
                val sizedView: View? = cardHolder.imageView
                // The size is applied only when this second read of imageView is non-null.
                if (sizedView != null) {
                    sizedView.layoutParams.width = adapter.owner.imageSize
                    cardHolder.imageView.layoutParams.height = adapter.owner.imageSize / 2
                }
            }
            23 -> run {
                // Kind 23 sets the photo card's background to the placeholder, and kinds 25 and 24
                // do the same for the wide and compact cards. The loader's listener names the card
                // holder and the adapter, as described at the extensions below.
                val task = payload as RunnableTask
                val callback = task.arg as ExpensesClickListener
                val cardHolder = callback.first as PhotoCardHolder
                val adapter = callback.second as ListingCardAdapter
                cardHolder.cardView.setBackgroundDrawable(adapter.owner.placeholder)
            }
            28 -> {
                // Kind 28 handles a tapped row. It reads the ConfigState at the listener's
                // position, so the position must be inside items or the lookup throws.
                val action = payload as ListingDetailsAction
                val callback = action.target as ResultCallbackReceiver
                val inner = callback.listener as ItemClickListener
                val listing = (inner.adapter as ListingAdapter).items[inner.position] as ConfigState
                // A viewType of 1 marks the sheet open before passing 2 and the same item to the
                // search controller. Any other viewType shows results for that position instead.
                if (listing.viewType == 1) {
                    val holder = callback.listener as ItemClickListener
                    val adapter = holder.adapter as ListingAdapter
                    val activity = adapter.activity
                    activity.sheetOpen = true
                    activity.searchController.open(2, adapter.items[holder.position] as ConfigState)
                } else {
                    val holder = callback.listener as ItemClickListener
                    (holder.adapter as ListingAdapter).showResults(holder.position)
                }
            }
            18 -> run {
                // loadingState alternates. A state of 1 becomes 2 and nothing else happens, and
                // the payload is not even read. Any other state hides the loading indicator,
                // unless keepLoading is set, and goes back to 1. Starting from 1, two runs go 1 to
                // 2, then hide and return to 1.
                if (MainActivityOld.loadingState == 1) {
                    MainActivityOld.loadingState = 2
                } else {
                    val activity = payload as MainActivityOld
                    val indicator = activity.loadingIndicator
                    if (indicator != null && !activity.keepLoading) {
                        indicator.visibility = View.GONE
                    }
                    MainActivityOld.loadingState = 1
                }
            }
            // Kinds 8 and 7 pass lock mode 0 for Gravity.END to the drawer. Any failure, including
            // a wrong payload type or a missing view, is dropped without a trace.
            8 -> try {
                (payload as DelayedUiTask).view.activity.drawer.setDrawerLockMode(0, Gravity.END)
            } catch (ex: Exception) {
            }
            5 -> run {
                // Kind 5 sets the container height to -2, the LayoutParams value for WRAP_CONTENT,
                // and hides the overlay. Kind 6 does the opposite, fixing the height at 130 dp and
                // showing the overlay.
                val task = payload as DelayedUiThread
                (task.owner.container as LinearLayout).layoutParams.height = -2
                (task.owner.overlay as View).visibility = View.GONE
            }
            15 -> run {
                // Removing the slider's pending callback before reposting it keeps at most one
                // scheduled run of the slider. Each run of this kind therefore restarts the delay
                // of scrollTimeInMillis instead of stacking extra scrolls.
                val task = payload as SliderView
                val handler = task.handler
                handler.removeCallbacks(task)
                handler.postDelayed(task, task.scrollTimeInMillis.toLong())
            }
            2 -> {
                // Kind 2 receives the map items a ListingLoader produced. It first adjusts the pin
                // helper, then either redraws the markers or, in map mode with search filters,
                // handles the empty and non-empty cases.
                val action = payload as CardAction
                val callback = (action.source as ListingLoader).callback as SearchCallback
                val results = action.data as ArrayList<app.cards.MapItem>
                val controller = callback.markerManager as MarkerManager
                val activity = callback.activity as MainActivity
                val pinner = activity.pinHelper
                if (pinner != null) {
                    // With the tile overlay enabled, the pin helper is touched only when a heatmap
                    // overlay exists. A visible heatmap gets the same call as the non-tile path,
                    // while a hidden one instead makes the helper's view visible.
                    if (activity.tileOverlayEnabled) {
                        val tile = (pinner.h as MainActivity).heatmapOverlay
                        if (tile != null) {
                            if (tile.isVisible) {
                                pinner.c()
                            } else {
                                (pinner.c as View).visibility = View.VISIBLE
                            }
                        }
                    } else {
                        pinner.c()
                    }
                }
                results.size
                // Outside map mode, and in map mode without search filters, the branch only passes
                // the results to updateMarkers.
                if (!callback.mapMode) {
                    MarkerManager.updateMarkers(activity, results)
                } else if (MarkerManager.hasSearchFilters(activity)) {
                    // With no results, the loading bar is hidden, autoFit is turned off and the
                    // map state is reset. Then one notice is chosen in order: a list search, then
                    // a where search, then a first load on a ready map, which moves to a fixed
                    // start view, and otherwise a generic notice.
                    if (results.size == 0) {
                        activity.loadingBar.visibility = View.GONE
                        MapHelper.autoFit = false
                        MarkerManager.resetMapState(activity)
                        if (!SearchSettings.getListSearch(activity).equals("")) {
                            activity.notifier.show(3500, activity.getString(2131952342), "icon_zoom_out", "#D55745")
                            if (!SearchSettings.getListSearch(activity).equals("")) {
                                val thread = Thread(DelayedAction(activity, 5))
                                thread.start()
                            }
                        } else if (!SearchSettings.getWhereSearch(activity).equals("")) {
                            activity.notifier.show(3500, activity.getString(2131952341), "icon_zoom_out", "#D55745")
                        } else if (activity.firstLoad && activity.mapReady) {
                            // This fixed target is animated to zoom 7.2 before MapCameraThread
                            // starts with 4. Since firstLoad is cleared at the end of this branch,
                            // only the first empty filtered load can take this path.
                            val latLng = LatLng(56.1519496, 10.723056)
                            val cameraPosition = CameraPosition.Builder()
                                .target(latLng).zoom(7.2f).build()
                            activity.map.animateCamera(
                                CameraUpdateFactory.newCameraPosition(cameraPosition)
                            )
                            val mapCameraThread = MapCameraThread(activity, 4)
                            mapCameraThread.start()
                        } else {
                            activity.notifier.show(
                                3500,
                                activity.resources.getString(2131952343),
                                "icon_zoom_out",
                                "#D55745"
                            )
                        }
                    } else {
                        // With results, the camera is fitted to them only when an area search is
                        // set and fitPending is true. Clearing fitPending here means later loads
                        // leave the camera alone until something sets it again.
                        var fitBounds = false
                        try {
                            if (!SearchSettings.getAreaSearch(activity).equals("") && activity.fitPending) {
                                // Fewer than 25 results marks the last page. For example, 24 items
                                // set lastPage true, while exactly 25 leave it false. It is set
                                // again after the try, so it holds even when no fit happens.
                                activity.lastPage = results.size < 25
                                activity.fitPending = false
                                val paddingDp = NumberUtils.dpToPx(activity, 100)
                                val bounds = MapHelper.buildBoundsForList(
                                    paddingDp, activity, results
                                )
                                // The camera animates to the padded bounds over 1000 ms with no
                                // completion callback. The padding is 100 dp converted to pixels.
                                activity.map.animateCamera(bounds, 1000, null)
                                fitBounds = true
                            } else {
                                fitBounds = false
                            }
                        } catch (e: IllegalStateException) {
                            fitBounds = false
                        }
                        activity.lastPage = results.size < 25
                        // MapProgressTask is told whether a bounds animation was started, together
                        // with the results it should place.
                        val progressTask = MapProgressTask(controller, fitBounds, activity, results)
                        progressTask.start()
                    }
                    activity.firstLoad = false
                } else {
                    MarkerManager.updateMarkers(activity, results)
                }
            }
            11 -> {
                // Kinds 11, 12 and 20 share a guard. They do nothing while ErrorReporter reports
                // this runnable as crashing, and any Throwable goes to
                // ErrorReporter.handleThrowable instead of reaching the caller.
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        EventSession.flushSession(payload as EventSession)
                    } catch (t: Throwable) {
                        ErrorReporter.handleThrowable(this, t)
                    }
                }
            }
            27 -> {
                val action = payload as ListingDetailsAction
                // Kind 27 only tells the results adapter of the panel's host screen that its data
                // changed.
                val panel = action.target as ResultsPanel
                panel.host.resultsAdapter.notifyChanged()
            }
            7 -> try {
                (payload as DelayedUiTask).view.activity.drawer.setDrawerLockMode(0, Gravity.END)
            } catch (ex: Exception) {
            }
            25 -> run {
                val task = payload as RunnableTask
                val callback = task.arg as ExpensesClickListener
                val itemHolder = callback.first as WideCardHolder
                val adapter = callback.second as ListingCardAdapter
                itemHolder.cardView.setBackgroundDrawable(adapter.owner.placeholder)
            }
            6 -> run {
                val task = payload as DelayedUiThread
                (task.owner.container as LinearLayout).layoutParams.height = NumberUtils
                    .dpToPx(task.owner.activity as MainActivity, 130)
                (task.owner.overlay as View).visibility = View.VISIBLE
            }
            16 -> try {
                // Kind 16 unlocks the end drawer from the building details fragment. If the
                // fragment has no activity, or the activity is not a MainActivity, the resulting
                // exception is swallowed.
                val action = payload as ListingDetailsAction
                val fragment = action.target as BuildingDetailsFragment
                ((fragment.activity as MainActivity).drawer).setDrawerLockMode(0, Gravity.END)
            } catch (ex: Exception) {
            }
            4 -> run {
                // Kind 4 unfolds, giving the content a fixed 130 dp and showing the fold button.
                // Kind 3 folds back to wrap-content and hides the button.
                val thread = payload as FoldDelayThread
                (thread.owner.contentLayout as LinearLayout).layoutParams.height = NumberUtils
                    .dpToPx(thread.owner.activity as MainActivity, 130)
                (thread.owner.foldButton as View).visibility = View.VISIBLE
            }
            13 -> {
                // Kind 13 flags the trace as started from the background only if no onCreate time
                // had been recorded by the time this runs.
                val trace = payload as AppStartTrace
                if (trace.onCreateTime == null) {
                    trace.isStartedFromBackground = true
                }
            }
            10 -> {
                // Attaches click tracking to the clickable, non-sensitive views of the tracked activity
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        val scannerClass: Class<*> = ActivityViewScanner::class.java
                        // Each read of the activity reference is skipped once ErrorReporter marks
                        // the scanner class as crashing. The reference then stays null, and the !!
                        // that follows throws an exception that the empty catch below absorbs.
                        val classCrashing = ErrorReporter.isCrashing(scannerClass)
                        val scanner = payload as ActivityViewScanner
                        var rootReference: Reference<*>? = null
                        if (!classCrashing) {
                            try {
                                rootReference = scanner.activityReference
                            } catch (t: Throwable) {
                                ErrorReporter.handleThrowable(scannerClass, t)
                            }
                        }
                        val rootView = RootViewFinder.getRootView(rootReference!!.get() as Activity?)
                        var hostReference: Reference<*>? = null
                        if (!ErrorReporter.isCrashing(scannerClass)) {
                            try {
                                hostReference = scanner.activityReference
                            } catch (t: Throwable) {
                                ErrorReporter.handleThrowable(scannerClass, t)
                            }
                        }
                        // The root view and the host come from the same reference, read twice.
                        // Both must be non-null before any view is tracked.
                        val host = hostReference!!.get() as Activity?
                        if (rootView != null && host != null) {
                            val views = ViewTreeUtils.collectClickableViews(rootView)
                            for (item in views) {
                                val v = item as View
                                if (!SensitiveViewFilter.isSensitiveView(v)) {
                                    val text = ViewTreeUtils.getViewText(v)
                                    // Only views whose text is 1 to 300 characters long get a
                                    // tracker. An empty label or a 301-character text is skipped.
                                    if (text.length > 0 && text.length <= 300) {
                                        ViewObserverRegistry.processedViews
                                        // The tracker is given the root view and the host
                                        // activity's localClassName along with the view itself.
                                        ViewClickTracker.attach(v, rootView, host.localClassName)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    } catch (t: Throwable) {
                        ErrorReporter.handleThrowable(this, t)
                    }
                }
            }
            14 -> run {
                // Kind 14 sets the scroll state to 0 before resetting the scroll.
                val pager = payload as ScrollableView
                pager.setScrollState(0)
                pager.resetScroll()
            }
            20 -> {
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        val dialog = payload as DialogFragmentBase
                        dialog.process()
                    } catch (t: Throwable) {
                        ErrorReporter.handleThrowable(this, t)
                    }
                }
            }
            0 -> run {
                // Kind 0 stores the loaded pins as the old screen's overlay markers and marks the
                // overlay active. The search screen is updated only while the price label is
                // visible: results are marked loaded, the indicator is hidden, the camera is
                // fitted or a message shown, the result container is cleared and the list is
                // refreshed.
                val loadTask = payload as MapPinLoader
                val callback = loadTask.activityHolder
                val activity = callback.activity
                val markers = loadTask.output
                activity.overlayMarkers = markers
                activity.overlayActive = true
                markers.size
                if (callback.activity.priceLabel.visibility == View.VISIBLE) {
                    val adapter = callback.activity.dialogHelper.forcedSaleFilter as SearchListAdapter
                    val searchScreen = adapter.host
                    val loadedActivity = searchScreen.activity as MainActivityOld
                    loadedActivity.resultsLoaded = true
                    loadedActivity.loadingIndicator.visibility = View.GONE
                    val listActivity = searchScreen.activity as MainActivityOld
                    val list = listActivity.overlayMarkers
                    searchScreen.results = list
                    // The same 25-item rule as kind 2 decides lastPage, applied to the stored
                    // marker list.
                    listActivity.lastPage = list.size < 25
                    val mapCheckActivity = searchScreen.activity as MainActivityOld
                    // A missing map only adds a message here. The check below then also requires a
                    // map before fitting.
                    if (mapCheckActivity.map == null) {
                        mapCheckActivity.showMessage(mapCheckActivity.messageContainer, mapCheckActivity.getString(2131952544), 0, 2)
                    }
                    if ((searchScreen.activity as MainActivityOld).overlayMarkers.size != 0 &&
                        (searchScreen.activity as MainActivityOld).map != null
                    ) {
                        val mapActivity = searchScreen.activity as MainActivityOld
                        val pins = mapActivity.overlayMarkers
                        val padding = MainActivityOld.mapPadding
                        val update: CameraUpdate? = CameraHelper.boundsUpdate(padding, mapActivity, pins)
                        // boundsUpdate may return null. In that case neither the camera move nor
                        // MarkerLoadThread happens, though the container is still cleared and the
                        // list still refreshed.
                        if (update != null) {
                            MainActivityOld.cameraMovedByUser = false
                            (searchScreen.activity as MainActivityOld).map.animateCamera(update)
                            (searchScreen.activity as MainActivityOld).overlayMarkers.size
                            // MarkerLoadThread gets kind 4, the adapter, and the same list object
                            // just stored as overlayMarkers.
                            MarkerLoadThread(4, adapter, markers).start()
                        }
                    } else {
                        val emptyActivity = searchScreen.activity as MainActivityOld
                        emptyActivity.showMessage(emptyActivity.messageContainer, emptyActivity.getString(2131952341), 0, 3)
                        (searchScreen.activity as MainActivityOld).noResults = true
                    }
                    (searchScreen.resultContainer as ViewGroup).removeAllViews()
                    ApiClient.refreshList(searchScreen.activity as MainActivityOld)
                }
            }
            1 -> run {
                // Kind 1 fills the listing details fragment once its pin info arrives, and does
                // nothing if the fragment no longer has an activity. It stores the coordinates,
                // builds the marker bitmap, sets up analytics, sizes the cards, loads the listing,
                // counts opens for the rating prompt and requests noise data.
                val task = payload as RunnableTask
                val message = task.arg as MessagingHelper
                val target = message.tertiary as FragmentHolder
                val coords = message.primary as PinInfo
                val fragment = target.fragment
                if (fragment.activity != null) {
                    fragment.listingCoordinates = coords
                    val context = fragment.context
                    val propertyType = coords.propertyType
                    val width = NumberUtils.dpToPx(context, 26)
                    val height = NumberUtils.dpToPx(context, 42)
                    val res = context!!.resources
                    // Marker drawable for the property type
                    val resId = when (propertyType) {
                        1 -> 2131231619
                        2 -> 2131231608
                        3 -> 2131231527
                        4 -> 2131231549
                        5 -> 2131231511
                        6 -> 2131231593
                        7 -> 2131231571
                        8 -> 2131231560
                        9 -> 2131231630
                        10 -> 2131231582
                        21 -> 2131231620
                        22 -> 2131231609
                        23 -> 2131231528
                        24 -> 2131231550
                        25 -> 2131231512
                        26 -> 2131231594
                        27 -> 2131231572
                        28 -> 2131231561
                        29 -> 2131231631
                        30 -> 2131231583
                        else -> 2131231604
                    }
                    // The drawable for the property type is decoded, then scaled with filtering to
                    // 26 by 42 dp in pixels. Any type code not listed uses the default drawable.
                    val markerDrawable = BitmapFactory.decodeResource(res, resId)
                    fragment.markerBitmap = Bitmap.createScaledBitmap(
                        markerDrawable, width, height, true
                    )
                    val context2 = fragment.context
                    val propertyType2 = coords.propertyType
                    val res2 = context2!!.resources
                    val liveResId = when (propertyType2) {
                        1 -> 2131231857
                        2 -> 2131231775
                        3 -> 2131231150
                        4 -> 2131231185
                        5 -> 2131230771
                        6 -> 2131231461
                        7 -> 2131231206
                        8 -> 2131231211
                        9 -> 2131231863
                        10 -> 2131231448
                        21 -> 2131231858
                        22 -> 2131231776
                        23 -> 2131231151
                        24 -> 2131231186
                        25 -> 2131230772
                        26 -> 2131231462
                        27 -> 2131231207
                        28 -> 2131231212
                        29 -> 2131231864
                        30 -> 2131231449
                        else -> 2131231172
                    }
                    BitmapFactory.decodeResource(res2, liveResId)
                    val analytics = FirebaseAnalytics.getInstance(fragment.context!!)
                    fragment.analytics = analytics
                    fragment.configListener = AnalyticsHolder(analytics, 6)
                    val dm = fragment.resources.displayMetrics
                    // listingIds holds a card width and a height that is always half the width. On
                    // a tablet the width is 85% of 400 dp; if 400 dp is 800 px, the card is 680 by
                    // 340. On a phone it is 85% of the screen width less 10 dp; with 1080 px and
                    // 30 px, (1080−30)×0.85 = 892.5, which truncates to 892 by 446.
                    fragment.listingIds = IntArray(2)
                    if (NumberUtils.isTablet(fragment.context)) {
                        fragment.listingIds = IntArray(2)
                        fragment.listingIds[0] = NumberUtils.dpToPx(fragment.context, 400)
                        fragment.listingIds[0] = (fragment.listingIds[0] * 0.85).toInt()
                        fragment.listingIds[1] = fragment.listingIds[0] / 2
                    } else {
                        fragment.listingIds[0] = dm.widthPixels - NumberUtils.dpToPx(fragment.context, 10)
                        fragment.listingIds[0] = (fragment.listingIds[0] * 0.85).toInt()
                        fragment.listingIds[1] = fragment.listingIds[0] / 2
                    }
                    val listing = fragment.globals.listing
                    // When the listing already held in globals has the same estateId, it is reused
                    // and the route starts at once. Otherwise loadEstate fetches it, with a
                    // FragmentHolder as the callback.
                    if (listing.estateId == fragment.listingCoordinates.estateId) {
                        fragment.listingDetails = listing
                        fragment.routeStageOne()
                    } else {
                        ApiClient.loadEstate(fragment.context, fragment.listingCoordinates.estateId, FragmentHolder(fragment))
                    }
                    // The open counter in the preference file counts up to 5. Each open below 5
                    // adds one, and the rating dialog appears only on the open that makes the
                    // count exactly 5, for example going from 4 to 5. At 5 the whole block is
                    // skipped.
                    if (AppPreferences.getBvsOpenRating(fragment.context) < 5) {
                        val prefsContext = fragment.context
                        val openCount = AppPreferences.getBvsOpenRating(fragment.context) + 1
                        val editor = prefsContext!!.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit()
                        editor.putInt("bvsOpenRating", openCount)
                        editor.apply()
                        if (AppPreferences.getBvsOpenRating(fragment.context) == 5) {
                            val holder = fragment.configListener
                            if (holder != null && fragment.analytics != null) {
                                (holder.analytics as FirebaseAnalytics).logEvent("googleplay_show", null)
                            }
                            val dialogContext = fragment.context
                            // The builder starts the dialog's rating at 3.0, and the dialog copies
                            // that rating and the builder before show. CallbackAdapter with 20
                            // handles the positive choice, and a FragmentHolder is the general
                            // callback.
                            val builder = RatingDialogBuilder(dialogContext)
                            builder.icon = fragment.context!!.resources.getDrawable(2131755008)
                            builder.rating = 3.0f
                            builder.title = fragment.getString(2131951994)
                            builder.titleColor = 2131099692
                            builder.message = fragment.getString(2131951783)
                            builder.positiveColor = 2131099692
                            builder.negativeColor = 2131099692
                            builder.headline = fragment.getString(2131951994)
                            builder.positiveText = fragment.getString(2131952732)
                            builder.negativeText = fragment.getString(2131952570)
                            builder.neutralText = fragment.getString(2131952707)
                            builder.accentColor = 2131100505
                            builder.footerText = fragment.getString(2131951683)
                            builder.positiveListener = CallbackAdapter(fragment, 20)
                            builder.callback = FragmentHolder(fragment)
                            val dialog = RatingDialog(dialogContext, 0)
                            dialog.tag = "RatingDialog"
                            dialog.context = dialogContext
                            dialog.builder = builder
                            dialog.style = 1
                            dialog.rating = builder.rating
                            dialog.show()
                        }
                    }
                    val context3 = fragment.context
                    // Noise data is requested for the globals' listingDetailsId, not the pin's
                    // estateId, with a ProviderCallback of kind 3 that carries the fragment and
                    // the pin info.
                    val propertyId = fragment.globals.listingDetailsId
                    val output = ProviderCallback(3, fragment, coords, false)
                    ApiClient.loadNoiseData(context3, propertyId, output)
                }
            }
            3 -> run {
                val thread = payload as FoldDelayThread
                (thread.owner.contentLayout as LinearLayout).layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                (thread.owner.foldButton as View).visibility = View.GONE
            }
            22 -> {
                // Kind 22 reads the stored value and replaces it under one lock, so no other
                // writer's value can land between the read and the replacement. The call with the
                // read value runs after the lock is released.
                val holder = payload as PostedValueData<*>
                val oldValue = synchronized(holder.a) {
                    val pending = holder.f
                    holder.f = PostedValueData.k
                    pending
                }
                holder.h(oldValue)
            }
            17 -> run {
                // Kind 17 runs after a tap zoom. Below zoom 14.5, for example at 14.0, zoomedIn is
                // cleared, while 14.5 or more leaves it unchanged. The new screen stops there.
                val action = payload as ListingDetailsAction
                val callback = action.target as MapClickListener
                if (callback.activity != null) {
                    // The main screen's tap zoom: its camera-idle refresh redraws the tiles.
                    if (callback.activity.googleMap.cameraPosition.zoom < 14.5f) {
                        callback.activity.zoomedIn = false
                    }
                    return@run
                }
                // The old screen also removes its tile overlay and rebuilds the tiles, unless tile
                // loading is paused.
                if (callback.oldActivity.map.cameraPosition.zoom < 14.5f) {
                    callback.oldActivity.zoomedIn = false
                }
                if (!MainActivityOld.tileLoadingPaused) {
                    val tileOverlay = callback.oldActivity.tileOverlay
                    if (tileOverlay != null) {
                        tileOverlay.remove()
                    }
                    TileHelper.refreshTiles(callback.oldActivity)
                }
            }
            19 -> run {
                // Kind 19 sets the static refresh and pause flags even when the screen has no map
                // yet. Only with a map does it save the camera position and clear cached tiles, so
                // the overlay requests them again.
                MainActivityOld.refreshPending = true
                MainActivityOld.tileLoadingPaused = false
                val action = payload as ListingDetailsAction
                val toggle = action.target as ToggleActionTask
                val callback = toggle.activity
                callback.userInteracted = true
                MainActivityOld.cameraMovedByUser = false
                callback.cameraIdle = true
                val map = callback.map
                if (map != null) {
                    CameraHelper.saveCameraPosition(
                        map.cameraPosition,
                        toggle.activity
                    )
                    val tileOverlay = toggle.activity.tileOverlay
                    if (tileOverlay != null) {
                        tileOverlay.clearTileCache()
                    }
                }
            }
            9 -> {
                // Kind 9 removes the loading bar from the window manager. If WINDOW_SERVICE gives
                // no WindowManager, nothing is removed.
                val view = payload as PropertyView
                val ws = view.hostContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                ws?.removeView(view.loadingBar)
            }
            24 -> {
                // data is the compact card holder and source the adapter, as the extensions below
                // name them.
                val holder = payload as CardAction
                val listingHolder = holder.data as CompactCardHolder
                val adapter = holder.source as ListingCardAdapter
                listingHolder.cardView.setBackgroundDrawable(adapter.owner.placeholder)
            }
            12 -> {
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        // Kind 12 runs the check for the request's subject and passes the result
                        // to the request's callback on this same thread.
                        val holder = payload as CheckRequest
                        val response = EventChecks.check(holder.subject)
                        holder.callback.onResult(response)
                    } catch (t: Throwable) {
                        ErrorReporter.handleThrowable(this, t)
                    }
                }
            }
            else -> {
                // This branch takes every kind outside 0 to 28.
                val holder = payload as LifecycleBinding
                holder.c.d(holder)
            }
        }
    }
}

// The card-background code above (kinds 23 and 25) reads the loader's listener and the list under
// these names: the listener's value is the card's view holder and its next the adapter; the
// adapter's owner is its screen, whose marker drawable is the placeholder background.
private val ExpensesClickListener.first: Any?
    get() = value
private val ExpensesClickListener.second: Any?
    get() = next
/**
 * Photo cards show the placeholder as the image container's background.
 */
private val PhotoCardHolder.cardView: View
    get() = imageContainer
/**
 * Wide cards show the placeholder on their background view.
 */
private val WideCardHolder.cardView: View
    get() = background
/**
 * The adapter's screen is always a MainActivityOld, so every card kind reads the placeholder from
 * that screen.
 */
private val ListingCardAdapter.owner: MainActivityOld
    get() = activity
/**
 * The placeholder may be null. A null passed to setBackgroundDrawable or setImageDrawable clears
 * the background or the image.
 */
private val MainActivityOld.placeholder: android.graphics.drawable.Drawable?
    get() = markerDrawable
// Kind 28 reads the click listener's owner and the item listener's target under these names.
private val ResultCallbackReceiver.listener: Any?
    get() = owner
/**
 * The item listener's target must be a ListingAdapter for kind 28's casts to succeed.
 */
private val ItemClickListener.adapter: Any?
    get() = target
// Kind 27: the search list's host is its screen.
private val ResultsPanel.host: MainActivity
    get() = activity
// Kind 9: the details screen's context is its activity.
private val PropertyView.hostContext: Context
    get() = activity
// Kinds 2 and 24: the background task's holder is the source it worked for and its payload the
// data it produced (the loaded pins, or the card whose image failed).
private val CardAction.source: Any?
    get() = holder
private val CardAction.data: Any?
    get() = payload
/**
 * Compact cards show the placeholder on their card layout.
 */
private val CompactCardHolder.cardView: View
    get() = cardLayout

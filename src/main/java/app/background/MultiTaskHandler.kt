/*
 * Serves as a single callback object for many unrelated interfaces, from image loader factories
 * and barcode writing to network error handling, app event state, job id allocation and a drawer
 * accessibility command. The kind chosen at construction picks the branch in onErrorResponse and
 * createDataFetcher, and each constructor decides what holder is. Every method casts holder to the
 * type it expects, so an instance works only for the methods that match the object it was built
 * with. The event state methods share holder as a map and synchronize on the instance, while
 * nextJobSchedulerId locks on the class.
 */
package app.background

import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.LinearLayout
import android.widget.TextView
import app.insets.KeyboardControllerState as D_2
import android.view.Gravity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments
import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import app.appevents.AccessTokenAppIdPair
import app.appevents.EventBatch
import app.appevents.EventsLogger
import app.appevents.EventsState
import app.barcode.BarcodeWriter
import app.cards.ListingItem
import app.cards.MapItem
import app.cards.PlayerRecord as OfferDetails
import app.cards.ScoreState as AgentStats
import errors.ErrorReporter
import app.facebook.FacebookSdk
import app.identity.AttributionInfoLoader
import installations.TokenResult
import app.listing.ui.ListingAdapter
import app.listeners.ListListener
import app.loaders.LoaderFactory
import app.loaders.ModelLoaderSpec
import app.loaders.StreamLoader
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UnitModelLoader
import com.bumptech.glide.load.model.UriLoader
import com.google.zxing.common.BitMatrix
import androidx.work.impl.model.Preference
import network.ErrorEvent
import network.ErrorListener
import network.Logger
import network.ResourceFactory
import app.oned.EanWriter
import app.velretor.poi.PointOfInterestCallback
import app.profiling.DiagnosticsCallback
import tutorial.BackupResultSink
import app.progress.ProgressListener
import app.velretor.api.VelretorApi as ApiClient
import app.velretor.api.ItemListReceiver
import app.velretor.api.ResultHandler
import app.velretor.api.SearchesCallback
import app.velretor.api.StatsCallback
import app.velretor.api.TaskDispatcher
import app.pricefilter.SearchScreen
import app.prefs.AppPreferences
import app.listing3.SearchResultAdapter
import app.search.filter.BankSettings
import text.StringUtils
import app.drawable.DrawableLoader
import app.ui.callback.CallbackAdapter
import utils.NumberUtils
import app.widget.TextViewHelper
import com.velretor.velretor.MainActivity
import com.velretor.velretor.MainActivityOld
import com.velretor.velretor.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holder by constructor: a map for kind 5 or 19, an EanWriter for kind 17, shared preferences for
 * other single-int kinds, a TextViewHelper for kind 8, and a D_2 or CallbackAdapter for kind 22.
 */
class MultiTaskHandler private constructor(val kind: Int, @JvmField var target: Any?) :
    OnCompleteListener<Any?>, ViewCommand, ProgressListener, ErrorListener, ResourceFactory, BarcodeWriter,
    SearchesCallback, DiagnosticsCallback, StreamLoader, LoaderFactory, ModelLoaderSpec {

    /** The object this handler works on (Java callers read and set it as the field target). */
    var holder: Any?
        get() = target
        set(value) { target = value }

    constructor(kind: Int, unused: Boolean) : this(kind, null)

    constructor(delegate: Any?, kind: Int) : this(kind, delegate)

    constructor(textView: TextView) : this(TextViewHelper(textView), 8)

    /**
     * On API 30 and above, the view goes into a D_2 whose field c is also set to it; older
     * versions wrap the view in a CallbackAdapter instead.
     */
    constructor(view: View) : this(22, null) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = D_2(view, 22)
            controller.c = view
            holder = controller
        } else {
            holder = CallbackAdapter(view, 22)
        }
    }

    /**
     * Only field d of the D_2 is set here; it gets no view.
     */
    constructor(insetsController: WindowInsetsController) : this(22, null) {
        val controller = D_2(null, 22)
        controller.d = insetsController
        holder = controller
    }

    /**
     * Kinds 5 and 19 get a map for the event state methods and kind 17 gets an EanWriter for
     * encodeUpcA. Any other kind opens the shared preferences file with mode 0.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        5 -> HashMap<Any?, Any?>()
        17 -> EanWriter(0)
        19 -> ConcurrentHashMap<Any?, Any?>()
        else -> FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
    })

    /**
     * An empty list shows the empty view, but it still replaces results, resets to page 0 and gets
     * a new adapter and layout manager, so the RecyclerView becomes visible either way.
     */
    override fun onSearchesLoaded(items: ArrayList<Any?>) {
        val settings = holder as BankSettings
        if (items.size == 0) {
            (settings.emptyView as TextView).visibility = View.VISIBLE
        } else {
            (settings.emptyView as TextView).visibility = View.INVISIBLE
        }
        settings.results = items
        settings.setPage(0)
        val searchList = (settings.root as ViewGroup).findViewById<RecyclerView>(R.id.searches)
        settings.recyclerView = searchList
        searchList.adapter = SearchResultAdapter(settings.activity as MainActivity, items)
        (settings.recyclerView as RecyclerView).visibility = View.VISIBLE
        (settings.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(settings.activity as MainActivity)
    }

    /**
     * Every result code is forwarded unchanged to the ProfileInstallReceiver in holder.
     */
    override fun onResult(resultCode: Int, resultData: Serializable?) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val error = resultData as Throwable
        }
        (holder as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Merges a batch into the per-key states. A null batch does nothing, and keys whose state
     * can't be created are skipped along with their events. A key with no event list in the batch
     * throws IllegalStateException, and if the batch is flagged by ErrorReporter or its key set
     * can't be read, the !! throws.
     */
    @Synchronized
    fun flushEvents(events: EventBatch?) {
        if (events == null) return

        val identifiers: Set<AccessTokenAppIdPair> = (if (!ErrorReporter.isObjectCrashing(events)) {
            try {
                events.events.keys
            } catch (th: Throwable) {
                ErrorReporter.handleThrowable(events, th)
                null
            }
        } else {
            null
        })!!

        for (identifier in identifiers) {
            val state = getOrCreateState(identifier) ?: continue
            val eventList = (if (!ErrorReporter.isObjectCrashing(events)) {
                try {
                    events.events[identifier]
                } catch (th2: Throwable) {
                    ErrorReporter.handleThrowable(events, th2)
                    null
                }
            } else {
                null
            }) ?: throw IllegalStateException("Required value was null.")

            // Events are appended in batch order, one addEvent call each.
            for (event in eventList) {
                state.addEvent(event)
            }
        }
    }

    /**
     * Returns null for a key with no state yet, without creating one.
     */
    @Synchronized
    fun getStateFor(accessTokenAppIdPair: AccessTokenAppIdPair?): EventsState? {
        return (holder as MutableMap<AccessTokenAppIdPair?, EventsState>)[accessTokenAppIdPair]
    }

    @Synchronized
    fun totalEventCount(): Int {
        var count = 0
        for (state in (holder as Map<*, EventsState>).values) {
            count += state.getEventCount()
        }
        return count
    }

    override fun createUriFetcher(uri: Uri): DataFetcher<*> {
        return FileDescriptorLocalUriFetcher(holder as ContentResolver, uri)
    }

    override fun createAssetFetcher(assetManager: AssetManager, path: String): DataFetcher<*> {
        return FileDescriptorAssetPathFetcher(assetManager, path)
    }

    override fun createDataFetcher(registry: MultiModelLoaderFactory): ModelLoader<*, *> {
        return when (kind) {
            27 -> {
                val assetManager = holder as AssetManager
                AssetUriLoader(assetManager, this)
            }
            28 -> {
                val factory = UnitModelLoader.getInstance<Uri>()
                val resources = holder as Resources
                ResourceLoader(resources, factory)
            }
            else -> UriLoader(this)
        }
    }

    /**
     * Returns the stored state, or else builds one from the attribution info and anonymous device
     * id and stores it. When AttributionInfoLoader.load gives null, it returns null and stores
     * nothing; synchronization matters because holder may be a plain HashMap.
     */
    @Synchronized
    fun getOrCreateState(accessTokenAppIdPair: AccessTokenAppIdPair?): EventsState? {
        var result = (holder as MutableMap<AccessTokenAppIdPair?, EventsState>)[accessTokenAppIdPair]
        if (result == null) {
            val context = FacebookSdk.getApplicationContext()
            val attribution = AttributionInfoLoader.load(context)
            result = if (attribution != null) {
                EventsState(attribution, EventsLogger.getAnonymousDeviceId(context))
            } else {
                null
            }
        }
        if (result == null) {
            return null
        }
        (holder as MutableMap<AccessTokenAppIdPair?, EventsState>)[accessTokenAppIdPair] = result
        return result
    }

    /**
     * Returns the map's live key view rather than a copy, so later additions show up in it.
     */
    @Synchronized
    fun getStateKeys(): Set<AccessTokenAppIdPair> {
        return (holder as MutableMap<AccessTokenAppIdPair, EventsState>).keys
    }

    /**
     * Job ids come from a counter in the preference table. With maxId 10: a stored 5 returns 5 and
     * stores 6; a stored 11 stores 12, then returns 0 and overwrites it with 1; no stored value
     * returns 0 and stores 1. A stored Int.MAX_VALUE writes 0 as the next value.
     */
    fun nextJobSchedulerId(maxId: Int): Int {
        var nextId = 0
        // Locking on the class means every instance serializes its read and increment of the
        // counter.
        synchronized(MultiTaskHandler::class.java) {
            val workDatabase = holder as WorkDatabase
            workDatabase.beginTransaction()
            var currentId = 0
            try {
                val storedId = workDatabase.preferenceDao().getLongValue("next_job_scheduler_id")
                nextId = 0
                currentId = storedId?.toInt() ?: 0
                val following = if (currentId == Int.MAX_VALUE) 0 else currentId + 1
                workDatabase.preferenceDao().insertPreference(Preference("next_job_scheduler_id", following.toLong()))
                workDatabase.setTransactionSuccessful()
            } finally {
                workDatabase.endTransaction()
            }
            // Out-of-range ids fall back to 0 and the stored counter restarts at 1
            if (currentId >= 0 && currentId <= maxId) {
                nextId = currentId
            } else {
                workDatabase.preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
            }
        }
        return nextId
    }

    /**
     * Forwards the value to the listener owned by the BackupResultSink in holder.
     */
    override fun onProgress(progress: Float) {
        (holder as BackupResultSink).progressListener.onProgress(progress)
    }

    /**
     * Failed tasks and null results are ignored. On success feedback is always submitted, but the
     * message carries the token only while a login session exists; otherwise it is blank.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful && task.result != null) {
            val screen = holder as SearchScreen
            val activity = screen.activity
            val token = (task.result as TokenResult).token
            ApiClient.submitFeedback(
                activity,
                "developer@example.com",
                "developer@example.com",
                "Firebase ID notification",
                if (AppPreferences.getLoginSession(activity) != null) StringUtils.concat("Firebase ID: ", token) else ""
            )
        }
    }

    /**
     * Every branch except 10 logs the error and hands its listener an empty list or a new default
     * object in place of data. Kind 10 only sets the dispatcher icon to state 2.
     */
    override fun onErrorResponse(error: ErrorEvent) {
        when (kind) {
            10 -> {
                val binding = holder as TaskDispatcher
                binding.updateIcon(2)
                error.toString()
            }
            12 -> {
                (holder as PointOfInterestCallback).onPlacesResult(ArrayList<Any?>())
            }
            13 -> {
                Logger.log("BuildingInfo", DrawableLoader.appendMessage(error, StringBuilder("Error: ")))
                (holder as ListListener).onListLoaded(ArrayList<Any?>())
            }
            14 -> {
                Logger.log("BuildingInfo", DrawableLoader.appendMessage(error, StringBuilder("Error: ")))
                (holder as ResultHandler).applyOffer(OfferDetails())
            }
            15 -> {
                Logger.log("BuildingInfo", DrawableLoader.appendMessage(error, StringBuilder("Error: ")))
                (holder as ItemListReceiver).onItemsLoaded(ArrayList<Any?>())
            }
            else -> {
                Logger.log("OtherInfo", DrawableLoader.appendMessage(error, StringBuilder("Error: ")))
                (holder as StatsCallback).onAgentStats(AgentStats())
            }
        }
    }

    /**
     * Only format value 15 is accepted. A leading 0 turns the UPC-A digits into EAN-13 input, e.g.
     * 036000291452 becomes 0036000291452, which the EanWriter encodes with format value 8.
     */
    override fun encodeUpcA(contents: String, width: Int, ecLevel: EnumMap<*, *>): BitMatrix {
        if (width != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + DrawableLoader.formatName(width))
        }
        val upcaInput = "0$contents"
        return (holder as EanWriter).encodeUpcA(upcaInput, 8, ecLevel)
    }

    /**
     * Turns a listing array into map items and ids. An item is skipped when inactive, when a
     * logged-in activity already lists its id in resultItems, or when its point lies outside the
     * fixed box; a JSONException skips only that item.
     */
    override fun onResponse(response: Any?) {
        val entries = response as JSONArray
        entries.toString()
        val activity = holder as MainActivityOld?
        val isActivityPresent = if (activity != null) 1 else 0
        val listingIds = ArrayList<Long>()
        val mapItems = ArrayList<MapItem>()

        for (index in 0 until entries.length()) {
            try {
                val item = entries.get(index) as JSONObject
                if (item.getBoolean("IsActive")) {
                    val listingId = item.getLong("Id")
                    if (isActivityPresent != 0) {
                        if (AppPreferences.getLoginSession(activity!!) != null && activity.resultItems.contains(listingId)) {
                            continue
                        }
                    }
                    val lat = item.getDouble("Lat")
                    val lng = item.getDouble("Long")
                    // Example: lat 55.0, lng 20.0 is dropped because 20.0 > 15.3, while lat 55.0,
                    // lng 10.0 is kept.
                    if (lat < 54.23 || lat > 58.05 || lng < 6.9 || lng > 15.3) continue
                    mapItems.add(MapItem(lat, lng, listingId, item.getInt("PT")))
                    listingIds.add(listingId)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val mappedListings = ArrayList<ListingItem>()
        // Without an activity, the parsed results are discarded and nothing on screen changes.
        if (activity == null) return

        // With results, the bottom bar is shown and the size view hidden before the listings are
        // loaded into mappedListings; with none, the reverse happens and the adapter gets the
        // empty list.
        if (listingIds.size > 0) {
            (activity.dialogHelper.bottomBar as LinearLayout).visibility = View.VISIBLE
            (activity.dialogHelper.sizeView as TextView).visibility = View.GONE
            // The ids pass through an Int array for NumberUtils.sortIds, which receives that array
            // as both arguments, and come back as Longs for loadListingList.
            val idArray = arrayOfNulls<Int>(listingIds.size)
            for (position in listingIds.indices) {
                idArray[position] = listingIds[position].toInt()
            }
            NumberUtils.sortIds(idArray, idArray)
            val sorted = ArrayList(Arrays.asList(*idArray))
            val sortedLongs = ArrayList<Long>()
            for (id in sorted) {
                id?.let { sortedLongs.add(it.toLong()) }
            }
            ApiClient.loadListingList(activity, mappedListings, sortedLongs)
        } else {
            (activity.dialogHelper.bottomBar as LinearLayout).visibility = View.GONE
            (activity.dialogHelper.sizeView as TextView).visibility = View.VISIBLE
            (activity.dialogHelper.chainFilter as ListingAdapter).populateList(mappedListings)
        }

        NumberUtils.refreshResults(activity)
        val dialogHelper = activity.dialogHelper
        (dialogHelper.queryText as ArrayList<*>).clear()
        // The previous id list is cleared in place before being replaced, so any other holder of
        // that list sees it emptied.
        dialogHelper.queryText = listingIds
        dialogHelper.minEnergy = mapItems
        // Markers are rebuilt only when there are map items; any failure while creating them is
        // ignored, and minGardenSize keeps its old value.
        if (mapItems.size > 0) {
            try {
                val screen = dialogHelper.activity as MainActivityOld
                dialogHelper.minGardenSize = screen.trackingHelper.createMarkers(MainActivityOld.markerWidth, screen, dialogHelper.minEnergy as ArrayList<MapItem>)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Closes the drawer only when the child's gravity, resolved for its layout direction, includes
     * LEFT or RIGHT and the drawer is not locked open (mode 2). Otherwise it returns false,
     * reporting the command as not handled.
     */
    override fun perform(child: View, callback: CommandArguments?): Boolean {
        val drawerLayout = holder as DrawerLayout
        if ((GravityCompat.getAbsoluteGravity((child.layoutParams as DrawerLayout.LayoutParams).gravity, ViewCompat.getLayoutDirection(child)) and (Gravity.LEFT or Gravity.RIGHT)) == 0 || drawerLayout.getDrawerLockMode(child) == 2) {
            return false
        }
        drawerLayout.closeDrawer(child, true)
        return true
    }
}

/*
 * Runs one of many unrelated small jobs, chosen by the integer kind given at construction, against
 * the single target object it holds. Every branch casts target to the type it expects, so a kind
 * paired with the wrong target fails with ClassCastException only when run() is called. The
 * branches handle view housekeeping (hover exit, semantics checks, sheet and panel visibility,
 * slide-down animations), logo and image loading, map camera-idle handling, lifecycle event
 * dispatch, emoji font loading and queue persistence. One branch compares semantics node tables
 * between runs. Any kind outside 0 to 27 recreates target as an Activity.
 */
package app.compose.host

import app.velretor.api.ActionRunnable
import app.velretor.api.DispatchRunnable
import adapters.PendingAction
import app.property.RangeFilter
import app.property.SaleBanner
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Trace
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.emoji2.text.MetadataRepo as EmojiMetadataRepo
import app.search.ui.CacheStrategy
import capture.CaptureEvent
import capture.CaptureEventType
import capture.CaptureMonitor
import com.velretor.velretor.MainActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import compat.ActivityRecreateHelper
import compat.RecreationCallbacks
import app.background2.RunnableTask
import emoji.FontMetadataLoader
import errors.ErrorFactory
import app.map.cluster.RenderHandler as MessageHandler
import request.ImageRequest
import app.velretor.poi.MapScreen
import app.velretor.poi.MapTogglePanel
import listutils.ListUtils
import mapscreen.ActivityCallbacks
import app.map.listeners.MapActionListener
import feedback.ui.NotificationLifecycleCallbacks as IntentRelay
import semantics.NodeProperties
import semantics.PropertyKey
import sheets.LoadingSheet
import sheets.ResultSheet
import signals.Signal
import storage.PersistedQueue
import strings.StringHelper
import support.IntentResultTask
import targets.LogoTarget
import app.velretor.poi.DeferredTask
import textmodel.StyledText
import tracing.TraceSupport
import app.bvs.BvsDetailHolder
import app.handlers.DelayedUiTask
import java.util.ArrayDeque

/**
 * Ad-hoc task Runnable dispatcher: [kind] selects the task that is run on [target].
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Pairs the intent with kind 9, whose branch passes the intent to
     * IntentRelay.handleNotificationIntent.
     */
    constructor(relay: IntentRelay, intent: Intent) : this(intent, 9)

    /**
     * Writes every queued item to preferences under the queue's key as one string, each item
     * followed by the separator. Items "a" and "b" with separator ";" are stored as "a;b;", and an
     * empty queue stores an empty string. The read and the write both happen while holding the
     * deque's monitor, so the stored string reflects a single state of the items, and commit()
     * writes synchronously on the calling thread.
     */
    @Suppress("UNCHECKED_CAST")
    private fun persistQueue() {
        val queue = target as PersistedQueue
        synchronized(queue.items as ArrayDeque<*>) {
            val editor = (queue.preferences as SharedPreferences).edit()
            val key = queue.key as String
            val builder = StringBuilder()
            for (item in queue.items as ArrayDeque<String>) {
                builder.append(item)
                builder.append(queue.separator as String)
            }
            editor.putString(key, builder.toString()).commit()
        }
    }

    override fun run() {
        when (kind) {
            // Sends the pending hover-exit event. The scheduled flag is cleared first. The saved
            // event must exist, because !! throws otherwise, and it must have action 10,
            // ACTION_HOVER_EXIT, or run() throws before dispatching.
            0 -> {
                val view = target as DrawerState
                view.hoverExitScheduled = false
                val event = view.previousHoverEvent!!
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.dispatchHoverEvent(event)
            }
            1 -> (target as Function0<*>).invoke()
            // Brings layout up to date before the semantics check, so the check sees the measured
            // tree. Each step has its own trace section, closed in finally. The scheduled flag is
            // cleared only after both steps return, so an exception leaves it set.
            2 -> {
                val bridge = target as AccessibilityBridge
                Trace.beginSection("measureAndLayout")
                try {
                    bridge.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    bridge.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                bridge.semanticsCheckScheduled = false
            }
            3 -> (target as MessageHandler).sendEmptyMessage(1)
            // Loads emoji font metadata and reports the outcome to the loader's callback. A null
            // callback at the start skips all the work. Any error, including a nonzero fetch
            // result or a missing typeface or buffer, ends in the outer catch, which calls
            // onFailed. Both the success path and the failure path then call cleanUp().
            4 -> {
                val loader = target as FontMetadataLoader
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontResult = loader.fetchFont()
                    val resultCode = fontResult.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val repo: EmojiMetadataRepo
                    // Trace sections nest here: the outer one covers building the typeface and the
                    // inner one covers creating the repo. On success, the inner section ends right
                    // after create and the outer one ends below this try. On failure, each catch
                    // ends its own section before rethrowing, so begin and end calls stay
                    // balanced.
                    try {
                        val traceState = TraceSupport.state
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceCompat.createFromFontInfo(loader.context, null, arrayOf(fontResult), 0)
                        val buffer = TypefaceCompatUtil.mmap(loader.context, null, fontResult.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            repo = EmojiMetadataRepo.create(typeface, buffer)
                        } catch (e: Throwable) {
                            val innerTraceState = TraceSupport.state
                            Trace.endSection()
                            throw e
                        }
                        Trace.endSection()
                    } catch (e: Throwable) {
                        val traceState = TraceSupport.state
                        Trace.endSection()
                        throw e
                    }
                    Trace.endSection()
                    // The callback is read again under the lock because it may have been cleared
                    // while the font loaded; it is also invoked while the lock is held.
                    synchronized(loader.lock) {
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onLoaded(repo)
                        }
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onFailed(e)
                        }
                    }
                    loader.cleanUp()
                }
            }
            5 -> (target as DeferredTask).run()
            6 -> {
                // Slides the detail panel down by its own measured height over 300 ms while
                // holding X at 0. The ActionRunnable end action runs only after the animation
                // finishes.
                val panel = (target as app.velretor.poi.DelayedUiTask).view
                panel.activity.detailPanel.animate()
                    .setDuration(300L)
                    .translationX(0.0f)
                    .translationY(panel.activity.detailPanel.measuredHeight.toFloat())
                    .withEndAction(ActionRunnable(panel, 9))
            }
            7 -> {
                // Builds the listing's image address from its estate id: the id divided by 10, a
                // slash, the id again, and a fixed suffix. An integer id of 12345 gives the
                // segment 1234/12345. The result goes to the UI thread through DispatchRunnable
                // mode 1, and exceptions from posting are printed, not rethrown.
                val builder = StringBuilder("https://images.example/dk/q50/999x/")
                val screen = target as MapScreen
                val panel = screen.session
                val url = StringHelper.appendAndBuild(
                    builder.append(panel.listing.estateId / 10).append("/"), panel.listing.estateId, "-1.jpg"
                )
                try {
                    screen.activity.runOnUiThread(DispatchRunnable(1, screen, url))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                // Takes the listing's first image URL. The index-0 lookup sits outside the try, so
                // an empty collection fails the whole run. The URL goes to the UI thread as
                // DispatchRunnable mode 2.
                val panel = target as MapTogglePanel
                val thumbnailUrl = panel.estateState.listing.imageUrls[0] as String
                try {
                    panel.activity.runOnUiThread(DispatchRunnable(2, panel, thumbnailUrl))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            9 -> IntentRelay.handleNotificationIntent(target as Intent)
            10 -> persistQueue()
            11 -> {
                // Completes the request's pending completion with a null result through
                // trySetResult.
                val request = target as IntentResultTask
                request.intent.action
                request.completion.trySetResult(null)
            }
            12 -> {
                // Loads valuations one step per run. Each run loads the next valuation, shows a
                // progress string built from current, then increments current. While the new count
                // is below 8, the holder stays loading, another DelayedUiTask with mode 10 is
                // started, and this run returns. Once the count reaches 8, the result views are
                // chosen below. Any exception stops the sequence without changing visibility.
                val holder = (target as DelayedUiTask).target as BvsDetailHolder
                try {
                    BvsDetailHolder.loadNextValuation(holder)
                    val status = "Henter " + holder.current + " ud af 7 vurderinger"
                    holder.statusText.text = status
                    if (++holder.current < 8) {
                        holder.loading = true
                        DelayedUiTask(holder, 10).start()
                        return
                    }
                } catch (e: Exception) {
                    return
                }
                val valuations = holder.valuations
                // Exactly one view becomes visible and the placeholder is always hidden. Five or
                // more valuations show the large list, two to four show the small list, and zero
                // or one show the empty view; for example, 3 valuations show the small list.
                try {
                    if (valuations.size >= 5) {
                        holder.emptyView.visibility = View.GONE
                        holder.placeholderView.visibility = View.GONE
                        holder.smallListView.visibility = View.GONE
                        holder.largeListView.visibility = View.VISIBLE
                    } else if (valuations.size > 1) {
                        holder.emptyView.visibility = View.GONE
                        holder.placeholderView.visibility = View.GONE
                        holder.smallListView.visibility = View.VISIBLE
                        holder.largeListView.visibility = View.GONE
                    } else {
                        holder.emptyView.visibility = View.VISIBLE
                        holder.placeholderView.visibility = View.GONE
                        holder.smallListView.visibility = View.GONE
                        holder.largeListView.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }
            }
            13 -> {
                // Fetches the agent logo for the banner's domain id as a high-priority bitmap with
                // the standard cache strategy and delivers it to LogoTarget mode 1. Nothing is
                // requested when the banner's activity is null, and failures are printed.
                val builder = StringBuilder("https://images.example/dk/bcdn/files/site-ui/modules/agent/domain-logo-")
                val banner = target as SaleBanner
                val url = StringHelper.appendAndBuild(builder, banner.listing.listing.domainId, ".png")
                try {
                    val request = ImageRequest().applyDefaults().cacheStrategy(CacheStrategy.STANDARD).priority(Priority.HIGH)
                    val activity = banner.activity
                    if (activity != null) {
                        val imageBuilder = Glide.with(activity).asBitmap().load(url).apply(request)
                        imageBuilder.into(LogoTarget(banner, 1))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            14 -> {
                // Makes the same logo request as kind 13, for a RangeFilter, and delivers it to
                // LogoTarget mode 2.
                val builder = StringBuilder("https://images.example/dk/bcdn/files/site-ui/modules/agent/domain-logo-")
                val filter = target as RangeFilter
                val url = StringHelper.appendAndBuild(builder, filter.listing.listing.domainId, ".png")
                try {
                    val request = ImageRequest().applyDefaults().cacheStrategy(CacheStrategy.STANDARD).priority(Priority.HIGH)
                    val activity = filter.activity
                    if (activity != null) {
                        val imageBuilder = Glide.with(activity).asBitmap().load(url).apply(request)
                        imageBuilder.into(LogoTarget(filter, 2))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            15 -> {
                // Performs the same slide-down as kind 6 on the activity's detail panel, ending
                // with RunnableTask 15 on the activity.
                val activity = (target as ActivityCallbacks).activity
                activity.detailPanel.animate()
                    .setDuration(300L)
                    .translationX(0.0f)
                    .translationY(activity.detailPanel.measuredHeight.toFloat())
                    .withEndAction(RunnableTask(15, activity, activity, false))
            }
            // Switches the activity's pager to page index 2.
            16 -> (target as ActivityCallbacks).activity.binding.pager.setCurrentItem(2)
            17 -> {
                // Handles the map becoming idle. At zoom 14.5 or less, the heatmap overlay, if
                // present, is hidden and removed, and tilesShown is cleared; zoom 14.5 hides it,
                // while 14.6 leaves it. The overlay hint is hidden only when that feature is
                // enabled, and places are refreshed unless MainActivity has refreshing suspended.
                val activity = ((target as DelayedUiTask).target as MapActionListener).activity
                if (activity.map.cameraPosition.zoom <= 14.5f) {
                    val tileOverlay = activity.heatmapOverlay
                    if (tileOverlay != null) {
                        tileOverlay.isVisible = false
                        activity.heatmapOverlay.remove()
                    }
                    activity.tilesShown = false
                }
                if (activity.overlayHintEnabled) {
                    val overlayHint = activity.overlayHint
                    if (overlayHint != null) {
                        overlayHint.visibility = View.INVISIBLE
                    }
                }
                if (!MainActivity.isRefreshSuspended) {
                    activity.placeHelper.onCameraIdle(activity)
                }
            }
            18 -> {
                // Closes an open info window, then reloads places only when the map reports a
                // camera position.
                val activity = (target as ActivityCallbacks).activity
                if (activity.infoWindow.isOpen()) {
                    activity.infoWindow.close()
                }
                if (activity.map.cameraPosition != null) {
                    activity.map.cameraPosition
                    activity.placeHelper.reload(activity, false)
                }
            }
            19 -> (target as PendingAction).invoke()
            20 -> {
                // Sends deferred lifecycle events. ON_PAUSE goes out when the resumed count is 0.
                // ON_STOP goes out only when the started count is 0 and a pause has already been
                // sent, in this run or an earlier one, so a stop never comes before its pause. The
                // two flags record what has been sent.
                val owner = target as ProcessLifecycleState
                val resumed = owner.resumedCounter
                val registry = owner.registry
                if (resumed == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            21 -> {
                // Shows the results: the progress view is hidden but keeps its space, the content
                // becomes visible, and the empty view is removed from layout.
                val sheet = target as ResultSheet
                sheet.progressView.visibility = View.INVISIBLE
                sheet.contentView.visibility = View.VISIBLE
                sheet.emptyView.visibility = View.GONE
            }
            22 -> {
                // Shows the content and removes the progress view from layout.
                val sheet = target as LoadingSheet
                sheet.contentView.visibility = View.VISIBLE
                sheet.progressView.visibility = View.GONE
            }
            23 -> {
                // Compares the semantics tree with the previous run in three passes. First,
                // previous ids missing from the current nodes become VIEW_DISAPPEAR events, each
                // with a signal offered. Second, current nodes get text notifications. Third,
                // previous is rebuilt from the current nodes. Both comparisons must read previous
                // before it is cleared. Nothing runs while the monitor is inactive.
                val monitor = target as CaptureMonitor
                if (monitor.isActive()) {
                    val view = monitor.view
                    view.measureAndLayout(true)
                    // The node tables store one metadata byte per slot, eight slots to a group;
                    // a byte below 0x80 marks an occupied slot.
                    val previous = monitor.previousNodes
                    val previousKeys = previous.keys
                    val previousMeta = previous.metadata
                    // Groups are scanned from 0 to size - 2. A table with a single metadata word
                    // gets lastGroup -1 and is skipped entirely.
                    val lastGroup = previousMeta.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = previousMeta[group]
                            // The mask 0x8080808080808080 keeps each byte's high bit where that
                            // byte's bit 0 is clear. A group is skipped only when all eight bytes
                            // match; none of those bytes is below 0x80, so no occupied slot is
                            // missed.
                            if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Gives 8 for every group before the last and 7 for the last one.
                                // Before the last group, group - lastGroup is negative, so its
                                // inverse has sign bit 0. At the last group, the inverse of 0 is
                                // -1, and ushr 31 yields 1. With lastGroup 1, group 0 scans 8
                                // slots and group 1 scans 7.
                                val groupSize = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until groupSize) {
                                    if ((slots and 0xffL) < 128L) {
                                        // The slot index is group * 8 + slot, so group 1, slot 3
                                        // reads key 11.
                                        val id = previousKeys[(group shl 3) + slot]
                                        if (!monitor.currentNodes().containsKey(id)) {
                                            monitor.pendingEvents.add(
                                                CaptureEvent(id, monitor.timestamp, CaptureEventType.VIEW_DISAPPEAR, null)
                                            )
                                            monitor.updateSignals.offer(Signal.INSTANCE)
                                        }
                                    }
                                    // Shifting by 8 brings the next slot's metadata byte into the
                                    // low byte tested above.
                                    slots = slots shr 8
                                }
                                // Only the last group is short, so the scan ends here.
                                if (groupSize != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // Structural changes are sent by comparing the current unmerged root with the
                    // root snapshot saved at the end of the previous run.
                    monitor.sendChanges(view.semanticsOwner.unmergedRoot(), monitor.previousRoot)
                    val current = monitor.currentNodes()
                    val currentKeys = current.keys
                    val currentMeta = current.metadata
                    val lastCurrentGroup = currentMeta.size - 2
                    if (lastCurrentGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = currentMeta[group]
                            if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val groupSize = 8 - ((group - lastCurrentGroup).inv() ushr 31)
                                for (slot in 0 until groupSize) {
                                    if ((slots and 0xffL) < 128L) {
                                        val id = currentKeys[(group shl 3) + slot]
                                        // A node absent from previous is new, and every TEXT
                                        // property it has is reported. A node present in both runs
                                        // is reported only when its first text item differs.
                                        val snapshot = previous.get(id) as NodeSnapshot?
                                        val info = current.get(id) as NodeInfo?
                                        val node = if (info != null) info.node else null
                                        // Every key in the current table must map to a node; a
                                        // null here throws.
                                        if (node == null) {
                                            throw ErrorFactory.create("no value for specified key")
                                        }
                                        val config = node.config
                                        val nodeId = node.id
                                        val properties = config.properties
                                        // For a new node, the first styled text is reported
                                        // through toString(), so a missing text list reports the
                                        // string "null".
                                        if (snapshot == null) {
                                            val propertyKeys = properties.keys
                                            val propertyMeta = properties.metadata
                                            val lastPropertyGroup = propertyMeta.size - 2
                                            if (lastPropertyGroup >= 0) {
                                                var propertyGroup = 0
                                                while (true) {
                                                    var propertySlots = propertyMeta[propertyGroup]
                                                    if ((propertySlots.inv() shl 7 and propertySlots and -0x7f7f7f7f7f7f7f80L)
                                                        != -0x7f7f7f7f7f7f7f80L
                                                    ) {
                                                        val propertyGroupSize =
                                                            8 - ((propertyGroup - lastPropertyGroup).inv() ushr 31)
                                                        for (propertySlot in 0 until propertyGroupSize) {
                                                            if ((propertySlots and 0xffL) < 128L) {
                                                                // Every property key is visited, but only the TEXT
                                                                // key leads to a notification.
                                                                val key = propertyKeys[(propertyGroup shl 3) + propertySlot] as PropertyKey
                                                                val textKey = NodeProperties.TEXT
                                                                if (key == textKey) {
                                                                    val texts = properties.get(textKey) as List<*>?
                                                                    monitor.notifyTextChanged(
                                                                        nodeId,
                                                                        (if (texts != null) ListUtils.firstItem(texts) as StyledText? else null).toString()
                                                                    )
                                                                }
                                                            }
                                                            propertySlots = propertySlots shr 8
                                                        }
                                                        if (propertyGroupSize != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propertyGroup == lastPropertyGroup) {
                                                        break
                                                    }
                                                    propertyGroup++
                                                }
                                            }
                                        } else {
                                            val propertyKeys = properties.keys
                                            val propertyMeta = properties.metadata
                                            val lastPropertyGroup = propertyMeta.size - 2
                                            if (lastPropertyGroup >= 0) {
                                                var propertyGroup = 0
                                                while (true) {
                                                    var propertySlots = propertyMeta[propertyGroup]
                                                    if ((propertySlots.inv() shl 7 and propertySlots and -0x7f7f7f7f7f7f7f80L)
                                                        != -0x7f7f7f7f7f7f7f80L
                                                    ) {
                                                        val propertyGroupSize =
                                                            8 - ((propertyGroup - lastPropertyGroup).inv() ushr 31)
                                                        for (propertySlot in 0 until propertyGroupSize) {
                                                            if ((propertySlots and 0xffL) < 128L) {
                                                                val key = propertyKeys[(propertyGroup shl 3) + propertySlot] as PropertyKey
                                                                val textKey = NodeProperties.TEXT
                                                                if (key == textKey) {
                                                                    val oldTexts = snapshot.config.properties.get(textKey) as List<*>?
                                                                    val oldText = if (oldTexts != null) {
                                                                        ListUtils.firstItem(oldTexts) as StyledText?
                                                                    } else {
                                                                        null
                                                                    }
                                                                    val newTexts = properties.get(textKey) as List<*>?
                                                                    val newText = if (newTexts != null) {
                                                                        ListUtils.firstItem(newTexts) as StyledText?
                                                                    } else {
                                                                        null
                                                                    }
                                                                    // Compares the first items with equals(). Unchanged
                                                                    // text sends nothing, and text that has become
                                                                    // absent reports "null".
                                                                    if (oldText != newText) {
                                                                        monitor.notifyTextChanged(nodeId, newText.toString())
                                                                    }
                                                                }
                                                            }
                                                            propertySlots = propertySlots shr 8
                                                        }
                                                        if (propertyGroupSize != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propertyGroup == lastPropertyGroup) {
                                                        break
                                                    }
                                                    propertyGroup++
                                                }
                                            }
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (groupSize != 8) {
                                    break
                                }
                            }
                            if (group == lastCurrentGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // previous is emptied and refilled with a snapshot of each current node, which
                    // the next run compares against.
                    previous.clear()
                    val latest = monitor.currentNodes()
                    val latestKeys = latest.keys
                    val latestValues = latest.values
                    val latestMeta = latest.metadata
                    val lastLatestGroup = latestMeta.size - 2
                    if (lastLatestGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = latestMeta[group]
                            if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val groupSize = 8 - ((group - lastLatestGroup).inv() ushr 31)
                                for (slot in 0 until groupSize) {
                                    if ((slots and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val id = latestKeys[index]
                                        val info = latestValues[index] as NodeInfo
                                        previous.put(id, NodeSnapshot(info.node, monitor.currentNodes()))
                                    }
                                    slots = slots shr 8
                                }
                                if (groupSize != 8) {
                                    break
                                }
                            }
                            if (group == lastLatestGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // Saving the root and clearing checkPending are the last steps, so an
                    // exception earlier leaves checkPending set and the old root in place.
                    monitor.previousRoot = NodeSnapshot(view.semanticsOwner.unmergedRoot(), monitor.currentNodes())
                    monitor.checkPending = false
                }
            }
            24 -> (target as WorkInitializer).ensureContextsScheduled()
            // Sets the carousel alignment to its current value, which reapplies it through the
            // setter.
            25 -> (target as CarouselLayoutManager).let { it.setCarouselAlignment(it.carouselAlignment) }
            // Requests focus on the field and shows the soft keyboard.
            26 -> com.google.android.material.internal.ViewUtils.requestFocusAndShowKeyboard(target as EditText)
            27 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            else -> {
                // Every kind not matched above recreates target as an Activity and does nothing if
                // it is finishing. From API 28, recreate() is called directly. On older versions a
                // reflective path is tried first.
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        val threadClass = ActivityRecreateHelper.activityThreadClass
                        activity.recreate()
                    } else {
                        val threadClass = ActivityRecreateHelper.activityThreadClass
                        // API 26 and 27 require the reflective relaunch method. The other older
                        // versions need only one of the two stop methods.
                        val relaunchNeeded = sdk == 26 || sdk == 27
                        val relaunchMethod = ActivityRecreateHelper.requestRelaunchMethod
                        // Any failure below falls back to a plain recreate()
                        do {
                            if ((!relaunchNeeded || relaunchMethod != null) &&
                                (ActivityRecreateHelper.stopMethod != null || ActivityRecreateHelper.stopMethodLegacy != null)
                            ) {
                                val token: Any
                                val activityThread: Any
                                val application: Application
                                val callbacks: RecreationCallbacks
                                try {
                                    // A null token or null main thread also breaks out to the
                                    // fallback.
                                    token = ActivityRecreateHelper.tokenField.get(activity) ?: break
                                    activityThread = ActivityRecreateHelper.mainThreadField.get(activity) ?: break
                                    application = activity.application
                                    callbacks = RecreationCallbacks(activity)
                                    // The callbacks are registered last in this block, so a
                                    // failure before this point leaves nothing registered.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                } catch (e: Throwable) {
                                    break
                                }
                                val handler = ActivityRecreateHelper.mainHandler
                                try {
                                    // RunnableTask 23 is posted with the callbacks and token
                                    // before the recreate call. RunnableTask 24 is posted in
                                    // finally, so it goes out whether or not that call throws.
                                    handler.post(RunnableTask(23, callbacks, token))
                                    val relaunch = sdk == 26 || sdk == 27
                                    try {
                                        if (relaunch) {
                                            // On API 26 and 27 the relaunch is requested through
                                            // reflection with fixed arguments instead of
                                            // recreate(). On other versions recreate() is called
                                            // inside the same guarded block.
                                            relaunchMethod!!.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(RunnableTask(24, application, callbacks))
                                    }
                                    // return skips the fallback. An exception in this block is
                                    // caught and ignored, and the plain recreate() below runs.
                                    return
                                } catch (e: Throwable) {
                                }
                            }
                        } while (false)
                        activity.recreate()
                    }
                }
            }
        }
    }
}

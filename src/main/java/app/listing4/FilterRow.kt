/*
 * Bundles several unrelated helpers behind four untyped fields (primary, secondary, state, sink)
 * whose meaning is fixed by the constructor or caller that filled them. Each method casts those
 * fields to the types its role expects, so calling it on an instance set up for another role
 * throws a cast or null error. The request role keeps a map from cache key to a waiting list:
 * addRequest lets the first request for a key through and parks later ones, and deliverResponse or
 * finishRequest later releases or resends them. Other roles cover a category bar, an emoji
 * metadata index, a weak-reference resource cache, nested fling dispatch, chained listing loads
 * and a reCAPTCHA retry.
 */
package app.listing4

import support.OwnerTask

import response.RequestResult

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import auth.RecaptchaHelper
import com.velretor.velretor.MainActivity
import com.velretor.velretor.MainActivityOld
import com.velretor.velretor.R
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzach
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.analytics.FirebaseAnalytics

import control.Controller
import decay.FlingDecay
import delivery.ResultPoster
import emoji.EmojiMetadata
import emoji.MetadataNode
import network.Request.NetworkRequestCompleteListener as EventCallback
import flatbuffer.MetadataList
import fling.FlingSpline
import http.CacheEntry
import request.CacheDispatcher as CacheThread
import http.HttpLog
import network.Request as HttpRequest
import http.ResponseListener
import app.images.ImageLoader as Images
import app.velretor.api.VelretorApi
import memory.CleanupTask
import memory.HeldResource
import memory.ResourceKey
import memory.ResourceListener
import memory.ResourceReference
import memory.WorkerThreadFactory
import app.cards.ListingItem
import decay.FlingCalculator
import nodes.NodeTraversal
import retry.TokenContinuation
import scroll.ScrollNode
import analytics.AnalyticsHolder as AnalyticsLogger
import units.VelocityValue
import vectors.AnimVector

import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.PriorityBlockingQueue

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import sessions.SendMessagesTask

import org.json.JSONException
import org.json.JSONObject

class FilterRow : ResponseListener<Any?>, EventCallback, Continuation<Any?, Any?> {
    /**
     * Holds, depending on role, an activity, metadata list, executor, scroll node, fling decay,
     * waiting-request map, coroutine context or a string passed to verify.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Holds, depending on role, the bar layout, a char array, the resource map, a fallback scroll
     * node, a cached Boolean, a controller, a result poster, an id list or a reCAPTCHA helper.
     */
    @JvmField
    var secondary: Any? = null
    @JvmField
    var state: Any? = null
    @JvmField
    var sink: Any? = null

    /**
     * Roles without a dedicated constructor below, such as request deduplication, listing parsing,
     * fling dispatch and reCAPTCHA retry, get their objects through here or by direct field
     * assignment.
     */
    constructor(primary: Any?, secondary: Any?, state: Any?, sink: Any?) {
        this.primary = primary
        this.secondary = secondary
        this.state = state
        this.sink = sink
    }

    /**
     * The label and icon views are looked up once here; setCategoryIcon casts state and sink to
     * them on every call.
     */
    constructor(activity: MainActivity, bar: ConstraintLayout) {
        this.primary = activity
        this.secondary = bar
        this.state = bar.findViewById<TextView>(R.id.category_name)
        this.sink = bar.findViewById<ImageView>(R.id.category_image)
    }

    // Reads the flatbuffer metadata list into a codepoint array and a lookup tree.
    constructor(typeface: Typeface, metadataList: MetadataList) {
        this.sink = typeface
        this.primary = metadataList
        this.state = MetadataNode(1024)
        // fieldOffset gives 0 when the vector is absent, which yields zero entries; otherwise the
        // stored int is relative, so adding it to its own position gives the vector start, whose
        // first int is the length.
        val sizeOffset = metadataList.fieldOffset(6)
        val emojiCount: Int
        if (sizeOffset != 0) {
            val vectorPosition = sizeOffset + metadataList.position
            val lengthPosition = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            emojiCount = (metadataList.buffer as ByteBuffer).getInt(lengthPosition)
        } else {
            emojiCount = 0
        }
        // Two chars per entry leave room for a surrogate pair, because Character.toChars writes
        // one char for a BMP codepoint and two otherwise; for 3 entries that is 6 chars, and entry
        // i starts at index 2 * i.
        this.secondary = CharArray(emojiCount * 2)
        val countOffset = metadataList.fieldOffset(6)
        val itemCount: Int
        if (countOffset != 0) {
            val vectorPosition = countOffset + metadataList.position
            val lengthPosition = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            itemCount = (metadataList.buffer as ByteBuffer).getInt(lengthPosition)
        } else {
            itemCount = 0
        }
        for (index in 0 until itemCount) {
            val metadata = EmojiMetadata(this, index)
            val item = metadata.getItem()
            val idOffset = item.fieldOffset(4)
            // A missing id field gives codepoint 0, which still writes one char at slot index * 2.
            val codepoint = if (idOffset != 0) (item.buffer as ByteBuffer).getInt(idOffset + item.position) else 0
            Character.toChars(codepoint, this.secondary as CharArray, index * 2)
            val lengthItem = metadata.getItem()
            val lengthOffset = lengthItem.fieldOffset(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorPosition = lengthOffset + lengthItem.position
                val lengthPosition = (lengthItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointsLength = (lengthItem.buffer as ByteBuffer).getInt(lengthPosition)
            } else {
                codepointsLength = 0
            }
            // Throws IllegalArgumentException when an entry's codepoint vector is empty or
            // missing, which aborts the whole constructor.
            androidx.core.util.Preconditions.checkArgument(codepointsLength > 0, "invalid metadata codepoint length")
            val endItem = metadata.getItem()
            val endOffset = endItem.fieldOffset(16)
            val endLength: Int
            if (endOffset != 0) {
                val vectorPosition = endOffset + endItem.position
                val lengthPosition = (endItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                endLength = (endItem.buffer as ByteBuffer).getInt(lengthPosition)
            } else {
                endLength = 0
            }
            (this.state as MetadataNode).put(metadata, 0, endLength - 1)
        }
    }

    // 10 sets up the weak-reference resource cache, 12 an owner task, anything else an empty queue.
    constructor(kind: Int) {
        when (kind) {
            10 -> {
                // The map and reference queue are assigned before execute, so the CleanupTask,
                // which is handed this instance, never runs against unset fields.
                val executor: Executor = Executors.newSingleThreadExecutor(WorkerThreadFactory(0))
                this.secondary = HashMap<ResourceKey, ResourceReference>()
                this.state = ReferenceQueue<HeldResource>()
                this.primary = executor
                executor.execute(CleanupTask(this, 0))
            }
            // Only state is set here; primary, secondary and sink stay null.
            12 -> this.state = OwnerTask(this, 20)
            else -> {
                // Only sink is used in this case; the other three fields are left null.
                this.primary = null
                this.secondary = null
                this.state = null
                this.sink = ArrayDeque<Any>()
            }
        }
    }

    /**
     * Leaves all four fields null; getVelocityFromNanos and the permission checks fill theirs
     * lazily, but every other role needs its fields assigned first.
     */
    constructor()

    @Synchronized
    fun activate(key: ResourceKey, resource: HeldResource) {
        // The reference is registered with the queue in state, so it becomes available to that
        // queue once the resource is only weakly reachable.
        val ref = ResourceReference(key, resource, state as ReferenceQueue<HeldResource>)
        val previous = (secondary as HashMap<ResourceKey, ResourceReference>).put(key, ref)
        // Clearing the replaced reference keeps it from ever being enqueued, and nulling its
        // resource drops the strong hold it kept, so only the new entry stays live for this key.
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    /**
     * Always removes the key's map entry; only a cacheable reference that still carries a resource
     * is rebuilt into a HeldResource and handed to the listener in sink.
     */
    fun cleanupReference(ref: ResourceReference) {
        val resource = synchronized(this) {
            (secondary as HashMap<ResourceKey, ResourceReference>).remove(ref.key)
            // These returns leave cleanupReference itself, because synchronized is inline; the map
            // entry is already removed either way.
            if (!ref.isCacheable) return
            ref.resource ?: return
        }
        // The listener is called after the synchronized block, so it runs without holding this
        // instance's monitor.
        val engineResource = HeldResource(resource, true, false, ref.key, sink as ResourceListener)
        (sink as ResourceListener).onResourceReleased(ref.key, engineResource)
    }

    /**
     * Goes to this node's parent scroll node when the node is attached and has one; otherwise it
     * falls back to the node in secondary, and yields zero velocity if that is null too.
     */
    suspend fun dispatchPostFling(consumed: Long, available: Long): VelocityValue {
        val node = primary as ScrollNode?
        var parent: ScrollNode? = null
        val ancestor = if (node != null && node.isAttached) NodeTraversal.findParent(node) as ScrollNode? else null
        var velocity = 0L
        if (ancestor == null) {
            val connection = secondary as ScrollNode?
            if (connection != null) {
                velocity = connection.postFling(consumed, available).packed
            }
        } else {
            val current = primary as ScrollNode?
            if (current != null && current.isAttached) {
                parent = NodeTraversal.findParent(current) as ScrollNode?
            }
            // parent is looked up again from primary here, so it is the same node found as
            // ancestor above.
            velocity = if (parent == null) 0L else parent.postFling(consumed, available).packed
        }
        return VelocityValue(velocity)
    }

    /**
     * Unlike the post-fling path there is no fallback: a detached node or one with no scroll
     * parent yields zero velocity.
     */
    suspend fun dispatchPreFling(available: Long): VelocityValue {
        val node = primary as ScrollNode?
        var parent: ScrollNode? = null
        if (node != null && node.isAttached) {
            parent = NodeTraversal.findParent(node) as ScrollNode?
        }
        val velocity = if (parent == null) 0L else parent.preFling(available).packed
        return VelocityValue(velocity)
    }

    /**
     * Allocates the output vector from initialValue on the first call and then reuses it, so each
     * call overwrites the vector returned by the previous one, and its size stays that of the
     * first initialValue.
     */
    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        if (state == null) {
            state = initialValue.newVector()
        }
        val velocityVector = state as AnimVector
        val size = velocityVector.size()
        for (i in 0 until size) {
            val velocity = initialVelocity.get(i)
            val decay = primary as FlingDecay
            // For 150,000,000 ns the elapsed time is 150 ms; with a 300 ms fling duration the
            // spline is sampled at 0.5, and a zero duration samples it at 1.0.
            val playTimeMillis = playTimeNanos / 1000000L
            val flingInfo = (decay.calculator as FlingCalculator).flingInfo(velocity)
            val duration = flingInfo.duration
            val result = FlingSpline.flingPosition(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0F)
            // Distance divided by the duration in ms is per millisecond, so multiplying by 1000
            // gives units per second, with the sign taken from the fling's initial velocity.
            velocityVector.set(Math.signum(flingInfo.initialVelocity) * result.velocityCoefficient * flingInfo.distance / duration * 1000.0F, i)
        }
        return state as AnimVector
    }

    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        // The result is cached in state on the first call (0 is
        // PackageManager.PERMISSION_GRANTED), so later calls skip the check and ignore the context
        // they are given.
        if ((state as Boolean?) == null) {
            state = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(state as Boolean)) {
            Log.isLoggable("FirebaseMessaging", 3)
        }
        return state as Boolean
    }

    fun hasWakeLockPermission(context: Context): Boolean {
        // Cached in secondary the same way as the network-state check is cached in state.
        if ((secondary as Boolean?) == null) {
            secondary = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(secondary as Boolean)) {
            Log.isLoggable("FirebaseMessaging", 3)
        }
        return secondary as Boolean
    }

    // True when the controller reports status 5 or 25.
    fun hasActiveState(): Boolean {
        val stateInfo = (secondary as Controller).stateInfo
        // A controller with no state info counts as inactive.
        if (stateInfo != null) {
            val code = stateInfo.code
            if (code == 5 || code == 25) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true when the request is parked behind one already in flight for the same cache key;
     * false means the caller sends it, with this instance as its completion listener.
     */
    @Synchronized
    fun addRequest(request: HttpRequest): Boolean {
        val cacheKey: String = request.getCacheKey()
        val waiting = primary as HashMap<String, MutableList<HttpRequest>?>
        // A key maps to null while one request is in flight with nobody waiting, so containsKey
        // tells in-flight from idle: a first A gives {A: null} and false, and a second A gives {A:
        // [second]} and true.
        if (waiting.containsKey(cacheKey)) {
            var stagedRequests = waiting[cacheKey]
            // The waiting list is created on the first waiter only.
            if (stagedRequests == null) {
                stagedRequests = ArrayList<HttpRequest>()
            }
            request.addMarker("waiting-for-response")
            stagedRequests.add(request)
            waiting[cacheKey] = stagedRequests
            if (HttpLog.enabled) {
                HttpLog.verbose("Request for cacheKey=%s is in flight, putting on hold.", cacheKey)
            }
            return true
        }
        waiting[cacheKey] = null
        request.setRequestCompleteListener(this)
        if (HttpLog.enabled) {
            HttpLog.verbose("new request, sending to network %s", cacheKey)
        }
        return false
    }

    /**
     * Fills the pending ListingItem in state from one listing's JSON, using the head of ids, then
     * appends it, drops that id and asks the API to load the next, so ids are processed one
     * request at a time.
     */
    override fun onResponse(response: Any?) {
        val json = response as JSONObject
        val listings = sink as ArrayList<ListingItem>
        val listing = state as ListingItem
        val activity = primary as MainActivityOld
        val ids = secondary as ArrayList<Long>
        json.toString()
        try {
            val address = json.getString("Addr")
            val city = json.getString("City")
            val area = json.getInt("m2")
            val rooms = json.getInt("Room")
            val price = json.getInt("Pri")
            val energyClass = json.getString("EnergyClass")
            val layout = json.getInt("Lay")
            val propertyType = json.getInt("PT")
            // The image path uses the id divided by ten as a folder, so id 123456 gives
            // 12345/123456-1.jpg, sized by the activity's imageSize.
            val imageUrl = "https://images.listings.example/dk/q50/" + activity.imageSize + "x/" + ids[0] / 10L + "/" + ids[0] + "-1.jpg"
            listing.id = ids[0].toInt()
            listing.imageUrl = imageUrl
            listing.street = address
            listing.city = city
            listing.size = area
            listing.price = price
            listing.energyClass = energyClass
            listing.daysOnMarket = layout
            listing.rooms = rooms
            listing.propertyType = propertyType
            listings.add(listing)
            ids.removeAt(0)
            VelretorApi.loadListingList(activity, listings, ids)
        } catch (e: JSONException) {
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    /**
     * Runs when a request ended without a fresh cached response; with no waiters the key is simply
     * removed, so the next addRequest for it goes straight through.
     */
    @Synchronized
    fun finishRequest(request: HttpRequest) {
        val cacheKey: String = request.getCacheKey()
        val waitingRequests = (primary as HashMap<String, MutableList<HttpRequest>?>).remove(cacheKey)
        if (waitingRequests != null && !waitingRequests.isEmpty()) {
            if (HttpLog.enabled) {
                HttpLog.debug(
                    "%d waiting requests for cacheKey=%s; resend to network",
                    waitingRequests.size,
                    cacheKey
                )
            }

            // The first waiter becomes the new in-flight request and the rest stay parked: [r2,
            // r3] sends r2 and leaves {key: [r3]}.
            val nextInLine = waitingRequests.removeAt(0)

            // Immediately re-open the cacheKey for requests, but put the others back.
            (primary as HashMap<String, MutableList<HttpRequest>?>)[cacheKey] = waitingRequests
            nextInLine.setRequestCompleteListener(this)

            // Resending needs both the cache thread in state and the network queue in sink.
            if ((state as CacheThread?) != null) {
                val queue: BlockingQueue<HttpRequest>? = sink as PriorityBlockingQueue<HttpRequest>?
                if (queue != null) {
                    try {
                        queue.put(nextInLine)
                    } catch (interruptedException: InterruptedException) {
                        HttpLog.verbose("Couldn't add request to queue. %s", interruptedException.toString())
                        Thread.currentThread().interrupt()
                        val cacheThread = state as CacheThread
                        cacheThread.quit = true
                        cacheThread.interrupt()
                    }
                }
            }
        }
    }

    /**
     * A cache entry whose expiresAt is not before now satisfies every parked request for the key:
     * the whole map entry is removed and each waiter gets the same response through the poster in
     * secondary.
     */
    fun deliverResponse(request: HttpRequest, response: RequestResult) {
        val cacheEntry = response.cacheEntry as CacheEntry?
        if (cacheEntry != null) {
            val currentTimeMillis = System.currentTimeMillis()
            if (cacheEntry.expiresAt >= currentTimeMillis) {
                val cacheKey: String = request.getCacheKey()
                val waitingRequests: List<HttpRequest>? = synchronized(this) {
                    (primary as HashMap<String, MutableList<HttpRequest>?>).remove(cacheKey)
                }
                if (waitingRequests != null) {
                    if (HttpLog.enabled) {
                        HttpLog.debug("Releasing %d waiting requests for cacheKey=%s.", waitingRequests.size, cacheKey)
                    }
                    for (waiting in waitingRequests) {
                        (secondary as ResultPoster).postResponse(waiting, response, null)
                    }
                }
                return
            }
        }
        // No cache entry, or one that expired even one millisecond before now, falls through to
        // finishRequest, which sends the next waiter to the network.
        finishRequest(request)
    }

    // The request core reports a completed request through these two calls.
    override fun onResponseReceived(request: HttpRequest, response: RequestResult) {
        deliverResponse(request, response)
    }

    override fun onNoUsableResponseReceived(request: HttpRequest) {
        finishRequest(request)
    }

    /**
     * Any failure, such as no app able to handle the URI, is swallowed and nothing is opened.
     */
    fun openUrl(url: String) {
        try {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            (primary as MainActivity).startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun sendMessageCode(code : Int)
    {
        // The message carries code as what, zero in both args and no target handler.
        val newMessage: Message = Message.obtain(null, code, 0, 0)

        var list : ArrayList<Message> = ArrayList<Message>()
        (state as LinkedBlockingDeque<Message>).drainTo(list)
        list.add(newMessage)


        // One coroutine is launched in the context from primary to send the whole batch.
        CoroutineScope(primary as CoroutineContext).launch(block = SendMessagesTask(this, list, null))
    }

    fun setCategoryIcon(id: Int)
    {
         (sink as ImageView).visibility = View.VISIBLE
         val activity = primary as MainActivity
         // Codes 0 through 10 each set a label and drawable; any other id only makes the icon
         // visible and leaves the previous label and image in place.
         when(id)
         {
             0 -> {
                 (state as TextView).text = activity.resources.getText(2131952446)
                 Images.setDrawable(activity, 2131231323, sink as ImageView)
             }
             1 -> {
                 (state as TextView).text = activity.resources.getText(2131952501)
                 Images.setDrawable(activity, 2131231412, sink as ImageView)
             }
             2 -> {
                 (state as TextView).text = activity.resources.getText(2131951706)
                 Images.setDrawable(activity, 2131231421, sink as ImageView)
             }
             3 -> {
                 (state as TextView).text = activity.resources.getText(2131952221)
                 Images.setDrawable(activity, 2131231287, sink as ImageView)
             }
             4 -> {
                 (state as TextView).text = activity.resources.getText(2131951740)
                 Images.setDrawable(activity, 2131231257, sink as ImageView)
             }
             5 -> {
                 (state as TextView).text = activity.resources.getText(2131952086)
                 Images.setDrawable(activity, 2131231348, sink as ImageView)
             }
             6 -> {
                 (state as TextView).text = activity.resources.getText(2131951991)
                 Images.setDrawable(activity, 2131231374, sink as ImageView)
             }
             7 -> {
                 (state as TextView).text = activity.resources.getText(2131951907)
                 Images.setDrawable(activity, 2131231358, sink as ImageView)
             }
             8 -> {
                 (state as TextView).text = activity.resources.getText(2131951753)
                 Images.setDrawable(activity, 2131231352, sink as ImageView)
             }
             9 -> {
                 (state as TextView).text = activity.resources.getText(2131952514)
                 Images.setDrawable(activity, 2131231362, sink as ImageView)
             }
             10 -> {
                 (state as TextView).text = activity.resources.getText(2131951965)
                 Images.setDrawable(activity, 2131231288, sink as ImageView)
             }
         }
    }

    fun runWithAnalytics(task : Runnable) : Unit {
        val activity = primary as MainActivity
        // Both analytics objects are rebuilt if either is missing; in every case the task runs
        // once, on the caller's thread.
        if(activity.firebaseAnalytics != null && activity.analyticsLogger != null)
        {

            task.run()
        }
        else
        {
            val analytics = FirebaseAnalytics.getInstance(activity)
            activity.firebaseAnalytics = analytics
            activity.analyticsLogger = AnalyticsLogger(analytics, 6)
            task.run()
        }

    }

    /**
     * Passes the task through unchanged unless it failed with an exception that the auth library's
     * check accepts; then it reruns verification with the string in primary and the action in
     * state, chains the token continuation in sink, and returns that new task.
     */
    override fun then(task: Task<Any?>): Any? {
        var result: Task<*> = task
        // checkNotNull throws if a failed task carries no exception.
        if (!task.isSuccessful && zzach.zzb(Preconditions.checkNotNull(task.exception))) {
            Log.isLoggable("RecaptchaCallWrapper", 4)
            result = (secondary as RecaptchaHelper).verify(primary as String, true, state as RecaptchaAction)
                .continueWithTask(sink as TokenContinuation)
        }
        return result
    }

    companion object {
        @JvmField
        var instance: FilterRow? = null

        @JvmStatic
        fun getLatestMessage(owner: FilterRow, list: ArrayList<Message>, code : Int): Message? {
            return list.filter { message -> message.what == code }.maxByOrNull { it.`when` }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): FilterRow {
            if (instance == null) {
                instance = FilterRow(0)
            }
            return instance!!
        }
    }

}

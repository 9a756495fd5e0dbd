/*
 * Packs many unrelated small jobs into one Runnable. The integer kind picks the branch that run()
 * takes, and the two untyped slots, payload and arg, carry that branch's inputs, cast to whatever
 * types the branch expects. Some branches hand work across threads: kinds 18 and 21 block on a
 * Glide bitmap load, store the bitmap on the ImageEntry, then post a new instance of kind 17 or 20
 * to the UI thread to paint it. Many branches check ErrorReporter.isCrashing before doing anything
 * and send any throwable to ErrorReporter.handle. Callers must pair each kind with payload and arg
 * of the matching types, or the cast in that branch throws ClassCastException.
 */
package app.background2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.StrictMode
import facebook.TokenProvider
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewManager
import android.view.WindowManager
import android.widget.EditText
import androidx.work.ListenableWorker
import app.background.BudgetPanel
import app.velretor.api.ActionRunnable
import facebook.LoginLogger
import app.listing3.CardHolder
import app.listing3.ItemHolder3
import app.listing3.ListingAdapter5
import app.listing3.ListingViewHolder4
import app.listing3.PremiumItemViewHolder
import app.work.BackgroundTask
import app.work.RetryTask
import async.DrawerState
import async.ErrorHandling
import async.TaskDispatcher
import com.velretor.velretor.MainActivity
import com.velretor.velretor.MainActivityOld
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.common.util.concurrent.ListenableFuture
import compat.ActivityRecreateHelper
import compat.RecreationCallbacks
import concurrent.FutureUtils
import kotlin.coroutines.EmptyCoroutineContext
import data.ImageEntry
import data.MapPoint
import dispatch.Dispatcher
import events.EventLogger
import events.EventQueue
import executor.ExecutorThreadFactory
import facebook.BatchCallback
import app.facebook.FacebookSdk
import facebook.LoginToken
import facebook.RequestBatch
import facebook.RequestCallback
import facebook.RequestResponse
import features.FeatureManager
import features.FeatureProcessor
import handler.HandlerDispatcher
import history.PastListing
import history.PastSale
import history.PriceChange
import indexing.IndexingScheduler
import indexing.IndexingTask
import input.InputTracker
import limited.LimitedQueue
import listeners.ExpensesClickListener
import loader.LoadTask
import logging.InternalLogger
import app.messaging.MessagingHelper
import network.CacheWorker
import network.Request
import panel.PanelClickListener
import data.PrefFlags
import processing.EventProcessor
import requests.RequestFactory
import errors.ErrorReporter
import state.ModelHolder
import app.maps.DelayedRunnable
import text.ToStringFormatter
import tutorial.TutorialView
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer
import java.util.concurrent.ExecutionException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One Runnable type serves every job; behaviour depends only on kind, and any kind outside 0 to
 * 28, including negative values, falls into the queue-draining default branch.
 */
class RunnableTask : Runnable {
    /**
     * Fixed at construction and read by both run() and toString() to choose a branch.
     */
    val kind: Int
    /**
     * Mutable because the default branch replaces it with each next task taken from the
     * LimitedQueue; every other branch only reads it.
     */
    var payload: Any?
    val arg: Any?

    constructor(kind: Int, payload: Any?, arg: Any?) {
        this.kind = kind
        this.payload = payload
        this.arg = arg
    }

    // Same fields as the primary constructor, with the two objects given in the other order.
    constructor(kind: Int, arg: Any?, payload: Any?, argFirst: Boolean) : this(kind, payload, arg)

    /**
     * Kind 18 runs this; it blocks the calling thread until the Glide load ends, so the result is
     * handed to the UI thread instead of applied here.
     */
    private fun loadPremiumBackground() {
        val entry = payload as ImageEntry
        val listener = arg as ExpensesClickListener
        try {
            // The request is tied to the activity of the adapter reached through listener.next, so
            // that cast must hold for both the load and the later UI posts.
            val request: RequestBuilder<Bitmap> = Glide.with((listener.next as ListingAdapter5).activity).asBitmap().load(entry.imageUrl)
            val width = MainActivityOld.imageWidth
            // Requests a bitmap of width by half the width; with imageWidth 1080 this asks for
            // 1080 x 540, and get() waits for it.
            val bitmap = request.submit(width, width / 2).get()
            // The bitmap is kept on the entry before posting, so the entry holds it even if the
            // view is later rebound.
            entry.bitmap = bitmap
            (listener.next as ListingAdapter5).activity.runOnUiThread(RunnableTask(17, this, bitmap, false))
        } catch (e: InterruptedException) {
            (listener.next as ListingAdapter5).activity.runOnUiThread(ActionRunnable(this, 23))
        } catch (e: ExecutionException) {
            (listener.next as ListingAdapter5).activity.runOnUiThread(ActionRunnable(this, 23))
        }
    }

    /**
     * Same flow as loadPremiumBackground but for kind 21: success posts kind 20, which paints an
     * ItemHolder3 background, and failure posts ActionRunnable with 25 instead of 23.
     */
    private fun loadItemBackground() {
        val entry = payload as ImageEntry
        val listener = arg as ExpensesClickListener
        try {
            val request: RequestBuilder<Bitmap> = Glide.with((listener.next as ListingAdapter5).activity).asBitmap().load(entry.imageUrl)
            val width = MainActivityOld.imageWidth
            val bitmap = request.submit(width, width / 2).get()
            entry.bitmap = bitmap
            (listener.next as ListingAdapter5).activity.runOnUiThread(RunnableTask(20, this, bitmap, false))
        } catch (e: InterruptedException) {
            (listener.next as ListingAdapter5).activity.runOnUiThread(ActionRunnable(this, 25))
        } catch (e: ExecutionException) {
            (listener.next as ListingAdapter5).activity.runOnUiThread(ActionRunnable(this, 25))
        }
    }

    /**
     * Kind 25 runs this; payload is the target passed to the reflective stop method and arg its
     * first argument.
     */
    private fun stopActivity() {
        try {
            // The newer stop method takes an extra reason string; it is tried first, and the
            // legacy two-argument form is used only when it is null.
            val performStop3: Method? = ActivityRecreateHelper.stopMethod
            if (performStop3 != null) {
                performStop3.invoke(payload, arg, java.lang.Boolean.FALSE, "AppCompat recreation")
                return
            }
            // Reached only when stopMethod is null; the Boolean.FALSE argument matches the one
            // passed in the newer call.
            ActivityRecreateHelper.stopMethodLegacy.invoke(payload, arg, java.lang.Boolean.FALSE)
        } catch (e: RuntimeException) {
            // Only an exception whose class is exactly RuntimeException and whose message begins
            // with "Unable to stop" is rethrown; subclasses and other messages fall through and
            // are swallowed like every other Throwable below.
            if (e.javaClass == RuntimeException::class.java && e.message != null && e.message!!.startsWith("Unable to stop")) {
                throw e
            }
        } catch (t: Throwable) {
            // other failures while stopping the activity are ignored
        }
    }

    /**
     * Kind 27 runs this on the thread that executes the wrapped Glide runnable held in payload.
     */
    private fun runGlideTask() {
        val factory = arg as ExecutorThreadFactory
        if (factory.preventNetworkOperations) {
            // With penaltyDeath, any network access detected on this thread ends the process, so
            // code run under such a factory must do no network I/O.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
        }
        // Anything the wrapped runnable throws is caught here, so it never reaches the executing
        // thread.
        try {
            (payload as Runnable).run()
        } catch (e: Throwable) {
            Log.isLoggable("GlideExecutor", 6)
        }
    }

    /**
     * Kind 28: the DrawerState in payload resumes on the HandlerDispatcher in arg; kind 26 does
     * the same with the roles of the two slots swapped.
     */
    private fun resumeOnHandler() {
        (payload as DrawerState).resumeOn(arg as HandlerDispatcher)
    }

    /**
     * Dispatches on kind; each branch casts payload and arg itself, so nothing is checked until
     * the task actually runs.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                val dialogHelper = this.arg as DialogHelper
                val task = this.payload as ListenableFuture<*>
                val value: Any?
                try {
                    // The outcome of the future in payload is read through FutureUtils.getDone,
                    // and exactly one of onSuccess or onFailure is called on the DialogHelper.
                    value = FutureUtils.getDone(task)
                } catch (e: ExecutionException) {
                    // An ExecutionException is unwrapped so the helper receives the original
                    // cause, not the wrapper.
                    dialogHelper.onFailure(e.cause)
                    return
                } catch (e2: RuntimeException) {
                    dialogHelper.onFailure(e2)
                    return
                } catch (e3: Error) {
                    dialogHelper.onFailure(e3)
                    return
                }
                // Reached only when no exception was caught, so onSuccess never follows an
                // onFailure.
                dialogHelper.onSuccess(value)
            }
            1 -> {
                // Every ModelHolder in the list gets the listener's current value and is then
                // notified; an empty list changes nothing.
                for (item in this.payload as ArrayList<*>) {
                    val holder = item as ModelHolder
                    // The value is read again on each pass, so a holder notified earlier could see
                    // a different value if a notification changes currentValue.
                    val value = (this.arg as PanelClickListener).currentValue
                    holder.value = value
                    holder.notifyChange(holder.listener, value)
                }
            }
            2 -> {
                val task2 = this.payload as BudgetPanel
                // The finally block makes scheduleNext run even when the runnable in arg throws,
                // and the exception still propagates afterwards.
                try {
                    (this.arg as Runnable).run()
                } finally {
                    task2.scheduleNext()
                }
            }
            3 -> {
                val eventProcessor = this.arg as RequestBatch
                // The whole batch is skipped while ErrorReporter flags this task.
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        // Per-request callbacks fire first, in list order, each with its paired
                        // response; batch-level callbacks fire only after all of them.
                        for (item in payload as ArrayList<*>) {
                            val pair = item as Pair<*, *>
                            val first = pair.first as RequestCallback
                            val second = pair.second
                            first.onCompleted(second as RequestResponse)
                        }
                        // Each batch callback receives the same RequestBatch taken from arg.
                        for (callback in eventProcessor.callbacks) {
                            (callback as BatchCallback).onBatchCompleted(eventProcessor)
                        }
                    } catch (t: Throwable) {
                        // A throw from any callback stops the remaining callbacks in both loops.
                        ErrorReporter.handle(this, t)
                    }
                }
            }
            4 -> {
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        // Only an EditText is tracked; any other view, or null, makes this branch
                        // do nothing.
                        val view = this.arg as View?
                        if (view is EditText) {
                            val tracker = payload as InputTracker
                            // A second guard keyed on the InputTracker class lets tracking be
                            // switched off separately from this task, and its failures are
                            // reported under that class.
                            if (!ErrorReporter.isCrashing(InputTracker::class.java)) {
                                try {
                                    tracker.trackInput(view)
                                } catch (t: Throwable) {
                                    ErrorReporter.handle(InputTracker::class.java, t)
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        ErrorReporter.handle(this, t)
                    }
                }
            }
            5 -> {
                val constraintTrackingWorker = this.arg as ConstraintTrackingState
                // Holding mLock makes the constraint check and the completion of mFuture one step
                // relative to other code that takes the same lock.
                synchronized(constraintTrackingWorker.mLock) {
                    // Unmet constraints finish the future with Retry; otherwise mFuture is linked
                    // to the future in payload so it completes when that one does.
                    if ((this.arg as ConstraintTrackingState).mAreConstraintsUnmet) {
                        val constraintTrackingWorker2 = this.arg as ConstraintTrackingState
                        val retry = ListenableWorker.Result.Retry()
                        constraintTrackingWorker2.mFuture.set(retry)
                    } else {
                        (this.arg as ConstraintTrackingState).mFuture.setFuture(payload as ListenableFuture<ListenableWorker.Result>?)
                    }
                }
            }
            6 -> {
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        // Logs an event named by payload, with the Bundle in arg as parameters,
                        // through a new EventLogger built on the application context.
                        val context = FacebookSdk.getApplicationContext()
                        EventLogger(context, null).logEvent(payload as String?, this.arg as Bundle?)
                    } catch (t: Throwable) {
                        ErrorReporter.handle(this, t)
                    }
                }
            }
            7 -> {
                if (!ErrorReporter.isCrashing(this)) {
                    val indexer = payload as IndexingScheduler
                    try {
                        try {
                            // The order matters here: the old timer is cancelled and
                            // previousDigest cleared before the new timer starts, so only one
                            // timer runs and the first digest after a restart is never treated as
                            // a repeat.
                            var previousTimer: Timer? = null
                            if (!ErrorReporter.isCrashing(IndexingScheduler::class.java)) {
                                try {
                                    previousTimer = indexer.indexingTimer
                                } catch (t: Throwable) {
                                    ErrorReporter.handle(IndexingScheduler::class.java, t)
                                }
                            }
                            // Null when no timer was set yet or when the guarded read was skipped
                            // or failed; then nothing is cancelled.
                            previousTimer?.cancel()
                            if (!ErrorReporter.isCrashing(IndexingScheduler::class.java)) {
                                try {
                                    indexer.previousDigest = null
                                } catch (t: Throwable) {
                                    ErrorReporter.handle(IndexingScheduler::class.java, t)
                                }
                            }
                            val timer = Timer()
                            // The IndexingTask in arg runs at once and then every 1000 ms on the
                            // new timer's thread.
                            timer.scheduleAtFixedRate(arg as IndexingTask, 0L, 1000)
                            if (ErrorReporter.isCrashing(IndexingScheduler::class.java)) {
                                return
                            }
                            try {
                                indexer.indexingTimer = timer
                            } catch (t: Throwable) {
                                ErrorReporter.handle(IndexingScheduler::class.java, t)
                            }
                        } catch (e: Exception) {
                            // Any Exception in the restart sequence is reported through
                            // IndexingScheduler.logFailure; other Throwables reach the outer
                            // handler.
                            IndexingScheduler.logFailure()
                        }
                    } catch (t: Throwable) {
                        ErrorReporter.handle(this, t)
                    }
                }
            }
            8 -> {
                val str = this.arg as String
                if (!ErrorReporter.isCrashing(this)) {
                    var digest: String? = null
                    var token: LoginToken? = null
                    try {
                        // The string is hashed as UTF-8 bytes, so the digest depends only on its
                        // text.
                        val bytes = str.toByteArray(Charsets.UTF_8)
                        try {
                            // MD5 gives 16 bytes, which the loop below turns into 32 lowercase hex
                            // characters.
                            val instance = MessageDigest.getInstance("MD5")
                            instance.update(bytes)
                            val hash = instance.digest()
                            val sb = StringBuilder()
                            for (b in hash) {
                                // Each byte becomes two hex digits, high nibble first; the masks
                                // remove sign extension, so the byte 0xAB (-85) yields "a" from
                                // (-85 shr 4) and 15 = 10, then "b" from -85 and 15 = 11.
                                sb.append(Integer.toHexString((b.toInt() shr 4) and 15))
                                sb.append(Integer.toHexString(b.toInt() and 15))
                            }
                            digest = sb.toString()
                        } catch (ignored: NoSuchAlgorithmException) {
                            // Without MD5 the digest stays null, which turns off the duplicate
                            // check below and sends the request with a null digest.
                            digest = null
                        }
                        val expiry = LoginToken.expiryDate
                        token = TokenProvider.currentToken()
                    } catch (t: Throwable) {
                        ErrorReporter.handle(this, t)
                        // A failure while building the digest or reading the token ends the task
                        // before any request is sent.
                        return
                    }
                    val indexer = payload as IndexingScheduler
                    try {
                        // A request is sent only when its digest differs from the one
                        // IndexingScheduler last stored; an identical string gives an identical
                        // digest and returns early.
                        if (digest != null) {
                            var previousDigest: Any? = null
                            if (!ErrorReporter.isCrashing(IndexingScheduler::class.java)) {
                                try {
                                    previousDigest = indexer.previousDigest
                                } catch (t: Throwable) {
                                    ErrorReporter.handle(IndexingScheduler::class.java, t)
                                }
                            }
                            if (digest == previousDigest) {
                                return
                            }
                        }
                        val tag = IndexingScheduler.TAG
                        // The request carries the string, the current token and the application
                        // id; the digest is passed along with it.
                        indexer.sendRequest(RequestFactory.createRequest(str, token, FacebookSdk.getApplicationId()), digest)
                    } catch (t: Throwable) {
                        ErrorReporter.handle(this, t)
                    }
                }
            }
            9 -> {
                // Filled by getLocationOnScreen with the target's x and y in screen pixels.
                val location = IntArray(2)
                val tutorialView = this.arg as TutorialView
                tutorialView.targetView.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val target = tutorialView.targetView
                // The rectangle spans from the top-left corner by the view's size; at (40, 300)
                // with size 200 x 100 it is Rect(40, 300, 240, 400).
                tutorialView.targetBounds = Rect(left, top, target.width + left, target.height + location[1])
                val width: Int
                val height: Int
                // A view not yet laid out has zero size, and a bitmap needs positive dimensions;
                // this covers both sides being zero or negative.
                if (target.width <= 0 && target.height <= 0) {
                    width = 1
                    height = 1
                } else {
                    width = target.width
                    height = target.height
                }
                // Any single zero side also becomes 1, so a 200 x 0 view gives a 200 x 1 bitmap.
                val bitmap = Bitmap.createBitmap(if (width == 0) 1 else width, if (height == 0) 1 else height, Bitmap.Config.ARGB_8888)
                // Renders the target's current appearance into the bitmap, producing a snapshot
                // the tutorial can show.
                target.draw(Canvas(bitmap))
                val drawable = BitmapDrawable(target.context.resources, bitmap)
                tutorialView.targetDrawable = drawable
                // Bounds start at the origin with the drawable's intrinsic size, and the
                // DelayedRunnable in payload runs only after targetDrawable and targetBounds are
                // set.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, tutorialView.targetDrawable.intrinsicHeight)
                (payload as DelayedRunnable).run()
            }
            // Parses the listing JSON in payload and copies a few values into the PrefFlags held
            // by the MessagingHelper; after parsing, success or failure, ActionRunnable with 1 is
            // posted on that helper's activity.
            10 -> {
                val promoRegister = this.arg as MessagingHelper
                try {
                    // A missing "Result" object throws JSONException at once, leaving the flags
                    // untouched.
                    val result = (payload as JSONObject).getJSONObject("Result")
                    // Optional fields are read inside their own try blocks, so a missing or
                    // mistyped one leaves its default, 0 here, instead of ending the parse.
                    var id = 0
                    try {
                        id = result.getInt("Id")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getString("CaseId")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("ChainId")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("DomainId")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getString("AgentId")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("Broker")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("Room")
                    } catch (ignored: Exception) {
                    }
                    // "Loc" has no try of its own; a missing location aborts the parse before any
                    // flag is written.
                    val loc = result.getJSONObject("Loc")
                    try {
                        loc.getInt("Id")
                    } catch (ignored: Exception) {
                    }
                    try {
                        loc.getString("Addr")
                    } catch (ignored: Exception) {
                    }
                    try {
                        loc.getInt("Zip")
                    } catch (ignored: Exception) {
                    }
                    try {
                        loc.getString("City")
                    } catch (ignored: Exception) {
                    }
                    // Latitude and longitude each fall back to 0.0 on their own, so a location
                    // lacking only "Long" gives that point a longitude of 0.0.
                    val latitude = try {
                        loc.getDouble("Lat")
                    } catch (ignored: Exception) {
                        0.0
                    }
                    var longitude = 0.0
                    try {
                        longitude = loc.getDouble("Long")
                    } catch (ignored: Exception) {
                    }
                    val point = MapPoint()
                    point.latitude = latitude
                    point.longitude = longitude
                    try {
                        result.getInt("Size")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("SizeO")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("SizeB")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("SizeG")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("SizeBbr")
                    } catch (ignored: Exception) {
                    }
                    val monthlyCost = try {
                        result.getInt("MC")
                    } catch (ignored: Exception) {
                        0
                    }
                    try {
                        result.getInt("PN")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("StreetC")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("UnitN")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getString("UnitId")
                    } catch (ignored: Exception) {
                    }
                    val propertyType = try {
                        result.getInt("PT")
                    } catch (ignored: Exception) {
                        0
                    }
                    try {
                        result.getInt("Year")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getString("AURL")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("Price")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("PriceG")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("PriceN")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getDouble("PriceM2")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("DP")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("PriceP")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getString("PriceCD")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getString("LastCD")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getString("CreatedD")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("PriceCPT")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("Floor")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("Lay")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("RId")
                    } catch (ignored: Exception) {
                    }
                    val priceChangeList = ArrayList<Any?>()
                    // "PriceChanges", "PSales" and "PListings" are required arrays; a missing
                    // array, or an entry lacking one of its read keys, aborts the parse. An empty
                    // array just adds nothing.
                    val priceChanges: JSONArray = result.getJSONArray("PriceChanges")
                    var i = 0
                    while (priceChanges.length() > i) {
                        priceChanges.getJSONObject(i).getInt("Pre")
                        priceChanges.getJSONObject(i).getInt("Post")
                        priceChanges.getJSONObject(i).getString("CD")
                        priceChangeList.add(PriceChange(8))
                        i++
                    }
                    val saleList = ArrayList<Any?>()
                    val sales: JSONArray = result.getJSONArray("PSales")
                    var j = 0
                    while (sales.length() > j) {
                        sales.getJSONObject(j).getString("Date")
                        sales.getJSONObject(j).getInt("Price")
                        sales.getJSONObject(j).getString("Type")
                        saleList.add(PastSale(8))
                        j++
                    }
                    val listingList = ArrayList<Any?>()
                    val listings: JSONArray = result.getJSONArray("PListings")
                    var k = 0
                    while (listings.length() > k) {
                        listings.getJSONObject(k).getInt("Id")
                        listings.getJSONObject(k).getInt("Price")
                        listings.getJSONObject(k).getInt("PriceCPT")
                        listings.getJSONObject(k).getString("LSD")
                        listings.getJSONObject(k).getInt("Lay")
                        listingList.add(PastListing(8))
                        k++
                    }
                    // Unlike the history arrays, "SListings" is optional; if a later entry fails,
                    // the ids read before it stay in the list.
                    val similarIds = ArrayList<Int>()
                    try {
                        val similar = result.getJSONArray("SListings")
                        var n = 0
                        while (similar.length() > n) {
                            similarIds.add(similar.getJSONObject(n).getInt("Id"))
                            n++
                        }
                    } catch (ignored: Exception) {
                    }
                    try {
                        val openHouse = result.getJSONObject("OpenHouse")
                        openHouse.getString("DateAnnounced")
                        openHouse.getString("DateFrom")
                        openHouse.getString("DateTo")
                        openHouse.getInt("Id")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("Status")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getInt("SharedCost")
                    } catch (ignored: Exception) {
                    }
                    // "EnergyMark" is read without a try, so its absence also aborts the parse
                    // before the flags are set.
                    result.getString("EnergyMark")
                    try {
                        result.getString("KVHX")
                    } catch (ignored: Exception) {
                    }
                    try {
                        result.getString("Region")
                    } catch (ignored: Exception) {
                    }
                    // Flags are written only after every required field has been read, so a failed
                    // parse writes none of them.
                    val flags = promoRegister.listing as PrefFlags
                    flags.id = id
                    flags.location = point
                    // The "MC" value is stored into regionId and the "PT" value into stage, each 0
                    // when absent.
                    flags.regionId = monthlyCost
                    flags.stage = propertyType
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                (promoRegister.context as Activity).runOnUiThread(ActionRunnable(this, 1))
            }
            11 -> {
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        // A null name is passed through unchanged; the events are gathered from
                        // the EventQueue in arg before processing.
                        val name = this.payload as String?
                        val list = RequestFactory.collectEvents(this.arg as EventQueue)
                        if (!ErrorReporter.isCrashing(EventProcessor::class.java)) {
                            try {
                                // Processing is guarded by the EventProcessor class, so it is
                                // skipped while that class is flagged even when this task is not.
                                EventProcessor.instance.process(name, 2, list)
                            } catch (t: Throwable) {
                                ErrorReporter.handle(EventProcessor::class.java, t)
                            }
                        }
                    } catch (t: Throwable) {
                        ErrorReporter.handle(this, t)
                    }
                }
            }
            12 -> {
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        val features = FeatureManager.enabledFeatures
                        // Passes the two strings with an empty float array.
                        FeatureProcessor.process(payload as String?, this.arg as String?, FloatArray(0))
                    } catch (t: Throwable) {
                        ErrorReporter.handle(this, t)
                    }
                }
            }
            13 -> {
                val flowProcessing = this.arg as LoadTask
                val task3 = this.payload
                // A load that was cancelled is reported through dispatchOnCancelled instead of
                // dispatchOnLoadComplete, so exactly one of them receives the result in payload.
                if (flowProcessing.cancelled.get()) {
                    flowProcessing.loader.dispatchOnCancelled(flowProcessing, task3)
                } else {
                    flowProcessing.loader.dispatchOnLoadComplete(flowProcessing, task3)
                }
                // Status is set to 3 only after dispatch, so code called during dispatch still
                // sees the earlier status.
                flowProcessing.status = 3
            }
            14 -> {
                // put may block until the CacheWorker's queue has room.
                try {
                    (this.arg as CacheWorker).networkQueue.put(this.payload as Request?)
                } catch (e: InterruptedException) {
                    // An interrupt drops the request but restores the thread's interrupt flag, so
                    // later code on this thread still sees it.
                    Thread.currentThread().interrupt()
                }
            }
            15 -> {
                // Asks the Context in payload for the window service; if none is returned, the
                // banner stays attached.
                val windowManager: ViewManager? = (this.payload as Context).getSystemService("window") as WindowManager?
                if (windowManager != null) {
                    // Removes the MainActivity's bannerView from that window manager.
                    windowManager.removeView((this.arg as MainActivity).bannerView)
                }
            }
            16 -> {
                if (!ErrorReporter.isCrashing(this)) {
                    try {
                        // The logger is read under a guard keyed on the LoginLogger class; if that
                        // read is skipped or fails, logger stays null.
                        val listingItem = this.arg as LoginLogger
                        var logger: InternalLogger? = null
                        if (!ErrorReporter.isCrashing(LoginLogger::class.java)) {
                            try {
                                logger = listingItem.logger
                            } catch (t: Throwable) {
                                ErrorReporter.handle(LoginLogger::class.java, t)
                            }
                        }
                        // With a null logger, !! throws NullPointerException, which the outer
                        // catch passes to ErrorReporter, so no heartbeat is logged.
                        logger!!.logEvent(payload as Bundle?, "fb_mobile_login_heartbeat")
                    } catch (t: Throwable) {
                        ErrorReporter.handle(this, t)
                    }
                }
            }
            17 -> {
                // Posted by loadPremiumBackground: arg is that kind-18 task, and its listener's
                // value is the PremiumItemViewHolder whose image container gets the bitmap in
                // payload.
                val view = (((arg as RunnableTask).arg as ExpensesClickListener).value as PremiumItemViewHolder).imageContainer
                view.setBackgroundDrawable(BitmapDrawable(payload as Bitmap?))
            }
            18 -> {
                loadPremiumBackground()
            }
            19 -> {
                // Paints the bitmap in payload onto the card layout of the ListingViewHolder4 held
                // by the BackgroundTask in arg.
                val view = ((arg as BackgroundTask).holder as ListingViewHolder4).cardLayout
                view.setBackgroundDrawable(BitmapDrawable(payload as Bitmap?))
            }
            20 -> {
                // Posted by loadItemBackground: arg is the kind-21 task, whose listener's value is
                // the ItemHolder3 to paint.
                val view = (((arg as RunnableTask).arg as ExpensesClickListener).value as ItemHolder3).background
                view.setBackgroundDrawable(BitmapDrawable(payload as Bitmap?))
            }
            21 -> {
                loadItemBackground()
            }
            22 -> {
                // Unlike the other bitmap kinds, this sets the image of the CardHolder's cover
                // instead of a view background.
                val cover = ((arg as RetryTask).holder as CardHolder).cover
                cover.setImageDrawable(BitmapDrawable(payload as Bitmap?))
            }
            // Stores the object in arg as the recreation token of the RecreationCallbacks in
            // payload.
            23 -> {
                (payload as RecreationCallbacks).recreatingToken = this.arg
            }
            // Unregisters the RecreationCallbacks in arg from the Application in payload.
            24 -> {
                (payload as Application).unregisterActivityLifecycleCallbacks(this.arg as RecreationCallbacks?)
            }
            // Exceptions from the reflective stop are filtered inside stopActivity.
            25 -> {
                stopActivity()
            }
            // Kind 26 has the DrawerState in arg and the TaskDispatcher in payload, the reverse of
            // kind 28.
            26 -> {
                (this.arg as DrawerState).resumeOn(payload as TaskDispatcher?)
            }
            // The StrictMode policy from this kind stays on the running thread after the task
            // ends.
            27 -> {
                runGlideTask()
            }
            // The cast in resumeOnHandler needs payload to be a DrawerState and arg a
            // HandlerDispatcher.
            28 -> {
                resumeOnHandler()
            }
            else -> {
                // Runs queued tasks; after 16 of them the rest is handed back to the dispatcher.
                var count = 0
                // Holds the queue after the first pass so the dispatch below can reuse it.
                var queue: LimitedQueue
                do {
                    try {
                        (payload as Runnable).run()
                    } catch (e: Throwable) {
                        ErrorHandling.handleException(EmptyCoroutineContext, e)
                    }
                    queue = this.arg as LimitedQueue
                    // An empty queue ends the task; no redispatch happens, and this instance stays
                    // idle until it is dispatched again.
                    val next = queue.nextTask() ?: return
                    // The next task replaces payload, so the same RunnableTask object carries each
                    // queued task in turn.
                    payload = next
                } while (++count < 16)
                val dispatcher: Dispatcher = queue.dispatcher
                // Hands this same instance back with its queue, so draining continues later with
                // the task waiting in payload.
                dispatcher.dispatch(queue, this)
            }
        }
    }

    override fun toString(): String {
        when (this.kind) {
            0 -> {
                // Only kind 0 has a custom form, built on the class's simple name.
                val helper = ToStringFormatter(RunnableTask::class.java.simpleName)
                // A new ExpensesClickListener node is linked after the formatter's current tail,
                // becomes the new tail and stores the DialogHelper before the text is built.
                val holder = ExpensesClickListener(18, false)
                (helper.tail as ExpensesClickListener).next = holder
                helper.tail = holder
                holder.value = this.arg as DialogHelper?
                return helper.toString()
            }
            else -> return super.toString()
        }
    }
}

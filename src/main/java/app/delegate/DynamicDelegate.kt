/*
 * Bundles many unrelated roles into one class. The kind code chosen at construction decides what
 * target holds, and each method casts target to the one type it needs, so calling a method on an
 * instance of another kind fails with a ClassCastException. Network callbacks (onResponse,
 * onErrorResponse) branch on kind to send results or fallback values to the matching screen
 * object. The delivery methods pass requests to the ResponseExecutor built by the Handler
 * constructor. Other methods wrap a ContentInfo builder, build Glide loaders, scroll a wheel view,
 * or cancel and resume the continuations held in a RequestBatch.
 */
package app.delegate

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.ContentInfo
import android.view.View
import android.view.autofill.AutofillManager
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import app.compose.host.ContentInfoBuilder
import androidx.core.view.ContentInfoCompat
import antistatic.spinnerwheel.WheelHorizontalView
import events.EventLogger
import app.auth.ListenerStub
import app.velretor.api.VelretorApi
import app.velretor.api.ResultHandler
import app.velretor.api.StringCallback
import app.velretor.api.TaskDispatcher
import app.velretor.poi.PointOfInterestCallback
import app.velretor.poi.PropertyCallback
import app.buffer.LegacyBuffer
import app.cards.Address
import app.cards.ListingDetails
import app.compose.host.ContentInfoHelper
import app.content.ContentBuffer
import app.coroutines.CancellableContinuation
import app.background2.RunnableTask as DeliveryCallback
import app.facebook.FacebookSdk
import app.facebook.SdkState
import app.future.ResultFactory
import app.future.ResultFuture
import app.listing3.ListingBinder
import app.listing3.SuggestionFilter
import com.bumptech.glide.load.model.UriLoader as DefaultModelLoader
import app.loader.LoaderOptions
import app.loaders.ModelLoaderSpec
import com.bumptech.glide.load.model.ModelLoader as ModelLoaderStrategy
import com.bumptech.glide.load.model.MultiModelLoaderFactory as ModelRegistry
import com.bumptech.glide.load.model.DataUrlLoader
import app.loaders.StreamLoader
import app.loader.Throttle
import app.motion.RequestItem
import network.ErrorEvent
import response.RequestResult
import network.ErrorListener
import network.Logger
import network.Request
import network.ResourceFactory
import app.network.ResponseExecutor
import app.search.FormHelper as ParsedResponse
import app.requests.RequestBatch
import app.results.ImmediateResult
import app.results.ResultListener
import errors.ErrorReporter
import app.search.filter.FloorSliderState
import app.settings.SearchNavigator
import app.share.FormController
import app.style.IconStyle
import androidx.emoji2.text.EmojiCompat as TaskQueue
import app.toolbar.ToolbarHost
import analytics.AnalyticsTracker
import app.work.BackgroundTask
import com.velretor.velretor.MainActivity
import com.velretor.velretor.MainActivityOld
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher
import com.bumptech.glide.load.data.DataFetcher
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DynamicDelegate : ErrorListener, ResourceFactory, ContentInfoBuilder, StreamLoader, ModelLoaderSpec, MenuPresenter.Callback, delivery.ResultPoster {
    // Selects which behaviour this instance provides and how target is interpreted
    @JvmField
    val kind: Int

    /**
     * Constructors fill this according to kind. The (kind, flag) constructor leaves it null.
     * Because it is a public mutable field, outside code can replace it at any time.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kind 19 is the response-delivery role. postResponse, postError and deliverResponse all cast
     * target to this ResponseExecutor.
     */
    constructor(handler: Handler) {
        this.kind = 19
        this.target = ResponseExecutor(handler, 0)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Any kind not listed here, including ones other constructors also use, gets an empty
        // RequestBatch with 16 slots. cancelRequests and resumeAll expect that batch.
        when (kind) {
            4 -> {
                val sharedPreferences: SharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0)
                this.target = sharedPreferences
            }
            6 -> this.target = ResultFactory.immediate(false)
            8 -> this.target = if (Build.VERSION.SDK_INT >= 28) SearchNavigator(6) else AnalyticsTracker(6)
            // The buffer type depends on the platform: ContentBuffer on API 24 and above,
            // LegacyBuffer(20) below it.
            24 -> if (Build.VERSION.SDK_INT >= 24) {
                this.target = ContentBuffer()
            } else {
                this.target = LegacyBuffer(20)
            }
            26 -> this.target = LoaderOptions(7)
            27 -> this.target = Throttle(500L)
            else -> this.target = RequestBatch(arrayOfNulls<RequestItem>(16))
        }
    }

    /**
     * The caller supplies target directly, so its type must match what the methods for that kind
     * cast it to. Examples are a ContentResolver for createUriFetcher, a WheelHorizontalView for
     * scrollBy, or the callback objects used in onErrorResponse.
     */
    constructor(activity: Any?, kind: Int) {
        this.kind = kind
        this.target = activity
    }

    constructor(context: Context) {
        this.kind = 5
        this.target = EventLogger(context, null)
    }

    constructor(context: Context, str: String?) {
        this.kind = 5
        this.target = EventLogger(context, str)
    }

    constructor(applicationId: String?, bundle: Bundle?) {
        this.kind = 0
        // A null bundle is replaced with an empty one before the Uri is built. Unlike getUri, this
        // call is not wrapped in a try, so any exception reaches the caller.
        this.target = BundleHelper.buildUri(bundle ?: Bundle(), applicationId)
    }

    /**
     * The flag is ignored and target stays null until someone assigns it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 21 holds a builder that build, setExtras, setSource and setLinkUri later cast to
     * ContentInfo.Builder.
     */
    constructor(data: ClipData, source: Int) {
        this.kind = 21
        this.target = ContentInfoHelper.createBuilder(data, source)
    }

    /**
     * Kind 26 returns Glide's data-URL stream loader. Every other kind wraps this object in a
     * UriLoader, which then calls back into createUriFetcher.
     */
    override fun createDataFetcher(registry: ModelRegistry): ModelLoaderStrategy<*, *> {
        return when (kind) {
            26 -> DataUrlLoader.StreamFactory<Any>().build(registry)
            else -> DefaultModelLoader(this)
        }
    }

    override fun createUriFetcher(model: Uri): DataFetcher<*> {
        // Needs target to be a ContentResolver. The fetcher opens the given Uri through it as an
        // asset file descriptor.
        return AssetFileDescriptorLocalUriFetcher(target as ContentResolver, model)
    }

    override fun build(): ContentInfoCompat {
        return ContentInfoCompat.toContentInfoCompat((target as ContentInfo.Builder).build())
    }

    fun logEvent(bundle: Bundle?, event: String?) {
        val behaviors = FacebookSdk.enabledBehaviors
        // The event is logged only while SdkState reports enabled; otherwise the call does
        // nothing. The logger takes the event name first and the bundle second, the reverse of
        // this method's parameters.
        if (SdkState.isEnabled()) {
            (target as EventLogger).logEvent(event, bundle)
        }
    }

    fun requestPermission(): ResultFuture {
        val taskQueue = TaskQueue.get()
        // If the queue is already in load state 1, an already-true result is returned at once.
        // Otherwise a false-initialised future is returned, and the ResultListener registered as
        // an init callback is left to complete it later.
        if (taskQueue.getLoadState() == 1) {
            return ImmediateResult(true)
        }
        val future = ResultFactory.immediate(false)
        taskQueue.registerInitCallback(ResultListener(future, this))
        return future
    }

    fun cancelRequests(cause: CancellationException?) {
        val batch = target as RequestBatch
        val size = batch.size
        // The continuations are copied out before any is cancelled. Cancellation is expected to
        // remove entries from the batch, which would otherwise shift the indices being read.
        val continuations = arrayOfNulls<CancellableContinuation<*>>(size)
        for (index in 0 until size) {
            continuations[index] = (batch.items[index] as RequestItem).continuation
        }
        for (index in 0 until size) {
            continuations[index]!!.cancel(cause)
        }
        // After every continuation is cancelled, the batch must be empty. Any entry still present
        // makes the method throw instead of returning. An empty batch returns straight away.
        if (batch.size == 0) {
            return
        }
        throw IllegalStateException("uncancelled requests present")
    }

    fun notifyAutofillVisibility(view: View, virtualId: Int, isVisible: Boolean) {
        // The call does nothing below API 27, where AutofillManager.notifyViewVisibilityChanged
        // with a virtual id is unavailable.
        if (Build.VERSION.SDK_INT >= 27) {
            (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    fun resumeAll() {
        val batch = target as RequestBatch
        val range = 0 until batch.size
        var index = range.first
        val last = range.last
        // Resumes each continuation with Unit in index order, then clears the batch. With an empty
        // batch the range is empty, the loop is skipped, and clear still runs.
        if (index <= last) {
            while (true) {
                (batch.items[index] as RequestItem).continuation.resumeWith(Unit)
                if (index == last) {
                    break
                }
                index++
            }
        }
        batch.clear()
    }

    /**
     * Example: itemDimension 100, currentItemIdx 5, offset 0, count 10, not cyclic, delta 260. The
     * offset becomes 260, itemShift 2, newIndex 3 and remainder 60. Since 60 is more than half an
     * item, the remainder stays, so newIndex becomes 2 and itemShift 3. Item 2 is selected, and
     * the offset becomes 260 - 300 = -40.
     */
    fun scrollBy(delta: Int) {
        val wheelHorizontalView = target as WheelHorizontalView
        wheelHorizontalView.scrollingOffset += delta
        val itemDimension = wheelHorizontalView.itemDimension
        val offset = wheelHorizontalView.scrollingOffset
        // Integer division truncates toward zero, so only whole items count here. The leftover is
        // handled through remainder below. itemDimension must not be zero.
        var itemShift = offset / itemDimension
        var newIndex = wheelHorizontalView.currentItemIdx - itemShift
        val count = ((wheelHorizontalView.viewAdapter as FloorSliderState).activity as Array<*>).size
        var remainder = offset % itemDimension
        // A leftover of at most half an item is treated as zero, so the wheel only moves an extra
        // item once the scroll passes the midpoint.
        if (abs(remainder) <= itemDimension / 2) {
            remainder = 0
        }
        // A cyclic wheel wraps the index: with count 10, an index of -3 becomes 7, and 12 becomes
        // 2. A non-cyclic wheel instead pins the index to 0 or count - 1 and recomputes itemShift
        // so the offset matches the clamped item.
        if (wheelHorizontalView.cyclic && count > 0) {
            if (remainder > 0) {
                newIndex--
                itemShift++
            } else if (remainder < 0) {
                newIndex++
                itemShift--
            }
            while (newIndex < 0) {
                newIndex += count
            }
            newIndex %= count
        } else if (newIndex < 0) {
            itemShift = wheelHorizontalView.currentItemIdx
            newIndex = 0
        } else if (newIndex >= count) {
            itemShift = wheelHorizontalView.currentItemIdx - count + 1
            newIndex = count - 1
        } else if (newIndex > 0 && remainder > 0) {
            newIndex--
            itemShift++
        } else if (newIndex < count - 1 && remainder < 0) {
            newIndex++
            itemShift--
        }
        // The offset is read before setCurrentItem, and the item shift is subtracted from that
        // reading. The offset left afterwards is therefore measured from the newly selected item.
        val scrolledOffset = wheelHorizontalView.scrollingOffset
        if (newIndex != wheelHorizontalView.currentItemIdx) {
            wheelHorizontalView.setCurrentItem(newIndex)
        } else {
            wheelHorizontalView.invalidate()
        }
        val baseDimension = wheelHorizontalView.baseDimension
        val newOffset = scrolledOffset - itemShift * itemDimension
        wheelHorizontalView.scrollingOffset = newOffset
        // An offset beyond baseDimension is first folded with a modulo. The clamp below then caps
        // it at baseDimension anyway.
        if (newOffset > baseDimension) {
            wheelHorizontalView.scrollingOffset = newOffset % baseDimension + baseDimension
        }
        val limit = wheelHorizontalView.baseDimension
        val currentOffset = wheelHorizontalView.scrollingOffset
        // The offset is finally kept within plus or minus baseDimension. Hitting either bound
        // stops the running scroller, so a fling cannot keep pushing past the edge.
        if (currentOffset > limit) {
            wheelHorizontalView.scrollingOffset = limit
            wheelHorizontalView.scroller.forceFinished(true)
            return
        }
        val lowerLimit = -limit
        if (currentOffset < lowerLimit) {
            wheelHorizontalView.scrollingOffset = lowerLimit
            wheelHorizontalView.scroller.forceFinished(true)
        }
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun setSource(source: Int) {
        ContentInfoHelper.setSource(target as ContentInfo.Builder, source)
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        // Passes the submenu to the window callback when one is set. The method returns true even
        // when no callback exists.
        val callback = (target as ToolbarHost).window.callback
        if (callback != null) {
            callback.onMenuOpened(108, subMenu)
        }
        return true
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (target as ToolbarHost).dismissMenu(menu)
    }

    /**
     * The request queue's delivery (kind 19): hands a dispatcher's response to the main thread
     * through the executor, as [deliverResponse] does, and runs [afterDelivery] after it there.
     */
    override fun postResponse(request: Request, response: RequestResult, afterDelivery: Runnable?) {
        // The delivered flag is set under the request's lock before anything is queued, so code
        // holding that lock sees it marked as soon as this call runs.
        synchronized(request.lock) {
            request.delivered = true
        }
        request.addMarker("post-response")
        (target as ResponseExecutor).execute(Runnable { deliverResult(request, response, afterDelivery) })
    }

    override fun postError(request: Request, error: ErrorEvent) {
        // Unlike postResponse, this does not set the delivered flag and passes no follow-up task.
        // The error is wrapped in a RequestResult so both paths share deliverResult.
        request.addMarker("post-error")
        val response = RequestResult.error(error)
        (target as ResponseExecutor).execute(Runnable { deliverResult(request, response, null) })
    }

    /**
     * Delivers the result or the error to the request's listeners, then marks the request finished
     * unless the response is intermediate, and runs the optional follow-up task.
     */
    private fun deliverResult(request: Request, response: RequestResult, afterDelivery: Runnable?) {
        val error = response.error
        if (error == null) {
            // A response with no error goes to the request's own deliverResponse. Only the error
            // path reads a listener.
            request.deliverResponse(response.result)
        } else {
            // The error listener is read under the request's lock, so a listener cleared at the
            // same moment is not called.
            val errorListener = synchronized(request.lock) { request.errorListener }
            errorListener?.onErrorResponse(error)
        }
        // An intermediate response leaves the request open for a later final response. Any other
        // response finishes it with the tag "done".
        if (response.intermediate) {
            request.addMarker("intermediate-response")
        } else {
            request.finish("done")
        }
        afterDelivery?.run()
    }

    fun deliverResponse(request: Request, response: ParsedResponse, callback: DeliveryCallback) {
        // This follows the same delivered-flag and marker steps as postResponse, but queues a
        // BackgroundTask built from the parsed response and the callback instead of deliverResult.
        synchronized(request.lock) {
            request.delivered = true
        }
        request.addMarker("post-response")
        (target as ResponseExecutor).execute(BackgroundTask(request, response, callback, 4, false))
    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun onErrorResponse(error: ErrorEvent) {
        // Each kind sends a fallback to its own callback so the screen can continue. The fallbacks
        // are -1, an empty list, a new IconStyle, empty ListingDetails, or an empty string for any
        // other kind.
        when (kind) {
            9 -> {
                val response = error.response
                if (response != null) {
                    val data = response.data
                    if (data != null) {
                        // Takes the text after the first colon of the error body and strips braces
                        // and quotes; a body with no colon is used whole.
                        val parts = Pattern.compile(":").split(String(data, Charset.defaultCharset()))
                        val message = parts.getOrElse(1) { parts[0] }
                            .replace("}", "").replace("\"", "")
                        val mainActivity = target as MainActivity
                        mainActivity.searchPanel.showError(message)
                        val searchPanel = mainActivity.searchPanel
                        if (searchPanel != null) {
                            searchPanel.errorView.visibility = 4
                        }
                    }
                }
            }
            10 -> {
                (target as ListingBinder).onDeleteConfirmed(-1)
                error.toString()
            }
            12 -> {
                (target as PointOfInterestCallback).owner.addMarkers(ArrayList<Any>())
            }
            13 -> {
                Logger.log("BuildingInfo", "Error: " + error)
                (target as TaskDispatcher).onSearchesLoaded(ArrayList<Any>())
            }
            14 -> {
                Logger.log("BuildingInfo", "Error: " + error)
                val iconStyle = IconStyle()
                (target as ResultHandler).applyLoanResult(iconStyle)
            }
            15 -> {
                val details = ListingDetails()
                (target as PropertyCallback).onDetailsLoaded(details)
            }
            else -> {
                Logger.log("OtherInfo", "Error: " + error)
                (target as StringCallback).onSuccess("")
            }
        }
    }

    override fun onResponse(response: Any?) {
        // Kind 11 passes a JSONObject to the token handler. Every other kind expects a JSONArray
        // of address suggestions. A response of the other shape fails the cast.
        when (kind) {
            11 -> {
                val jsonObject = response as JSONObject
                jsonObject.toString()
                try {
                    // A JSONException from the token handler is printed and swallowed, so the
                    // caller gets no signal of failure.
                    VelretorApi.handleTokenResponse(target as MainActivityOld, jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            else -> {
                val jsonArray = response as JSONArray
                jsonArray.toString()
                val addresses = ArrayList<Address>()
                for (index in 0 until jsonArray.length()) {
                    // Each get call throws JSONException when its key is missing or has the wrong
                    // type. Even the values that are read and discarded therefore act as checks.
                    // An entry failing any of them is skipped while the rest of the array is still
                    // parsed.
                    try {
                        val jsonObject = jsonArray.getJSONObject(index)
                        val address = Address()
                        address.id = jsonObject.getString("id")
                        address.street = jsonObject.getString("street")
                        jsonObject.getInt("size")
                        jsonObject.getInt("rooms")
                        address.postalCode = jsonObject.getInt("zipCode")
                        address.city = jsonObject.getString("city")
                        jsonObject.getString("streetName")
                        jsonObject.getString("streetNumber")
                        jsonObject.getString("side")
                        jsonObject.getString("typeName")
                        jsonObject.getInt("propertyTypeId")
                        jsonObject.getInt("year")
                        jsonObject.getString("floor")
                        jsonObject.getString("floorText")
                        address.latitude = jsonObject.getDouble("lat")
                        address.longitude = jsonObject.getDouble("lon")
                        jsonObject.getString("esrCode")
                        jsonObject.getString("municipalityId")
                        jsonObject.getString("municipalityName")
                        jsonObject.getBoolean("isCoop")
                        jsonObject.getBoolean("canGetVR")
                        addresses.add(address)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                val suggestionAdapter = ((target as ListenerStub).filter as SuggestionFilter).adapter
                suggestionAdapter.items = addresses
                // A non-empty result refreshes the adapter's list. An empty one marks the data as
                // invalid instead, so the suggestion list is reset rather than redrawn with no
                // rows.
                if (addresses.size > 0) {
                    suggestionAdapter.notifyDataSetChanged()
                } else {
                    suggestionAdapter.notifyDataSetInvalidated()
                }
            }
        }
    }

    companion object {
        // Latches of the login panel's icons (flagA password login, flagB Google, flagC Facebook,
        // flagD the join dialog, clickPending the "remember" login): PanelHolder arms one before
        // its icon's animation, and the action run when the animation ends consumes it.
        @JvmField
        var flagA: Boolean = false

        @JvmField
        var flagB: Boolean = false

        @JvmField
        var flagC: Boolean = false

        @JvmField
        var flagD: Boolean = false

        @JvmField
        var clickPending: Boolean = false

        @JvmStatic
        fun getUri(bundle: Bundle?, str: String?): Uri? {
            // Returns null without trying to build a Uri while ErrorReporter reports this class as
            // crashing.
            if (ErrorReporter.isCrashing(DynamicDelegate::class.java)) {
                return null
            }
            // Any Throwable from building the Uri is reported to ErrorReporter and turned into a
            // null result, so callers must handle null.
            try {
                return BundleHelper.buildUri(bundle, str)
            } catch (th: Throwable) {
                ErrorReporter.handleThrowable(DynamicDelegate::class.java, th)
                return null
            }
        }
    }
}

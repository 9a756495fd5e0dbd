/*
 * One adapter class stands in for many unrelated callback roles: panel slides, menu hover, image
 * loading, network responses and errors, install referrer results, web messages and several UI
 * helpers. Methods that serve more than one role branch on the integer kind. Every method casts
 * the shared target field to the type its role expects, so calling it on an instance built with a
 * different target throws a ClassCastException. The secondary constructors fix the target and kind
 * pairing for some roles. For kinds 26 and the default, createDataFetcher hands this adapter to
 * the loader as its factory, so the same instance then supplies fetchers, the data class and
 * stream closing.
 */
package app.ui.callback

import app.background.BackgroundJob

import timing.TimestampHolder

import app.velretor.api.PushRegistrationListener
import app.velretor.api.ResultHandler
import app.velretor.api.StatsCallback
import app.velretor.api.SearchModelCallback
import app.velretor.api.TaskDispatcher

import network.Logger
import network.ErrorEvent
import network.ErrorListener
import network.ResourceFactory

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.RemoteException
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.MenuItemHoverListener

import com.android.installreferrer.api.ReferrerDetails
import com.velretor.velretor.BuildingDetailsFragment
import com.velretor.velretor.MainActivityOld

import app.loaders.ModelLoaderSpec
import com.bumptech.glide.load.model.UriLoader as DefaultModelLoader
import loaders.FetcherSpec
import app.loaders.LoaderFactory
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory as ModelRegistry
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.DirectResourceLoader
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import app.loaders.StreamLoader

import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.HashMap

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import search.v1.DraggingPanel

import app.cards.AverageValuation
import app.cards.ListingItem
import app.cards.ScoreState
import app.cards.SettingsState

import app.search.YearRangeController
import app.motion.MapControls
import app.handlers.ProgressSeekListener
import app.handlers.SearchResultsBinder

import tutorial.BackupResultSink
import rating.PanelCallback
import lists.ListListener
import views.ViewCallback
import proxies.BoundaryProxy
import app.facebook.FacebookSdk
import com.android.installreferrer.api.InstallReferrerStateListener as ReferrerOptions
import peers.PeerFactory
import utils.NumberUtils
import com.android.installreferrer.api.InstallReferrerClient as ReferrerClient
import errors.ErrorReporter
import text.StringUtils
import analytics.AnalyticsHolder
import hooks.LifecycleCallback
import ports.RefreshState
import tabs.TabListener
import messaging.MessageCallback
import messaging.WebMessageValue

// kind selects which of the implemented callback roles this instance plays
class CallbackAdapter(@JvmField var target: Any?, val kind: Int) :
    WebMessageListenerBoundaryInterface, PanelCallback, LifecycleCallback, ResourceFactory,
    ErrorListener, ViewCallback, MenuItemHoverListener, StreamLoader, LoaderFactory, FetcherSpec,
    ModelLoaderSpec {

    /**
     * Target starts null and is replaced only for kinds 4 and 24, so any other kind leaves methods
     * that cast target to a non-null type throwing.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            4 -> {
                // Mode 0 is the private mode, so only this app can read the preferences that
                // become the target.
                val sharedPreferences: SharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                target = sharedPreferences
            }
            24 -> {
                // Kind 24 gets a fresh empty map as its target.
                target = HashMap<Any, Any>()
                HashMap<Any, Any>()
            }
        }
    }

    /**
     * Wraps the context in a PushRegistrationListener and uses kind 25.
     */
    constructor(context: Context) : this(PushRegistrationListener(context), 25)

    /**
     * Only the client becomes the target, with kind 18, and handleInstallReferrer later casts
     * target back to this client type.
     */
    constructor(referrerClient: ReferrerClient, referrerOptions: ReferrerOptions) : this(referrerClient, 18)

    /**
     * The input is wrapped in MapControls with kind 7, which is the shape showResults expects when
     * it reads target.
     */
    constructor(input: EditText) : this(MapControls(input), 7)

    /**
     * Reports InputStream as the fetched data type, which matches the cast closeStream performs.
     */
    override fun getDataClass(): Class<*> = InputStream::class.java

    /**
     * Needs a BuildingDetailsFragment target. The offset is truncated toward zero to give the
     * rating, so 3.7 becomes 3, and it is sent only when both the listener and analytics are
     * present.
     */
    override fun onPanelSlide(slideOffset: Float) {
        val fragment = target as BuildingDetailsFragment
        val listener: AnalyticsHolder? = fragment.configListener
        if (listener != null && fragment.analytics != null) {
            listener.setRating(slideOffset.toInt())
        }
        // Only offsets strictly above 2 open the view intent, so 2.0 does nothing extra while 2.5
        // opens it after also sending rating 2.
        if (slideOffset > 2) {
            val appPackageName = fragment.getString(2131951683)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName))
            try {
                fragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(fragment.context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getTimestamp(): Long = (target as TimestampHolder).timestamp

    /**
     * The null token clears every pending callback on handler f. The code then finds the hovered
     * menu in q and schedules a delayed job that gets the following menu.
     */
    override fun onItemHoverEnter(menuBuilder: androidx.appcompat.view.menu.MenuBuilder, menuItem: android.view.MenuItem) {
        val menuState = target as app.menu.CascadingMenuState
        menuState.f.removeCallbacksAndMessages(null)
        val q = menuState.q
        val size: Int = q.size
        var currentIndex = -1
        var i = 0
        while (i < size) {
            // Menus are matched by identity, not equality, so an equal but distinct builder is not
            // found.
            if (menuBuilder === (q[i] as app.menu.CascadingMenuInfo).b) {
                currentIndex = i
                break
            }
            i++
        }
        // A menu missing from q schedules nothing, and earlier callbacks stay cleared.
        if (currentIndex == -1) return
        val nextIndex = currentIndex + 1
        // With three menus and the last one hovered, nextIndex is 3, so the job receives null as
        // the next menu.
        val nextMenu = if (nextIndex < q.size) q[nextIndex] as app.menu.CascadingMenuInfo else null
        val updateTask = BackgroundJob(this, nextMenu, menuItem, menuBuilder, 3)
        // postAtTime measures on the uptime clock, so the 200 ms delay must be added to
        // uptimeMillis rather than wall time.
        val uptime = SystemClock.uptimeMillis() + 200
        // Posting with menuBuilder as the token lets onItemHoverExit cancel just this menu's
        // pending job.
        menuState.f.postAtTime(updateTask, menuBuilder, uptime)
    }

    override fun loadRawResource(resources: Resources?, id: Int, theme: Resources.Theme?): Any {
        // A null Resources throws here, and the theme argument plays no part.
        return resources!!.openRawResource(id)
    }

    override fun createUriFetcher(uri: Uri): DataFetcher<*> {
        // Needs a ContentResolver target to open local URIs as streams.
        return StreamLocalUriFetcher(target as ContentResolver, uri)
    }

    override fun createAssetFetcher(manager: AssetManager, path: String): DataFetcher<*> {
        return StreamAssetPathFetcher(manager, path)
    }

    /**
     * These names are the features this listener advertises across the WebView support library
     * boundary.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Kind 26 wraps the AssetManager target with this adapter as fetcher factory. Kind 27 builds a
     * resource loader from a Context target. Kind 28 delegates resource IDs to the registry's
     * Uri-to-InputStream loader. Any other kind gets a UriLoader backed by this adapter.
     */
    override fun createDataFetcher(registry: ModelRegistry): ModelLoader<*, *> {
        when (kind) {
            26 -> return AssetUriLoader(target as AssetManager, this)
            27 -> return DirectResourceLoader.inputStreamFactory(target as Context).build(registry)
            28 -> {
                val uriLoader = registry.build(Uri::class.java, InputStream::class.java)
                return ResourceLoader(target as Resources?, uriLoader)
            }
            else -> return DefaultModelLoader(this)
        }
    }

    /**
     * Data that is not an InputStream throws here instead of being closed.
     */
    override fun closeStream(data: Any?) {
        (data as InputStream).close()
    }

    /**
     * A null target returns quietly. The "input_method" name is the same service as
     * Context.INPUT_METHOD_SERVICE, and a missing service throws.
     */
    fun hideKeyboard() {
        val input = target as View? ?: return
        (input.context.getSystemService("input_method") as InputMethodManager?)!!
            .hideSoftInputFromWindow(input.windowToken, 0)
    }

    /**
     * The view is detached from its host before finish(true) runs on the sink.
     */
    override fun dismissView() {
        val adapter = target as BackupResultSink
        adapter.host.removeView(adapter)
        adapter.finish(true)
    }

    /**
     * Kind 10 reads the SendMail flag. True gives icon 0 and false gives icon 1, while a missing
     * or non-boolean value throws JSONException and gives icon 2.
     */
    override fun onResponse(rawProperties: Any?) {
        when (kind) {
            10 -> {
                val sentMailResponse = rawProperties as JSONObject
                val panel = target as TaskDispatcher
                sentMailResponse.toString()
                try {
                    if (sentMailResponse.getBoolean("SendMail")) {
                        panel.updateIcon(0)
                    } else {
                        panel.updateIcon(1)
                    }
                } catch (e: JSONException) {
                    panel.updateIcon(2)
                    e.printStackTrace()
                }
            }
            else -> {
                // All other kinds expect a raw String response and a StatsCallback target.
                val response = rawProperties as String
                val scoreState = ScoreState()
                val scoreCallback = target as StatsCallback
                // Any response containing InternalServerError skips parsing and reports a default
                // ScoreState.
                if (response.contains("InternalServerError")) scoreCallback.onAgentStats(scoreState) else {
                    try {
                        // For example, {"discountAvg":12.5,"discountAmount":4} yields a state with
                        // value 12.5 and count 4.
                        val scoreJSONObject = JSONObject(response)
                        val value = scoreJSONObject.getDouble("discountAvg")
                        val count = scoreJSONObject.getInt("discountAmount")
                        val newScoreState = ScoreState(0)
                        newScoreState.value = value
                        newScoreState.count = count
                        scoreCallback.onAgentStats(newScoreState)
                    } catch (e: JSONException) {
                        scoreCallback.onAgentStats(ScoreState())
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Kind 11 reports "0" without logging. Kinds 12 to 14 log under BuildingInfo and deliver an
     * empty list, SettingsState or AverageValuation. Every other kind logs under OtherInfo and
     * delivers a YearRangeController to a SearchModelCallback.
     */
    override fun onErrorResponse(errorEvent: ErrorEvent) {
        when (kind) {
            11 -> {
                val tabListener = target as TabListener
                tabListener.onResult("0")
            }
            12 -> {
                Logger.error("BuildingInfo", StringUtils.appendMessage(errorEvent, StringBuilder("Error: ")))
                ArrayList<Any>().also { sourceList ->
                    (target as ListListener).onList(sourceList)
                }
            }
            13 -> {
                Logger.error("BuildingInfo", StringUtils.appendMessage(errorEvent, StringBuilder("Error: ")))
                val salesStats = SettingsState()
                (target as ResultHandler).applySalesStats(salesStats)
            }
            14 -> {
                Logger.error("BuildingInfo", StringUtils.appendMessage(errorEvent, StringBuilder("Error: ")))
                val avgValuation = AverageValuation()
                (target as ResultHandler).showAverageValuation(avgValuation)
            }
            else -> {
                Logger.error("OtherInfo", StringUtils.appendMessage(errorEvent, StringBuilder("Error: ")))
                val list = YearRangeController(9, false)
                val callbackL = target as SearchModelCallback
                callbackL.onSearchModel(list)
            }
        }
    }

    /**
     * Removes only callbacks posted with this menu as token, which cancels the delayed job
     * onItemHoverEnter scheduled for it.
     */
    override fun onItemHoverExit(menuBuilder: androidx.appcompat.view.menu.MenuBuilder, menuItem: android.view.MenuItem) {
        (target as app.menu.CascadingMenuState).f.removeCallbacksAndMessages(menuBuilder)
    }

    /**
     * Response 0 is OK and 2 is feature not supported in the install referrer client's codes. Both
     * mark the referrer as updated, while any other code leaves the flag unset.
     */
    fun handleInstallReferrer(installReferrerResponse: Int) {
        // Returns without any work whenever ErrorReporter.isCrashing reports true for this
        // instance.
        if (ErrorReporter.isCrashing(this)) return
        try {
            if (installReferrerResponse == 0) {
                val referrerClient = target as ReferrerClient
                val details: ReferrerDetails
                try {
                    details = referrerClient.installReferrer
                } catch (exception: RemoteException) {
                    return
                }

                val referrerUrl = details.installReferrer
                // Only referrers containing "fb" or "facebook" are stored, so "utm_source=google"
                // is dropped, yet the flag below is still set.
                if (referrerUrl != null && (referrerUrl.contains("fb") || referrerUrl.contains("facebook"))) {
                    FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putString("install_referrer", referrerUrl).apply()
                }
                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            } else if (installReferrerResponse == 2) {
                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
        } catch (throwable: Throwable) {
            // Every throwable from the body is routed to ErrorReporter, so none escapes to the
            // referrer client.
            ErrorReporter.handleThrowable(this, throwable)
        }
    }

    override fun onPostMessage(view: WebView?, message: InvocationHandler?, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: InvocationHandler?) {
        // The raw invocation handlers are cast to boundary interfaces before any field can be
        // read.
        val message = BoundaryProxy.castTo(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface

        val portsBoundaries = message.getPorts()
        val ports = arrayOfNulls<RefreshState>(portsBoundaries.size)
        for (i in portsBoundaries.indices) {
            val boundaryInterface = portsBoundaries[i]
            // Each port boundary is wrapped in a RefreshState, keeping the array the same length
            // and order as the incoming ports.
            ports[i] = RefreshState().also { port ->
                port.portBoundary = BoundaryProxy.castTo(WebMessagePortBoundaryInterface::class.java, boundaryInterface) as WebMessagePortBoundaryInterface
            }
        }
        var webMessage: WebMessageValue? = null
        // When supported, payload type 0 becomes a string message and type 1 an array buffer. Any
        // other type leaves webMessage null, and the message is dropped.
        if (ExpandTask.FeatureChecker.isSupported()) {
            val p = BoundaryProxy.castTo(WebMessagePayloadBoundaryInterface::class.java, message.getMessagePayload()) as WebMessagePayloadBoundaryInterface
            when (p.getType()) {
                0 -> webMessage = WebMessageValue(p.getAsString())
                1 -> webMessage = WebMessageValue(p.getAsArrayBuffer())
            }
        } else {
            // Without payload support, the message data is used as the message value.
            webMessage = WebMessageValue(message.getData())
        }

        if (webMessage != null) {
            webMessage.ports = ports
            val replyProxy = BoundaryProxy.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer returns the object tied to this reply proxy, building it with
            // PeerFactory when none exists, and the result is passed on as the reply handle.
            val replyProxyB = replyProxy.getOrCreatePeer(PeerFactory(replyProxy, 4)) as ExpensesTextWatcher
            (target as MessageCallback).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, replyProxyB)
        }
    }

    /**
     * An empty list shows a snackbar and hides the overlay. Otherwise a result label is set, the
     * seek bar is configured and all results are displayed.
     */
    fun showResults(searchResponse: ArrayList<ListingItem>) {

        if (searchResponse.size == 0) {
            val mapControls = target as MapControls
            val mainActivity = mapControls.first as MainActivityOld
            mainActivity.showSnackbar(mainActivity.centerIcon, mainActivity.getString(2131952343), 0, 3)
        }

        val ids = ArrayList<Int>()
        for (i in 0 until searchResponse.size) {
            ids.add(searchResponse[i].id)
        }
        if (ids.isEmpty()) {
            (target as MapControls).hideOverlay()
        } else {
            val resultsFoundMsg: String
            // One result uses its own string resource with no count prefix.
            if (ids.size == 1) {
                resultsFoundMsg = ((target as MapControls).first as MainActivityOld).getString(2131952482)
            } else {
                // Five results produce "5 " followed by the plural string resource.
                val buildingsFound = ids.size.toString() + " "
                resultsFoundMsg = buildingsFound + ((target as MapControls).first as MainActivityOld).getString(2131952483)
            }
            ((target as MapControls).second as TextView).text = resultsFoundMsg
            val mainActivity = (target as MapControls).first as MainActivityOld
            val binder: SearchResultsBinder = mainActivity.tracker
            val count = ids.size
            // The seek bar is looked up again on each call, and its listener is replaced, so
            // repeated searches don't stack listeners.
            binder.seekBar = mainActivity.findViewById(2131363472) as SeekBar
            // Max equals the result count and progress restarts at 0 for every new result set.
            binder.seekBar.max = count
            binder.seekBar.progress = 0
            binder.seekBar.setOnSeekBarChangeListener(ProgressSeekListener(mainActivity))
            mainActivity.tracker.displayAllResults(mainActivity, searchResponse, ids)
        }
    }

    /**
     * Stores targetTop, then scales the content height from 27 dp by how far the content sits down
     * the panel's vertical range.
     */
    fun setPanelHeight(height: Int) {
        val panel = target as DraggingPanel
        panel.targetTop = height

        val locationMain = IntArray(2)
        val resourceId = panel.resources.getIdentifier("status_bar_height", "dimen", "android")
        // An identifier of 0 means the dimension was not found, and then no status bar offset is
        // subtracted.
        val statusBarHeight = if (resourceId > 0) panel.resources.getDimensionPixelSize(resourceId) else 0

        panel.contentLayout.getLocationOnScreen(locationMain)
        // Converts the screen Y into a position below the status bar, minus 2 more pixels.
        locationMain[1] -= statusBarHeight + 2

        // Inside this block, "this" is 100 times the adjusted Y, so the division below yields a
        // percentage of the vertical range.
        with(100 * locationMain[1]) {
            // Integer division throws when the vertical range is zero
            try {
                // For example, Y 300 with range 600 gives 30000 / 600 = 50, so scroll is 50 and
                // the height is half of 27 dp.
                val scroll = (100 - this / panel.verticalRange).toDouble()
                if (scroll == 0.0) {
                    // A scroll of exactly 0, reached when Y equals the range, gets the full 27 dp
                    // height.
                    panel.contentLayout.layoutParams.height = NumberUtils.dpToPx(panel.activity, 27)
                } else {
                    panel.contentLayout.layoutParams.height =
                        (NumberUtils.dpToPx(panel.activity, 27) * scroll / 100.0).toInt()
                }
            } catch (e: ArithmeticException) {
                // A zero vertical range gets the full 27 dp height.
                panel.contentLayout.layoutParams.height = NumberUtils.dpToPx(panel.activity, 27)
            }

            // Changing layoutParams in place does not trigger a new layout by itself, so one is
            // requested here.
            panel.contentLayout.requestLayout()
        }
    }

    /**
     * A null target returns quietly. A view that cannot edit text outside edit mode hands the
     * keyboard to whatever holds focus in its root. Otherwise the view takes focus itself.
     */
    fun refocusInput() {
        val input = target as View? ?: return
        var focusView: View?
        if (!input.isInEditMode && !input.onCheckIsTextEditor()) {
            focusView = input.rootView.findFocus()
        } else {
            focusView = input
            input.requestFocus()
        }

        if (focusView == null) {
            // With nothing focused, the root content view becomes the keyboard target.
            focusView = input.rootView.findViewById(android.R.id.content)
        }

        if (focusView != null && focusView.hasWindowFocus()) {
            // The keyboard is shown only for a view whose window has focus, and posting defers the
            // call until the view's queue runs it.
            focusView.post { (focusView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(focusView, 0) }
        }
    }
}

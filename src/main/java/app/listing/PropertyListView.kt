/*
 * Keeps four untyped slots (container, adapter, data, host) whose meaning depends on the
 * constructor that filled them; each method casts them to the types it needs, so a method needs an
 * instance whose slots hold those types. Constructors fill a listing carousel from a raw text
 * resource or inflate a price label; the SpecList path treats host as per-component animation
 * specs and lazily caches output vectors in the other slots. Other methods render sold-property
 * rows, wrap action modes and menus, queue events for a drain job, apply a background choice and
 * retry failed tasks after reCAPTCHA verification.
 */
package app.listing

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import adapter.RecyclerViewModified
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.velretor.velretor.MainActivity
import com.velretor.velretor.MainActivityOld
import com.velretor.velretor.R
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzach
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.google.maps.android.ui.RotationLayout
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import app.actionmode.ActionModeCallback
import app.actionmode.ActionModeWrapper
import androidx.appcompat.view.ActionMode as BaseActionMode
import vectors.AnimVector
import app.animation.FloatSpec
import app.animation.SpecList
import app.animation.VectorSpec
import app.velretor.api.VelretorApi
import utils.NumberUtils
import app.callbacks.DetailsListener
import app.cards.ListingItem
import app.cards.SoldProperty
import app.carousel.ListingCarouselAdapter
import androidx.collection.SimpleArrayMap as LookupMap
import app.common.RecaptchaConfig
import app.search.filter.TouchHandler as TouchForwarder
import android.content.Context as ThemedContext
import app.coroutines.Launcher
import kotlinx.coroutines.CoroutineScope as Scope
import app.coroutines.channel.ClosedResult
import kotlinx.coroutines.channels.ClosedSendChannelException
import app.coroutines.channel.EventChannel
import app.coroutines.channel.FailedResult
import app.dashboard.DashboardLayout
import app.events.EventDrainJob
import app.events.QueuedEvent
import app.maps.CardBackgroundDrawable
import androidx.core.internal.view.SupportMenuItem as CompatMenuItem
import app.recaptcha.RetryContinuation
import app.settings.SettingsPanel
import app.shared.SharedUtils
import app.theme.SlideController
import app.verification.RecaptchaClientFactory
import androidx.work.impl.utils.taskexecutor.TaskExecutor as BackgroundExecutor
import androidx.work.impl.constraints.trackers.BatteryChargingTracker as ChargingTracker
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker as BatteryLevelTracker
import androidx.work.impl.constraints.trackers.NetworkStateTracker as NetworkTracker
import androidx.work.impl.constraints.trackers.StorageNotLowTracker as StorageTracker
import retry.TokenContinuation

class PropertyListView : DetailsListener, ActionModeCallback, Continuation<Any?, Any?>, VectorSpec {
  /**
   * Holds a view, tracker, layout, context, string, auth object or cached animation vector
   * depending on how the instance was built; the other three slots are just as loosely typed.
   */
  @JvmField
  var container: Any? = null
  @JvmField
  var adapter: Any? = null
  @JvmField
  var data: Any? = null
  @JvmField
  var host: Any? = null

  companion object {
    @JvmField
    var instance: PropertyListView? = null

    /**
     * Synchronized, so concurrent first calls build one instance; every later call returns that
     * instance and ignores its arguments. The four trackers get the application context, not the
     * context passed in.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(context: Context, executor: BackgroundExecutor): PropertyListView {
      if (instance == null) {
        val trackers = PropertyListView()
        val applicationContext = context.getApplicationContext()
        trackers.host = ChargingTracker(applicationContext, executor)
        trackers.container = BatteryLevelTracker(applicationContext, executor)
        trackers.data = NetworkTracker(applicationContext, executor)
        trackers.adapter = StorageTracker(applicationContext, executor)
        instance = trackers
      }
      return instance!!
    }
  }
  
  constructor(host: Any?, container: Any?, data: Any?, adapter: Any?) {
    this.host = host
    this.container = container
    this.data = data
    this.adapter = adapter
  }
  
  /**
   * Builds the listing carousel; with a null activity only the three slots are set and nothing is
   * loaded or laid out.
   */
  constructor(rootView: View?, dashboard: DashboardLayout?, activity: MainActivity?) {
    this.container = rootView
    this.adapter = dashboard
    this.data = activity

    if (activity != null) {
      val listingItems = ArrayList<ListingItem>()
      val inputStream: InputStream = activity.getResources().openRawResource(R.raw.listings_test)
      val inputStreamReader = InputStreamReader(inputStream)
      val bufferedReader = BufferedReader(inputStreamReader)
      try {
        // Reads one listing per line until end of stream; each line is split on " # " and needs at
        // least seven fields: street, city, numeric price, room size, space size, an integer at
        // index 5, and the reference code at index 6.
        while (true) {
          val line = bufferedReader.readLine() ?: break
          // dropLastWhile removes only trailing empty fields, so a line ending in the separator
          // still yields its earlier fields.
          val tokens = line.trim().split(" # ").dropLastWhile { it.isEmpty() }
          // The field at index 5 must parse as an integer, or NumberFormatException propagates out
          // of the constructor.
          Integer.parseInt(tokens[5])
          val street: String = tokens[0]
          val city: String = tokens[1]
          val price: String = tokens[2]
          val roomSize: String = tokens[3]
          val spaceSize: String = tokens[4]
          val referenceCode: String = tokens[6]
          val listingItem = ListingItem()
          listingItem.street = street
          listingItem.city = city
          listingItem.price = price.toInt()
          listingItem.roomSize = roomSize
          listingItem.spaceSize = spaceSize
          listingItem.referenceCode = referenceCode

          listingItems.add(listingItem)
        }
      } catch (e: IOException) {
        e.printStackTrace()
      }

      val carouselAdapter = ListingCarouselAdapter()
      carouselAdapter.activity = activity
      val dashboardLayout = this.adapter as DashboardLayout?
      carouselAdapter.dashboard = dashboardLayout
      carouselAdapter.items = listingItems
      this.host = carouselAdapter
      val layoutView = container as View
      val recyclerView = layoutView.findViewById<RecyclerViewModified>(2131363389)
      recyclerView.carouselMode = true
      layoutView.findViewById<ImageView>(2131362799).setOnTouchListener(TouchForwarder(this, 3))
      val layoutManager = LinearLayoutManager(activity)
      // Orientation 0 is horizontal, so the listings scroll sideways.
      layoutManager.setOrientation(0)
      recyclerView.setLayoutManager(layoutManager)
      if (NumberUtils.isTablet(activity)) {
        recyclerView.setWidth(NumberUtils.dpToPx(activity, 400))
      }

      val layoutParams = recyclerView.getLayoutParams()
      // The height is 36 dp plus the dashboard's dimensions[1]; the dashboard must be non-null
      // here, or the !! throws.
      val offset = dashboardLayout!!.dimensions[1]
      layoutParams.height = NumberUtils.dpToPx(activity, 36) + offset
      recyclerView.setAdapter(this.host as ListingCarouselAdapter)
      recyclerView.scrollToPosition(1073741823)
    }
  }
  
  /**
   * Builds a price label: the inflated root goes in container, its first child (a RotationLayout)
   * in data, and the price TextView inside it in adapter.
   */
  constructor(host: ThemedContext) {
    this.host = host

    val cardBackground = CardBackgroundDrawable(host)
    val group = LayoutInflater.from(host).inflate(2131558439, null) as ViewGroup
    this.container = group

    val rotationLayout = group.getChildAt(0) as RotationLayout
    this.data = rotationLayout
    this.adapter = rotationLayout.findViewById<TextView>(R.id.price)
    // -1 is the ARGB int for opaque white.
    cardBackground.color = -1
    // setBackground reads container, so the layout has to be inflated before this call.
    setBackground(cardBackground)
    val priceText = adapter as TextView?
    priceText?.setTextAppearance(host, R.style.PriceText)
  }
  
  /**
   * Animation mode: host holds one spec per vector component, while container, data and adapter
   * stay null until the first interpolate call allocates them.
   */
  constructor(host: SpecList) {
    this.host = host
  }
  
  /**
   * Wraps a single FloatSpec in a SlideController and goes through the SpecList constructor.
   */
  constructor(spec: FloatSpec) : this(SlideController(spec))
  
  /**
   * Leaves every slot null; getInstance fills them afterwards.
   */
  constructor() {
  
  }
  
  override fun isInteractive(): Boolean {
    return false
  }

  /**
   * Reuses one value vector, created on first use from startValues.newVector(); component i comes
   * from spec i, so host needs at least as many specs as the vector has components. The returned
   * vector is overwritten by the next call.
   */
  override fun interpolateValues(startNs: Long, startValues: AnimVector, endValues: AnimVector, startVelocities: AnimVector): AnimVector {
    if (this.container == null) {
      this.container = startValues.newVector()
    }

    val valueVector = this.container as AnimVector? ?: throw UninitializedPropertyAccessException("valueVector")

    val valueVectorSize = valueVector.size()

    for (i in 0 until valueVectorSize) {
      val vector = this.container as AnimVector? ?: throw UninitializedPropertyAccessException("valueVector")
      vector.set((host as SpecList).get(i).valueAt(startNs, startValues.get(i), endValues.get(i), startVelocities.get(i)), i)
    }

    return this.container as AnimVector? ?: throw UninitializedPropertyAccessException("valueVector")

  }
  
  /**
   * Same pattern as interpolateValues, with the velocity vector cached in data and created from
   * startVelocities.
   */
  override fun interpolateVelocity(startNs: Long, startValues: AnimVector, endValues: AnimVector, startVelocities: AnimVector): AnimVector {
    if (this.data == null) {
      this.data = startVelocities.newVector()
    }

    val velocityVector = this.data as AnimVector? ?: throw UninitializedPropertyAccessException("velocityVector")
    val velocityVectorSize = velocityVector.size()

    for (i in 0 until velocityVectorSize) {
      val vector = this.data as AnimVector? ?: throw UninitializedPropertyAccessException("velocityVector")
      vector.set((host as SpecList).get(i).velocityAt(startNs, startValues.get(i), endValues.get(i), startVelocities.get(i)), i)
    }

    return this.data as AnimVector? ?: throw UninitializedPropertyAccessException("velocityVector")
  }
  
  fun hide() {
    (container as ScrollView).visibility = View.INVISIBLE
  }
  
  /**
   * container must be the MainActivity and adapter the LinearLayout; the layout is emptied, then
   * one inflated row is added per sold property, in list order.
   */
  fun populateRows(listings: ArrayList<SoldProperty>) {
    (adapter as LinearLayout).removeAllViews()
    for (i in 0 until listings.size) {
      val inflatedlayout: View = ((container as MainActivity).getLayoutInflater().inflate(2131558524, null))

      val listings_address: TextView = (inflatedlayout.findViewById(2131363721) as TextView)
      val listings_price: TextView = (inflatedlayout.findViewById(2131363794) as TextView)
      val listings_size: TextView = (inflatedlayout.findViewById(2131363804) as TextView)
      val listings_date: TextView = (inflatedlayout.findViewById(2131363796) as TextView)
      val listings_sqmprice: TextView = (inflatedlayout.findViewById(2131363723) as TextView)
      val listings_cadastrevalue: TextView = (inflatedlayout.findViewById(2131363797) as TextView)

      listings_address.setText(listings.get(i).address)
      listings_price.setText("" + listings.get(i).price)
      listings_size.setText("" + listings.get(i).size + " m2")
      // Only 10-character dates are rewritten: the three "-" parts are reversed, so AAAA-BB-CC
      // becomes CC-BB-AAAA; other lengths leave the date view untouched.
      if (listings.get(i).date.length == 10) {
        listings_date.setText(listings.get(i).date.split("-").get(2) + "-" + listings.get(i).date.split("-").get(1) + "-" + listings.get(i).date.split("-").get(0))
      }
      // A zero square-metre price or cadastre value shows "-" instead of a formatted number.
      if (listings.get(i).sqmPrice == 0) {
        listings_sqmprice.setText("-")
      } else {
        listings_sqmprice.setText(NumberUtils.formatNumber(listings.get(i).sqmPrice))
      }
      if (listings.get(i).cadastreValue == 0) {
        listings_cadastrevalue.setText("-")
      } else {
        listings_cadastrevalue.setText(NumberUtils.formatNumber(listings.get(i).cadastreValue))
      }
      (adapter as LinearLayout).addView(inflatedlayout)
    }
  }
  
  /**
   * Same caching pattern again, with the end-velocity vector kept in adapter; no time argument is
   * involved.
   */
  override fun interpolateEndVelocity(startValues: AnimVector, endValues: AnimVector, startVelocities: AnimVector): AnimVector {
    if (this.adapter == null) {
      this.adapter = startVelocities.newVector()
    }

    val endVelocityVector = this.adapter as AnimVector? ?: throw UninitializedPropertyAccessException("endVelocityVector")
    val endVelocityVectorSize = endVelocityVector.size()

    for (i in 0 until endVelocityVectorSize) {
      val vector = this.adapter as AnimVector? ?: throw UninitializedPropertyAccessException("endVelocityVector")
      vector.set((host as SpecList).get(i).endVelocity(startValues.get(i), endValues.get(i), startVelocities.get(i)), i)
    }

    return this.adapter as AnimVector? ?: throw UninitializedPropertyAccessException("endVelocityVector")
  }
  
  /**
   * The duration is the longest component's: components needing 200 ms and 350 ms in nanoseconds
   * give the 350 ms value; zero components give 0.
   */
  override fun getDuration(startValues: AnimVector, endValues: AnimVector, startVelocities: AnimVector): Long {
    val size = startValues.size()
    var duration = 0L

    for (i in 0 until size) {
      duration = maxOf(duration, (host as SpecList).get(i).durationNanos(startValues.get(i), endValues.get(i), startVelocities.get(i)))
    }

    return duration
  }
  
  /**
   * data holds the wrapper list; a wrapper is matched by identity of the wrapped mode, null
   * entries are skipped, and a miss creates a wrapper with container as context and appends it, so
   * the list grows by one per new mode.
   */
  fun wrapperFor(mode: BaseActionMode): ActionModeWrapper {
    val wrappers = data as ArrayList<ActionModeWrapper?>
    for (wrapper in wrappers) {
      if (wrapper != null && wrapper.wrappedMode === mode) {
        return wrapper
      }
    }
    val newWrapper = ActionModeWrapper(container as Context, mode)
    wrappers.add(newWrapper)
    return newWrapper
  }
  
  /**
   * Sends without suspending: a closed channel rethrows its cause, or ClosedSendChannelException
   * when it has none; any other failed send throws IllegalStateException.
   */
  fun collect(event: QueuedEvent) {
    val result = (data as EventChannel).trySend(event)
    if (result is ClosedResult) {
      val closed: ClosedResult? = if (SharedUtils.isClosedResult(result)) result else null
      val exception: Throwable? = closed?.cause
      throw exception ?: ClosedSendChannelException("Channel was closed normally")
    }
    if (result is FailedResult) {
      throw IllegalStateException(
        "Check failed."
      )
    }

    // Start draining only for the first pending event
    if ((adapter as AtomicInteger).getAndIncrement() == 0) {
      // adapter counts pending events; only the 0-to-1 step launches an EventDrainJob in host's
      // scope, and later events just increment, so a new job starts only after the counter is back
      // at zero.
      val drainJob = EventDrainJob(this, null)
      Launcher.launch(host as Scope, null, drainJob, 3)
    }
  }
  
  /**
   * Wraps both the mode and the item so the framework ActionMode.Callback held in host can handle
   * the click.
   */
  fun onMenuItemClicked(mode: BaseActionMode, item: MenuItem): Boolean {
    val wrapped = wrapperFor(mode)
    val wrappedItem = androidx.appcompat.view.menu.MenuItemWrapperICS(container as Context, item as CompatMenuItem)
    return (host as ActionMode.Callback).onActionItemClicked(wrapped, wrappedItem)
  }
  
  /**
   * result is ignored; host, container, data and adapter are passed as activity, two strings and a
   * view, so they must have been set to those types through the four-argument constructor.
   */
  override fun openDetails(result: Any?) {
    VelretorApi.requestPasswordReset(host as MainActivityOld, container as String, data as String, adapter as View)
  }
  
  /**
   * adapter caches menu wrappers per MenuBuilder, so repeated calls for the same menu reuse one
   * wrapper instead of wrapping it again.
   */
  fun createActionMode(mode: BaseActionMode, menuBuilder: androidx.appcompat.view.menu.MenuBuilder): Boolean {
    val wrappedMode = wrapperFor(mode)
    val menuCache = adapter as LookupMap<Any?, Any?>
    var wrappedMenu = menuCache.get(menuBuilder) as Menu?
    if (wrappedMenu == null) {
      wrappedMenu = androidx.appcompat.view.menu.MenuWrapperICS(container as Context, menuBuilder)
      menuCache.put(menuBuilder, wrappedMenu)
    }
    return (host as ActionMode.Callback).onCreateActionMode(wrappedMode, wrappedMenu)
  }
  
  /**
   * Copies the drawable's own padding onto container so that content sits inside the drawable's
   * border.
   */
  fun setBackground(bg: Drawable) {
    (container as ViewGroup).setBackgroundDrawable(bg)
    val pad = Rect()
    bg.getPadding(pad)
    (container as ViewGroup).setPadding(pad.left, pad.top, pad.right, pad.bottom)
  }
  
  /**
   * data holds the background choice and host the MainActivity; an empty choice gives transparent
   * backgrounds and turns textActive off, while any other value puts the store_screen image on
   * both layouts.
   */
  fun applyBackgroundState() {
    val noBg = (data as String) == ""
    val parentLayout = container as ConstraintLayout
    val context = host as MainActivity
    if (noBg) {
      // Remove background image
      context.dashboardController.textActive = false
      parentLayout.setBackgroundColor(Color.TRANSPARENT)
      (context.dashboardController.extraRow.container as ConstraintLayout).setBackgroundColor(Color.TRANSPARENT)
    } else {
      // Apply background image
      context.dashboardController.textActive = true
      SharedUtils.setBackgroundImage(context, R.drawable.store_screen, parentLayout)
      SharedUtils.setBackgroundImage(context, R.drawable.store_screen, context.dashboardController.extraRow.container as ConstraintLayout)
    }

    // Both branches then refresh the action holder, set three MainActivity flags to true and pass
    // the choice to SettingsPanel.
    context.dashboardController.actionHolder.refresh()
    MainActivity.pendingResume = true
    MainActivity.sideMenuEnabled = true
    MainActivity.uiEnabled = true
    SettingsPanel.applyBackground(context, data as String)
  }
  
  /**
   * A successful task's result is passed on as a completed task; a failure accepted by zzach.zzc
   * triggers reCAPTCHA verification and a retry chain; any other failure comes back as a failed
   * task with the same exception.
   */
  override fun then(task: Task<Any?>): Any? {
    val caller = host as RecaptchaAction?
    val recaptchaClient = container as FirebaseAuth
    val siteKey = data as String?
    val taskExecutor = adapter as TokenContinuation
    if (task.isSuccessful()) {
      return Tasks.forResult(task.getResult())
    }

    // A failed task must carry an exception, or checkNotNull throws.
    val requestException = Preconditions.checkNotNull(task.getException())
    if (zzach.zzc(requestException)) {
      if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
        caller.toString()
      }
      // The verification config is created only while e() returns null and is stored on the auth
      // object, so later failures reuse it.
      if (recaptchaClient.e() == null) {
        val firebaseApp = recaptchaClient.a
        val clientFactory = RecaptchaClientFactory()
        val recaptchaConfig = RecaptchaConfig(13)
        recaptchaConfig.siteKeys = HashMap()
        recaptchaConfig.firebaseApp = firebaseApp
        recaptchaConfig.auth = recaptchaClient
        recaptchaConfig.factory = clientFactory
        // The config is written under the auth object's monitor.
        synchronized(recaptchaClient) {
          recaptchaClient.j = recaptchaConfig
        }
      }

      val currentConfig = recaptchaClient.e()
      val retryTask = currentConfig.verify(siteKey, false, caller)
      val retryContinuation = RetryContinuation(siteKey, currentConfig, caller, taskExecutor)
      // The verify task continues through taskExecutor and then through RetryContinuation, which
      // receives the site key, the config and the caller.
      return retryTask.continueWithTask(taskExecutor).continueWithTask(retryContinuation)
    } else {
      caller.toString()
      requestException.message
      return Tasks.forException<Any?>(requestException)
    }
  }
}

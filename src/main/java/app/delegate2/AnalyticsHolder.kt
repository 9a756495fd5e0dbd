/*
 * AnalyticsHolder implements many unrelated callback interfaces at once: the Int kind, fixed by
 * each constructor, records which role an instance plays, and the single untyped target field
 * holds the object that role works on. Each method casts target to the type it needs, so calling a
 * method meant for another role fails with ClassCastException. The roles cover Firebase event
 * logging, a size-range filter panel, top-bar window-inset handling, Glide resource loading and
 * stream-to-file encoding, trace-record building, and preference and ViewModel helpers. The size
 * panel is built around two wheel pickers and three parallel string lists. Its methods form a
 * chain: bind sets target and calls initViews, applyTypefaces and setListeners in that order, then
 * positions the wheels, and every label update writes the current range back through
 * saveSearchRange.
 */
package app.delegate2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.transport.TransportBuilder as N1_2
import app.decor.FitSystemWindows as ViewUtils
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewPropertyAnimatorUpdateListener as l0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.background.BackgroundSearchStore
import app.velretor.api.IndexCallback
import app.velretor.api.ResultHandler
import app.velretor.api.StringCallback
import app.velretor.api.StringCallback as StringResultListener
import app.velretor.poi.MapScreen
import retry.RetryPolicy
import androidx.core.content.ContextCompat as ContextSupport
import app.compose.NodeCallback
import app.compose.node.LocalReader
import app.decor.MenuPopup
import app.decor.ShadowHolder
import inject.InstanceSupplier as ValueSupplier
import app.graphics.ColorSource
import app.graphics.ColorValue
import app.graphics.GraphicsErrors
import app.graphics.scope.ScaleTarget
import app.image.codec.DiskKeyUpdater
import app.image.codec.EncodeOptions
import app.image.codec.FileEncoder
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import app.image.loader.LoaderFactory
import app.image.pool.BufferPool
import app.inject.SelfProvider
import app.lifecycle.extras.EmptyExtras
import app.mapui.SizeRangePanel as SearchMapController
import app.mapui.ViewDrawables
import app.material.ContentColorKeys
import app.material.TintColors
import app.material.TintKeys
import app.material.TintNode
import data.PrefFlags
import network.ErrorEvent
import network.ErrorListener
import network.Logger
import app.perf.CounterEntry
import app.perf.proto.TraceRecord
import app.perf.session.SessionInfo
import app.pulse.EnergyFilter
import app.pulse.ProgressListener
import app.search.ExpandTask
import app.search.HostActionCallback
import app.search.HostClickListener
import app.search.filter.FloorSliderState
import utils.NumberUtils
import app.settings.SearchNavigator
import sdk.SdkException as ShareException
import dialog.CompletionListener as DialogCompleteListener
import dialog.HostFragment as DialogHostFragment
import app.state.StateHolders
import app.task.TaskCallback
import app.text.style.SpanFilter
import app.text.style.SpanInfo
import app.transport.TransportHub
import app.transport.TransportPart
import app.transport.clock.ClockSource
import text.StringUtils
import app.messaging.MessagingHelper
import app.wheel.WheelPicker
import com.velretor.velretor.MainActivityOld
import com.velretor.velretor.R
import com.github.aakira.expandablelayout.ExpandableRelativeLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.metrics.Trace
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet

/**
 * Shared callback object; [kind] selects which role [target] plays.
 */
class AnalyticsHolder : NodeCallback, ValueSupplier, SpanFilter, ProgressListener, ColorSource,
    ErrorListener, StringResultListener, DialogCompleteListener, SelfProvider, LoaderFactory,
    FileEncoder, OnApplyWindowInsetsListener, l0_2, DiskKeyUpdater {

    /**
     * Role selector set once by each constructor; of the methods shown, only onErrorResponse and
     * the single-Int constructor branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * Object the current role works on; each method casts it to its own expected type, so it must
     * hold a matching object before that method runs. The size-panel code reassigns it, replacing
     * a drawer controller with a panel built from it.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null; it must be assigned before any method that casts it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the given object as target under the given role, as buildTraceRecord does for each
     * subtrace with kind 18.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 1 gets a fresh StateHolders object, kind 29 an 8-byte buffer that update reuses to
        // hash a long, and every other kind an empty HashSet read through getSnapshotSet.
        this.target = when (kind) {
            1 -> StateHolders.create(false)
            29 -> java.nio.ByteBuffer.allocate(8)
            else -> HashSet<Any?>()
        }
    }

    /**
     * Returns the holder itself, not target.
     */
    override fun getSelf(): Any {
        return this
    }

    /**
     * Stores the received Base64 text on the screen's item even when it is short, but only decodes
     * and shows it when it is longer than 3 characters, so empty or near-empty replies leave the
     * header image as it was. Base64.decode throws IllegalArgumentException on malformed input,
     * and decodeByteArray returns null for undecodable bytes, which clears the image.
     */
    override fun onSuccess(s1: String) {
        val holder = this.target as MapScreen
        holder.details.item.imageBase64 = s1
        if (s1.length > 3) {
            val bytes = Base64.decode(holder.details.item.imageBase64, 0)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            holder.headerImage.setImageBitmap(bitmap)
        }
    }

    /**
     * Synchronized on this holder, the same lock the Context constructor takes while checking
     * whether the preferences are empty; commit writes synchronously, unlike apply.
     */
    @Synchronized
    fun clearPreferences() {
        (this.target as SharedPreferences).edit().clear().commit()
    }

    /**
     * Routes a network error by kind: 10 answers the string callback with an empty string, and 11
     * and 12 log under the BuildingInfo tag and hand a freshly built default object to the result
     * handler. Kind 13 only reports the submission, without logging, and any other kind logs under
     * OtherInfo and selects index 0.
     */
    override fun onErrorResponse(error: ErrorEvent) {
        when (kind) {
            10 -> (target as StringCallback).onSuccess("")
            11 -> {
                Logger.log("BuildingInfo", StringUtils.appendMessage(error, StringBuilder("Error: ")))
                // The handler receives a new, unconfigured RetryPolicy; no field of the error
                // reaches it.
                val details = RetryPolicy()
                (target as ResultHandler).updateValuation(details)
            }

            12 -> {
                Logger.log("BuildingInfo", StringUtils.appendMessage(error, StringBuilder("Error: ")))
                val list = PrefFlags()
                (target as ResultHandler).applyStatus(list)
            }

            13 -> (target as ResultHandler).showSubmitted()

            else -> {
                Logger.log("OtherInfo", StringUtils.appendMessage(error, StringBuilder("Error: ")))
                (target as IndexCallback).onIndexSelected(0)
            }
        }
    }

    /**
     * Returns false, after adjusting the span's flags, only when the text between start and end
     * equals the target string; every other span returns true untouched. TextUtils.equals compares
     * characters, so a CharSequence subrange matches a String with the same content.
     */
    override fun matches(sequence: CharSequence, start: Int, end: Int, x: SpanInfo): Boolean {
        if (TextUtils.equals(sequence.subSequence(start, end), this.target as String)) {
            // Kotlin's infix and and or have equal precedence and apply left to right, so this is
            // (flags and 3) or 4: the low two bits are kept, 4 is set and all other bits are
            // cleared. For flags 9 the result is 1 or 4 = 5; for flags 7 it stays 7.
            x.flags = x.flags and 3 or 4
            return false
        }
        return true
    }

    /**
     * Persists the wheel range only while auto search is on, and also marks the activity's filters
     * as changed. Empty strings stand for an open end: min wheel index 0 and max wheel index 49
     * both save "".
     */
    fun saveSearchRange() {
        val holder = target as SearchMapController
        if (holder.autoSearchEnabled) {
            holder.activity.filtersChanged = true
            val currentItem: Int = holder.minPicker.currentItem
            var area2 = ""
            val area1: String
            // The min wheel shows markerList, which has an extra "0 m²" entry in front, so wheel
            // index k maps to drawableList[k - 1]; index 3 saves "300".
            if (currentItem == 0) {
                area1 = ""
            } else {
                val holder2 = target as SearchMapController
                area1 = holder2.drawableList[holder2.minPicker.currentItem - 1] as String
            }
            // The max wheel shows iconList, which is aligned one-to-one with drawableList, so
            // index k maps to drawableList[k]; index 3 saves "400", and the last index, 49, is the
            // "+5000 m²" open end.
            if ((target as SearchMapController).maxPicker.currentItem != 49) {
                val holder2 = target as SearchMapController
                area2 = holder2.drawableList[holder2.maxPicker.currentItem] as String
            }
            val activity = (target as SearchMapController).activity
            SearchNavigator.saveSizeRange(activity, area1, area2)
            val holder3 = target as SearchMapController
            // The background-search preference file gets the same pair under GSizeMin and
            // GSizeMax, but only when the list is not showing; apply writes asynchronously.
            if (!holder3.isShowingList) {
                val activity2 = holder3.activity
                val edit: SharedPreferences.Editor = activity2.getSharedPreferences(
                    "com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND",
                    0
                ).edit()
                edit.putString("GSizeMin", area1)
                edit.putString("GSizeMax", area2)
                edit.apply()
            }
        }
    }

    /**
     * Asks the multi-model factory for a Uri to AssetFileDescriptor loader and wraps it in Glide's
     * ResourceLoader over the target Resources, so resource-id models are served through that Uri
     * loader.
     */
    override fun buildLoader(x: MultiModelLoaderFactory): ModelLoader<*, *> {
        val loader: ModelLoader<Uri, AssetFileDescriptor> = x.build(Uri::class.java, AssetFileDescriptor::class.java)
        val resources = this.target as Resources
        return ResourceLoader(resources, loader)
    }

    /**
     * Runs a two-phase pulse driven by progress from 0 to 1. In the first half the ring stays at
     * baseRadius with full alpha while the dot grows; in the second half the ring expands to twice
     * baseRadius and fades out while the dot shrinks back.
     */
    override fun applyAnimationProgress(progress: Float) {
        val view = this.target as EnergyFilter
        // f3 is 0 below the midpoint and rises linearly to 1 at the end. Tracing progress 0.75: f3
        // = 0.5, ringRadius = 1.5 × baseRadius, and ringAlpha = (0.5 × 255).toInt() = 127.
        val f3 = if (progress < 0.5f) 0.0f else (progress - 0.5f) / 0.5f
        val f4 = f3 + 1.0f
        val baseRadius = view.baseRadius
        view.ringRadius = f4 * baseRadius
        view.ringAlpha = ((1.0f - f3) * 255.0f).toInt()
        // The dot factor is a triangle that peaks at 1 when progress is 0.5. At 0.25 or 0.75 it is
        // 0.5, so dotRadius = baseRadius + radiusDelta / 2; at 0 and at 1 it equals baseRadius.
        view.dotRadius = (if (progress < 0.5f) progress / 0.5f else (1.0f - progress) / 0.5f) * view.radiusDelta + baseRadius
        // Bounds are updated first; then only dirtyRect is invalidated rather than the whole view.
        view.updateBounds()
        view.invalidate(view.dirtyRect)
    }

    /**
     * Assembles a TransportHub from the builder's fields, passed in the order b, c, d, e, f, g, h.
     * Each cast throws ClassCastException if a field holds another type.
     */
    override fun supply(): Any {
        val baseBuilder = this.target as N1_2
        val b2 = baseBuilder.b as ClockSource
        val f2 = baseBuilder.f as TransportPart
        val g = baseBuilder.g as TransportPart
        val c1 = baseBuilder.c as ClockSource
        val d = baseBuilder.d as ClockSource
        val e = baseBuilder.e as ClockSource
        val h = baseBuilder.h as ScaleTarget
        return TransportHub(b2, c1, d, e, f2, g, h)
    }

    /**
     * Completes the hosting activity with RESULT_OK (-1) and the given extras, or an empty Bundle
     * when there are none. The result argument is not consulted, and nothing happens once the
     * fragment is detached and activity is null.
     */
    override fun finishWithResult(bundle: Bundle?, result: ShareException?) {
        val activity: Activity? = (this.target as DialogHostFragment).activity
        if (activity != null) {
            val intent = Intent()
            intent.putExtras(bundle ?: Bundle())
            activity.setResult(-1, intent)
            activity.finish()
        }
    }

    /**
     * Resolves a colour from three sources in order: the node's own colour source, then the TINT
     * local, then the CONTENT_COLOR local, skipping any that gives the 16L sentinel. If the node's
     * source returns 16L and no tint is provided, the content colour is returned, even if it is
     * 16L too.
     */
    override fun getSize(): Long {
        val node = this.target as TintNode
        val j = node.colorSource.getSize()
        // 16L means no value has been set
        if (j != 16L) {
            return j
        }
        val tint = LocalReader.read(node, TintKeys.TINT) as TintColors?
        if (tint != null) {
            val j2 = tint.color
            if (j2 != 16L) {
                return j2
            }
        }
        // This last source has no sentinel check, and the non-null cast throws if the local reads
        // as null.
        return (LocalReader.read(node, ContentColorKeys.CONTENT_COLOR) as ColorValue).value
    }

    /**
     * Scales the canvas by x and y about a pivot packed into size: the high 32 bits hold the
     * pivot's x and the low 32 bits its y, each as raw float bits. Translating to the pivot,
     * scaling, then translating back keeps the pivot fixed. With pivot (50, 30) and scale 2, the
     * point (50, 30) stays put and (60, 30) moves to (70, 30).
     */
    fun applyPivotTransform(x: Float, y: Float, size: Long) {
        val canvas = (this.target as ScaleTarget).canvas()
        val pivotX = (size shr 32).toInt()
        val intBitsToFloat = java.lang.Float.intBitsToFloat(pivotX)
        val pivotY = (size and 0xffffffffL).toInt()
        canvas.translate(intBitsToFloat, java.lang.Float.intBitsToFloat(pivotY))
        canvas.scale(x, y)
        canvas.translate(-java.lang.Float.intBitsToFloat(pivotX), -java.lang.Float.intBitsToFloat(pivotY))
    }

    fun translate(x: Float, y: Float) {
        (this.target as ScaleTarget).canvas().translate(x, y)
    }

    /**
     * Converts the target trace into a TraceRecord carrying its name, start, duration, counters,
     * subtraces, attributes and non-null sessions. Each subtrace is converted recursively by
     * wrapping it in a new holder of kind 18, so nested traces produce nested records.
     */
    fun buildTraceRecord(): TraceRecord {
        val builder = TraceRecord.newBuilder()
        builder.setName((this.target as Trace).d)
        builder.setStartMicros((this.target as Trace).t.a)
        val trace = this.target as Trace
        builder.setDurationMicros(trace.t.c(trace.u))
        // Each counter is stored under its name with the count it holds at this moment.
        for (counter in (this.target as Trace).e.values as Collection<CounterEntry>) {
            val name = counter.name
            builder.putCounter(counter.count.get(), name)
        }
        val subtraces = (this.target as Trace).q
        if (!subtraces.isEmpty()) {
            val size = subtraces.size
            var i = 0
            while (i < size) {
                val item = subtraces[i]
                i++
                val subtrace = item as Trace
                builder.addSubtrace(AnalyticsHolder(subtrace, 18).buildTraceRecord())
            }
        }
        val attributes: Map<String, String> = (this.target as Trace).attributes
        // copyOnWrite gives the builder its own instance before the attribute map is changed
        // directly through that instance; the same is done before adding sessions.
        builder.copyOnWrite()
        TraceRecord.attributesMap(builder.instance as TraceRecord).putAll(attributes)
        val trace2 = this.target as Trace
        // Nulls are dropped and the list is copied while holding the lock on i, so later changes
        // to that list do not reach the record.
        val list = synchronized(trace2.i) {
            val list1 = ArrayList<SessionInfo>()
            for (session in trace2.i as List<SessionInfo?>) {
                if (session != null) {
                    list1.add(session)
                }
            }
            Collections.unmodifiableList(list1)
        }
        val records = SessionInfo.toRecords(list)
        // When toRecords returns null, the record simply has no sessions.
        if (records != null) {
            val list1 = Arrays.asList(*records)
            builder.copyOnWrite()
            TraceRecord.addAllSessions(builder.instance as TraceRecord, list1)
        }
        return builder.build() as TraceRecord
    }

    /**
     * Copies the whole stream into file in chunks of up to 64 KiB, using a byte array borrowed
     * from the target pool. Returns true only if every read and write and the first close succeed;
     * an IOException makes it return false. The buffer always goes back to the pool in finally,
     * and the input stream is left open for the caller.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = this.target as BufferPool
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            // Closing inside the try makes a failing close count as failure. The second close in
            // finally then does nothing, and any exception it throws is swallowed.
            outputStream.close()
            success = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                }
            }
            pool.put(buffer)
        }
        return success
    }

    /**
     * Each animation frame invalidates the parent of the popup's content view, so whatever the
     * parent draws around the content is redrawn along with it.
     */
    override fun onAnimationUpdate(view: View) {
        ((this.target as MenuPopup).contentView.parent as View).invalidate()
    }

    /**
     * Kind 17 keeps the app-id preferences as target and uses a marker file in the no-backup
     * directory. Android does not back up that directory, so on a first run or after a restore the
     * marker is missing. It is then created, and if the preferences are non-empty, they are
     * cleared. Once the marker exists, later constructions leave the preferences alone.
     */
    constructor(context: Context) {
        this.kind = 17
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("com.google.android.gms.appid", 0)
        this.target = sharedPreferences
        // The !! throws NullPointerException if no directory is returned.
        val filesDir: File = ContextSupport.getNoBackupFilesDir(context)!!
        val file = File(filesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // Clearing happens only when this call actually created the file. If createNewFile
                // returns false or throws, the preferences stay as they are, and the IOException
                // is swallowed.
                if (file.createNewFile()) {
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        clearPreferences()
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.message
                }
            }
        }
    }

    /**
     * Kind 21 wraps the store and factory in a MessagingHelper with empty creation extras, for use
     * by createViewModel.
     */
    constructor(
        viewModelStore: ViewModelStore,
        factory: ViewModelProvider.Factory
    ) {
        this.kind = 21
        val defaultCreationExtras = EmptyExtras.INSTANCE
        this.target = MessagingHelper(viewModelStore, factory, defaultCreationExtras)
    }

    /**
     * Builds the key ViewModelProvider uses by default,
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the class's qualified name, so one
     * class always maps to the same store key; for a class app.Foo the key ends in ":app.Foo".
     * Local and anonymous classes have no qualified name and are rejected.
     */
    fun createViewModel(c1: Class<*>): ViewModel {
        val e = c1.kotlin
        val canonicalName = e.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val str2 = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        val messagingHelper = this.target as MessagingHelper
        return messagingHelper.getOrCreateViewModel(e, str2)
    }

    /**
     * Kind 4: the cast requires the callback to be a Kotlin lambda object and throws
     * ClassCastException otherwise.
     */
    constructor(supplier: TaskCallback) {
        this.kind = 4
        this.target = supplier as kotlin.jvm.internal.Lambda<*>
    }

    /**
     * The lock is held only while wrapping. The result is a read-only live view of the same set,
     * not a copy, so later additions show through, and reading it is not synchronized.
     */
    fun getSnapshotSet(): Set<Any?> {
        synchronized(this.target as HashSet<*>) {
            return Collections.unmodifiableSet(this.target as HashSet<Any?>)
        }
    }

    /**
     * Feeds the key bytes into the digest, then the long's 8 bytes in big-endian order, which is
     * ByteBuffer's default. Requires a kind 29 holder, whose target is the shared 8-byte buffer;
     * the lock keeps two threads from overwriting it between putLong and array. For the value 1,
     * the extra bytes are 00 00 00 00 00 00 00 01.
     */
    override fun update(
        bArr: ByteArray,
        obj2: Any,
        messageDigest: MessageDigest
    ) {
        val j = obj2 as Long
        messageDigest.update(bArr)
        synchronized(this.target as java.nio.ByteBuffer) {
            (this.target as java.nio.ByteBuffer).position(0)
            messageDigest.update((this.target as java.nio.ByteBuffer).putLong(j).array())
        }
    }

    /**
     * Offsets the top bar by the system window insets and keeps an extra view, insetView, in
     * decorGroup, sized to the top inset. The top bar gets the inset's top, left and right as
     * margins. When keepTopInset is false and insetView exists, the top inset is consumed, so the
     * views dispatched to see a top inset of 0. When the bar is hidden, its top margin returns to
     * 0 and insetView is hidden.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The incoming top inset is kept so that the insets are rebuilt only if forcedHeight ends
        // up different.
        val statusBarHeightBeforeInsetChange: Int = insets.systemWindowInsetTop
        val shadowHolder = this.target as ShadowHolder
        var forcedHeight: Int = insets.systemWindowInsetTop
        val topBar = shadowHolder.topBar
        var guardShown: Boolean
        if (topBar != null && topBar.layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams = shadowHolder.topBar.layoutParams as ViewGroup.MarginLayoutParams
            var shouldUpdateLayout: Boolean
            if (shadowHolder.topBar.isShown) {
                // Both rects are allocated together on first use and reused in later inset passes.
                if (shadowHolder.insetRect == null) {
                    shadowHolder.insetRect = Rect()
                    shadowHolder.outRect = Rect()
                }
                val insetRect = shadowHolder.insetRect
                val outRect = shadowHolder.outRect
                insetRect.set(
                    insets.systemWindowInsetLeft,
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight,
                    insets.systemWindowInsetBottom
                )
                val group = shadowHolder.decorGroup
                // The method held in ViewUtils.a, when present, is invoked reflectively on
                // decorGroup with both rects, and any exception is ignored. insetRect is read
                // afterwards, so whatever that call leaves in it is applied, or the raw insets if
                // it changed nothing.
                val method = ViewUtils.a
                if (method != null) {
                    try {
                        method.invoke(group, insetRect, outRect)
                    } catch (e: Exception) {
                    }
                }
                val top = insetRect.top
                val left = insetRect.left
                val right = insetRect.right
                // insetView's left and right margins come from the root window insets, not from
                // insetRect; before root insets exist, both are 0.
                val rootInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(shadowHolder.decorGroup)
                val rootLeft = if (rootInsets == null) 0 else rootInsets.systemWindowInsetLeft
                val rootRight = if (rootInsets == null) 0 else rootInsets.systemWindowInsetRight
                // The layout params are reassigned only when a margin actually changed, which
                // avoids a relayout on every inset pass.
                if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left &&
                    marginLayoutParams.rightMargin == right
                ) {
                    shouldUpdateLayout = false
                } else {
                    marginLayoutParams.topMargin = top
                    marginLayoutParams.leftMargin = left
                    marginLayoutParams.rightMargin = right
                    shouldUpdateLayout = true
                }
                val context = shadowHolder.context
                // The first time a positive top inset arrives, a full-width insetView of that
                // height is added at the top-left of decorGroup (-1 is MATCH_PARENT, gravity 51 is
                // TOP or LEFT) and starts out GONE (8). Later passes only resize it when its
                // height or side margins differ.
                if (top > 0 && shadowHolder.insetView == null) {
                    val newInsetView = View(context)
                    shadowHolder.insetView = newInsetView
                    newInsetView.visibility = 8
                    val statusBarHeightParams = FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51)
                    statusBarHeightParams.leftMargin = rootLeft
                    statusBarHeightParams.rightMargin = rootRight
                    shadowHolder.decorGroup.addView(shadowHolder.insetView, -1, statusBarHeightParams)
                } else {
                    val existing = shadowHolder.insetView
                    if (existing != null) {
                        val statusBarLayoutParams = existing.layoutParams as ViewGroup.MarginLayoutParams
                        val height = statusBarLayoutParams.height
                        val topMargin = marginLayoutParams.topMargin
                        if (height != topMargin || statusBarLayoutParams.leftMargin != rootLeft ||
                            statusBarLayoutParams.rightMargin != rootRight
                        ) {
                            statusBarLayoutParams.height = topMargin
                            statusBarLayoutParams.leftMargin = rootLeft
                            statusBarLayoutParams.rightMargin = rootRight
                            shadowHolder.insetView.layoutParams = statusBarLayoutParams
                        }
                    }
                }
                val insetView = shadowHolder.insetView
                guardShown = insetView != null
                // The background colour is picked only while insetView is not yet VISIBLE (0); one
                // bit of the window's system UI visibility flags chooses between two colour
                // resources.
                if (guardShown && insetView.visibility != 0) {
                    val coloredView = shadowHolder.insetView
                    coloredView.setBackgroundColor(
                        if ((coloredView.windowSystemUiVisibility and 0x2000) != 0)
                            ContextSupport.getColor(context, 2131099659)
                        else ContextSupport.getColor(context, 2131099658)
                    )
                }
                // Consuming the top inset keeps the dispatched views from adding it again below
                // insetView. Example: a top inset of 63 with keepTopInset false gives the bar a
                // top margin of 63, a visible insetView 63 pixels high, and the children a top
                // inset of 0.
                if (!shadowHolder.keepTopInset && guardShown) {
                    forcedHeight = 0
                }
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0
                guardShown = false
                shouldUpdateLayout = true
            } else {
                shouldUpdateLayout = false
                guardShown = false
            }
            if (shouldUpdateLayout) {
                shadowHolder.topBar.layoutParams = marginLayoutParams
            }
        } else {
            guardShown = false
        }
        val insetView = shadowHolder.insetView
        if (insetView != null) {
            // insetView is shown only when the top bar is shown and insetView exists; every other
            // path sets it to GONE.
            insetView.visibility = if (!guardShown) 8 else 0
        }
        // replaceSystemWindowInsets builds a copy with only the top changed; when the top was left
        // as it was, the original insets pass through.
        return ViewCompat.onApplyWindowInsets(
            view,
            if (statusBarHeightBeforeInsetChange != forcedHeight) insets.replaceSystemWindowInsets(
                insets.systemWindowInsetLeft,
                forcedHeight,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            ) else insets
        )
    }

    /**
     * bind as the old screen's drawer controller calls it (MainScreenSetup, DispatchTask,
     * ButtonClickListener): the size panel is built once on the controller's activity and kept
     * as target (g17).
     */
    fun bind(controller: app.mapui.SearchMapController, s1: String, s2: String) {
        // SearchMapController here is the alias of app.mapui.SizeRangePanel, a different class
        // from the fully qualified parameter type. A panel already held as target is reused, so
        // repeated binds keep the same panel and its views; otherwise a new panel is built from
        // the drawer controller.
        val panel = (this.target as? SearchMapController) ?: SearchMapController(controller)
        bind(panel, s1, s2)
    }

    /**
     * Order matters: initViews must run first, because it converts target, finds the views and
     * fills the three lists that the later steps index into. An empty s1 or s2 means an open end
     * of the range; any other value must parse as an Int, or toInt throws NumberFormatException.
     */
    fun bind(b: SearchMapController, s1: String, s2: String) {
        target = b
        this.initViews()
        this.applyTypefaces()
        this.setListeners()

        if (s1 == "") {
            (this.target as SearchMapController).minPicker.currentItem = 0
        } else {
            val values = (this.target as SearchMapController).drawableList
            // The +1 undoes the one-entry offset that saveSearchRange subtracts for the min wheel,
            // so a saved minimum lands back on the same wheel item.
            val x = NumberUtils.indexOfValue(s1.toInt(), values)
            (this.target as SearchMapController).minPicker.currentItem = x + 1
        }
        if (s2 == "") {
            (this.target as SearchMapController).maxPicker.currentItem = 49
        } else {
            val values = (this.target as SearchMapController).drawableList
            // The max wheel indexes drawableList directly, so no offset is added.
            val x = NumberUtils.indexOfValue(s2.toInt(), values)
            (this.target as SearchMapController).maxPicker.currentItem = x
        }
        // Both label updates and the final call write the restored range back through
        // saveSearchRange.
        this.updateAreaMinLabel()
        this.updateAreaMaxLabel()
        this.saveSearchRange()
    }

    /**
     * Views are looked up only on the first call, guarded by minPicker being null. The three lists
     * and both wheel adapters are rebuilt on every call, and the wheels are reset to the full
     * range, min 0 and max 49.
     */
    fun initViews() {
        // The drawer controller hands itself on as target: the size panel is built on its activity.
        (this.target as? app.mapui.SearchMapController)?.let { this.target = SearchMapController(it) }
        val b = this.target as SearchMapController
        if (b.minPicker == null) {
            b.expandPanel = b.activity.findViewById<ExpandableRelativeLayout>(R.id.expand_panel)
            b.sizePanel = b.activity.findViewById<RelativeLayout>(R.id.size_panel)
            b.activity.findViewById<RelativeLayout>(R.id.button_panel)
            b.titleLabel = b.activity.findViewById<TextView>(R.id.search_bar_title)
            b.resultCountText = b.activity.findViewById<TextView>(R.id.search_bar_total)
            b.statusText = b.activity.findViewById<TextView>(R.id.search_bar_status)
            b.tagText = b.activity.findViewById<TextView>(R.id.search_bar_label)
            b.flagIcon = b.activity.findViewById<ImageView>(R.id.add_flag_icon)
            b.extraText = b.activity.findViewById<TextView>(R.id.add_flag_text)
            b.menuIcon = b.activity.findViewById<ImageView>(R.id.menu_btn_image)
            b.maxPicker = b.activity.findViewById<WheelPicker>(R.id.height_picker)
            b.minPicker = b.activity.findViewById<WheelPicker>(R.id.width_picker)
            b.activity.findViewById<TextView>(R.id.rooms_picker_label)
            b.activity.findViewById<TextView>(R.id.m2_picker_label)
        }
        (this.target as SearchMapController).markerList = ArrayList()
        (this.target as SearchMapController).iconList = ArrayList()
        (this.target as SearchMapController).drawableList = ArrayList()
        (this.target as SearchMapController).markerList.add("0 m\u00b2")

        // The loop covers 49 steps, 100 to 4900. markerList ends as "0 m²" plus those steps (50
        // items), iconList as the steps plus "+5000 m²" (50 items), and drawableList as "100" to
        // "4900" plus "5000" (50 items). So indexes 0 to 49 are valid on both wheels.
        var i = 100
        while (i < 5000) {
            (this.target as SearchMapController).markerList.add("$i m\u00b2")
            (this.target as SearchMapController).iconList.add("$i m\u00b2")
            (this.target as SearchMapController).drawableList.add("" + i)
            i += 100
        }

        (this.target as SearchMapController).drawableList.add("5000")
        (this.target as SearchMapController).iconList.add("+5000 m\u00b2")

        val b2 = this.target as SearchMapController
        b2.roomSpinner = FloorSliderState(
            b2.activity,
            b2.markerList.toArray(arrayOfNulls<String>(0)) as Array<String>
        )
        val b3 = this.target as SearchMapController
        val roomSpinner = b3.roomSpinner
        // minFloor and maxFloor get fixed resource values and startLabel the activity's regular
        // typeface, the same way for both adapters.
        roomSpinner.minFloor = 2131558778
        roomSpinner.maxFloor = 2131363627
        roomSpinner.startLabel = b3.activity.typefaceRegular
        b3.minPicker.setViewAdapter(roomSpinner)
        (this.target as SearchMapController).minPicker.currentItem = 0
        // Each label update also runs saveSearchRange, so setting up the wheels already persists
        // the full range while auto search is on.
        this.updateAreaMinLabel()
        val b4 = this.target as SearchMapController
        b4.bathSpinner = FloorSliderState(
            b4.activity,
            b4.iconList.toArray(arrayOfNulls<String>(0)) as Array<String>
        )
        val b6 = this.target as SearchMapController
        val bathSpinner = b6.bathSpinner
        bathSpinner.minFloor = 2131558778
        bathSpinner.maxFloor = 2131363627
        bathSpinner.startLabel = b6.activity.typefaceRegular
        b6.maxPicker.setViewAdapter(bathSpinner)
        (this.target as SearchMapController).maxPicker.currentItem = 49
        this.updateAreaMaxLabel()
    }

    /**
     * Must run after initViews, which assigns these five text views.
     */
    fun applyTypefaces() {
        val c1 = this.target as SearchMapController
        c1.titleLabel.setTypeface(c1.activity.typefaceTitle)
        val c2 = this.target as SearchMapController
        c2.resultCountText.setTypeface(c2.activity.typefaceRegular)
        val c3 = this.target as SearchMapController
        c3.statusText.setTypeface(c3.activity.typefaceRegular)
        val c4 = this.target as SearchMapController
        c4.tagText.setTypeface(c4.activity.typefaceRegular)
        val c5 = this.target as SearchMapController
        c5.extraText.setTypeface(c5.activity.typefaceRegular)
    }

    /**
     * The listeners receive this holder, not the panel, with an index that tells them which
     * control fired: clicks 0, 1 and 2 for the flag icon, its text and the size panel, and wheel
     * callbacks 0 for min and 1 for max.
     */
    fun setListeners() {
        (this.target as SearchMapController).flagIcon.setOnClickListener(HostClickListener(this, 0))
        (this.target as SearchMapController).extraText.setOnClickListener(HostClickListener(this, 1))
        (this.target as SearchMapController).sizePanel.setOnClickListener(HostClickListener(this, 2))
        (this.target as SearchMapController).minPicker.addListener(HostActionCallback(this, 0))
        (this.target as SearchMapController).maxPicker.addListener(HostActionCallback(this, 1))
    }

    /**
     * Opening the filter marks it selected, resets the wheels to the full range, shows the overlay
     * and expands the panel. Closing it resets the wheels, collapses the panel, clears the
     * selection and starts ExpandTask 0.
     */
    fun toggleSizeFilter() {
        val b = this.target as SearchMapController
        if (!b.sizeSelected) {
            b.sizeSelected = true
            val view = b.sizeButton
            ViewDrawables.setTextViewDrawable(b.activity, 2131231809, view)
            (this.target as SearchMapController).sizeButton.setTextColor(-3355444)
            resetWheels()
            try {
                val b2 = this.target as SearchMapController
                // addView throws IllegalStateException when the overlay still has a parent, so the
                // catch removes it from rootLayout and adds it again before going on the same way.
                b2.rootLayout.addView(b2.overlayView)
                (this.target as SearchMapController).isExpanded = false
                // Setting isExpanded to false first makes toggleExpandPanel expand a closed panel;
                // if the panel is already open, it only resyncs the flag to true.
                toggleExpandPanel()
                return
            } catch (e: Exception) {
                val b2 = this.target as SearchMapController
                b2.rootLayout.removeView(b2.overlayView)
                val b3 = this.target as SearchMapController
                b3.rootLayout.addView(b3.overlayView)
                (this.target as SearchMapController).isExpanded = false
                toggleExpandPanel()
                return
            }
        }
        resetWheels()
        (this.target as SearchMapController).isExpanded = true
        // Setting isExpanded to true first makes toggleExpandPanel collapse an open panel; if the
        // panel is already closed, it only resyncs the flag to false.
        toggleExpandPanel()
        (this.target as SearchMapController).sizeSelected = false
        ExpandTask(this, 0).start()
    }

    /** Same as setListeners, under the name DispatchTask's saved-search restore calls. */
    fun attachListeners() = setListeners()

    /** Same as toggleSizeFilter (the section header's toggle), under the name DispatchTask's saved-search restore calls. */
    fun onHeaderClick() = toggleSizeFilter()

    /** Same as toggleExpandPanel, under the name SearchMapController.resetFlags calls. */
    fun toggleExpanded() = toggleExpandPanel()

    /** Same as toggleExpandPanel, under the name SearchMapController.closeOtherSections calls. */
    fun updateExpandState() = toggleExpandPanel()

    /**
     * Keeps isExpanded in step with expandPanel.isExpanded; on a mismatch it only copies the
     * panel's state. With both true it collapses via ExpandTask 1, switches the menu icon and
     * stores sheet state 0. With both false it stores sheet state 4, expands via ExpandTask 2 and
     * switches the icon. The sheet state always goes to SearchNavigator, and to
     * BackgroundSearchStore only while the list is not showing.
     */
    fun toggleExpandPanel() {
        val b = this.target as SearchMapController
        if (b.isExpanded != b.expandPanel.isExpanded) {
            val b2 = this.target as SearchMapController
            b2.isExpanded = b2.expandPanel.isExpanded
            return
        }
        val b2 = this.target as SearchMapController
        if (b2.isExpanded) {
            if (b2.expandPanel.isExpanded) {
                (this.target as SearchMapController).isExpanded = false
                ExpandTask(this, 1).start()
                val b3 = this.target as SearchMapController
                val view = b3.menuIcon
                ViewDrawables.setImageDrawable(b3.activity, 2131231826, view)
                val activity = (this.target as SearchMapController).activity
                SearchNavigator.setSheetState(activity, 0)
                val b4 = this.target as SearchMapController
                if (!b4.isShowingList) {
                    BackgroundSearchStore.setSheetState(b4.activity, 0)
                }
                // After collapsing, a min wheel above the max (min index greater than max index +
                // 1, as in adjustWheels) is replaced by the stored minRooms and maxRooms, then
                // corrected by adjustWheels(1).
                if ((this.target as SearchMapController).minPicker.currentItem >
                    (this.target as SearchMapController).maxPicker.currentItem + 1
                ) {
                    val b6 = this.target as SearchMapController
                    b6.minPicker.currentItem = b6.minRooms
                    val b7 = this.target as SearchMapController
                    b7.maxPicker.currentItem = b7.maxRooms
                    adjustWheels(1)
                    return
                }
            }
        } else if (!b2.expandPanel.isExpanded) {
            val activity = (this.target as SearchMapController).activity
            SearchNavigator.setSheetState(activity, 4)
            val b3 = this.target as SearchMapController
            if (!b3.isShowingList) {
                BackgroundSearchStore.setSheetState(b3.activity, 4)
            }
            (this.target as SearchMapController).isExpanded = true
            ExpandTask(this, 2).start()
            // updateBottomSheet(3) is called only while the shared syncBottomSheet flag is set.
            if (SearchMapController.syncBottomSheet) {
                (this.target as SearchMapController).updateBottomSheet(3)
            }
            val b4 = this.target as SearchMapController
            val view = b4.menuIcon
            ViewDrawables.setImageDrawable(b4.activity, 2131231830, view)
        }
    }

    /**
     * Shrinks the scope's size by x + width horizontally and y + height vertically, then moves the
     * origin to (x, y). The size uses the packed format: float bits of the width in the high 32
     * bits and the height in the low 32. For a size of 100×200 with x 10, y 20, width 5 and height
     * 5, the new size is 85×175. A negative result calls GraphicsErrors.throwIllegalArgument.
     */
    fun setBounds(x: Float, y: Float, width: Float, height: Float) {
        val scope = this.target as ScaleTarget
        val canvas = scope.canvas()
        val newWidth = java.lang.Float.intBitsToFloat((scope.size() shr 32).toInt()) - (width + x)
        val newHeight = java.lang.Float.intBitsToFloat((scope.size() and 0xffffffffL).toInt()) - (height + y)
        val widthBits = java.lang.Float.floatToRawIntBits(newWidth).toLong()
        // Masking the height bits keeps a negative float's sign from spreading into the high half
        // when the halves are combined with or.
        val newSize = (java.lang.Float.floatToRawIntBits(newHeight).toLong() and 0xffffffffL) or (widthBits shl 32)
        if (!(java.lang.Float.intBitsToFloat((newSize shr 32).toInt()) >= 0.0f &&
                    java.lang.Float.intBitsToFloat((newSize and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            GraphicsErrors.throwIllegalArgument("Width and height must be greater than or equal to zero")
        }
        scope.updateSize(newSize)
        canvas.translate(x, y)
    }

    /**
     * Returns both wheels to the full range, min 0 ("0 m²") and max 49 ("+5000 m²"), and changes
     * sheet state 4 to 0 if it was set.
     */
    fun resetWheels() {
        val main = (this.target as SearchMapController).activity
        if (SearchNavigator.getSheetState(main) == 4) {
            val t = (this.target as SearchMapController).activity
            SearchNavigator.setSheetState(t, 0)
        }
        (this.target as SearchMapController).minPicker.currentItem = 0
        this.updateAreaMinLabel()
        (this.target as SearchMapController).maxPicker.currentItem = 49
        this.updateAreaMaxLabel()
    }

    /**
     * saveSearchRange runs before the label changes, so it persists the wheel positions as they
     * are now. minRooms keeps the min wheel index, which toggleExpandPanel restores when the range
     * is inconsistent.
     */
    fun updateAreaMinLabel() {
        this.saveSearchRange()
        val b = this.target as SearchMapController
        val label = b.markerList[b.minPicker.currentItem] as String
        (this.target as SearchMapController).resultCountText.text = label
        val b2 = this.target as SearchMapController
        b2.minRooms = b2.minPicker.currentItem
    }

    /**
     * Works like updateAreaMinLabel for the max wheel, reading iconList and storing the index in
     * maxRooms.
     */
    fun updateAreaMaxLabel() {
        this.saveSearchRange()
        val b = this.target as SearchMapController
        val label = b.iconList[b.maxPicker.currentItem] as String
        (this.target as SearchMapController).statusText.text = label
        val b2 = this.target as SearchMapController
        b2.maxRooms = b2.maxPicker.currentItem
    }

    /**
     * Min index k means k × 100 m² and max index m means (m + 1) × 100 m², so min > max + 1 means
     * the minimum is above the maximum. It moves one wheel by one item: direction 1 raises the
     * max, and any other value lowers the min. Example: min 5 (500) and max 3 (400); direction 1
     * sets the max to 4 (500), otherwise the min drops to 4 (400). Labels are refreshed in every
     * case.
     */
    fun adjustWheels(direction: Int) {
        if ((this.target as SearchMapController).minPicker.currentItem >
            (this.target as SearchMapController).maxPicker.currentItem + 1
        ) {
            if (direction == 1) {
                val maxPicker = (this.target as SearchMapController).maxPicker
                maxPicker.currentItem = maxPicker.currentItem + 1
            } else {
                val minPicker = (this.target as SearchMapController).minPicker
                minPicker.currentItem = minPicker.currentItem - 1
            }
            this.updateAreaMinLabel()
            this.updateAreaMaxLabel()
            return
        }
        this.updateAreaMinLabel()
        this.updateAreaMaxLabel()
    }

    /**
     * Each log method casts target to FirebaseAnalytics and sends one event; a null bundle means
     * the event has no parameters.
     */
    fun logHideProperty() {
        (target as FirebaseAnalytics).logEvent("Hide_property", null)
    }

    /**
     * A null location is still put into the bundle, as a null string value.
     */
    fun logCreateAccount(location: String?) {
        val params = Bundle()
        params.putString("create_account_location", location)
        (target as FirebaseAnalytics).logEvent("sign_up", params)
    }

    fun logLogin(location: String?, type: String?) {
        val params = Bundle()
        params.putString("login_location", location)
        params.putString("login_type", type)
        (target as FirebaseAnalytics).logEvent("login", params)
    }

    fun logSearchAgentUpdated(differenceBetweenBeforeAndAfterEdit: Int, hasLocation: Boolean) {
        val params = Bundle()
        params.putInt("differenceBetweenBeforeAndAfterEdit", differenceBetweenBeforeAndAfterEdit)
        params.putBoolean("hasLocation", hasLocation)
        (target as FirebaseAnalytics).logEvent("Search_agent_updated", params)
    }

    /**
     * Only ratings 1 to 5 send an event; any other value logs nothing.
     */
    fun logGooglePlayRating(rating: Int) {
        val firebaseAnalytics = target as FirebaseAnalytics
        when (rating) {
            1 -> {
                firebaseAnalytics.logEvent("googleplay_1star", null)
            }
            2 -> {
                firebaseAnalytics.logEvent("googleplay_2stars", null)
            }
            3 -> {
                firebaseAnalytics.logEvent("googleplay_3stars", null)
            }
            4 -> {
                firebaseAnalytics.logEvent("googleplay_4stars", null)
            }
            5 -> {
                firebaseAnalytics.logEvent("googleplay_5stars", null)
            }
        }
    }

    fun logSearchCriteriaInteraction() {
        (target as FirebaseAnalytics).logEvent("Search_criteria_interaction", null)
    }

    /**
     * instance is a volatile, process-wide slot, so a write from one thread is visible to the next
     * reader on any thread.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: AnalyticsHolder? = null

        /**
         * Wraps value between tag markers: joinTagged("a", "b") returns "a|T|b|*". Neither part is
         * escaped, so a value containing "|" is joined as it is.
         */
        @JvmStatic
        fun joinTagged(tag: String, value: String): String {
            return tag + "|T|" + value + "|*"
        }
    }
}

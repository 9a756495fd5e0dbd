/*
 * Bundles many unrelated behaviours into one class: each constructor fixes an integer kind and
 * fills two untyped slots, and each method casts those slots to the types its behaviour needs.
 * Calling a method on an instance built for a different kind therefore fails with a
 * ClassCastException or a null error. Among the methods, only onResponse reads kind itself; every
 * other method relies on the caller having used the matching constructor. The behaviours are Room
 * queries and inserts on a WorkManager database, Reed-Solomon encoding with a cached list of
 * generator polynomials, and an installation record kept as a JSON file behind a file lock. The
 * rest cover an HTTP call with conditional headers and one retry, network callbacks that update an
 * activity, and the map overlay shown and hidden on the old screen.
 */
package app.motion

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.work.impl.WorkDatabase_Impl
import app.cards.ListingItem
import app.cards.MapItem
import app.cards.MetaRecord
import app.handlers.DelayedUiTask
import app.mapui.NotificationSettings
import app.mapui.ViewDrawables
import app.messaging.InsertionAdapter
import app.messaging.WorkSpecRecord
import app.velretor.util.FirebaseAppInstance
import banner.BannerPopup
import banner.BannerThread
import utils.NumberUtils
import callbacks.Callback2
import collect.MultiValueMap
import collect.ObjectList
import collect.SizedCollection
import com.velretor.velretor.MainActivity
import com.velretor.velretor.MainActivityOld
import com.google.android.gms.maps.SupportMapFragment
import com.wang.avi.AVLoadingIndicatorView
import editing.ChangeWatcherRegistry
import editing.TextWatcherAdapter
import app.text.style.SpanFilter
import app.text.style.SpanInfo
import emoji.SpanWrapper
import android.text.SpannableStringBuilder as SpannableBuilder
import enums.RegistrationStatus
import favoritesearch.SearchListAdapter
import files.FileSpec
import files.FileTarget
import galois.GaloisField
import galois.GaloisPolynomial
import installations.InstallationData
import invocation.Invocation
import invocation.Invoker
import listeners.Listener
import listings.ListingCallback
import model.GlobalVariables
import net.AuthFailureError
import net.ClientError
import network.ErrorEvent
import network.ErrorListener
import network.Logger
import net.NetworkError
import net.NetworkResponse
import net.NoConnectionError
import network.Request
import network.ResourceFactory
import net.ServerError
import net.TimeoutError
import nettools.ErrorResult
import com.android.volley.toolbox.HttpResponse
import nettools.NetworkUtils
import nettools.RequestState
import panel.AnimatorListener
import rating.PanelCallback
import prefs.SearchPrefs
import services.ServiceHolder
import spans.SpanFactory
import state.StateKey
import androidx.room.RoomDatabase as Database
import androidx.room.RoomSQLiteQuery as RoomStatement
import tracking.AnalyticsTracker
import text.StringUtils
import values.MutableValue
import vectors.RefVector
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URLDecoder
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder: [kind] selects the behaviour, [first] and [second] hold the kind-specific state.
 */
class MapControls : androidx.core.view.ViewPropertyAnimatorUpdateListener, SpanFilter, Listener, ResourceFactory, ErrorListener, Invoker {
    /**
     * Set once by a constructor: 0 for a ServiceHolder, 4 for a Context, 5 for the old activity,
     * 13 for an EditText, 14 for the fid lock, 15, 16, 19 and 29 for their own constructors, or
     * the value passed in. Only onResponse branches on it.
     */
    @JvmField
    val kind: Int

    /**
     * Primary slot whose type depends on kind, for example the database for the Room methods, the
     * GaloisField for correctErrors, or a lazily created File or SpannableStringBuilder. It stays
     * null until some code sets it.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary slot, also typed by kind, for example the generator cache, the InsertionAdapter,
     * the FirebaseAppInstance or the GlobalVariables. Methods that read it as nullable tolerate it
     * being unset.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores the three values as given without checks. acquireFidLock uses it with kind 14, the
     * open channel and its lock.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 0 keeps the holder in first and Globals.mainHandler in second.
     */
    constructor(holder: ServiceHolder) {
        this.kind = 0
        val mainHandler = Globals.mainHandler
        this.first = holder
        this.second = mainHandler
    }

    /**
     * Kind 4 keeps the context and its application object, which must be a GlobalVariables or the
     * cast throws. openPanel, select and resetState use this pair.
     */
    constructor(context: Context) {
        this.kind = 4
        this.first = context
        this.second = context.applicationContext as GlobalVariables
    }

    /**
     * Kind 15 builds an animator running from 1 to 0 when z is true and from 0 to 1 otherwise.
     * second stays null, so animatorWithListener attaches no listener unless a PanelCallback is
     * stored there later.
     */
    constructor(z: Boolean) {
        this.kind = 15
        this.first = if (z) {
            ValueAnimator.ofFloat(1.0f, 0.0f)
        } else {
            ValueAnimator.ofFloat(0.0f, 1.0f)
        }
    }

    /**
     * Kind 16 leaves first null on purpose, because getInstallationFile creates the File there on
     * its first call.
     */
    constructor(firebaseAppInstance: FirebaseAppInstance) {
        this.kind = 16
        this.second = firebaseAppInstance
    }

    /**
     * Slots depend on the kind. Kind 2 gets a 16-slot reference vector plus a ReferenceQueue, and
     * kind 26 leaves both slots null. Any kind not listed, including 0, 4 and 5, gets two
     * MutableValue(0).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                this.first = RefVector(arrayOfNulls<Reference<*>>(16))
                this.second = ReferenceQueue<Any>()
            }
            12 -> {
                this.first = LinkedHashMap<Any?, Any?>()
                this.second = LinkedHashMap<Any?, Any?>()
            }
            17 -> {
                this.first = SpanFactory(15)
                this.second = SizedCollection(16)
            }
            25 -> {
                this.first = MultiValueMap()
                this.second = MultiValueMap()
            }
            26 -> {
            }
            else -> {
                this.first = MutableValue(0)
                this.second = MutableValue(0)
            }
        }
    }

    /**
     * Kind 5 marks the map as styled, clears the overlay panel's click handler, and asks the map
     * fragment to deliver the map to the activity. The looked-up TextView goes into second for
     * showBadgeCount to write into.
     */
    constructor(mainActivityOld: MainActivityOld) {
        this.kind = 5
        this.first = mainActivityOld
        mainActivityOld.mapStyled = true
        mainActivityOld.overlayPanel.setOnClickListener(null)
        (mainActivityOld.supportFragmentManager.findFragmentById(2131362911) as SupportMapFragment).getMapAsync(mainActivityOld)
        val textView = mainActivityOld.findViewById<TextView>(2131364033)
        this.second = textView
        textView.setTypeface(mainActivityOld.regularFont)
        val aVLoadingIndicatorView = mainActivityOld.findViewById<AVLoadingIndicatorView>(2131361955)
    }

    /**
     * Kind 13 attaches a TextWatcherAdapter to the field and installs one shared editable factory
     * on it.
     */
    constructor(editText: EditText) {
        this.kind = 13
        this.first = editText
        val textWatcherAdapter = TextWatcherAdapter(editText)
        this.second = textWatcherAdapter
        editText.addTextChangedListener(textWatcherAdapter)
        // Double-checked creation: the outer test skips the lock once the registry exists, and the
        // inner test under ChangeWatcherRegistry.lock stops two threads from each creating one.
        if (ChangeWatcherRegistry.instance == null) {
            val lock: Any = ChangeWatcherRegistry.lock
            synchronized(lock) {
                if (ChangeWatcherRegistry.instance == null) {
                    val registry = ChangeWatcherRegistry()
                    // A failed reflective lookup is swallowed, so the registry is still published,
                    // with changeWatcherClass left unchanged.
                    try {
                        ChangeWatcherRegistry.changeWatcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            ChangeWatcherRegistry::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    // The registry is published only after its class lookup has been attempted, so
                    // later readers of instance never see it half set up.
                    ChangeWatcherRegistry.instance = registry
                }
            }
        }
        editText.setEditableFactory(ChangeWatcherRegistry.instance)
    }

    /**
     * The kind chooses the InsertionAdapter variant: 7, 8 and 9 map to 1, 3 and 6, and any other
     * kind maps to 0. insertInTransaction then inserts through it.
     */
    constructor(workDatabase_Impl: WorkDatabase_Impl, kind: Int) {
        this.kind = kind
        this.first = workDatabase_Impl
        this.second = when (kind) {
            7 -> InsertionAdapter(workDatabase_Impl, 1)
            8 -> InsertionAdapter(workDatabase_Impl, 3)
            9 -> InsertionAdapter(workDatabase_Impl, 6)
            else -> InsertionAdapter(workDatabase_Impl, 0)
        }
    }

    /**
     * Kind 29 is used by executeWithRetry, where the tracker performs the request and the
     * RequestState is handed to inputStreamToBytes while the body is read.
     */
    constructor(tracker: AnalyticsTracker) {
        this.kind = 29
        val requestState = RequestState()
        this.first = tracker
        this.second = requestState
    }

    /**
     * The cache starts with the constant polynomial 1 at index 0. Because each extension appends
     * the next degree, generators[d] always holds the generator of degree d.
     */
    constructor(field: GaloisField) {
        this.kind = 19
        this.first = field
        val list = ArrayList<GaloisPolynomial>()
        this.second = list
        list.add(GaloisPolynomial(field, intArrayOf(1)))
    }

    /**
     * Passes the call straight to the Callback2 held in first and returns its result.
     */
    override fun transform(invocation: Invocation, value: Any?): Any? {
        return (first as Callback2).invoke(invocation, value)
    }

    /**
     * Both spec and file are stored on the target before onReady runs, so the callback sees them
     * set. A null onReady is skipped.
     */
    override fun onFileReady(file: File) {
        val target = first as FileTarget
        target.spec = second as FileSpec?
        target.file = file
        val onReady = target.onReady
        if (onReady != null) {
            onReady.run()
        }
    }

    /**
     * Returns the animator held in first. An AnimatorListener built around this instance is added
     * on each call, but only while second holds a PanelCallback.
     */
    fun animatorWithListener(): ValueAnimator {
        val panelCallback = second as PanelCallback?
        val animation = first as ValueAnimator
        if (panelCallback != null) {
            animation.addListener(AnimatorListener(this, 0))
        }
        return animation
    }

    /**
     * Computes [ecBytes] Reed-Solomon error-correction codewords for the data at the start of
     * [toEncode] and writes them into its last [ecBytes] entries.
     */
    fun correctErrors(ecBytes: Int, toEncode: IntArray) {
        // Zero error-correction words is rejected outright.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        // Data length is what remains after the check words. For example, a 10-entry array with
        // ecBytes 4 has 6 data entries, and 4 or fewer entries is rejected.
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        @Suppress("UNCHECKED_CAST")
        val generators = second as ArrayList<GaloisPolynomial>
        val cachedCount = generators.size
        val field = first as GaloisField
        // The cache is extended until it reaches index ecBytes. For example, a cache of only [1]
        // with ecBytes 2 builds degrees 1 and 2.
        if (ecBytes >= cachedCount) {
            var lastGenerator = StringUtils.getFromEnd(1, generators) as GaloisPolynomial
            var degree = generators.size
            while (degree <= ecBytes) {
                // Coefficients are stored highest degree first, so this is x + expTable[degree - 1
                // + generatorBase]. With a leading 1 the trimming branch below leaves it
                // unchanged.
                var factor = IntArray(2)
                factor[0] = 1
                factor[1] = field.expTable[degree - 1 + field.generatorBase]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val length = 2 - firstNonZero
                        val trimmed = IntArray(length)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, length)
                        factor = trimmed
                    }
                }
                // Both polynomials must share one field, because mixing tables from different
                // fields would give meaningless products.
                val multiplyField = lastGenerator.field
                if (multiplyField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val coefficients = lastGenerator.coefficients
                // A zero leading coefficient marks the zero polynomial, so the product is zero
                // without multiplying.
                if (coefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = multiplyField.zeroPolynomial
                } else {
                    val coefficientCount = coefficients.size
                    val factorCount = factor.size
                    // Schoolbook multiplication where addition in the field is XOR. For example,
                    // [1, a] times [1, b] gives [1, a xor b, a·b].
                    val product = IntArray(coefficientCount + factorCount - 1)
                    for (i in 0 until coefficientCount) {
                        val coefficient = coefficients[i]
                        for (j in 0 until factorCount) {
                            product[i + j] = product[i + j] xor multiplyField.multiply(coefficient, factor[j])
                        }
                    }
                    lastGenerator = GaloisPolynomial(multiplyField, product)
                }
                // Each new generator is appended, keeping the index equal to the degree for the
                // lookup below.
                generators.add(lastGenerator)
                degree++
            }
        }
        val generator = generators[ecBytes]
        // Copies only the data part, because the tail of toEncode is about to be overwritten.
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Leading zeros are stripped so degree() is accurate. For example, [0, 0, 5, 7] becomes
        // [5, 7], and all zeros becomes [0].
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val length = dataBytes - firstNonZero
                val trimmed = IntArray(length)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, length)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoLength = infoCoefficients.size
        // Appending ecBytes zero slots multiplies the message by x^ecBytes, which leaves room for
        // the remainder. Multiplying by 1 copies each coefficient unchanged.
        val shiftedInfo = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength) {
            shiftedInfo[i] = field.multiply(infoCoefficients[i], 1)
        }
        var remainder = GaloisPolynomial(field, shiftedInfo)
        if (field != generator.field) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val generatorCoefficients = generator.coefficients
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        // The inverse of the generator's leading term is found through the log tables as
        // expTable[size - 1 - log]. For example, with size 256 and log 3 the index is 252.
        val generatorDegree = generator.degree()
        val leadingTerm = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        val leadingLog = field.logTable[leadingTerm]
        val inverseIndex = field.size - leadingLog - 1
        val inverseLeadingTerm = field.expTable[inverseIndex]
        val zero = field.zeroPolynomial
        var quotient = zero
        // Polynomial long division: each pass scales the generator to cancel the remainder's
        // leading term until the remainder's degree drops below the generator's. The quotient is
        // built, but only the remainder is used.
        while (remainder.degree() >= generator.degree()) {
            val remainderCoefficients = remainder.coefficients
            // A zero leading coefficient means the remainder is already zero, so the loop stops.
            if (remainderCoefficients[0] == 0) {
                break
            }
            val degreeDifference = remainder.degree() - generator.degree()
            val remainderDegree = remainder.degree()
            val scale = field.multiply(
                remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree],
                inverseLeadingTerm
            )
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val generatorField = generator.field
            val term = if (scale == 0) {
                generatorField.zeroPolynomial
            } else {
                val length = generatorCoefficients.size
                // Appending degreeDifference zeros shifts the scaled generator up to align with
                // the remainder's leading term.
                val shiftedPolyCoefficients = IntArray(length + degreeDifference)
                for (i in 0 until length) {
                    shiftedPolyCoefficients[i] = generatorField.multiply(generatorCoefficients[i], scale)
                }
                GaloisPolynomial(generatorField, shiftedPolyCoefficients)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial = if (scale == 0) {
                zero
            } else {
                val monomialCoefficients = IntArray(degreeDifference + 1)
                monomialCoefficients[0] = scale
                GaloisPolynomial(field, monomialCoefficients)
            }
            // Adding and subtracting are the same XOR in this field, so this subtracts the aligned
            // term from the remainder.
            quotient = quotient.addOrSubtract(monomial)
            remainder = remainder.addOrSubtract(term)
        }
        val quotientAndRemainder = arrayOf(quotient, remainder)
        val remainderCoefficients = quotientAndRemainder[1].coefficients
        // The remainder can be shorter than ecBytes when its top coefficients vanish. For example,
        // with ecBytes 4 and a 3-entry remainder, one zero is written at dataBytes and the three
        // coefficients follow it.
        val numZeroCoefficients = ecBytes - remainderCoefficients.size
        for (i in 0 until numZeroCoefficients) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, dataBytes + numZeroCoefficients, remainderCoefficients.size)
    }

    /**
     * Lazily builds the File once, using double-checked locking on this instance. The name embeds
     * the app's persistence key, and checkNotDeleted runs before the instance is used.
     */
    fun getInstallationFile(): File {
        if (first as File? == null) {
            synchronized(this) {
                if (first as File? == null) {
                    val firebaseAppInstance = second as FirebaseAppInstance
                    firebaseAppInstance.checkNotDeleted()
                    val filesDir = firebaseAppInstance.context.filesDir
                    val fileName = "PersistedInstallation." + (second as FirebaseAppInstance).getPersistenceKey() + ".json"
                    first = File(filesDir, fileName)
                }
            }
        }
        // The cached File is returned on every later call, so the name is fixed for the object's
        // lifetime.
        return first as File
    }

    /**
     * Spans with bit 4 set in their flags are accepted untouched. All others are copied, wrapped,
     * onto a builder created from the first charSequence seen. Flag 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The method returns true in every case.
     */
    override fun matches(charSequence: CharSequence, i: Int, i2: Int, spanInfo: SpanInfo): Boolean {
        if (spanInfo.flags and 4 > 0) {
            return true
        }
        if (first as SpannableBuilder? == null) {
            val spannable = if (charSequence is Spannable) {
                charSequence
            } else {
                SpannableString(charSequence)
            }
            // The builder is created only once, so spans from later calls land on the text of the
            // first call.
            first = SpannableBuilder(spannable)
        }
        val spanWrapper = SpanWrapper(spanInfo)
        (first as SpannableBuilder).setSpan(spanWrapper, i, i2, 33)
        return true
    }

    /**
     * A null id is bound as SQL NULL, and since = never matches NULL the result is an empty list.
     * Room's assertNotMainThread rejects calls made on the main thread.
     */
    fun getWorkSpecIdsForPrerequisite(str: String?): ArrayList<String> {
        val statement = RoomStatement.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (str == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, str)
        }
        val database: Database = first as WorkDatabase_Impl
        database.assertNotMainThread()
        val cursor = database.query(statement)
        val arrayList: ArrayList<String>
        try {
            // The list is presized to the row count, and the finally block closes the cursor and
            // releases the pooled statement even if reading fails.
            arrayList = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0))
            }
        } finally {
            cursor.close()
            statement.release()
        }
        return arrayList
    }

    /**
     * Makes the frame's height follow the view's vertical offset, truncated to an int, so a
     * translationY of 42.7 gives a height of 42. requestLayout applies the change.
     */
    override fun onAnimationUpdate(view: View) {
        val translationY: Float = (first as View).translationY
        val frame: View = second as FrameLayout
        frame.layoutParams.height = translationY.toInt()
        frame.requestLayout()
    }

    /**
     * Returns the span-carrying copy built by matches. It is null if matches never reached the
     * copying step.
     */
    fun getText(): Any? {
        return first as SpannableBuilder?
    }

    /**
     * A null key throws through the non-null assertion before any query runs. The result is null
     * when there is no row or the stored value is NULL.
     */
    fun getLongPreference(str: String?): Long? {
        val statement = RoomStatement.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        statement.bindString(1, str!!)
        val database: Database = first as WorkDatabase_Impl
        database.assertNotMainThread()
        val cursor = database.query(statement)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Kind 20 reports success with a banner or a snackbar. Kinds 21 and 22 finish saving a search
     * on the new and old screens. Every other kind parses a listing array.
     */
    override fun onResponse(obj: Any?) {
        when (kind) {
            20 -> {
                val activity = second as MainActivity
                val banner = first as BannerPopup?
                if (banner != null) {
                    banner.dialog.dismiss()
                    activity.loadingOverlay.setShown(false)
                    NumberUtils.hideKeyboard(activity.rootView, activity)
                    activity.loadingOverlay.setTouchBlocked(false)
                    val message = activity.resources.getString(2131951890)
                    banner.bannerView = LayoutInflater.from(activity).inflate(2131558550, null, false)
                    val params = WindowManager.LayoutParams()
                    params.height = NumberUtils.dpToPx(banner.context, 50)
                    params.width = -1
                    params.format = -3
                    params.gravity = 80
                    params.flags = 262184
                    banner.bannerView.layoutParams = params
                    banner.bannerView.setBackgroundColor(Color.parseColor("#2CBBFF"))
                    banner.bannerView.findViewById<TextView>(2131363627).text = message
                    val windowManager = activity.getSystemService("window") as WindowManager?
                    if (windowManager != null) {
                        val view = banner.bannerView
                        windowManager.addView(view, view.layoutParams)
                        val point = Point()
                        windowManager.defaultDisplay.getSize(point)
                        val widthSpec = ViewGroup.getChildMeasureSpec(
                            View.MeasureSpec.makeMeasureSpec(point.x, 1073741824), 0, params.width
                        )
                        val heightSpec = ViewGroup.getChildMeasureSpec(
                            View.MeasureSpec.makeMeasureSpec(point.y, 1073741824), 0, params.height
                        )
                        // The view is measured against the full screen size first, so
                        // measuredHeight is known before the slide starts.
                        banner.bannerView.measure(widthSpec, heightSpec)
                        val measuredView = banner.bannerView
                        // The banner starts pushed down by its own height and animates to 0 over
                        // 300 ms, so it slides in from below. BannerThread then runs with the
                        // banner.
                        measuredView.translationY = measuredView.measuredHeight.toFloat()
                        banner.bannerView.animate().setDuration(300L).translationX(0.0f).translationY(0.0f)
                        BannerThread(banner, 2).start()
                    }
                } else {
                    // Without a banner, the fallback dismisses the loading dialog if one exists
                    // and shows a 5000 ms snackbar.
                    val loadingDialog = activity.loadingDialog
                    if (loadingDialog != null) {
                        loadingDialog.dismiss()
                    }
                    activity.loadingOverlay.setShown(false)
                    NumberUtils.hideKeyboard(activity.rootView, activity)
                    activity.loadingOverlay.setTouchBlocked(false)
                    activity.showSnackbar(activity.rootView, activity.resources.getString(2131951890), 5000, 1)
                }
            }
            21 -> {
                // The id from the response's "Id" field replaces the search's own code. If the
                // field is missing or not an int, the old code is kept. The result of toString is
                // discarded.
                val json = obj as JSONObject
                json.toString()
                val search = first as MetaRecord
                var searchId = search.code
                try {
                    searchId = json.getInt("Id")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val activity = second as MainActivity
                SearchPrefs.saveSearchId(activity, searchId)
                // The stored name is URL-decoded, so "a%20b" becomes "a b". A malformed escape
                // makes it an empty string instead of failing the save.
                val decodedName: String = try {
                    URLDecoder.decode(search.text, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    ""
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    ""
                }
                search.text = decodedName
                // The pending flag is cleared before saving, and the favourites panel is refreshed
                // afterwards so it lists the new entry.
                activity.searchPending = false
                activity.savedSearchStore.save(activity, search)
                activity.showSnackbar(activity.rootView, activity.getString(2131952550), 0, 4)
                activity.favoritesPanel.refresh()
            }
            22 -> {
                val json = obj as JSONObject
                json.toString()
                val search = first as MetaRecord
                var searchId = search.code
                try {
                    searchId = json.getInt("Id")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val activity = second as MainActivityOld
                // The legacy path also turns notifications on and seeds a fixed timestamp for the
                // new id, then shows the decoded name in the saved-search label instead of storing
                // it.
                SearchPrefs.saveSearchIdLegacy(activity, searchId)
                NotificationSettings.setEnabled(activity, true)
                SearchPrefs.saveSearchTimestamp(searchId, activity, "1990-01-01T00:00:02")
                val decodedName: String = try {
                    URLDecoder.decode(search.text, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    ""
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    ""
                }
                activity.savedSearchIcon.visibility = 0
                activity.savedSearchLabel.text = decodedName
                activity.savedSearchLabel.visibility = 0
                activity.showSnackbar(activity.centerIcon, activity.getString(2131952550), 0, 4)
            }
            else -> {
                // Each listing becomes a ListingItem only if it lies inside the coordinate box and
                // its id is not hidden. For example, lat 55.0 and lng 10.0 pass, while lat 53.9 is
                // skipped.
                val listings = obj as JSONArray
                val activity = first as MainActivityOld
                try {
                    val items = ArrayList<ListingItem>()
                    // The first JSONException aborts the whole batch, so onListingsLoaded is never
                    // called for a partly malformed array.
                    for (i in 0 until listings.length()) {
                        val jsonObject = listings.getJSONObject(i)
                        val id = jsonObject.getInt("Id")
                        val lat = jsonObject.getDouble("Lat")
                        val lng = jsonObject.getDouble("Long")
                        // Skip listings outside the supported coordinate range and hidden ones
                        if (!(lat < 54.23) && !(lat > 58.05) && !(lng < 6.9) && !(lng > 15.3)
                            && !activity.hiddenIds.contains(id.toLong())
                        ) {
                            val street = jsonObject.getString("Street")
                            // The city comes from the activity's zip-code lookup and may be null
                            // when the code is unknown.
                            val city = activity.zipCodeNames.lookup(jsonObject.getInt("ZipCode")) as String?
                            val size = jsonObject.getInt("Size")
                            val rooms = jsonObject.getInt("Rooms")
                            val price = jsonObject.getInt("Price")
                            val energyClass = jsonObject.getString("EnergyClass")
                            val daysOnMarket = jsonObject.getInt("Liggetid")
                            val propertyType = jsonObject.getInt("PT")
                            val priceCpt = jsonObject.getInt("PriceCPT")
                            val highlightTypes = jsonObject.getString("HighlightTypes")
                            val item = ListingItem()
                            // Images are grouped by id / 10, so id 1234 yields the path segment
                            // 123/1234-1.jpg at the configured image width.
                            val imageUrl = "https://images.listings.example/dk/q50/" + MainActivityOld.imageWidth + "x/" + id / 10 + "/" + id + "-1.jpg"
                            item.id = id
                            item.imageUrl = imageUrl
                            item.street = street
                            item.city = city
                            item.size = size
                            item.price = price
                            item.energyClass = energyClass
                            item.daysOnMarket = daysOnMarket
                            item.rooms = rooms
                            item.propertyType = propertyType
                            item.priceChangePercentTotal = priceCpt
                            item.highlightTypes = highlightTypes
                            items.add(item)
                        }
                    }
                    (second as ListingCallback).onListingsLoaded(items)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A first slot that is not a Context ends the method silently. Any failure while showing the
     * snackbar, including a null context, is swallowed, so the error callback itself never throws.
     */
    override fun onErrorResponse(errorEvent: ErrorEvent) {
        errorEvent.toString()
        val context: Context?
        try {
            context = first as Context?
        } catch (e: Exception) {
            return
        }
        val anchor = second as View?
        try {
            (context!! as MainActivityOld).showSnackbar(anchor, context.getString(2131952339), 0, 2)
        } catch (e: Exception) {
        }
    }

    /**
     * Same binding and cleanup as getWorkSpecIdsForPrerequisite. DISTINCT removes duplicate tags,
     * and a null id yields an empty list.
     */
    fun getTagsForWorkSpec(str: String?): ArrayList<String> {
        val statement = RoomStatement.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (str == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, str)
        }
        val database: Database = first as WorkDatabase_Impl
        database.assertNotMainThread()
        val cursor = database.query(statement)
        val arrayList: ArrayList<String>
        try {
            arrayList = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0))
            }
        } finally {
            cursor.close()
            statement.release()
        }
        return arrayList
    }

    /** The popup's close (kind 5): the same as [hideOverlay]. */
    fun dismiss() {
        hideOverlay()
    }

    /**
     * Opens the count overlay (kind 5, orientation state 2), the reverse of [hideOverlay]: the map
     * icons that hideOverlay fades back in are faded out while the overlay shows.
     */
    fun show() {
        val activityOld = first as MainActivityOld
        if (activityOld.overlayPanel.visibility != 0) {
            activityOld.overlayPanel.visibility = 0
            NumberUtils.animateOut(300, 0.5f, activityOld.centerIcon)
            NumberUtils.animateOut(300, 0.5f, activityOld.logoView)
            NumberUtils.animateOut(300, 0.0f, activityOld.iconSave)
            NumberUtils.animateOut(300, 0.0f, activityOld.iconShare)
        }
        // The state is set even when the overlay was already visible, so calling again only
        // refreshes this flag.
        MainActivityOld.orientationState = 2
    }

    /** Keeps the count overlay open (state 2) after the markers changed: see [show]. */
    fun refresh() {
        show()
    }

    /** Shows the count of the markers in [items] in the overlay (kind 5): see [showBadgeCount]. */
    fun showList(items: ArrayList<*>) {
        showBadgeCount(items)
    }

    /** Opens the panel for [count] new items (kind 4): see [openPanel]. */
    fun showCount(count: Int) {
        openPanel(count)
    }

    /**
     * Opens the details of the listing [id] picked in the old screen's list (kind 4), as a tap on
     * its map pin does: the id becomes the active one, then [openPanel].
     */
    fun select(id: Int) {
        (second as GlobalVariables).activeCount = id
        openPanel(id)
    }

    /**
     * Acts only while the panel is visible (View.VISIBLE). It hides the panel with View.GONE,
     * fades the four map icons back in over 300 ms, resets the right icon and the orientation
     * state, and restores the extra icon only when a search adapter with alerts exists.
     */
    fun hideOverlay() {
        val activityOld = first as MainActivityOld
        if (activityOld.overlayPanel.visibility == 0) {
            activityOld.overlayPanel.visibility = 8
            NumberUtils.animateIn(300, 0.5f, activityOld.centerIcon)
            NumberUtils.animateIn(300, 0.5f, activityOld.logoView)
            NumberUtils.animateIn(300, 0.0f, activityOld.iconSave)
            NumberUtils.animateIn(300, 0.0f, activityOld.iconShare)
            ViewDrawables.setImageFromRes(activityOld, 2131231670, activityOld.iconRight)
            MainActivityOld.orientationState = 0
            val searchScreen = activityOld.dialogHelper
            val searchListAdapter = searchScreen.forcedSaleFilter as SearchListAdapter?
            if (searchListAdapter != null && searchListAdapter.hasAlerts) {
                NumberUtils.animateIn(300, 0.5f, searchScreen.maxGardenSize as ImageView)
            }
        }
    }

    /**
     * Writes the record to a temp file in filesDir, then renames it onto the installation file, so
     * readers see either the old file or the complete new one. JSON and IO failures are swallowed,
     * leaving any previous file in place.
     */
    fun writeInstallation(installationData: InstallationData) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Fid", installationData.fid)
            jsonObject.put("Status", RegistrationStatus.ordinalOf(installationData.status))
            jsonObject.put("AuthToken", installationData.authToken)
            jsonObject.put("RefreshToken", installationData.refreshToken)
            jsonObject.put("TokenCreationEpochInSecs", installationData.tokenCreationEpochInSecs)
            jsonObject.put("ExpiresInSecs", installationData.expiresInSecs)
            jsonObject.put("FisError", installationData.fisError)
            val firebaseAppInstance = second as FirebaseAppInstance
            firebaseAppInstance.checkNotDeleted()
            // The temp file sits in the same directory as the target so the rename stays on one
            // filesystem.
            val fileCreateTempFile = File.createTempFile("PersistedInstallation", "tmp", firebaseAppInstance.context.filesDir)
            val fileOutputStream = FileOutputStream(fileCreateTempFile)
            fileOutputStream.write(jsonObject.toString().toByteArray(Charsets.UTF_8))
            fileOutputStream.close()
            if (!fileCreateTempFile.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e2: IOException) {
        }
    }

    /**
     * The transaction is marked successful only after insert returns, so an exception from insert
     * makes endTransaction roll the insert back.
     */
    fun insertInTransaction(workSpecRecord: WorkSpecRecord?) {
        val database: Database = first as WorkDatabase_Impl
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (second as InsertionAdapter).insert(workSpecRecord)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Does nothing until the map exists. An empty list closes the overlay. One marker uses the
     * singular string, and n markers use n followed by the plural string, so three markers give "3
     * " plus that text. The ids then go to the tracker.
     */
    fun showBadgeCount(arrayList: ArrayList<*>) {
        val activity = first as MainActivityOld
        if (activity.googleMap != null) {
            val ids = ArrayList<Int>()
            for (i in 0 until arrayList.size) {
                // Each item's count is truncated to an int and stored at the item's own position.
                ids.add(i, (arrayList[i] as MapItem).count.toInt())
            }
            if (ids.size == 0) {
                hideOverlay()
                return
            }
            val charSequence = if (ids.size == 1) {
                activity.getString(2131952482)
            } else {
                ids.size.toString() + " " + activity.getString(2131952483)
            }
            (second as TextView).text = charSequence
            val activityOld = first as MainActivityOld
            activityOld.tracker.displayAllResults(activityOld, null, ids)
        }
    }

    /**
     * Loops until it either returns a response or throws. Each attempt sends conditional headers
     * taken from the cache entry, and failures are classified so that only timeouts, auth failures
     * and body-less errors are retried.
     */
    fun executeWithRetry(request: Request): NetworkResponse {
        val requestStart = SystemClock.elapsedRealtime()
        while (true) {
            var httpResponse: HttpResponse? = null
            var responseContents: ByteArray? = null
            try {
                val cacheEntry = request.cacheEntry
                val map: Map<String, String>
                if (cacheEntry == null) {
                    map = Collections.emptyMap()
                } else {
                    val conditionalHeaders = HashMap<String, String>()
                    val etag = cacheEntry.etag
                    if (etag != null) {
                        conditionalHeaders["If-None-Match"] = etag
                    }
                    val lastModified = cacheEntry.lastModified
                    if (lastModified > 0L) {
                        val locale = Locale.US
                        // HTTP dates use a fixed English pattern in GMT regardless of the device
                        // locale. A lastModified of 0 or less sends no If-Modified-Since header.
                        val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale)
                        format.timeZone = TimeZone.getTimeZone("GMT")
                        conditionalHeaders["If-Modified-Since"] = format.format(Date(lastModified))
                    }
                    map = conditionalHeaders
                }
                val response = (first as AnalyticsTracker).execute(request, map)
                httpResponse = response
                val statusCode = response.statusCode
                val responseHeaders = Collections.unmodifiableList(response.headers)
                // 304 returns before any body is read, letting NetworkUtils rebuild the response
                // from the cached entry.
                if (statusCode == 304) {
                    SystemClock.elapsedRealtime()
                    return NetworkUtils.notModifiedResponse(request, responseHeaders)
                }
                val content = response.content as InputStream?
                responseContents = if (content != null) {
                    NetworkUtils.inputStreamToBytes(content, response.contentLength, second as RequestState)
                } else {
                    ByteArray(0)
                }
                val requestLifetime = SystemClock.elapsedRealtime() - requestStart
                // Slow responses, those taking over 3000 ms, are logged even when verbose logging
                // is off.
                if (Logger.VERBOSE || requestLifetime > 3000L) {
                    val size: Any = if (responseContents != null) responseContents.size else "null"
                    Logger.log(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                        request, requestLifetime, size, statusCode, request.retryPolicy.attempts
                    )
                }
                // Non-2xx statuses are turned into an IOException so the handler below sees both
                // httpResponse and responseContents already set.
                if (statusCode < 200 || statusCode > 299) {
                    throw IOException()
                }
                SystemClock.elapsedRealtime()
                return NetworkResponse(statusCode, responseContents, false, responseHeaders)
            } catch (e: IOException) {
                val retryInfo: ErrorResult
                // A socket timeout always retries. A malformed URL and a missing response fail
                // immediately. 401 and 403 with a body retry as auth failures, other 4xx codes
                // become ClientError, and other codes become ServerError. A response without a
                // body retries as a network error.
                if (e is SocketTimeoutException) {
                    retryInfo = ErrorResult(0, "socket", TimeoutError())
                } else {
                    val url = request.url
                    if (e is MalformedURLException) {
                        throw RuntimeException("Bad URL " + url, e)
                    }
                    if (httpResponse == null) {
                        throw NoConnectionError(e)
                    }
                    val statusCode = httpResponse.statusCode
                    Logger.log("Unexpected response code %d for %s", statusCode, url)
                    if (responseContents != null) {
                        val responseHeaders = Collections.unmodifiableList(httpResponse.headers)
                        SystemClock.elapsedRealtime()
                        val networkResponse = NetworkResponse(statusCode, responseContents, false, responseHeaders)
                        if (statusCode != 401 && statusCode != 403) {
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw ClientError(networkResponse)
                            }
                            throw ServerError(networkResponse)
                        }
                        retryInfo = ErrorResult(0, "auth", AuthFailureError(networkResponse))
                    } else {
                        retryInfo = ErrorResult(0, "network", NetworkError())
                    }
                }
                val markerPrefix = retryInfo.name as String
                val retryPolicy = request.retryPolicy
                val oldTimeout = retryPolicy.timeoutMs
                try {
                    val error = retryInfo.error as ErrorEvent
                    // Attempts is incremented and the timeout doubled, for example 2500 to 5000,
                    // while the marker records the old value. Once the incremented count exceeds 1
                    // the classified error is rethrown, so a policy starting at 0 allows one
                    // retry.
                    val attempts = ++retryPolicy.attempts
                    retryPolicy.timeoutMs = (oldTimeout * 1.0f).toInt() + oldTimeout
                    if (attempts > 1) {
                        throw error
                    }
                } catch (giveUp: ErrorEvent) {
                    request.addMarker(markerPrefix + "-timeout-giveup [timeout=" + oldTimeout + "]")
                    throw giveUp
                }
                request.addMarker(markerPrefix + "-retry [timeout=" + oldTimeout + "]")
            }
        }
    }

    /**
     * Clears the pending count, then proceeds only when an active count is set. It records the
     * requested count, switches a running old activity to page 4, reopens and locks its drawer and
     * starts DelayedUiTask. Any failure in these UI steps is swallowed.
     */
    fun openPanel(i: Int) {
        resetState()
        val globalVariables = second as GlobalVariables
        if (globalVariables.activeCount == 0) {
            resetState()
            return
        }
        globalVariables.pendingCount = i
        val context = first as Context?
        if (NumberUtils.isActivityRunning(context)) {
            try {
                val mainActivityOld = context as MainActivityOld
                mainActivityOld.viewFlipper.setDisplayedChild(4)
                MainActivityOld.drawerMode = 5
                mainActivityOld.drawerLayout.closeDrawer(8388613)
                mainActivityOld.drawerLayout.openDrawer(8388613)
                mainActivityOld.loadingIndicator.visibility = 8
                try {
                    mainActivityOld.drawerLayout.setDrawerLockMode(2, 8388613)
                } catch (e: Exception) {
                }
                DelayedUiTask(mainActivityOld, 0).start()
            } catch (e: Exception) {
            }
        }
        // Clearing the active count means each select arms exactly one panel opening.
        globalVariables.activeCount = 0
    }

    /**
     * Reads the whole file in 16 KB chunks. A missing or unparsable file becomes an empty object,
     * so every field takes its default: null strings, 0 longs and status index 0.
     */
    fun readInstallation(): InstallationData {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        val item: JSONObject = try {
            FileInputStream(getInstallationFile()).use { fileInputStream ->
                while (true) {
                    val count = fileInputStream.read(buffer, 0, 16384)
                    if (count < 0) {
                        break
                    }
                    byteArrayOutputStream.write(buffer, 0, count)
                }
                JSONObject(byteArrayOutputStream.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e2: JSONException) {
            JSONObject()
        }
        val fid = item.optString("Fid", null)
        val statusIndex = item.optInt("Status", 0)
        val authToken = item.optString("AuthToken", null)
        val refreshToken = item.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = item.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = item.optLong("ExpiresInSecs", 0L)
        val fisError = item.optString("FisError", null)
        // The status index picks an entry from RegistrationStatus.valuesFor(5). An index outside
        // that range throws.
        val status = RegistrationStatus.valuesFor(5)[statusIndex]
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (status == 0) {
            " registrationStatus"
        } else {
            ""
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return InstallationData(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
    }

    /**
     * Releases the lock before closing its channel. IOExceptions are ignored so the method never
     * throws for them. It applies to the kind 14 instance returned by acquireFidLock.
     */
    fun releaseFidLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
        }
    }

    /**
     * Tolerates a null second slot, so it is a no-op on instances without GlobalVariables.
     */
    fun resetState() {
        val globalVariables = second as GlobalVariables?
        if (globalVariables != null) {
            globalVariables.pendingCount = 0
        }
    }

    /**
     * Passes when the key is absent or maps to an empty ObjectList. Any other value, or a
     * non-empty list, throws ClassCastException.
     */
    fun checkResult(key: StateKey) {
        val value = (second as MultiValueMap).get(key)
        if (value != null) {
            if (value !is ObjectList) {
                throw ClassCastException()
            }
            if (value.size > 0) {
                throw ClassCastException()
            }
        }
    }

    companion object {
        @JvmStatic
        fun acquireFidLock(context: Context): MapControls? {
            var fileLock: FileLock? = null
            var channel: FileChannel? = null
            try {
                channel = RandomAccessFile(File(context.filesDir, "generatefid.lock"), "rw").channel
                fileLock = null
            } catch (e: IOException) {
            } catch (e2: Error) {
            } catch (e3: OverlappingFileLockException) {
            }
            if (channel != null) {
                try {
                    // Once lock succeeds the method returns at once, so the cleanup below runs
                    // only on failure paths.
                    fileLock = channel.lock()
                    return MapControls(14, channel, fileLock)
                } catch (e4: IOException) {
                } catch (e5: Error) {
                } catch (e6: OverlappingFileLockException) {
                }
            }
            if (fileLock != null) {
                try {
                    fileLock.release()
                } catch (e7: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e8: IOException) {
                }
            }
            return null
        }
    }
}

/*
 * Bundles several unrelated helpers that share four untyped fields: holder, pendingValue, listener
 * and initialized. Each constructor loads these fields with the objects one role needs, such as a
 * connectivity monitor, a reflective reader of window root views, a search-form controller, a
 * Custom Tabs intent builder, a disk-cache editor or a ready flag read under a lock. Each method
 * casts the fields to the types its role expects, so calling it on an instance built for another
 * role can throw a ClassCastException or NullPointerException. Some methods also overwrite fields:
 * showData puts the controller into listener, and getWindowViews fills all three object slots.
 * What a field holds therefore depends on which calls came before.
 */
package app.search

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.browser.BasicOptions
import app.browser.BrowserSession
import app.browser.LocaleCompat
import app.browser.ShareIdentity
import app.builders.ColorSchemeBuilder
import app.cache.CacheEntry
import app.cache.DiskCache
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.events.EventDispatcher
import app.handlers.EventCallback
import app.intents.CustomTabLaunch
import app.loader.NetworkMonitor
import app.mapui.SearchMapController
import app.settings.SearchNavigator
import com.bumptech.glide.util.GlideSuppliers
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.window.WindowRoot
import com.velretor.velretor.R
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.io.IOException
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class FormHelper: NetworkMonitor {
    /**
     * Its role depends on the constructor or on the method that last set it: a connectivity
     * supplier, a reflective Field, a street name, a ColorSchemeBuilder, a BooleanArray of written
     * slots, a cached auto-init Boolean or a completion listener.
     */
    @JvmField var holder : Any? = null
    /**
     * Its role depends on the constructor or on the method that last set it: a name, the
     * WindowManagerGlobal instance, a postcode/municipality string, the view Intent, a CacheEntry,
     * an EventDispatcher, or the lock used by isReady.
     */
    @JvmField var pendingValue : Any? = null
    /**
     * Holds a network callback, a reflective Field, the SearchMapController, ActivityOptions, the
     * DiskCache, a FirebaseMessaging instance or a Task, depending on the role.
     */
    @JvmField var listener : Any? = null
    /**
     * Its meaning also depends on the role: network availability in register, "reflection already
     * attempted" in getWindowViews, the instant-apps extra in buildCustomTabsIntent, "auto-init
     * read done" in ensureInitialized, and the flag returned by isReady.
     */
    @JvmField var initialized : Boolean = false

    constructor(context: Context?, name: String?, callback: SupportSQLiteOpenHelper.Callback?, flag: Boolean) {
        this.holder = context
        this.pendingValue = name
        this.listener = callback
        this.initialized = flag
    }

    override fun register(): Boolean
    {
        // Records whether a network is active before subscribing, so initialized holds the state
        // at registration time, before the first callback arrives.
        val connectivitySupplier = this.holder as GlideSuppliers.GlideSupplier<*>
        this.initialized = (connectivitySupplier.get() as ConnectivityManager).activeNetwork != null

        // If registering throws a RuntimeException, the method returns false and the callback
        // stays unregistered, but initialized keeps the value set above.
        try {
            (connectivitySupplier.get() as ConnectivityManager).registerDefaultNetworkCallback(this.listener as ConnectivityManager.NetworkCallback)
            return true
        } catch (e: RuntimeException) {
            Log.isLoggable("ConnectivityMonitor", 5)
            return false
        }
    }

    /**
     * listener is read again here, so it must be the same NetworkCallback that register passed.
     */
    override fun unregister() {
        ((this.holder as GlideSuppliers.GlideSupplier<*>).get() as ConnectivityManager).unregisterNetworkCallback(this.listener as ConnectivityManager.NetworkCallback)
    }

    /** Reads the root views and their layout params from WindowManagerGlobal by reflection. */
    fun getWindowViews(): ArrayList<WindowRoot>? {
        // Setup runs only on the first call, and initialized is set before the try, so a failed
        // lookup is not retried on later calls.
        if (!this.initialized) {
            this.initialized = true
            try {
                val wmClass: Class<*> = Class.forName("android.view.WindowManagerGlobal")
                val getInstanceMethod: Method = wmClass.getMethod("getInstance")
                // getInstance is static, hence the null receiver.
                this.pendingValue = getInstanceMethod.invoke(null as Any?)
                val viewsField: AccessibleObject = wmClass.getDeclaredField("mViews")
                // From here holder and listener hold Field objects instead of their constructor
                // values.
                this.holder = viewsField
                viewsField.isAccessible = true
                val paramsField: AccessibleObject = wmClass.getDeclaredField("mParams")
                this.listener = paramsField
                paramsField.isAccessible = true
            } catch (e: InvocationTargetException) {
                String.format(
                    "could not invoke: %s on %s",
                    java.lang.String("getInstance"),
                    java.lang.String("android.view.WindowManagerGlobal")
                )
                e.cause
            } catch (e: ClassNotFoundException) {
                String.format("could not find class: %s", "android.view.WindowManagerGlobal")
            } catch (e: NoSuchFieldException) {
                String.format(
                    "could not find field: %s or %s on %s",
                    java.lang.String("mParams"),
                    java.lang.String("mViews"),
                    "android.view.WindowManagerGlobal"
                )
            } catch (e: NoSuchMethodException) {
                String.format(
                    "could not find method: %s on %s",
                    java.lang.String("getInstance"),
                    java.lang.String("android.view.WindowManagerGlobal")
                )
            } catch (e: RuntimeException) {
                String.format(
                    "reflective setup failed using obj: %s method: %s field: %s",
                    java.lang.String("android.view.WindowManagerGlobal"),
                    java.lang.String("getInstance"),
                    java.lang.String("mViews")
                )
            } catch (e: IllegalAccessException) {
                String.format(
                    "reflective setup failed using obj: %s method: %s field: %s",
                    java.lang.String("android.view.WindowManagerGlobal"),
                    java.lang.String("getInstance"),
                    java.lang.String("mViews")
                )
            }
        }
        // Returns null whenever any of the three values is null, for example when setup failed
        // before assigning it.
        if (this.pendingValue == null || this.holder == null || this.listener == null) {
            return null
        } else {
            val dynamicViewsFiel = holder as Field
            val dynamicParamsField = listener as Field
            val views: List<View>?
            val params: List<WindowManager.LayoutParams>?
            try {
                // Both lists are read from the same WindowManagerGlobal instance; indexing a Field
                // with the instance reads that field's value.
                views = dynamicViewsFiel[pendingValue] as List<View>?
                params = dynamicParamsField[pendingValue] as List<WindowManager.LayoutParams>?
            } catch (e: RuntimeException) {
                // On an access failure the method returns null rather than a partial list.
                val array2: Array<Any?> =
                    arrayOf<Any?>(this.holder, this.listener, this.pendingValue)
                String.format("Reflective access to %s or %s on %s failed.", *array2)
                return null
            } catch (e: IllegalAccessException) {
                val array: Array<Any?> =
                    arrayOf<Any?>(this.holder, this.listener, this.pendingValue)
                String.format("Reflective access to %s or %s on %s failed.", *array)
                return null
            }

            val viewParams: ArrayList<WindowRoot> = ArrayList()

            // zip pairs views with params by index and stops at the shorter list, so 3 views and 2
            // params give 2 WindowRoot entries. A null list counts as empty and gives an empty
            // result.
            for ((view, layoutParams) in (views ?: emptyList()).zip(params ?: emptyList())) {
                viewParams.add(WindowRoot(view, layoutParams))
            }

            return viewParams
        }
    }

    /**
     * A non-empty visibleText is shown in minPriceInput in a highlight colour, and a non-empty
     * postNrOrKom replaces the stored location pair. Empty strings leave the previous values in
     * place.
     */
    fun showData(controller: SearchMapController, visibleText: String, postNrOrKom: String, streetName: String?) {
        // This must be set first, because every following step casts listener to
        // SearchMapController.
        this.listener = controller
        findViews()
        applyTypefaces()
        attachListeners()
        if (visibleText != "") {
            (this.listener as SearchMapController).minPriceInput!!.setText(visibleText)
            (this.listener as SearchMapController).minPriceInput!!.setTextColor(Color.parseColor("#6087B5"))
            (this.listener as SearchMapController).filterLayout!!.removeAllViews()
        }
        // streetName is stored only together with a non-empty postNrOrKom, so the two stay paired.
        if (postNrOrKom != "") {
            this.pendingValue = postNrOrKom
            this.holder = streetName
        }
        // saveSearchState reads the minPriceInput text, so the visibleText placed above is what
        // gets saved.
        saveSearchState()
        (this.listener as SearchMapController).filterLayout!!.removeAllViews()
        this.initialized = false
    }

    /**
     * Each view is looked up in the controller's activity and stored on the controller.
     * applyTypefaces and attachListeners dereference these views with !!, so this must run first
     * and the layout must contain every id.
     */
    fun findViews() {
        (this.listener as SearchMapController).headerText = (listener as SearchMapController).activity.findViewById(R.id.headerText)
        (this.listener as SearchMapController).footerText = (listener as SearchMapController).activity.findViewById(R.id.footerText)
        (this.listener as SearchMapController).loadingIndicator = (listener as SearchMapController).activity.findViewById(2131361953)
        (this.listener as SearchMapController).minPriceInput = (listener as SearchMapController).activity.findViewById(2131362340)
        (this.listener as SearchMapController).filterLayout = (listener as SearchMapController).activity.findViewById(2131363460)
        (this.listener as SearchMapController).drawerPanel = (listener as SearchMapController).activity.findViewById(R.id.filtering_layout)
        (this.listener as SearchMapController).boxText = (listener as SearchMapController).activity.findViewById(R.id.boxText)
        (this.listener as SearchMapController).suffixText = (listener as SearchMapController).activity.findViewById(R.id.suffixText)
        (this.listener as SearchMapController).maxPriceInput = (listener as SearchMapController).activity.findViewById(R.id.maxPriceInput)
        (this.listener as SearchMapController).visibilitySwitch = (listener as SearchMapController).activity.findViewById(R.id.visibilitySwitch)
        // When called from showData, this save runs before the new location pair is stored, so it
        // uses whatever pendingValue and holder held before.
        saveSearchState()
    }

    /**
     * Needs findViews to have run first; any view that was not found throws at its !!.
     */
    fun applyTypefaces() {
        (this.listener as SearchMapController).headerText!!.typeface = (listener as SearchMapController).activity.boldFont
        (this.listener as SearchMapController).footerText!!.typeface = (listener as SearchMapController).activity.boldFont
        (this.listener as SearchMapController).minPriceInput!!.typeface = (listener as SearchMapController).activity.regularFont
        (this.listener as SearchMapController).boxText!!.typeface = (listener as SearchMapController).activity.boldFont
        (this.listener as SearchMapController).suffixText!!.typeface = (listener as SearchMapController).activity.regularFont
        (this.listener as SearchMapController).maxPriceInput!!.typeface = (listener as SearchMapController).activity.regularFont
    }

    /**
     * Each listener receives this instance and an integer argument. minPriceInput gets a text
     * watcher, a focus listener and a touch listener, while maxPriceInput gets only a touch
     * listener.
     */
    fun attachListeners() {
        (this.listener as SearchMapController).minPriceInput!!.addTextChangedListener(
            SearchTextWatcher(
                this, 1
            )
        )
        (this.listener as SearchMapController).minPriceInput!!.onFocusChangeListener =
            SearchFocusListener(this, 0)
        (this.listener as SearchMapController).minPriceInput!!.setOnTouchListener(
            ClearTouchListener(
                this, 0
            )
        )
        (this.listener as SearchMapController).maxPriceInput!!.setOnTouchListener(
            ClearTouchListener(this, 1)
        )
    }

    /** Same as saveSearchState, under the name the old search screen's drawer listener calls. */
    fun save() = saveSearchState()

    /** Same as saveSearchState, under the name the login drawer's ClickDispatcher calls (g17). */
    fun persist() = saveSearchState()

    /** Same as clearForm, under the name SearchMapController and its drawer listener call. */
    fun reset() = clearForm()

    /**
     * Sets pendingValue to an empty string rather than null, so the saved postcode/municipality is
     * empty. The street name in holder is left unchanged and is saved along with it.
     */
    fun clearForm() {
        (this.listener as SearchMapController).headerText!!.text = (listener as SearchMapController).activity.resources.getString(R.string.msg_removed_all_filters)
        (this.listener as SearchMapController).minPriceInput!!.setText("")
        (this.listener as SearchMapController).filterLayout!!.removeAllViews()
        (this.listener as SearchMapController).loadingIndicator!!.smoothToHide()
        this.pendingValue = ""
        saveSearchState()
    }

    fun saveSearchState() {
        // Does nothing unless isShowingList is true. Both isShowingList and isExpanded are
        // unwrapped with !!, so the controller must have set them.
        if ((this.listener as SearchMapController).isShowingList!!) {
            (listener as SearchMapController).activity.waitingForLocation = true
            // pendingValue and holder must hold strings or null here, because the casts are to
            // String.
            val PostNrOrKom: String? = this.pendingValue as String?
            val minPrice: String = (this.listener as SearchMapController).minPriceInput!!.text.toString()
            val StreetName: String? = this.holder as String?
            SearchNavigator.setSearch((listener as SearchMapController).activity, PostNrOrKom, minPrice, StreetName)
            // Writes to preferences only while the controller is not expanded. The minPriceInput
            // text goes under the VisibleText key, which is the same text showData places there
            // from its visibleText argument.
            if (!(this.listener as SearchMapController).isExpanded!!) {
                // Mode 0 is Context.MODE_PRIVATE.
                val editor = (listener as SearchMapController).activity.getSharedPreferences(
                    "com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND",
                    0
                ).edit()
                editor.putString("PostNrOrKom", PostNrOrKom)
                editor.putString("VisibleText", minPrice)
                editor.putString("StreetName", StreetName)
                // apply() writes to disk asynchronously and does not report failure.
                editor.apply()
            }
        }
    }

    /**
     * Prepares the VIEW intent that buildCustomTabsIntent completes. With a session, the intent is
     * limited to the session's package and carries its callback binder under the Custom Tabs
     * session key.
     */
    constructor(session: BrowserSession?)
    {
        val intent = Intent("android.intent.action.VIEW")
        this.pendingValue = intent
        this.holder = ColorSchemeBuilder(7)
        // initialized later becomes the enable-instant-apps extra, so it defaults to true.
        this.initialized = true
        if (session != null) {
            intent.setPackage(session.componentName.packageName)
            val callback = session.callback
            val sessionBundle = Bundle()
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", callback)
            intent.putExtras(sessionBundle)
        }

    }

    /**
     * Changes the stored Intent in place, so a second call reuses the same object, with the extras
     * from the first call already present.
     */
    fun buildCustomTabsIntent(): CustomTabLaunch {
        val intent = (pendingValue as Intent)
        // After this check the session key is always present; without a session it maps to a null
        // binder.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val extras = Bundle()
            extras.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(extras)
        }

        val uiExtras = Bundle()

        intent.putExtra(
            "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",
            initialized
        )
        intent.putExtras(uiExtras)

        intent.putExtra(
            "androidx.browser.customtabs.extra.SHARE_STATE",
            0
        )

        // Accept-Language is added only on API 24 and above, only when the default locale string
        // is non-empty, and never over a header already in EXTRA_HEADERS.
        if (Build.VERSION.SDK_INT >= 24) {
            val acceptLanguages = LocaleCompat.getDefaultLocale()
            if (!TextUtils.isEmpty(acceptLanguages)) {
                val existingHeaders: Bundle = if (intent.hasExtra(
                        android.provider.Browser.EXTRA_HEADERS
                    )
                ) {
                    intent.getBundleExtra(android.provider.Browser.EXTRA_HEADERS)!!
                } else {
                    Bundle()
                }
                if (!existingHeaders.containsKey("Accept-Language")) {
                    existingHeaders.putString("Accept-Language", acceptLanguages)
                    intent.putExtra(android.provider.Browser.EXTRA_HEADERS, existingHeaders)
                }
            }
        }

        // On API 34 and above, options are created when listener holds none, and the
        // share-identity flag is turned off. Below 34, a null listener gives a null options
        // bundle.
        if (Build.VERSION.SDK_INT >= 34) {
            if (listener as ActivityOptions? == null) {
                listener = BasicOptions.create()
            }
            ShareIdentity.setEnabled(listener as ActivityOptions, false)
        }
        return CustomTabLaunch(2, intent, (listener as ActivityOptions?)?.toBundle())
    }

    /**
     * The value 8 sets up the same VIEW intent as the session constructor does without a session.
     * Any other value gives a plain lock object and two empty lists.
     */
    constructor(i: Int) {
        when (i) {
            8 -> {
                pendingValue = Intent(Intent.ACTION_VIEW)
                holder = ColorSchemeBuilder(7)
                initialized = true
            }
            else -> {
                pendingValue = Any()
                holder = ArrayList<Any?>()
                listener = ArrayList<Any?>()
                initialized = true
            }
        }
    }

    @Throws(IOException::class)
    fun commit()
    {
        // Requires the cache/entry constructor, because listener must be the DiskCache and this
        // helper is passed as the editor.
        DiskCache.finishEdit(listener as DiskCache, this, true)
    }

    fun getCleanFile(): File {
        // Holds the cache's lock while checking that this helper is still the entry's current
        // editor, and throws IllegalStateException otherwise.
        synchronized(listener as DiskCache) {
            val dirtyEntry = pendingValue as CacheEntry
            if (dirtyEntry.currentEditor !== this) {
                throw IllegalStateException()
            }
            // For an entry that was not readable, marks slot 0 in the flag array that the
            // constructor created. For a readable entry holder is null and this branch is skipped.
            if (!dirtyEntry.readable) {
                (holder as BooleanArray)[0] = true
            }
            val cleanFile = dirtyEntry.files[0]
            (listener as DiskCache).directory.mkdirs()
            return cleanFile
        }
    }

    @Synchronized
    fun isAutoInitEnabled(): Boolean {
        // A stored or manifest flag wins when one is present; otherwise the app's data-collection
        // default is used.
        ensureInitialized()
        val localFirebaseMessagingIsAutoInitEnabled: Boolean? = holder as Boolean?

        return if(localFirebaseMessagingIsAutoInitEnabled != null) {
            localFirebaseMessagingIsAutoInitEnabled
        } else (listener as FirebaseMessaging).firebaseApp.isDataCollectionDefaultEnabled()
    }

    @Synchronized
    fun ensureInitialized() {
        if (initialized) {
            return
        }

        holder =
            readAutoInitMetadata()
        // The callback is subscribed on the dispatcher's default executor only when neither the
        // preferences nor the manifest define the flag.
        if (holder == null) {
            val handler = EventCallback(20)
            val subscriber = (pendingValue as EventDispatcher)
            subscriber.subscribe(subscriber.defaultExecutor, handler)
        }

        // Set even when the flag is null, so the metadata is read only once per instance.
        initialized = true
    }

    /** Reads the flag from the stored preferences, else from the manifest metadata. Returns null if neither defines it. */
    fun readAutoInitMetadata(): Boolean? {
        val firebaseApp = (listener as FirebaseMessaging).firebaseApp
        // Runs before any preference read, so a deleted app fails first.
        firebaseApp.checkNotDeleted()
        val context = firebaseApp.applicationContext
        val preferences: SharedPreferences =
            context.getSharedPreferences(
                "com.google.firebase.messaging",
                Context.MODE_PRIVATE
            )
        // A stored preference overrides the manifest: auto_init=false in preferences beats a
        // manifest value of true.
        if (preferences.contains("auto_init")) {
            return preferences.getBoolean("auto_init", false)
        }

        try {
            val packageManager: PackageManager? = context.packageManager
            if (packageManager != null) {
                val applicationInfo: ApplicationInfo? =
                    packageManager.getApplicationInfo(
                        context.packageName, PackageManager.GET_META_DATA
                    )
                if (applicationInfo != null
                    && applicationInfo.metaData != null
                    && applicationInfo.metaData.containsKey(
                        "firebase_messaging_auto_init_enabled"
                    )
                ) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }

        return null
    }




    fun isReady(): Boolean {
        // pendingValue must be non-null, such as the lock given to the lock/callback constructor.
        // With the task constructor it is null, and the !! throws.
        synchronized(pendingValue!!) { return initialized }
    }

    /**
     * initialized starts false and is read under this lock by isReady; the callback is kept in
     * holder.
     */
    constructor(lock: Any?, callback: OnCompleteListener<*>?) {
        initialized = false
        pendingValue = lock
        holder = callback
        listener = null
    }

    /**
     * Keeps only the task, in listener. pendingValue is null, so isReady throws on this instance.
     */
    constructor(task: Task<*>?) {
        initialized = false
        pendingValue = null
        holder = null
        listener = task
    }

    constructor(cache: DiskCache, entry: CacheEntry) {
        this.listener = cache
        this.pendingValue = entry
        // Creates one written flag per cache value, but only for an entry that is not yet
        // readable.
        this.holder = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * Leaves every field at its default: null for the objects and false for initialized.
     */
    constructor()


}

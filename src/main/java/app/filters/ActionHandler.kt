/*
 * Bundles several unrelated jobs into one class: a constructor picks the kind and fills first and
 * second, and each method then casts those two fields to the types that its kind stored. A method
 * called on a holder of another kind fails at its first cast. Kind 6 keeps an ordered bucket list
 * plus per-bucket entry lists, which resourceClasses filters by class. Kind 7 publishes
 * OperationState values to a MutableLiveData and settles a ResultFuture. Kind 14 keeps two
 * ServiceHolder node sets, kind 0 combines window insets over a ViewPager's children, and the two
 * Task callbacks either open the task's Uri from a GenericIdpActivity or RecaptchaActivity, or
 * fetch and cache a reCAPTCHA client per tenant. restoreSearchFilters reads a saved search from
 * shared preferences and rebuilds every section of a SearchMapController.
 */
package app.filters

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import androidx.work.p_2
import androidx.work.r_2
import androidx.work.s
import animation.EndReason
import animation.EndState
import app.velretor.util.FirebaseAppInstance
import auth.AuthException
import captcha.RecaptchaHandler
import com.velretor.velretor.MainActivityOld
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzac
import com.google.android.gms.internal.firebase_auth_api.zzacl
import com.google.android.gms.internal.firebase_auth_api.zzafj
import com.google.android.gms.internal.firebase_auth_api.zzah
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaException
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.firebase.auth.internal.RecaptchaActivity
import common.PropertyTypeSection
import compat.ContextHelper
import decoders.DecoderEntry
import dialogs.DialogChoiceListener
import functions.ValueCallback
import app.concurrent.ResultFuture
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import keys.ClassKey
import layout.DelegateHolderNode
import layout.ExpensesTextWatcher
import layout.FilterRange
import layout.NodeSet
import layout.NodeState
import layout.PositionAwareNode
import app.mapui.SearchMapController
import app.mapui.ViewDrawables
import maps.EntryMap
import nodes.EnergyFilter
import org.json.JSONObject
import pointer.TouchChange
import pointer.TouchIds
import search.ClickAction
import app.search.FormHelper
import search.FreeTextSection
import search.RangeSection
import search.SliderRangeSection
import search.StepRangeSection
import search.ToggleSection
import search.YearRangeSection
import sections.LotSizeSection
import state.OperationState
import text.StringUtils
import tracking.ServiceHolder
import vectors.ReferenceArray

/**
 * Shared holder whose behaviour depends on [kind]; [first] and [second] hold the state for that kind.
 */
class ActionHandler : OnApplyWindowInsetsListener, s, OnCompleteListener<Any?>, Continuation<Any?, Any?> {
    /**
     * Set once by a constructor and never changed, so a holder keeps one behaviour for its whole
     * life.
     */
    @JvmField
    val kind: Int

    /**
     * The type depends on kind: for example a Rect for kind 0, the tenant id String for kind 11,
     * the bucket-name list for kind 6, or the Intent that launchWithUri reads.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(flag: Boolean) {
        this.kind = 8
    }

    /**
     * Fills first and second with fresh containers chosen by kind. Any kind not listed, including
     * 0 to 5, gets an AtomicReference and an EntryMap, and cacheList writes to that EntryMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                first = ArrayList<Any?>()
                second = HashMap<Any?, Any?>()
            }
            7 -> {
                first = MutableLiveData<OperationState>()
                second = ResultFuture()
                // Runs only after both fields exist, because markState casts first and second; s.j
                // is the first state the LiveData and future see.
                markState(s.j)
            }
            8 -> {
                first = ""
                second = JSONObject()
            }
            14 -> {
                first = ServiceHolder(7)
                second = ServiceHolder(7)
            }
            // Only first is set, so second stays null for kind 16.
            16 -> first = ReferenceArray(arrayOfNulls<FilterRange>(16))
            else -> {
                first = AtomicReference<Any?>()
                second = EntryMap(0)
            }
        }
    }

    /**
     * Kind 1: first starts as an empty HashMap and second keeps the listener.
     */
    constructor(dialogChoiceListener: DialogChoiceListener) {
        this.kind = 1
        this.first = HashMap<Any?, Any?>()
        this.second = dialogChoiceListener
    }

    /**
     * Kind 11: then reads tenantId back from first and the handler from second.
     */
    constructor(handler: RecaptchaHandler, tenantId: String) {
        this.kind = 11
        this.first = tenantId
        this.second = handler
    }

    /**
     * Kind 13: both callbacks are stored after a cast to kotlin.jvm.internal.l, so callbacks of
     * any other class fail here with a ClassCastException.
     */
    constructor(firstCallback: ValueCallback, secondCallback: ValueCallback) {
        this.kind = 13
        this.first = firstCallback as kotlin.jvm.internal.l
        this.second = secondCallback as kotlin.jvm.internal.l
    }

    /**
     * Kind 0: the Rect is scratch space that onApplyWindowInsets overwrites on every call.
     */
    constructor(viewPager: ViewPager) {
        this.kind = 0
        this.second = viewPager
        this.first = Rect()
    }

    /**
     * Expects second to be another ActionHandler whose first is a list of TouchChange. It scans
     * that list in order for the first change whose id matches pointerId under TouchIds.idsEqual
     * and returns that change's pressed value. An empty list, or no match, returns false.
     */
    fun isPointerPressed(pointerId: Long): Boolean {
        val changes = (second as ActionHandler).first as ArrayList<*>
        val size = changes.size
        var i = 0
        var found: Any?
        while (true) {
            if (i >= size) {
                found = null
                break
            }
            found = changes[i]
            if (TouchIds.idsEqual((found as TouchChange).id, pointerId)) {
                break
            }
            i++
        }
        val change = found as TouchChange?
        if (change != null) {
            return change.pressed
        }
        return false
    }

    /**
     * Kind 14. With both true, the range is added to both holders. Otherwise it is added to second
     * only when first's node set does not already contain it, so a range already held in first is
     * not added to second as well.
     */
    fun enqueue(filterRange: FilterRange, both: Boolean) {
        val secondHolder = second as ServiceHolder
        val firstHolder = first as ServiceHolder
        if (both) {
            firstHolder.add(filterRange)
            secondHolder.add(filterRange)
            return
        }
        if (!(firstHolder.nodes as NodeSet).contains(filterRange)) {
            secondHolder.add(filterRange)
        }
    }

    /**
     * Kind 6. Returns the live, mutable list for bucket and creates it on first use, appending the
     * name to the ordered bucket list. Repeat calls with the same name return the same list and
     * never add the name twice. The method is synchronized on this holder, like resourceClasses,
     * so the name list and the map change together.
     */
    @Synchronized
    fun entriesFor(bucket: String): MutableList<Any?> {
        val buckets = first as ArrayList<String>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val entries = second as HashMap<String, MutableList<Any?>>
        var list = entries[bucket]
        if (list == null) {
            list = ArrayList()
            entries.put(bucket, list)
        }
        return list
    }

    /**
     * Kind 6. Walks the buckets in the order entriesFor first saw them and collects each matching
     * resourceClass without duplicates, so the result keeps bucket order.
     */
    @Synchronized
    fun resourceClasses(cls: Class<*>, cls2: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        val buckets = first as ArrayList<*>
        val size = buckets.size
        var i = 0
        while (i < size) {
            val bucket = buckets[i] as String
            i++
            val entries = (second as HashMap<String, List<DecoderEntry>>)[bucket] ?: continue
            for (entry in entries) {
                // An entry matches when its dataClass accepts cls and its resourceClass is a
                // subtype of cls2. Example: an entry with dataClass Object and resourceClass
                // String, asked with Integer and CharSequence, adds String once, even if several
                // buckets hold such an entry.
                if (entry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.resourceClass) && !list.contains(entry.resourceClass)) {
                    list.add(entry.resourceClass)
                }
            }
        }
        return list
    }

    /**
     * Kind 14. True when either holder's node set has nodes; false only when both are empty.
     */
    fun hasPending(): Boolean {
        return !(((second as ServiceHolder).nodes as NodeSet).isEmpty() && ((first as ServiceHolder).nodes as NodeSet).isEmpty())
    }

    /**
     * Expects first to be an Intent and second an optional options Bundle. It sets the data URI on
     * that same Intent, so each call replaces the URI left by the one before, and then starts the
     * Intent through ContextHelper.
     */
    fun launchWithUri(context: Context, uri: Uri?) {
        val intent = first as Intent
        intent.setData(uri)
        ContextHelper.startActivity(context, intent, second as Bundle?)
    }

    /**
     * For the default kinds. Stores list under a ClassKey built from the three classes, locking on
     * the EntryMap itself so writers from other threads do not interleave their puts.
     */
    fun cacheList(cls: Class<*>, cls2: Class<*>, cls3: Class<*>, list: List<*>) {
        val cache = second as EntryMap
        synchronized(cache) {
            cache.put(ClassKey(cls, cls2, cls3), list)
        }
    }

    /**
     * Kind 7. Every state is passed to the LiveData through i. The future is settled only by an
     * r_2, which completes it with that value, or by a p_2, which fails it with its a; any other
     * state only reaches the LiveData.
     */
    fun markState(state: OperationState) {
        (first as MutableLiveData<OperationState>).i(state)
        val isSuccess = state is r_2
        val future = second as ResultFuture
        if (isSuccess) {
            future.complete(state as r_2)
            return
        }
        if (state is p_2) {
            future.fail(state.a)
        }
    }

    /**
     * Uses the SearchMapController in first and the MainActivityOld in second. Each section either
     * restores its saved values and sets activity.hasRestoredFilters, or is set up empty with
     * views, style and listeners. The flag is only set to true here and never cleared. Missing
     * keys read as the default empty string, which counts as not saved, and a missing ExpandedCell
     * reads as 0.
     */
    fun restoreSearchFilters() {
        val activity = second as MainActivityOld
        val expandedCell = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getInt("ExpandedCell", 0)
        val area = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("PostNrOrKom", "")!!
        val visibleText = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("VisibleText", "")!!
        val streetName = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("StreetName", "")!!
        val areaEmpty = area == ""
        val form = first as SearchMapController
        // Location is restored only when both the area and the visible text were saved. An area
        // without visible text, or a street name alone, leaves the section set up empty and
        // inactive.
        if (!areaEmpty && visibleText != "") {
            form.locationSection.restore(form, visibleText, area, streetName)
            activity.hasRestoredFilters = true
        } else {
            val location = form.locationSection
            location.form = form
            location.initViews()
            location.initStyle()
            location.initListeners()
            location.active = false
        }
        val propertyType = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("BoligType", "")!!
        if (propertyType != "") {
            form.propertyTypeSection.restore(form, propertyType)
            activity.hasRestoredFilters = true
        } else {
            // For an empty property type, the label gets the bold typeface and updateSelection
            // runs after the listeners are set.
            val propertyTypes: PropertyTypeSection = form.propertyTypeSection
            propertyTypes.form = form
            propertyTypes.initViews()
            val owner = propertyTypes.form as SearchMapController
            owner.propertyTypeLabel.setTypeface(owner.activity.boldTypeface)
            propertyTypes.initListeners()
            propertyTypes.updateSelection()
        }
        val priceMin = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("priceMin", "")!!
        val priceMax = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("priceMax", "")!!
        // A range counts as saved when either bound is non-empty, so a price with only a minimum
        // still goes through restore, with an empty maximum.
        if (priceMin == "" && priceMax == "") {
            val price: RangeSection = form.priceSection
            price.form = form
            price.initViews()
            price.initStyle()
            price.initListeners()
        } else {
            form.priceSection.restore(form, priceMin, priceMax)
            activity.hasRestoredFilters = true
        }
        val roomsMin = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("RoomsMin", "")!!
        val roomsMax = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("RoomsMax", "")!!
        if (roomsMax == "" && roomsMin == "") {
            val rooms: StepRangeSection = form.roomsSection
            rooms.form = form
            rooms.initViews()
            rooms.initStyle()
            rooms.initListeners()
            // Like the other range sections, roomsCleared is true here and false when restoring.
            form.roomsCleared = true
            form.roomsSection.refresh()
        } else {
            // The cleared flag is set before refresh, and restore comes after refresh. Size, lot
            // size, floor, energy, year, listing time and free text below keep the same order.
            form.roomsCleared = false
            form.roomsSection.refresh()
            form.roomsSection.restore(form, roomsMin, roomsMax)
            // A restored section's label gets drawable 2131231809 and text colour -3355444, as
            // every restored range and free-text section below does. Restored location, property
            // type, price and the Only1 toggle skip this styling.
            ViewDrawables.applyDrawable(activity, 2131231809, form.roomsLabel)
            form.roomsLabel.setTextColor(-3355444)
            activity.hasRestoredFilters = true
        }
        val sizeMin = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("SizeMin", "")!!
        val sizeMax = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("SizeMax", "")!!
        if (sizeMax == "" && sizeMin == "") {
            val size: SliderRangeSection = form.sizeSection
            size.form = form
            size.initViews()
            size.initListeners()
            form.sizeCleared = true
            form.sizeSection.refresh()
        } else {
            form.sizeCleared = false
            form.sizeSection.refresh()
            form.sizeSection.restore(form, sizeMin, sizeMax)
            ViewDrawables.applyDrawable(activity, 2131231809, form.sizeLabel)
            form.sizeLabel.setTextColor(-3355444)
            activity.hasRestoredFilters = true
        }
        val lotSizeMin = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("GSizeMin", "")!!
        val lotSizeMax = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("GSizeMax", "")!!
        if (lotSizeMax == "" && lotSizeMin == "") {
            val lotSize: LotSizeSection = form.lotSizeSection
            lotSize.form = form
            lotSize.initViews()
            lotSize.initStyle()
            lotSize.initListeners()
            form.lotSizeCleared = true
            form.lotSizeSection.refresh()
        } else {
            form.lotSizeCleared = false
            form.lotSizeSection.refresh()
            form.lotSizeSection.restore(form, lotSizeMin, lotSizeMax)
            ViewDrawables.applyDrawable(activity, 2131231809, form.lotSizeLabel)
            form.lotSizeLabel.setTextColor(-3355444)
            activity.hasRestoredFilters = true
        }
        val floorMin = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("FloorMin", "")!!
        val floorMax = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("FloorMax", "")!!
        if (floorMax == "" && floorMin == "") {
            val floor: RangeSection = form.floorSection
            floor.form = form
            floor.initViews()
            floor.initStyle()
            floor.initListeners()
            form.floorCleared = true
            form.floorSection.refresh()
        } else {
            form.floorCleared = false
            form.floorSection.refresh()
            form.floorSection.restore(form, floorMin, floorMax)
            ViewDrawables.applyDrawable(activity, 2131231809, form.floorLabel)
            form.floorLabel.setTextColor(-3355444)
            activity.hasRestoredFilters = true
        }
        val energyMin = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("EnergyMin", "")!!
        val energyMax = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("EnergyMax", "")!!
        if (energyMax == "" && energyMin == "") {
            val energy: StepRangeSection = form.energySection
            energy.form = form
            energy.initViews()
            energy.initStyle()
            energy.initListeners()
            form.energyCleared = true
            form.energySection.refresh()
        } else {
            form.energyCleared = false
            form.energySection.refresh()
            form.energySection.restore(form, energyMin, energyMax)
            ViewDrawables.applyDrawable(activity, 2131231809, form.energyLabel)
            form.energyLabel.setTextColor(-3355444)
            activity.hasRestoredFilters = true
        }
        val yearMin = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("YearMin", "")!!
        val yearMax = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("YearMax", "")!!
        if (yearMax == "" && yearMin == "") {
            val year: YearRangeSection = form.yearSection
            year.form = form
            year.initViews()
            year.initStyle()
            year.initListeners()
            form.yearCleared = true
            form.yearSection.refresh()
        } else {
            form.yearCleared = false
            form.yearSection.refresh()
            form.yearSection.restore(form, yearMin, yearMax)
            ViewDrawables.applyDrawable(activity, 2131231809, form.yearLabel)
            form.yearLabel.setTextColor(-3355444)
            activity.hasRestoredFilters = true
        }
        val listingTimeMin = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("LaytimeMin", "")!!
        val listingTimeMax = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("LaytimeMax", "")!!
        if (listingTimeMax == "" && listingTimeMin == "") {
            val listingTime: SliderRangeSection = form.listingTimeSection
            listingTime.form = form
            listingTime.initViews()
            listingTime.initStyle()
            listingTime.initListeners()
            form.listingTimeCleared = true
            form.listingTimeSection.refresh()
        } else {
            form.listingTimeCleared = false
            form.listingTimeSection.refresh()
            form.listingTimeSection.restore(form, listingTimeMin, listingTimeMax)
            ViewDrawables.applyDrawable(activity, 2131231809, form.listingTimeLabel)
            form.listingTimeLabel.setTextColor(-3355444)
            activity.hasRestoredFilters = true
        }
        val freeText = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("Freetext", "")!!
        // Free text is the only section that also calls initActions when it is set up empty.
        if (freeText != "") {
            form.freeTextCleared = false
            form.freeTextSection.refresh()
            form.freeTextSection.restore(form, freeText)
            ViewDrawables.applyDrawable(activity, 2131231809, form.freeTextLabel)
            form.freeTextLabel.setTextColor(-3355444)
            activity.hasRestoredFilters = true
        } else {
            val freeTextSection: FreeTextSection = form.freeTextSection
            freeTextSection.form = form
            freeTextSection.initViews()
            freeTextSection.initStyle()
            freeTextSection.initListeners()
            freeTextSection.initActions()
            form.freeTextCleared = true
            form.freeTextSection.refresh()
        }
        val onlyOne = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
            .getString("Only1", "")!!
        if (onlyOne != "") {
            form.onlyOneSection.refresh()
            form.onlyOneSection.restore(form, onlyOne)
            activity.hasRestoredFilters = true
        } else {
            // The empty Only1 toggle gets a bold title, a regular-weight second option and a
            // ClickAction with index 0 or 1 on each of its two options.
            val toggle: ToggleSection = form.onlyOneSection
            toggle.form = form
            toggle.initViews()
            val owner = toggle.form as SearchMapController
            owner.onlyOneTitle.setTypeface(owner.activity.boldTypeface)
            val owner2 = toggle.form as SearchMapController
            owner2.onlyOneSecondOption.setTypeface(owner2.activity.regularTypeface)
            (toggle.form as SearchMapController).onlyOneFirstOption.setOnClickListener(ClickAction(toggle, 0))
            (toggle.form as SearchMapController).onlyOneSecondOption.setOnClickListener(ClickAction(toggle, 1))
            form.onlyOneSection.refresh()
        }
        if (expandedCell == 0) {
            form.expandLocation()
        }
        // Reopen the cell that was expanded when the search was saved
        when (expandedCell) {
            0 -> form.expandLocation()
            // Values 1 to 7 clear the matching collapsed flag before expanding that section; any
            // other value returns without expanding anything.
            1 -> {
                form.roomsCollapsed = false
                form.roomsSection.expand()
            }
            2 -> {
                form.sizeCollapsed = false
                form.sizeSection.expand()
            }
            3 -> {
                form.energyCollapsed = false
                form.energySection.expand()
            }
            4 -> {
                form.lotSizeCollapsed = false
                form.lotSizeSection.expand()
            }
            5 -> {
                form.listingTimeCollapsed = false
                form.listingTimeSection.expand()
            }
            6 -> {
                form.yearCollapsed = false
                form.yearSection.expand()
            }
            7 -> {
                form.floorCollapsed = false
                form.floorSection.expand()
            }
            else -> return
        }
    }

    /**
     * Kind 0. Sends the insets through ViewCompat.j for the pager and returns the result unchanged
     * when applied.a.m() is true. Otherwise it seeds the Rect from b, d, c and a of that result as
     * left, top, right and bottom. It then lowers each side to the smallest value any child
     * reports from ViewCompat.b and returns applied.f with those four minimums.
     */
    override fun onApplyWindowInsets(view: View, k0_2: WindowInsetsCompat): WindowInsetsCompat {
        val applied = ViewCompat.j(view, k0_2)
        if (applied.a.m()) {
            return applied
        }
        val left = applied.b()
        val rect = first as Rect
        rect.left = left
        rect.top = applied.d()
        rect.right = applied.c()
        rect.bottom = applied.a()
        val viewGroup: ViewGroup = second as ViewPager
        val childCount = viewGroup.childCount
        // Every child gets the same applied insets. A pager with no children keeps the pager's own
        // four values.
        for (i in 0 until childCount) {
            val childInsets = ViewCompat.b(viewGroup.getChildAt(i), applied)
            // Example: if the pager's left is 24 and two children report 24 and 0, left ends at 0.
            rect.left = Math.min(childInsets.b(), rect.left)
            rect.top = Math.min(childInsets.d(), rect.top)
            rect.right = Math.min(childInsets.c(), rect.right)
            rect.bottom = Math.min(childInsets.a(), rect.bottom)
        }
        return applied.f(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Kind 9 casts first to GenericIdpActivity, and every other kind casts it to
     * RecaptchaActivity. In both branches the string in second is used as the browser application
     * id extra, or is passed to zzacl.zzb.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            9 -> {
                val intent = Intent("android.intent.action.VIEW")
                val activity = first as GenericIdpActivity
                // resolveActivity returns null when no activity handles a plain VIEW intent. In
                // that case task.result is never opened, and zzacl.zzb gets the activity and the
                // string in second.
                val info = activity.packageManager.resolveActivity(intent, 0)
                val uri = second as String
                if (info != null) {
                    val services = activity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    // When at least one Custom Tabs service is installed, task.result opens in the
                    // custom tab Intent built by FormHelper(8). Otherwise a plain VIEW intent
                    // carries the string in second as the browser application id extra.
                    if (services != null && !services.isEmpty()) {
                        FormHelper(8).buildCustomTabsIntent().launchWithUri(activity, task.result as Uri?)
                    } else {
                        val viewIntent = Intent("android.intent.action.VIEW", task.result as Uri?)
                        viewIntent.putExtra("com.android.browser.application_id", uri)
                        viewIntent.addFlags(1073741824)
                        viewIntent.addFlags(268435456)
                        activity.startActivity(viewIntent)
                    }
                } else {
                    zzacl.zzb(activity, uri)
                }
                return
            }
            else -> {
                val activity = first as RecaptchaActivity
                val intent = Intent("android.intent.action.VIEW")
                val info = activity.packageManager.resolveActivity(intent, 0)
                val uri = second as String
                if (info != null) {
                    val services = activity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    if (services != null && !services.isEmpty()) {
                        // Unlike the kind 9 branch, this one adds the same two flags to the custom
                        // tab Intent before launching it, as well as to the plain VIEW fallback.
                        val customTabs = FormHelper(8).buildCustomTabsIntent()
                        val tabsIntent = customTabs.first as Intent
                        tabsIntent.addFlags(1073741824)
                        tabsIntent.addFlags(268435456)
                        customTabs.launchWithUri(activity, task.result as Uri?)
                    } else {
                        val viewIntent = Intent("android.intent.action.VIEW", task.result as Uri?)
                        viewIntent.putExtra("com.android.browser.application_id", uri)
                        viewIntent.addFlags(1073741824)
                        viewIntent.addFlags(268435456)
                        activity.startActivity(viewIntent)
                    }
                } else {
                    zzacl.zzb(activity, uri)
                }
                return
            }
        }
    }

    /**
     * Kind 11, run as a Continuation on the config task. A failed task becomes a failed task
     * wrapping its exception's message in an AuthException. checkNotNull throws instead when the
     * exception or its message is null.
     */
    @Throws(ApiException::class, RecaptchaException::class)
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            return Tasks.forException<Any>(AuthException(Preconditions.checkNotNull(Preconditions.checkNotNull(task.exception)
                .message)))
        }
        val result = task.result as zzafj
        val siteKeyPath = result.zza()
        // When zzah.zzc reports true for the path, the result is a failed task whose message names
        // tenantId.
        val missing = zzah.zzc(siteKeyPath)
        val tenantId = first as String
        if (missing) {
            return Tasks.forException<Any>(AuthException(StringUtils.concat("No Recaptcha Enterprise siteKey configured for tenant/project ",
                tenantId)))
        }
        // Only a list of exactly four entries, built by zzac from siteKeyPath with '/', yields a
        // key: its fourth entry. A list of three or five entries gives null, which
        // TextUtils.isEmpty treats as empty, so the task then fails with Invalid siteKey format.
        val parts: List<String> = zzac.zza('/').zza(siteKeyPath as CharSequence)
        val siteKey: String? = if (parts.size != 4) {
            null
        } else {
            parts[3]
        }
        // An empty fourth entry also fails this check, so the siteKey!! below never sees null.
        if (TextUtils.isEmpty(siteKey)) {
            return Tasks.forException<Any>(Exception(StringUtils.concat("Invalid siteKey format ", siteKeyPath)))
        }
        Log.isLoggable("RecaptchaHandler", 4)
        val handler = second as RecaptchaHandler
        // The handler keeps the fetched config. The client task is stored in clientsByTenant under
        // tenantId, replacing any earlier task for that tenant, and the same task is returned so
        // later continuations wait on it.
        handler.config = result
        val app = handler.firebaseApp as FirebaseAppInstance
        app.ensureActive()
        val application = app.applicationContext as Application
        val tasksClient: Task<RecaptchaTasksClient> = Recaptcha.getTasksClient(application, siteKey!!)
        (handler.clientsByTenant as HashMap<Any?, Any?>).put(tenantId, tasksClient)
        return tasksClient
    }

    /**
     * Only kind 12 has its own text, showing second as endReason and first as endState. Other
     * kinds use the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            12 -> "AnimationResult(endReason=" + (second as EndReason?) + ", endState=" + (first as EndState?) + ")"
            else -> super.toString()
        }
    }

    companion object {
        /** Notifies position-aware nodes of [filterRange] and then of all its children. */
        @JvmStatic
        fun dispatchPositionCallbacks(filterRange: FilterRange) {
            // Callbacks run only when the measure state is Idle, no measure or layout is pending,
            // the node is not deactivated and it is attached. Otherwise this node's callbacks are
            // skipped, but its flag is still cleared and its children are still visited.
            val state = filterRange.measureDelegate.state
            val idle = NodeState.Idle
            if (state == idle && !filterRange.hasPendingMeasure() && !filterRange.hasPendingLayout() && !filterRange.isDeactivated && filterRange.isAttached()) {
                // Walks the chain from head through child links and stops once an entry's
                // childKindSet lacks bit 0x100, so nothing later in the chain is visited. An entry
                // whose own kindSet lacks the bit is passed over, but the walk continues past it.
                val head = filterRange.nodeChain.head as EnergyFilter
                if ((head.childKindSet and 0x100) != 0) {
                    var entry: EnergyFilter? = head
                    while (entry != null) {
                        if ((entry.kindSet and 0x100) != 0) {
                            var current: EnergyFilter? = entry
                            var stack: ReferenceArray? = null
                            // Walk for one entry: a PositionAwareNode gets onPositioned with the
                            // result of requireCoordinator(current, 256), where 256 is the same
                            // 0x100 bit. A DelegateHolderNode carrying the bit is opened into its
                            // delegate chain instead.
                            while (current != null) {
                                if (current is PositionAwareNode) {
                                    current.onPositioned(ExpensesTextWatcher.requireCoordinator(current, 256))
                                } else if ((current.kindSet and 0x100) != 0 && current is DelegateHolderNode) {
                                    var delegate: EnergyFilter? = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x100) != 0) {
                                            // The first matching delegate becomes current
                                            // directly. From the second match on, the pending
                                            // current and each further match go onto a stack
                                            // created with room for 16. Example: matches A, B and
                                            // C give count 3, with A, B and C on the stack and
                                            // current null.
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = ReferenceArray(arrayOfNulls<EnergyFilter>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // Exactly one match continues the loop with that delegate and
                                    // leaves the stack untouched. Zero or several matches, and
                                    // every node that is neither kind, fall through to take the
                                    // next node from ExpensesTextWatcher.pop.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = ExpensesTextWatcher.pop(stack)
                            }
                        }
                        if ((entry.childKindSet and 0x100) == 0) {
                            break
                        }
                        entry = entry.child
                    }
                }
            }
            // Cleared for every node this method reaches, whether or not its callbacks ran.
            filterRange.needsOnPositionedDispatch = false
            val children = filterRange.children()
            val content = children.content
            val size = children.size
            // Recurses over the first size entries of the children's content array, so every
            // descendant is handled after its parent, depth first.
            for (i in 0 until size) {
                dispatchPositionCallbacks(content[i] as FilterRange)
            }
        }
    }
}

/*
 * Bundles unrelated jobs in one class, and the constructor used decides which one works by what it
 * puts into holder and count: a growable set of longs, a Glide transcoder that compresses bitmaps
 * to bytes, a Compose animation spec that forwards to another spec but sets its own duration, or
 * the year-range filter of a SearchMapController. For the filter, bind stores the controller,
 * builds views and year lists through setupViews, then places both wheels from saved values. Each
 * label update writes its wheel index back into the controller and calls savePreferences. Each
 * method casts holder to the type it needs, so a method from one job throws ClassCastException on
 * an instance set up for another.
 */
package app.search

import analytics.AnalyticsTracker
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.mapui.SearchMapController
import app.mapui.ViewDrawables
import app.search.filter.FloorSliderState
import app.settings.SearchNavigator
import com.bumptech.glide.load.Options
import com.github.aakira.expandablelayout.ExpandableRelativeLayout
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import java.io.ByteArrayOutputStream
import java.util.Calendar
import com.bumptech.glide.load.resource.bytes.BytesResource
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec
import utils.NumberUtils
import wheel.WheelView

class YearRangeController : ResourceTranscoder<Bitmap, ByteArray>, VectorizedAnimationSpec<AnimationVector> {
    // The long array, delegate, compress format or search controller this instance works on.
    @JvmField
    var holder: Any? = null
    /**
     * Used slots of the long array, compression quality, animation duration in milliseconds, or
     * number of end-year entries, depending on the job.
     */
    var count: Int = 0

    // The price-index result (an index answer of the server): the comparison index, -1 when there
    // is none, and the difference in percent as the server formats it.
    @JvmField
    var index: Int = -1

    @JvmField
    var percentString: String? = ""

    /**
     * Keeps the array and size as given, without copying; count is taken as the number of used
     * slots.
     */
    constructor(size: Int, items: Array<Any?>) {
        count = size
        holder = items
    }

    /**
     * General pairing, for example a delegate spec with its duration in milliseconds.
     */
    constructor(target: Any?, size: Int) {
        holder = target
        count = size
    }

    /**
     * Leaves holder null and count 0; bind supplies the controller later.
     */
    constructor()

    /**
     * The spec always ends after getDurationNanos.
     */
    override val isInfinite: Boolean
        get() = false

    /**
     * Kind 9 gives count -1 and an empty-string holder; every other kind prepares JPEG at quality
     * 100 for transcode.
     */
    constructor(kind: Int, flag: Boolean) {
        when (kind) {
            9 -> {
                count = -1
                holder = ""
            }
            else -> {
                holder = Bitmap.CompressFormat.JPEG
                count = 100
            }
        }
    }

    /**
     * Values and velocities come from the delegate in holder; only the duration is decided here.
     */
    override fun getValueFromNanos(offsetMs: Long, paint: AnimationVector, inset: AnimationVector, outline: AnimationVector): AnimationVector =
        (holder as VectorizedAnimationSpec<AnimationVector>).getValueFromNanos(offsetMs, paint, inset, outline)

    override fun getVelocityFromNanos(offsetMs: Long, paint: AnimationVector, inset: AnimationVector, outline: AnimationVector): AnimationVector =
        (holder as VectorizedAnimationSpec<AnimationVector>).getVelocityFromNanos(offsetMs, paint, inset, outline)

    /**
     * The membership check scans all used slots first, so an insert is linear. Growth picks the
     * larger of count+1 and double the size: a full array of 4 becomes 8, and an empty one becomes
     * 1.
     */
    fun addUnique(item: Long) {
        if (!contains(item)) {
            if (count >= (holder as LongArray).size) {
                holder = (holder as LongArray).copyOf(Math.max(count + 1, (holder as LongArray).size * 2))
            }
            (holder as LongArray)[count] = item
            if (count >= count) {
                count++
            }
        }
    }

    /**
     * Acts only while the start wheel (toSpinner) sits past the end wheel (fromSpinner). Direction
     * 1 moves the end up one step, and any other value moves the start down one step. With start 5
     * and end 3, one call with direction 1 gives end 4. Both labels are refreshed either way, and
     * each refresh saves preferences.
     */
    fun nudge(direction: Int) {
        val s = holder as SearchMapController
        if (s.toSpinner.getCurrentItem() > s.fromSpinner.getCurrentItem()) {
            if (direction == 1) {
                s.fromSpinner.setCurrentItem(s.fromSpinner.getCurrentItem() + 1)
            } else {
                s.toSpinner.setCurrentItem(s.toSpinner.getCurrentItem() - 1)
            }
            updateStartLabel()
            updateEndLabel()
            return
        }

        updateStartLabel()
        updateEndLabel()
    }

    /**
     * The end velocity is the delegate's velocity at the full duration from getDurationNanos.
     */
    override fun getEndVelocity(paint: AnimationVector, inset: AnimationVector, outline: AnimationVector): AnimationVector {
        val duration = getDurationNanos(paint, inset, outline)
        return (holder as VectorizedAnimationSpec<AnimationVector>).getVelocityFromNanos(duration, paint, inset, outline)
    }

    /**
     * Count is in milliseconds: 300 gives 300,000,000 ns.
     */
    override fun getDurationNanos(paint: AnimationVector, inset: AnimationVector, outline: AnimationVector): Long = count * 1_000_000L

    /**
     * Only the first count slots are searched, so stale values left behind by remove are ignored.
     */
    operator fun contains(item: Long): Boolean {
        for (i in 0 until count) {
            if ((holder as LongArray)[i] == item) {
                return true
            }
        }
        return false
    }

    /**
     * If the flag differs from the panel state, it is only synced. Once past that check, the flag
     * equals the panel state, so the two branches below mean "panel expanded" and "panel
     * collapsed".
     */
    fun updateExpansion() {
        val s = holder as SearchMapController
        if (s.isFilterChanged != s.rowPanel.isExpanded()) {
            s.isFilterChanged = s.rowPanel.isExpanded()
            return
        }
        if (s.isFilterChanged) {
            if (s.rowPanel.isExpanded()) {
                s.isFilterChanged = false
                DelayedUiTask3(this, 1).start()
                ViewDrawables.setImageFromRes(s.activity, 2131231826, s.dropIcon)
                val act = s.activity
                SearchNavigator.setOpenFilter(act, 0)
                if (!s.isExpanded) {
                    val act2 = s.activity
                    AnalyticsTracker.setOpenFilter(act2, 0)
                }
                // If the start index is more than one past the end index, both wheels go back to
                // the indices last recorded by the label updates, then nudge pulls them together.
                if (s.toSpinner.getCurrentItem() > s.fromSpinner.getCurrentItem() + 1) {
                    s.toSpinner.setCurrentItem(s.pageSize)
                    s.fromSpinner.setCurrentItem(s.pageCount)
                    nudge(1)
                }
            }
        } else if (!s.rowPanel.isExpanded()) {
            // The collapsed branch records code 6 as the open filter; analytics hears of it only
            // when isExpanded is false.
            val act = s.activity
            SearchNavigator.setOpenFilter(act, 6)
            if (!s.isExpanded) {
                val act2 = s.activity
                AnalyticsTracker.setOpenFilter(act2, 6)
            }
            s.isFilterChanged = true
            DelayedUiTask3(this, 2).start()
            // With auto-search on, other filters are reset, and 6, the code used above, is passed
            // as the one to keep.
            if (SearchMapController.autoSearchEnabled) {
                s.resetExcept(6)
            }
            ViewDrawables.setImageFromRes(s.activity, 2131231830, s.dropIcon)
        }
    }

    /**
     * setupViews must run first, because it builds the lists, sets count and finds the wheels.
     * micros places the start wheel and bounds places the end wheel. An empty string means no
     * limit: the first or last entry. Any other value is parsed as an integer, so non-numeric text
     * throws NumberFormatException.
     */
    fun bind(s: SearchMapController, micros: String, bounds: String) {
        holder = s
        setupViews()
        applyTypefaces()
        setListeners()
        if (micros == "") {
            s.toSpinner.setCurrentItem(0)
        } else {
            s.toSpinner.setCurrentItem(NumberUtils.indexOfValue(Integer.parseInt(micros), s.noteList))
        }
        if (bounds == "") {
            s.fromSpinner.setCurrentItem(count - 1)
        } else {
            s.fromSpinner.setCurrentItem(NumberUtils.indexOfValue(Integer.parseInt(bounds), s.noteList))
        }
        updateStartLabel()
        updateEndLabel()
        savePreferences()
    }

    /**
     * Views are looked up only while toSpinner is still null, but the lists are rebuilt on every
     * call.
     */
    fun setupViews() {
        val s = holder as SearchMapController
        if (s.toSpinner == null) {
            s.rowPanel = s.activity.findViewById(2131362397) as ExpandableRelativeLayout
            s.resultPanel = s.activity.findViewById(2131363229) as RelativeLayout
            val layout = s.activity.findViewById(2131363206) as RelativeLayout
            s.addressText = s.activity.findViewById(2131363864) as TextView
            s.typeText = s.activity.findViewById(2131363985) as TextView
            s.phoneText = s.activity.findViewById(2131364142) as TextView
            s.pricePerM2Text = s.activity.findViewById(2131363952) as TextView
            s.fromSpinner = s.activity.findViewById(2131363053) as WheelView
            s.toSpinner = s.activity.findViewById(2131363052) as WheelView
            s.roomsLabel = s.activity.findViewById(2131364132) as TextView
            s.areaLabel = s.activity.findViewById(2131363916) as TextView
            s.logoIcon = s.activity.findViewById(2131362194) as ImageView
            s.labelText = s.activity.findViewById(2131363858) as TextView
            s.dropIcon = s.activity.findViewById(2131362469) as ImageView
        }
        s.favoriteList = ArrayList()
        s.linkList = ArrayList()
        s.noteList = ArrayList()
        // Calendar field 1 is YEAR.
        val year = Calendar.getInstance().get(1)
        var decade: Int
        count = 0
        // 1700 to 2000 in steps of 10 gives 31 entries.
        for (yearValue in 1700..2000 step 10) {
            s.favoriteList.add("" + yearValue)
            s.linkList.add("" + yearValue)
            count++
        }
        decade = 1
        // For 2024 this is 2, so "2010" and "2020" are added to both lists, giving 33 entries.
        val lastDecade = year / 10 % 10
        while (decade <= lastDecade) {
            s.favoriteList.add("20" + decade + "0")
            s.linkList.add("20" + decade + "0")
            count++
            ++decade
        }
        // A year not on a decade, such as 2024, is added only to the end list, so count becomes 34
        // and the start list stays one shorter. For 2030 no extra entry is added.
        if (year % 10 != 0) {
            s.linkList.add("" + year)
            count++
        }
        // noteList becomes the same list object as linkList. The two lists match index for index,
        // so one index finds the same year in either.
        s.noteList = s.linkList
        s.yearSelector = FloorSliderState(s.activity, s.favoriteList.toTypedArray())
        s.yearSelector?.minFloor = 2131558778
        s.yearSelector?.maxFloor = 2131363627
        s.yearSelector?.startLabel = s.activity.regularFont
        s.toSpinner.setViewAdapter(s.yearSelector)
        s.toSpinner.setCurrentItem(0)
        updateStartLabel()
        s.sizeSelector = FloorSliderState(s.activity, s.linkList.toTypedArray())
        s.sizeSelector?.minFloor = 2131558778
        s.sizeSelector?.maxFloor = 2131363627
        s.sizeSelector?.startLabel = s.activity.regularFont
        s.fromSpinner.setViewAdapter(s.sizeSelector)
        // The end wheel starts on its last entry, the current year or the latest decade.
        s.fromSpinner.setCurrentItem(count - 1)
        updateEndLabel()
    }

    /**
     * The views must already be assigned by setupViews.
     */
    fun applyTypefaces() {
        val s = holder as SearchMapController
        s.addressText.typeface = s.activity.boldFont
        s.typeText.typeface = s.activity.regularFont
        s.phoneText.typeface = s.activity.regularFont
        s.pricePerM2Text.typeface = s.activity.regularFont
        s.labelText.typeface = s.activity.regularFont
        s.roomsLabel.typeface = s.activity.regularFont
        s.areaLabel.typeface = s.activity.regularFont
    }

    /**
     * Each listener receives this controller and an index that tells which view or wheel it
     * belongs to.
     */
    fun setListeners() {
        val s = holder as SearchMapController
        s.logoIcon.setOnClickListener(FilterClickListener(this, 0))
        s.labelText.setOnClickListener(FilterClickListener(this, 1))
        s.resultPanel.setOnClickListener(FilterClickListener(this, 2))
        s.dropIcon.setOnClickListener(FilterClickListener(this, 3))
        s.toSpinner.addScrollListener(FilterScrollListener(this, 0))
        s.fromSpinner.addScrollListener(FilterScrollListener(this, 1))
    }

    /**
     * Removes only the first match and shifts later values left. If nothing matches, nothing
     * changes.
     */
    fun remove(item: Long) {
        for (i in 0 until count) {
            if (item == (holder as LongArray)[i]) {
                for (j in i until count - 1) {
                    (holder as LongArray)[j] = (holder as LongArray)[j + 1]
                }
                count--
                return
            }
        }
    }

    fun reset() {
        val s = holder as SearchMapController
        val act = s.activity
        // The saved open-filter marker is cleared only when it is this filter's code 6.
        if (SearchNavigator.getOpenFilter(act) == 6) {
            val act2 = s.activity
            SearchNavigator.setOpenFilter(act2, 0)
        }
        s.toSpinner.setCurrentItem(0)
        s.fromSpinner.setCurrentItem(count - 1)
        updateStartLabel()
        updateEndLabel()
    }

    /**
     * Does nothing unless the list is showing. A wheel at either end of its range is saved as "",
     * meaning no limit.
     */
    fun savePreferences() {
        val s = holder as SearchMapController
        if (s.isShowingList) {
            s.activity.waitingForLocation = true
            // The start year is read from noteList; this works because the start list is a prefix
            // of it.
            val tempMin = if (s.toSpinner.getCurrentItem() == 0) "" else s.noteList[s.toSpinner.getCurrentItem()] as String
            val tempMax = if (s.fromSpinner.getCurrentItem() == count - 1) "" else s.noteList[s.fromSpinner.getCurrentItem()] as String
            val act = s.activity
            SearchNavigator.saveYearRange(act, tempMin, tempMax)
            if (!s.isExpanded) {
                val act2 = s.activity
                val prefs = act2.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
                val editor = prefs.edit()
                editor.putString("YearMin", tempMin)
                // In the background copy, an end equal to the current year is also stored as "".
                if (tempMax == "" + Calendar.getInstance().get(1)) {
                    editor.putString("YearMax", "")
                } else {
                    editor.putString("YearMax", tempMax)
                }
                // apply writes asynchronously.
                editor.apply()
            }
        }
    }

    /**
     * Format and quality come from the constructor. The input resource is recycled only after
     * compress has finished reading the bitmap.
     */
    override fun transcode(image: Resource<Bitmap>, args: Options): Resource<ByteArray> {
        val stream = ByteArrayOutputStream()
        (image.get() as Bitmap).compress(holder as Bitmap.CompressFormat, count, stream)
        image.recycle()
        return BytesResource(stream.toByteArray())
    }

    /**
     * pageSize keeps the start index, which updateExpansion later restores.
     */
    fun updateStartLabel() {
        val s = holder as SearchMapController
        val value = s.favoriteList[s.toSpinner.getCurrentItem()]
        s.typeText.text = value
        s.pageSize = s.toSpinner.getCurrentItem()
        savePreferences()
    }

    /**
     * pageCount keeps the end index in the same way.
     */
    fun updateEndLabel() {
        val s = holder as SearchMapController
        val noteValue = s.linkList[s.fromSpinner.getCurrentItem()]
        s.pricePerM2Text.text = noteValue
        s.pageCount = s.fromSpinner.getCurrentItem()
        savePreferences()
    }

    /**
     * Locking resets the range, attaches footerView and then runs updateExpansion with the flag
     * cleared. If the panel is collapsed, that takes the opening branch. If it is expanded, it
     * only syncs the flag.
     */
    fun toggle() {
        val s = holder as SearchMapController
        if (!s.isLocked) {
            s.isLocked = true
            ViewDrawables.setBackgroundFromRes(s.activity, 2131231809, s.unitText)
            s.unitText.setTextColor(Color.LTGRAY)
            reset()
            try {
                s.containerLayout.addView(s.footerView)
                s.isFilterChanged = false
                updateExpansion()
            } catch (ex: Exception) {
                s.containerLayout.removeView(s.footerView)
                s.containerLayout.addView(s.footerView)
                s.isFilterChanged = false
                updateExpansion()
            }
        } else {
            // Unlocking sets the flag before updateExpansion, so an expanded panel takes the
            // collapse branch.
            reset()
            s.isFilterChanged = true
            updateExpansion()
            s.isLocked = false
            DelayedUiTask3(this, 0).start()
        }
    }
}

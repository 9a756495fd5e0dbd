/*
 * Keeps an eleven-entry property-type selection for a map search screen consistent across the
 * views, the search query and stored preferences. bind looks up the views once through findViews
 * and clears the selection. It then marks each entry named in an "&"-separated query, either by
 * numeric code or by lowercased name. refreshIcons shows the matching markers and picks the close
 * icon by whether every entry is selected, while saveFilters rebuilds the query from the
 * selection. The holder is untyped and cast differently per method: the filter methods need a
 * SearchMapController, runGuarded needs a Handler, and awaitElapsed needs a TimeSource.
 */
package app.motion

import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.drawable.DrawableLoader
import app.filter.FilterHost
import app.mapui.SearchMapController
import app.mapui.ViewDrawables
import app.search.ImageToggleListener
import app.search.ItemClickListener
import app.search.ui.Action
import app.settings.SearchNavigator
import app.time.Duration
import com.velretor.velretor.R
import com.github.aakira.expandablelayout.ExpandableRelativeLayout

class PropertyTypeFilter {
    /**
     * Cast on each use to whichever type the calling method needs, so a holder of the wrong type
     * fails with a ClassCastException at that call rather than at construction.
     */
    @JvmField var holder: Any? = null
    /**
     * Means "every type is selected" in the filter methods. runGuarded reuses it as a busy flag,
     * and isRtlText and awaitElapsed read it as a fallback or switch.
     */
    @JvmField var allSelected: Boolean = false

    /**
     * Stores the host as given. A null host leaves every filter method to fail on its cast until
     * bind assigns a controller.
     */
    constructor(holder: FilterHost?, allSelected: Boolean) {
        this.holder = holder
        this.allSelected = allSelected
    }

    /**
     * Leaves holder null and allSelected false; bind sets the holder later.
     */
    constructor() {
    }

    /** Same as refreshIcons, under the name the old search screen's drawer listener calls. */
    fun refresh() = refreshIcons()

    /**
     * Saves the current selection first, then syncs marker visibility index by index, so
     * markerList must be at least as long as selectedList.
     */
    fun refreshIcons() {
        saveFilters()
        var count = 0
        val h = holder as SearchMapController
        for (i in 0 until h.selectedList.size) {
            if (h.selectedList[i]) {
                count++
                h.markerList[i].visibility = View.VISIBLE
            } else {
                h.markerList[i].visibility = View.GONE
            }
        }
        // Exactly eleven selected entries, the size findViews gives selectedList, counts as all
        // selected; any smaller count clears the flag.
        if (count == 11) {
            allSelected = true
            ViewDrawables.setImageFromRes(h.activity, 2131231814, h.closeIcon)
        } else {
            allSelected = false
            ViewDrawables.setImageFromRes(h.activity, 2131231813, h.closeIcon)
        }
    }

    /**
     * When the stored suspension flag disagrees with the panel's real state, the flag is resynced
     * and nothing is toggled. Only when they agree does the panel flip.
     */
    fun toggleExpanded() {
        val h = holder as SearchMapController
        val temp = h.isSearchSuspended
        h.expandPanel.isExpanded
        val xx = h.isSearchSuspended != h.expandPanel.isExpanded


        if (xx) {
            h.isSearchSuspended = h.expandPanel.isExpanded
            return
        }

        // Both true here means the panel is open, so it collapses and the flag clears. Both false
        // expands it and sets the flag, each with a matching search icon.
        if (h.isSearchSuspended) {
            if (h.expandPanel.isExpanded) {
                h.isSearchSuspended = false
                h.expandPanel.collapse()
                ViewDrawables.setImageFromRes(h.activity, 2131231826, h.searchIcon)
            }
        } else {
            if (!h.expandPanel.isExpanded) {
                h.isSearchSuspended = true
                h.expandPanel.expand()
                ViewDrawables.setImageFromRes(h.activity, 2131231830, h.searchIcon)
            }
        }
    }

    /** Same as [bind], under the name the restore of a saved search calls (types "type=1&type=3"). */
    fun bindTypes(h: SearchMapController, types: String) = bind(h, types)

    /**
     * Assigns the holder before anything else, since findViews and setListeners read it through a
     * cast.
     */
    fun bind(h: SearchMapController, search: String) {
        holder = h
        findViews()

        h.resultCountText.typeface = h.activity.boldFont
        setListeners()
        // Example: "type=1&type=Villa" splits into two parts, and after lowercasing both resolve
        // to index 4, one through the code list and one through the name list.
        val splitParams = search.split("&")
        // Clears every entry and restores its unselected icon before applying the query, so
        // entries missing from it end up deselected.
        for (i in 0 until h.selectedList.size) {
            h.selectedList[i] = false
            h.iconList[i].setImageDrawable(h.defaultIcons[i])
        }
        refreshIcons()

        // Parts that match neither list are ignored, and a duplicate just marks the same index
        // again.
        for (item in splitParams) {
            val elm= item.lowercase()
            // A part is matched against the numeric codes first and the names second. The same
            // index selects the entry and swaps in its selected drawable from drawableList.
            if (h.defaultDrawables.contains(elm)) {
                h.selectedList[h.defaultDrawables.indexOf(elm)] = true
                h.iconList[h.defaultDrawables.indexOf(elm)].setImageDrawable(h.drawableList[h.defaultDrawables.indexOf(elm)])
                refreshIcons()
            } else if (h.originalIcons.contains(elm)) {
                h.selectedList[h.originalIcons.indexOf(elm)] = true
                h.iconList[h.originalIcons.indexOf(elm)].setImageDrawable(h.drawableList[h.originalIcons.indexOf(elm)])
                refreshIcons()
            } else if (elm == "type=andet") {
                h.selectedList[h.originalIcons.indexOf("type=andet")] = true
                h.iconList[h.originalIcons.indexOf("type=andet")].setImageDrawable(h.drawableList[h.originalIcons.indexOf("type=erhverv")])
                refreshIcons()
                h.selectedList[h.originalIcons.indexOf("type=kolonihave")] = true
                h.iconList[h.originalIcons.indexOf("type=kolonihave")].setImageDrawable(h.drawableList[h.originalIcons.indexOf("type=kolonihave")])
                refreshIcons()
            }
        }


        // refreshIcons already saves once, so the saveFilters after it writes the same selection a
        // second time.
        refreshIcons()
        saveFilters()

    }

    /**
     * Runs its lookups only while rootLayout is null. Because it assigns rootLayout, later binds
     * reuse the views and lists rather than appending a second set of eleven.
     */
    fun findViews() {
        val h = holder as SearchMapController
        if (h.rootLayout == null) {

            h.expandPanel = h.activity.findViewById<View>(R.id.expandPanel) as ExpandableRelativeLayout
            h.searchIcon = h.activity.findViewById<View>(R.id.searchIcon) as ImageView
            h.closeIcon = h.activity.findViewById<View>(R.id.close_button) as ImageView
            h.rootLayout = h.activity.findViewById<View>(R.id.legendPanel) as ConstraintLayout
            h.resultCountText = h.activity.findViewById<View>(R.id.facebookWebview) as TextView
            // Markers are appended in selection-index order, so each marker's position must stay
            // aligned with selectedList.
            h.markerList.add(h.activity.findViewById<View>(R.id.list1) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.btn_legend) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.a_search_bar) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.image) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.private_download_container) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.logo_container) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.background) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.toggle) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.list2) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.expandable_content_test) as ImageView)
            h.markerList.add(h.activity.findViewById<View>(R.id.view3) as ImageView)


            // Selected drawables, one per index, in the same order as iconList.
            DrawableLoader.addDrawable(2131231155,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131231210,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131230776,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131231465,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131231861,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131231190,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131231779,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131231867,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131231215,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131231175,  h.activity ,   h.drawableList )
            DrawableLoader.addDrawable(2131231452,  h.activity ,   h.drawableList )



            // Unselected drawables in matching order, which bind restores when it clears the
            // selection.
            DrawableLoader.addDrawable(2131231153,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131231208,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131230774,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131231463,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131231859,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131231188,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131231777,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131231865,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131231213,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131231174,  h.activity ,   h.defaultIcons )
            DrawableLoader.addDrawable(2131231450,  h.activity ,   h.defaultIcons )

            h.iconList.add(h.activity.findViewById<View>(R.id.a_menu_logo) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.all_filter_text) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.a_about_view) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.property_list_content) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.ownershipRadioGroup) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.mNavigationView) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.comment_divider) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.daddress) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.bottomTabLayout) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.bottomsheet) as ImageView)
            h.iconList.add(h.activity.findViewById<View>(R.id.view5) as ImageView)

            // Entry i holds "type=" plus typeCode(i), for example index 5 holds "type=4". This
            // keeps queries written by saveFilters matchable by bind.
            h.defaultDrawables.add("type=3")
            h.defaultDrawables.add("type=7")
            h.defaultDrawables.add("type=5")
            h.defaultDrawables.add("type=6")
            h.defaultDrawables.add("type=1")
            h.defaultDrawables.add("type=4")
            h.defaultDrawables.add("type=2")
            h.defaultDrawables.add("type=9")
            h.defaultDrawables.add("type=8")
            h.defaultDrawables.add("type=11")
            h.defaultDrawables.add("type=10")

            // Names are stored lowercased because bind lowercases each query part before
            // comparing.
            h.originalIcons.add("type=Ejerlejlighed".lowercase())
            h.originalIcons.add("type=rsgrund".lowercase())
            h.originalIcons.add("type=Andelsbolig".lowercase())
            h.originalIcons.add("type=Landejendom".lowercase())
            h.originalIcons.add("type=Villa".lowercase())
            h.originalIcons.add("type=Fritidshus".lowercase())
            h.originalIcons.add("type=kkehus".lowercase())
            h.originalIcons.add("type=Villalejlighed".lowercase())
            h.originalIcons.add("type=Fritidsgrund".lowercase())
            h.originalIcons.add("type=Andet".lowercase())
            h.originalIcons.add("type=Kolonihave".lowercase())
            // Creates the eleven selection slots that refreshIcons counts against.
            for (i in 0 until 11)
                h.selectedList.add (false)
            // Runs before mainPanel is assigned, which is fine because refreshIcons and
            // saveFilters never touch mainPanel.
            refreshIcons()

            h.mainPanel = h.activity.findViewById<View>(R.id.searchDetailsContainer) as RelativeLayout
        }
    }

    /**
     * Requires findViews to have run, because every view set here is read from the holder. Each
     * icon's listener gets its own index, matching selectedList.
     */
    fun setListeners() {
        val h = holder as SearchMapController

        h.mainPanel.setOnClickListener (ImageToggleListener (this , 0))
        h.searchIcon.setOnClickListener (ImageToggleListener (this , 1))
        for (i in 0 until h.iconList.size)
            h.iconList[i].setOnClickListener(ItemClickListener(i, 0, this))
        h.closeIcon.setOnClickListener (ImageToggleListener (this , 2))

    }

    /**
     * Returns whether the first strong directionality character among the first [count]
     * characters of [sequence] is right-to-left, or otherwise [allSelected] if no strong
     * directionality character is found or no holder is set.
     */
    fun isRtlText(sequence: CharSequence?, count: Int): Boolean {
        // Rejects a null sequence, a negative count, or a count longer than the sequence before
        // checking the holder.
        if (sequence == null || count < 0 || sequence.length - count < 0) throw IllegalArgumentException()
        if (holder == null) return allSelected
        // 0: right-to-left, 1: left-to-right, 2: no strong character seen yet
        var state = 2

        // Stops at the first character with a strong or embedding/override direction. Example: for
        // "12a", the digits leave state at 2 and "a" sets it to 1, so the result is false.
        for (i in 0 until count) {
            if (state != 2)
                break
            when (Character.getDirectionality(sequence[i])) {
                Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> state = 0
                Character.DIRECTIONALITY_LEFT_TO_RIGHT -> state = 1
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING, Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> state = 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING, Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> state = 0
                else -> state = 2
            }
        }
        when (state) {
            0 -> return true
            1 -> return false
            else -> return allSelected
        }
    }

    /**
     * Without allSelected the result is always a zero Duration. Otherwise the holder must be a
     * TimeSource, and a frozen source passes 0 as the end time to Duration.difference.
     */
    suspend fun awaitElapsed(sm: Long , startMs: Long ): Duration {
        val timeMs = if (allSelected) {
            val h = holder as TimeSource
            val endMs = if (h.frozen) 0L else h.elapsedSince(startMs).raw
            Duration.difference(startMs, endMs)
        } else {
            0L
        }
        return Duration( timeMs )
    }

    /**
     * The lock is reentrant, so a nested call from inside action on the same thread sees
     * allSelected true and posts instead of running inline.
     */
    @Synchronized
    fun runGuarded(action: Action , async: Boolean ) {
        // Runs action directly only when nothing is already running and async is false. Otherwise
        // it is sent to the holder Handler as a message with what set to 1 and action as its obj.
        if (!allSelected && !async) {
            allSelected = true
            action.run()
            allSelected = false
        } else {
            val h = holder as Handler
            h.obtainMessage(1, action).sendToTarget()
        }
    }

    /**
     * Does nothing unless the controller is showing the list.
     */
    fun saveFilters() {
        val h = holder as SearchMapController
        if (h.isShowingList) {
            h.activity.waitingForLocation = true
            // Builds two forms of the selection. Example: indices 0 and 4 selected give
            // "type=3&type=1" and "3,1".
            val stringBuilder = StringBuilder()
            val stringBuilder2 = StringBuilder()
            var first = true
            for (i in 0 until h.selectedList.size) {
                if (h.selectedList[i]) {
                    if (first) {
                        stringBuilder2.append(typeCode(i))
                        first = false
                    } else {
                        stringBuilder2.append(",")
                        stringBuilder2.append(typeCode(i))
                    }
                    if (stringBuilder.isEmpty())
                        stringBuilder.append("type=").append(typeCode(i))
                    else
                        stringBuilder.append("&type=").append(typeCode(i))
                }
            }
            val newBoligType = stringBuilder.toString()
            val newBoligType2 = stringBuilder2.toString()
            val activity = h.activity
            SearchNavigator.applyPropertyTypes(activity, newBoligType, newBoligType2)

            val settings2: SharedPreferences
            // The two strings are stored under BoligType and BoligType2 only while the controller
            // is not expanded; apply writes them asynchronously.
            if (!h.isExpanded) {
                settings2 = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0)
                val prefEditor = settings2.edit()
                prefEditor.putString("BoligType", newBoligType)
                prefEditor.putString("BoligType2", newBoligType2)
                prefEditor.apply()
                return
            }
        }
    }

    companion object {
        /**
         * Maps a selection index to its numeric type code. Index 5, and any index outside 0 to 10,
         * falls to the else branch and yields 4.
         */
        @JvmStatic
        fun typeCode(i: Int): Int {
            when (i) {
                0 -> return 3
                1 -> return 7
                2 -> return 5
                3 -> return 6
                4 -> return 1
                6 -> return 2
                7 -> return 9
                8 -> return 8
                9 -> return 11
                10 -> return 10
                else -> return 4
            }
        }
    }
}

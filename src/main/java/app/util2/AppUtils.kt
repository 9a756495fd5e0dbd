/*
 * Provides one class that plays several roles at once, chosen by its constructor's mode: a
 * ViewPager page animator, a character-encoding step, a barcode encoder dispatcher, a media source
 * setter and an error listener. Most interface methods either return null or do nothing, so only a
 * few carry real logic. transformPage and onErrorResponse both branch on the same mode value. The
 * companion object holds stateless helpers: a calendar event creator, an emoji-aware text deleter,
 * a window view dumper, a piecewise-linear interpolator, a text summarizer and an Open Graph JSON
 * builder.
 */
package app.util2

import androidx.emoji2.text.EmojiSpan
import com.google.zxing.WriterException as ButtonClickListener
import barcode.PanelClickListener
import utils.NumberUtils
import network.ErrorEvent
import network.ErrorListener
import network.ResourceFactory
import collections.CollectionFactory
import androidx.viewpager.widget.ViewPager
import app.velretor.poi.PropertyView
import app.delegate.WebUtils
import app.messaging.MessagingHelper
import app.share.ShareContent
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.provider.CalendarContract
import android.text.Editable
import android.text.Selection
import android.util.SparseIntArray
import android.view.View
import android.view.WindowManager
import cache.CacheKey
import cache.CacheListener
import datasource.DataSourceHandler
import media.ByteBufferSource
import media.SourceSetter
import text.StringUtils
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.EnumMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import localization.BudgetController
import localization.LocaleInfo
import localization.ModelHolder
import encoding.EncodeHandler
import encoding.EncoderContext
import app.barcode.HighLevelEncoder
import sharing.ShareException
import inspector.WindowInspector
import formats.FormatResolver
import app.drawable.DrawableLoader
import locales.LocaleUtils
import analytics.AnalyticsTracker
import app.settings.SearchNavigator
import app.background.MultiTaskHandler
import android.view.inputmethod.InputConnection as BatchEditor
import com.google.zxing.common.BitMatrix as EncodedData
import encoders.MaskEncoder
import encoders.MatrixEncoder
import encoders.PlainEncoder
import encoders.ShiftEncoder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * The mode value is fixed at construction, and every branch taken in transformPage and
 * onErrorResponse depends on it.
 */
class AppUtils(val mode:Int) :

    PanelClickListener,

    ErrorListener, ResourceFactory, EncodeHandler, BudgetController,

    ViewPager.PageTransformer, CacheListener, DataSourceHandler, SourceSetter,

    CollectionFactory {



        /**
         * Builds a new ModelHolder on each call from the device's default locale at that moment,
         * so changing the default locale between calls changes the result.
         */
        override fun getLocaleConfig(): ModelHolder = ModelHolder(LocaleUtils.resolve(LocaleInfo(Locale.getDefault())))

    /**
     * Always answers null, whatever the key.
     */
    override fun getCacheFile(key: CacheKey?): File? = null

    override fun onResponse(dataSource: Any?) {

        // The cast throws ClassCastException for any non-null argument that is not a String; null
        // passes.
        dataSource as String?

    }

    override fun setCacheListener(key: CacheKey?, messagingHelper: MessagingHelper?) {}

    private fun onViewAttached(result: ErrorEvent?) {}

    private fun onViewDetached(result: ErrorEvent?) {}

    /**
     * The data source must be a ByteBuffer or the cast throws ClassCastException; a null extractor
     * throws NullPointerException from the !! before any source is set.
     */
    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor?, dataSource: Any?) {

        val byteBuffer = (dataSource as ByteBuffer)
        extractor!!.setDataSource(ByteBufferSource(byteBuffer))

    }

    /**
     * Same contract as setExtractorSource: a non-ByteBuffer source fails the cast and a null
     * retriever fails the !!.
     */
    override fun setRetrieverSource(retriever: MediaMetadataRetriever?, dataSource: Any?) {

        val byteBuffer = (dataSource as ByteBuffer)
        retriever!!.setDataSource(ByteBufferSource(byteBuffer))

    }

    /**
     * Position is the page's offset in page widths from the centre: 0 is fully shown, -1 is one
     * page to the left and 1 is one page to the right. Only the branch matching mode runs, and
     * properties set by one branch are not reset by another.
     */
    override fun transformPage(view: View, position: Float) {

        when(mode){

            // Setting translationX to -position times the width cancels the pager's own sliding,
            // so every page stays in place and only scales, spins and hides.
            26 -> {

                val pageWidth = view.width
                view.translationX = (-position * pageWidth)
                // A page shrinks as it leaves: at position 0.25 both scales become 0.75. A page
                // exactly at ±0.5 matches neither test, so its visibility stays as it was.
                if (abs(position) < 0.5) {
                    view.visibility = View.VISIBLE
                    view.scaleX = (1 - abs(position))
                    view.scaleY = (1 - abs(position))
                } else if (abs(position) > 0.5) {
                    view.visibility = View.GONE
                }
                // On the left the rotation runs from 360 degrees at 0 down to 0 at -1, and on the
                // right from -360 to 0. At 0.25 the rotation is 0.75 * -360 = -270 degrees.
                if (position < -1) {
                    view.alpha = (0F)
                } else if (position <= 0) {
                    view.alpha = (1F)
                    view.rotation = ((1 - abs(position)) * 360F)
                } else if (position <= 1) {
                    view.alpha = (1F);
                    view.rotation = ((1 - abs(position)) * -360F)
                } else {
                    view.alpha = (0F)
                }

            }

            // Turns each page about its inner vertical edge like the face of a cube, and squeezes
            // it vertically near the halfway point.
            27 ->{

                // A large camera distance keeps the 3D rotation from being clipped or heavily
                // distorted.
                view.cameraDistance = (20000F)
                if (position < -1) {
                    view.alpha = (0F)
                } else if (position <= 0) {
                    view.alpha = (1F)
                    // The left page pivots on its right edge and the right page on its left edge,
                    // so the two pages meet at a shared seam.
                    view.pivotX = view.width.toFloat()
                    view.rotationY = (90F * abs(position))
                } else if (position <= 1) {
                    view.alpha = (1F)
                    view.pivotX = 0F
                    view.rotationY = (-90F * abs(position))
                } else {
                    view.alpha = (0F)
                }
                // The vertical scale dips toward the middle of a swipe and then recovers: at 0.3
                // it is 0.7, at 0.5 it is 0.5, at 0.8 it is 0.8, and it never goes below 0.4.
                if (abs(position) <= 0.5) {
                    view.scaleY = (max(0.4F, 1 - abs(position)))
                } else if (abs(position) <= 1) {
                    view.scaleY = (max(0.4F, abs(position)))
                }

            }

            // Keeps the page leaving to the left untouched. The page coming from the right is held
            // in place behind it while it fades and shrinks.
            28 -> {

                val pageWidth = view.width
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.alpha = (0f)
                } else if (position <= 0) {
                    view.alpha = (1f)
                    // These values are reset here because a page that was on the right keeps its
                    // faded, scaled state until it crosses into this range.
                    view.translationX = (0f)
                    view.scaleX = (1f)
                    view.scaleY = (1f)
                } else if (position <= 1) {
                    // Fade the page out.
                    view.translationX = (-position * pageWidth)
                    view.alpha = (1 - abs(position))
                    // Scale the page down
                    view.scaleX = (1 - abs(position))
                    view.scaleY = (1 - abs(position))
                } else {
                    // This page is way off-screen to the right.
                    view.alpha = (0f)
                }
            }

            else ->{

                // Like mode 27 with the pages held still, but each page pivots on its outer edge,
                // so pages turn away from the seam rather than toward it.
                val pageWidth = view.width

                view.translationX = (-position * pageWidth)
                if (position < -1) {
                    view.alpha = (0F)
                } else if (position <= 0) {
                    view.alpha = (1F)
                    view.pivotX = (0F)
                    view.rotationY = (90F * abs(position))
                } else if (position <= 1) {
                    view.alpha = (1F)
                    view.pivotX = (view.width.toFloat())
                    view.rotationY = (-90F * abs(position))
                } else {
                    view.alpha = (0F)
                }

            }

        }

    }

    /**
     * getParmArrays, getSparseArrays and getActivityArrays return null for every input.
     */
    fun getParmArrays(): Array<SparseIntArray>? {
        return null
    }

    fun getSparseArrays(): Array<SparseIntArray>? {
        return null
    }

    fun getActivityArrays(activity: Activity?): Array<SparseIntArray>? {

        return null

    }

    fun onAttachActivity(activity: Activity?) {}

    /**
     * Encodes one step of the message at context.pos. A run of two or more digits is packed into
     * one output character. Otherwise the current character is written directly, or a latch
     * character is written and context.newMode is set so a different encoder takes over.
     */
    override fun encodeChar(context: EncoderContext?) {
        val msg = context!!.msg
        val len = msg!!.length
        // Count the run of digits starting at the current position.
        var pos = context.pos
        var n = 0
        // Counts how many digits follow the current position. Stopping the count on the first
        // non-digit or at the end of the message is enough to know whether a pair exists.
        if (pos < len) {
            var ch = msg.get(pos)
            while (HighLevelEncoder.isDigit(ch) && pos < len) {
                n++
                pos++
                if (pos < len) {
                    ch = msg.get(pos)
                }
            }
        }
        // Two digits become a single value from 130 to 229. For example "47" gives 4 * 10 + 7 +
        // 130 = 177, and pos then advances by 2.
        if (n >= 2) {
            val c1 = msg.get(context.pos + 0)
            val c2 = msg.get(context.pos + 1)
            if (!(HighLevelEncoder.isDigit(c1) && HighLevelEncoder.isDigit(c2))) {
                throw IllegalArgumentException("not digits: " + c1 + "" + c2)
            }
            val twoDigits = (c1.code - 48) * 10 + (c2.code - 48)
            context.writeChar((twoDigits + 130).toChar())
            context.pos += 2
        } else {
            val c = context.currentCharCode
            // Mode 0 means the character stays in the current scheme and pos advances by 1. Any
            // other mode only writes the latch and leaves pos unchanged, so the new mode's encoder
            // handles the same character.
            val encodingMode = HighLevelEncoder.getEncodingMode(msg, context.pos, 0)
            when (encodingMode) {
                0 -> {
                    // An extended character is written as a shift marker followed by its code
                    // minus 127, so code 200 becomes 73. A plain character is written as its code
                    // plus 1, so 'A' (65) becomes 66.
                    if (HighLevelEncoder.isExtended(c.toChar())) {
                        context.writeChar('ë')
                        val res = (c - 127).toChar()
                        context.writeChar(res)
                        context.pos++
                    } else {
                        context.writeChar((c + 1).toChar())
                        context.pos++
                    }
                }

                1 -> {
                    context.writeChar('æ')
                    context.newMode = 1
                }
                2 -> {
                    context.writeChar('ï')
                    context.newMode = 2
                }
                3 -> {
                    context.writeChar('î')
                    context.newMode = 3
                }
                4 -> {
                    context.writeChar('ð')
                    context.newMode = 4
                }
                5 -> {
                    context.writeChar('ç')
                    context.newMode = 5
                }
                else -> {
                    throw IllegalStateException("Illegal mode: " + encodingMode)
                }
            }
        }

    }

    override fun parseLocale(localeTag: String): Locale {

        val locale = Locale.forLanguageTag(localeTag)

        return locale

    }

    /**
     * Chooses an encoder from the resolved format and hands the whole job to it. The encoder gets
     * the caller's original format value, not the resolved one.
     */
    @Throws(ButtonClickListener::class)
    override fun encode(contents: String, format: Int, hints: EnumMap<*, *>?): EncodedData {

        // Resolved formats 9, 12 and 13, and any value outside 0 to 15, have no branch and fall to
        // the else, which throws IllegalArgumentException naming the format.
        val encoder: PanelClickListener =
            when (FormatResolver.resolveFormat(format)) {
                0 -> {
                    MatrixEncoder(
                        0
                    )
                }
                1 -> {
                    PlainEncoder()
                }
                2 -> {
                    ShiftEncoder(
                        2
                    )
                }
                3 -> {
                    ShiftEncoder(
                        3
                    )
                }
                4 -> {
                    ShiftEncoder(
                        1
                    )
                }
                5 -> {
                    MatrixEncoder(
                        2
                    )
                }
                6 -> {
                    MaskEncoder(
                        1
                    )
                }
                7 -> {
                    MaskEncoder(
                        0
                    )
                }
                8 -> {
                    ShiftEncoder(
                        0
                    )
                }
                10 -> {
                    MatrixEncoder(
                        1
                    )
                }
                11 -> {
                    MatrixEncoder(
                        3
                    )
                }
                14 -> {
                    MatrixEncoder(
                        4
                    )
                }
                15 -> {
                    MaskEncoder(
                        2
                    )
                }
                else -> throw IllegalArgumentException(
                    "No encoder available for format " + FormatResolver.formatName(
                        format
                    )
                )
            }
        return encoder.encode(contents, format, hints)

    }

    /**
     * Returns the signatures from the package info of the named package. A package that is not
     * installed makes getPackageInfo throw NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(
        packageManager: PackageManager,
        packageName: String
    ): Array<Signature>? {

        return packageManager.getPackageInfo(packageName, 64).signatures

    }

    override fun updateDigest(bytes: ByteArray?, key: Any?, messageDigest: MessageDigest?) {}

    /**
     * In every mode except 10 and 11, a null cause throws NullPointerException from the !!. Modes
     * 10 and 11 ignore the event completely, so null is accepted there.
     */
    override fun onErrorResponse(cause: ErrorEvent?) {

        when(mode){

            6 ->{

                cause!!.toString()

            }

            7 ->{

                cause!!.toString()

            }

            8 ->{

                cause!!.toString()

            }
            10 ->{

            }

            11 ->{

            }

            else ->{

                cause!!.toString()

            }

        }

    }

    companion object {

        /**
         * Opens the system calendar editor for the point of interest unless an event with the same
         * title is already found. Any calendar instance whose title matches suppresses the editor,
         * wherever its date falls within the queried window. A null argument throws
         * NullPointerException at once.
         */
        @JvmStatic
        fun addCalendarEvent(poi: PropertyView?) {

            val poi:PropertyView = poi!!

            // The title is kept in a one-element array because the query's selectionArgs parameter
            // needs an array.
            val eventTitle = arrayOf(poi.title)
            val eventName = eventTitle[0]

            val poiActivity: Context = poi.activity

            try {
                val projection = arrayOf(
                    CalendarContract.Instances.EVENT_ID, // 0
                    CalendarContract.Instances.BEGIN, // 1
                    CalendarContract.Instances.TITLE
                ) // 2
                val beginTime = Calendar.getInstance()
                // The indexed assignment calls Calendar.set(year, month, day, hour, minute).
                // Seconds and milliseconds keep the values of the current time.
                beginTime[1970, Calendar.FEBRUARY, 1, 1] = 0
                val dateStart = beginTime.timeInMillis
                val endTime =
                    Calendar.getInstance()
                endTime[2200, Calendar.FEBRUARY, 1, 1] = 0
                val  dateEnd = endTime.timeInMillis

                val cr =
                    poiActivity.contentResolver
                // The Instances URI takes the start and end of the search window as two appended
                // millisecond ids, in that order.
                val eventUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon()
                ContentUris.appendId(eventUriBuilder, dateStart)
                ContentUris.appendId(eventUriBuilder, dateEnd)

                // A null cursor throws NullPointerException from the !!. This is not a
                // SecurityException, so the catch below does not absorb it.
                val cursor = cr.query(eventUriBuilder.build()!!, projection, "title = ?", eventTitle, null)

                while (cursor!!.moveToNext()){
                    val existingEventName = cursor.getString(2)

                    // An exact title match closes the cursor and returns early, so no editor is
                    // opened for a duplicate.
                    if (eventName == existingEventName) {
                        cursor.getLong(0)
                        cursor.close()
                        return
                    }
                }

                cursor.close()

            } catch (se: SecurityException) {
                // Without calendar permission the event is created below.
            }

            val alertDateInMillis = NumberUtils.toEpochMillis(poi.startTime)
            // The event lasts 1800000 ms, which is 30 minutes after the start time.
            val endTimeInMillis = NumberUtils.toEpochMillis(poi.startTime) + 1800000L

            val intent = Intent(Intent.ACTION_EDIT)
            intent.type = "vnd.android.cursor.item/event"
            intent.putExtra(CalendarContract.Events.TITLE, poi.title)

            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, alertDateInMillis)
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeInMillis)
            intent.putExtra(CalendarContract.Events.ALL_DAY, false)
            intent.putExtra(CalendarContract.Events.DESCRIPTION, poi.notes)
            poiActivity.startActivity(intent)

        }

        /**
         * Deletes whole emoji spans touched by a delete-surrounding-text request, so an emoji is
         * never left half removed. Returns true only after a deletion has been made. Every false
         * result leaves the text unchanged, so the caller can perform the normal deletion instead.
         */
        @JvmStatic
        fun deleteSpansAtCursor(
            editor: BatchEditor,
            editable: Editable?,
            numGraphemeClustersBeforeCursor: Int,
            numGraphemeClustersAfterCursor: Int,
            isBackspace: Boolean
        ): Boolean {
            if (editable == null ||
                numGraphemeClustersBeforeCursor < 0 ||
                numGraphemeClustersAfterCursor < 0
            ) {
                return false
            }
            // Only a collapsed cursor is handled. A selection range, or text with no selection,
            // returns false.
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEffectiveCursor = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 ||
                selectionEffectiveCursor == -1 ||
                selectionStart != selectionEffectiveCursor
            ) {
                return false
            }
            var deleteStart: Int
            var deleteEnd: Int
            // In backspace mode the counts are code points, not characters. For "a" followed by a
            // surrogate-pair emoji with the cursor at 3 and a count of 1 before, the walk passes
            // the low surrogate at 2 and the high surrogate at 1, giving deleteStart 1.
            if (isBackspace) {
                // Walk back over the requested code points; a broken surrogate pair gives -1.
                var remaining = Math.max(numGraphemeClustersBeforeCursor, 0)
                deleteStart = selectionStart
                if (selectionStart < 0 ||
                    selectionStart > editable.length ||
                    remaining < 0
                ) {
                    deleteStart = -1
                } else {
                    // removeSurrogate records that a low surrogate was just passed, so the next
                    // character going backward must be its high surrogate. A lone surrogate on
                    // either side makes the whole request return false.
                    var removeSurrogate = false
                    while (remaining != 0) {
                        deleteStart--
                        if (deleteStart < 0) {
                            deleteStart = if (removeSurrogate) -1 else 0
                            break
                        }
                        val c = editable[deleteStart]
                        if (removeSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                deleteStart = -1
                                break
                            }
                            removeSurrogate = false
                            remaining--
                        } else if (!Character.isSurrogate(c)) {
                            remaining--
                        } else if (Character.isHighSurrogate(c)) {
                            deleteStart = -1
                            break
                        } else {
                            removeSurrogate = true
                        }
                    }
                }
                // Walk forward over the requested code points; a broken surrogate pair gives -1.
                var remainingAfter = Math.max(numGraphemeClustersAfterCursor, 0)
                val len = editable.length
                deleteEnd = selectionEffectiveCursor
                if (selectionEffectiveCursor < 0 ||
                    selectionEffectiveCursor > len ||
                    remainingAfter < 0
                ) {
                    deleteEnd = -1
                } else {
                    // Going forward the order is reversed: a high surrogate must be followed by a
                    // low one. Running out of text in the middle of a pair gives -1, while running
                    // out between code points stops at the text length.
                    var removeSurrogate = false
                    while (remainingAfter != 0) {
                        if (deleteEnd >= len) {
                            deleteEnd = if (removeSurrogate) -1 else len
                            break
                        }
                        val c = editable[deleteEnd]
                        if (removeSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                deleteEnd = -1
                                break
                            }
                            removeSurrogate = false
                            remainingAfter--
                            deleteEnd++
                        } else if (!Character.isSurrogate(c)) {
                            remainingAfter--
                            deleteEnd++
                        } else if (Character.isLowSurrogate(c)) {
                            deleteEnd = -1
                            break
                        } else {
                            deleteEnd++
                            removeSurrogate = true
                        }
                    }
                }
                if (deleteStart == -1 || deleteEnd == -1) {
                    return false
                }
            } else {
                // Outside backspace mode the counts are plain char offsets, clamped to the text
                // bounds without any surrogate checks.
                deleteStart = Math.max(selectionStart - numGraphemeClustersBeforeCursor, 0)
                deleteEnd = Math.min(selectionEffectiveCursor + numGraphemeClustersAfterCursor, editable.length)
            }
            // If no EmojiSpan overlaps the range, the function returns false and does not delete
            // even the plain characters.
            val emojiSpans = editable.getSpans(deleteStart, deleteEnd, EmojiSpan::class.java)
            if (emojiSpans == null || emojiSpans.isEmpty()) {
                return false
            }
            // The range grows to the union of every overlapping span. A span from 2 to 6 touched
            // by the range 5 to 6 makes the deletion cover 2 to 6.
            var spansStart = deleteStart
            var spansEnd = deleteEnd
            for (emojiSpan in emojiSpans) {
                val spanStart = editable.getSpanStart(emojiSpan)
                val spanEnd = editable.getSpanEnd(emojiSpan)
                spansStart = Math.min(spanStart, spansStart)
                spansEnd = Math.max(spanEnd, spansEnd)
            }
            spansStart = Math.max(spansStart, 0)
            spansEnd = Math.min(spansEnd, editable.length)
            // The batch edit groups the deletion so the input connection sees one change rather
            // than several.
            editor.beginBatchEdit()
            editable.delete(spansStart, spansEnd)
            editor.endBatchEdit()
            return true
        }

        /**
         * A null array, or one with no entry equal to value ignoring case, returns false.
         */
        @JvmStatic
        fun containsIgnoreCase(array: Array<String>?, value: String): Boolean {
            if (array != null) {
                for (item in array) {
                    if (value.equals(item, ignoreCase = true)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Dumps visible window views only when the first argument is "e2e"; otherwise it returns
         * false so other handlers can process the arguments. Once that check passes it always
         * returns true, even when the dump fails or finds no windows.
         */
        @JvmStatic
        fun dumpViewHierarchy(prefix: String, writer: PrintWriter, args: Array<String>?): Boolean {

            if (args == null || args.isEmpty() || "e2e" != args[0]) {
                return false
            }

            // Creates the shared inspector on first use and reuses it on later calls.
            if (WindowInspector.instance == null) {
                WindowInspector.instance = WindowInspector()
            }
            val d = WindowInspector.instance
            if (d != null) {
                writer.print(prefix)
                writer.println("Top Level Window View Hierarchy:")

                // Flags are searched across all arguments, including the first, so their order
                // does not matter.
                val showAll = containsIgnoreCase(args, "all-roots")
                val singleWindow = containsIgnoreCase(args, "top-root")
                val showText = containsIgnoreCase(args, "webview")
                val showProperties = containsIgnoreCase(args, "props")

                try {

                    val roots = d.rootsHolder.roots

                    if (roots == null || roots.isEmpty()) return true

                    var lastParams: WindowManager.LayoutParams? = null

                    // Reverses the roots list in place, so the walk starts from the last entry the
                    // holder reported.
                    Collections.reverse(roots)

                    run {
                        var i = 0
                        val n = roots.size
                        while (i < n) {
                            val root = roots[i++] ?: continue
                            val sourceView = root.view
                            if (sourceView == null || sourceView.visibility != View.VISIBLE) continue
                            val params = root.layoutParams
                            //  Unless all roots are requested, stop at a window whose type
                            //  is not adjacent to the type of the previously dumped one.
                            if (!showAll && lastParams != null) {
                                // With window types 1000 then 1001 the walk continues, but with
                                // 1000 then 1000, or 1000 then 1002, it stops there.
                                if (abs(params.type - lastParams.type) != 1) {
                                    break
                                }
                            }
                            d.dumpView(
                                    "$prefix  ", writer, root.view, 0, 0, showText,
                                    showProperties
                            )

                            //  If only the front-most window is requested, terminate the loop
                            if (singleWindow) break
                            lastParams = params
                        }
                    }

                    // Runs only if the window loop finished without an exception. An early return
                    // for no roots skips it too.
                    d.extraDumper.dump(writer)

                } catch (e: Exception) {

                    writer.println(
                        "Failure in view hierarchy dump: " + e.message
                    )

                }

            }

            return true

        }

        /**
         * Prints only String tags that are not empty, shortened to at most 60 characters plus
         * "..." by summarize.
         */
        @JvmStatic
        fun dumpViewTag(emitter: PrintWriter, view: View) {

            var appTag = view.tag as? String
            if (appTag != null && appTag.length != 0) {
                appTag = summarize(appTag, 60)
                    emitter.print(" app:tag/")
                    emitter.print(appTag)
            }

        }

        /**
         * Piecewise-linear lookup through the points (x, y), mirrored for negative inputs, so the
         * result keeps the sign of ax. x must be sorted ascending for the binary search and must
         * not be empty. Input 0 always gives 0.
         */
        @JvmStatic
        fun interpolate(ax: Float, x: FloatArray, y: FloatArray): Float {
            val magnitude = abs(ax)
            val sign = sign(ax)
            // A negative result encodes the insertion point as -(point) - 1, and the next step
            // recovers the point. For x = [1, 2] and magnitude 1.5, the search returns -2 and i
            // becomes 1.
            var i = Arrays.binarySearch(x, magnitude)
            if (i >= 0) return sign * y[i]
            i = -i - 1
            // Past the last point the line through the origin and the last point is continued.
            // With x = [1, 2], y = [10, 30] and ax = 3, the result is 30 / 2 * 3 = 45.
            if (i - 1 >= x.size - 1) {
                return if (x[x.size - 1] == 0f) 0f else y[x.size - 1] / x[x.size - 1] * ax
            }
            val x1: Float
            val y1: Float
            val x2: Float
            val y2: Float
            // Below the first point the curve runs from (0, 0) to the first point. With the arrays
            // above, 0.5 maps to 5.
            if (i - 1 == -1) {
                x1 = 0f
                y1 = 0f
                x2 = x[0]
                y2 = y[0]
            } else {
                x1 = x[i - 1]
                y1 = y[i - 1]
                x2 = x[i]
                y2 = y[i]
            }
            val dx = x2 - x1
            // s is the fraction of the way from x1 to x2, and repeated x values give 0 to avoid
            // dividing by zero. For magnitude 1.5 between (1, 10) and (2, 30), t is 0.5, so the
            // result is 20, or -20 for ax = -1.5.
            val s = if (x1 == x2) 0f else (magnitude - x1) / dx
            val t = max(0.0f, min(1f, s))
            return sign * (y1 + t * (y2 - y1))
        }

        /**
         * Flattens text to a single line without double quotes and cuts it to maxLength characters
         * with "..." appended. Null or empty text gives an empty string.
         */
        @JvmStatic
        fun summarize(text: CharSequence?, maxLength: Int): String {
            if (text == null || text.length == 0) return ""
            var textStr = text.toString()
            // " \n" is replaced before "\n" so a space followed by a newline becomes one space
            // rather than two.
            textStr = StringUtils.replace(textStr, " \n", " ")
            textStr = StringUtils.replace(textStr, "\n", " ")
            textStr = StringUtils.replace(textStr, "\"", "")
            // The length test uses the original text, so a text shortened below maxLength only by
            // removed quotes or newlines still gets "..." appended. With maxLength 60, a
            // 70-character text becomes its first 60 cleaned characters plus "...", 63 in all.
            if (text.length > maxLength) {
                textStr = textStr.substring(0, min(maxLength, textStr.length)) + "..."
            }
            return textStr
        }

        /**
         * Produces a JSON object whose only key is "url", holding the image URI. Content whose
         * image is not a web URI throws ShareException before any JSON is built.
         */
        @JvmStatic
        fun buildOpenGraphObject(content: ShareContent): JSONObject {

            val image = content.imageUri

            if (!WebUtils.isWebUri(image)) {
                throw ShareException("Only web images may be used in OG objects shared via the web dialog")
            }

            val openGraphObject = JSONObject()
            try {
                // A JSONException from put is rethrown as ShareException with the original as its
                // cause.
                openGraphObject.put("url", image.toString())
            } catch (e: JSONException) {
                throw ShareException("Unable to attach images", e)
            }

            return openGraphObject

        }

        @JvmField
        var instance: AppUtils? = null

    }

}

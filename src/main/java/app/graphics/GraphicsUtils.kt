/*
 * Static helpers for drawing and checks, held in one stateless object. Points, sizes and radii
 * travel as two packed floats, and subtractPoints does arithmetic on them; drawRect and drawLine
 * use it to fill up to the far edge of the canvas. The draw wrappers read bit masks that swap
 * chosen arguments for defaults before handing off to the canvas. The two null checks throw
 * exceptions whose stack traces are trimmed to start at the calling code. obtainFromPool reuses
 * draw nodes held by references in an owner's cache and creates a new node only when none is still
 * reachable.
 */
package app.graphics

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.async.ResumeHandle
import app.canvas.CanvasTarget
import app.canvas.DrawDefaults
import app.canvas.DrawStyle
import app.canvas.PaintEffect
import app.canvas.PaintScope
import app.color.ColorUtils
import app.color.ExpandTask
import app.color.ImageOptions
import app.color.ImageSource
import app.color.PaintSource
import app.color.PathHolder
import app.compose.host.AutofillViewNode
import app.compose.host.CachedDrawNode
import app.draw.DrawNode
import app.draw.DrawOptions
import app.draw.DrawTarget
import app.draw.DrawerState
import app.geom.RoundRectValues
import app.layer.DrawBounds
import app.listing.DispatcherType
import app.listing.ListingItem
import app.pool.ReferencePool
import text.StringUtils
import app.time.Deadline
import com.velretor.velretor.MainActivity
import com.velretor.velretor.MainActivityOld
import app.input.KeyCodes
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import kotlin.jvm.internal.Intrinsics

// Offsets, sizes and radii are passed as two floats packed into one Long:
// x in the high 32 bits, y in the low 32 bits.
object GraphicsUtils {
    /**
     * Calls KeyCodes.key on each of the five ids in argument order and discards every result.
     */
    @JvmStatic
    fun requireValidIds(v0: Int, v1: Int, v2: Int, v3: Int, v4: Int) {
        KeyCodes.key(v0)
        KeyCodes.key(v1)
        KeyCodes.key(v2)
        KeyCodes.key(v3)
        KeyCodes.key(v4)
    }
    @JvmStatic
    fun appendValue(l: Long, b: StringBuilder, suffix: String) { b.append(ExpandTask.toText(l)); b.append(suffix) }
    @JvmStatic
    fun setBackgroundResource(act: MainActivity, resId: Int, constraintLayout: ConstraintLayout) {
        constraintLayout.background = act.resources.getDrawable(resId)
    }
    @JvmStatic
    fun failIfNotNull(o: Any?) { if (o != null) throw ClassCastException() }
    @JvmStatic
    fun isNotNull(o: Any?): Boolean = o != null
    @JvmStatic
    fun checkParameterNotNull(flag: Int, paramName: String) {
        if (flag == 0) {
            val e = NullPointerException(StringUtils.concat(paramName, " must not be null"))
            sanitizeStackTrace(e, Intrinsics::class.java.name)
            throw e
        }
    }
    /**
     * Codes 1 to 10 map to token names; any other code returns the four-letter text "null", not a
     * null reference.
     */
    @JvmStatic
    fun jsonTokenName(n: Int): String = when (n) { 1 -> "BEGIN_ARRAY"; 2 -> "END_ARRAY"; 3 -> "BEGIN_OBJECT"; 4 -> "END_OBJECT"; 5 -> "NAME"; 6 -> "STRING"; 7 -> "NUMBER"; 8 -> "BOOLEAN"; 9 -> "NULL"; 10 -> "END_DOCUMENT"; else -> "null" }
    /**
     * The check is inclusive: a value equal to the limit counts as reached.
     */
    @JvmStatic
    fun isTimeReached(deadline: Deadline, value: Long): Boolean = value >= deadline.limit()
    /**
     * Each half is subtracted on its own, e.g. (5,3) minus (2,1) gives (3,2). The y bits are
     * masked before the OR, because a negative y such as -1f would otherwise sign-extend and
     * overwrite the x half.
     */
    @JvmStatic
    fun subtractPoints(a: Long, b: Long): Long { val ax = Float.fromBits((a shr 32).toInt()) - Float.fromBits((b shr 32).toInt()); val ay = Float.fromBits((a and 0xFFFFFFFFL).toInt()) - Float.fromBits((b and 0xFFFFFFFFL).toInt()); return (ax.toRawBits().toLong() shl 32) or (ay.toRawBits().toLong() and 0xFFFFFFFFL) }
    @JvmStatic
    fun isOneOrTwo(t: Int) = t==1 || t==2
    @JvmStatic
    fun isOneOrThree(t: Int) = t==1 || t==3
    /**
     * The rect and the 8-slot radii array are created once per holder and reused. Radii are filled
     * top-left, top-right, bottom-right, bottom-left, each as x then y. The path is not reset, so
     * each call adds one more round rect to it.
     */
    @JvmStatic
    fun drawRoundRect(h: PathHolder, rv: RoundRectValues) { if (h.rect == null) h.rect = RectF(); h.rect!!.set(rv.left, rv.top, rv.right, rv.bottom); if (h.radii == null) h.radii = FloatArray(8); val radii = h.radii!!; val tl = rv.topLeft; radii[0] = Float.fromBits((tl shr 32).toInt()); radii[1] = Float.fromBits((tl and 0xFFFFFFFFL).toInt()); val tr = rv.topRight; radii[2] = Float.fromBits((tr shr 32).toInt()); radii[3] = Float.fromBits((tr and 0xFFFFFFFFL).toInt()); val br = rv.bottomRight; radii[4] = Float.fromBits((br shr 32).toInt()); radii[5] = Float.fromBits((br and 0xFFFFFFFFL).toInt()); val bl = rv.bottomLeft; radii[6] = Float.fromBits((bl shr 32).toInt()); radii[7] = Float.fromBits((bl and 0xFFFFFFFFL).toInt()); h.path.addRoundRect(h.rect!!, h.radii!!, Path.Direction.CCW) }
    @JvmStatic
    fun resolveMain(r: ListingItem, callback: ResumeHandle): Any? = r.runOn(DispatcherType.Main, callback)
    /**
     * 4 and 5 give true and 1 to 3 give false; any other code, 0 included, throws
     * NullPointerException.
     */
    @JvmStatic
    fun isSpecialCode(t: Int) = when (t) { 1,2,3 -> false; 4 -> true; 5 -> true; else -> throw NullPointerException() }
    /**
     * When origin equals v1 this moves from v1 at t=0 to v0 at t=1, e.g. v0=10, v1=4, t=0.5,
     * origin=4 gives 7.
     */
    @JvmStatic
    fun lerpOffset(v0: Float, v1: Float, t: Float, origin: Float): Float = (v0 - v1) * t + origin
    /**
     * unit is a TypedValue unit constant, so any unit, not only dp, is converted to pixels with
     * the activity's display metrics.
     */
    @JvmStatic
    fun dpToPx(act: MainActivityOld, unit: Int, value: Float) = TypedValue.applyDimension(unit, value, act.resources.displayMetrics)
    /**
     * Uses the float's bit pattern, so -0f and 0f hash differently. Int overflow wraps silently.
     */
    @JvmStatic
    fun combineHash(f: Float, seed: Int, prime: Int) = (f.toBits() + seed) * prime
    /**
     * The resource is decoded at full size first and then stretched to exactly reqWidth by
     * reqHeight, ignoring aspect ratio; filter turns on bilinear filtering.
     */
    @JvmStatic
    fun loadScaledBitmap(act: MainActivity, resId: Int, reqWidth: Int, reqHeight: Int, filter: Boolean): Bitmap { val src = BitmapFactory.decodeResource(act.resources, resId); return Bitmap.createScaledBitmap(src, reqWidth, reqHeight, filter) }
    @JvmStatic
    fun setBackgroundFromResource(resId: Int, view: View, act: MainActivityOld) { view.setBackgroundDrawable(act.resources.getDrawable(resId)) }
    /** The same as [setBackgroundFromResource]. */
    @JvmStatic
    fun setBackground(resId: Int, view: View, act: MainActivityOld) = setBackgroundFromResource(resId, view, act)
    /**
     * StringBuilder appends a null argument as "null".
     */
    @JvmStatic
    fun concatFour(a: String, b: String?, c: String?, d: String?): String = StringBuilder(a).append(b).append(c).append(d).toString()
    /**
     * A null part also appears as the text "null" here.
     */
    @JvmStatic
    fun concatFive(a: String?, b: String?, c: String?, d: String?, e: String?): String = a + b + c + d + e
    /**
     * Appends to the caller's builder, changing it, and returns its whole contents, not only the
     * new part.
     */
    @JvmStatic
    fun appendFloatAndChar(b: StringBuilder, amount: Float, suffix: Char): String = b.append(amount).append(suffix).toString()
    /**
     * Returns the builder so callers can keep appending.
     */
    @JvmStatic
    fun buildString(v: Int, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(v).append(suffix)
    @JvmStatic
    fun buildMixedString(prefix: String, v0: Int, mid: String, v1: Int, suffix: String): StringBuilder = StringBuilder(prefix).append(v0).append(mid).append(v1).append(suffix)
    @JvmStatic
    fun concatThree(c: String, a: String, b: String): StringBuilder = StringBuilder(c).append(a).append(b)
    /**
     * Same as checkParameterNotNull, but the message also names the method that made the check.
     */
    @JvmStatic
    fun checkNotNullMessage(flag: Int, paramName: String) {
        if (flag == 0) {
            val e = NullPointerException(createParameterIsNullExceptionMessage(paramName))
            sanitizeStackTrace(e, Intrinsics::class.java.name)
            throw e
        }
    }

    // Kotlin's own helpers for these two are not public: the stack trace is cut so that it starts
    // at the caller of the checking function, and the message names the caller and the parameter.
    private fun <T : Throwable> sanitizeStackTrace(throwable: T, className: String): T {
        // Finds the last frame from Intrinsics or this object and keeps only the frames after it.
        // For [sanitizeStackTrace, checkParameterNotNull, Caller.run, …] the index is 1 and the
        // trace starts at Caller.run. With no match the index stays -1 and the whole trace is
        // kept.
        val stackTrace = throwable.stackTrace
        var lastIntrinsic = -1
        for (i in stackTrace.indices) {
            if (className == stackTrace[i].className || GraphicsUtils::class.java.name == stackTrace[i].className) lastIntrinsic = i
        }
        throwable.stackTrace = stackTrace.copyOfRange(lastIntrinsic + 1, stackTrace.size)
        return throwable
    }

    private fun createParameterIsNullExceptionMessage(paramName: String): String {
        val stackTrace = Thread.currentThread().stackTrace
        // The Thread.getStackTrace frame and this object's own frames are skipped, so the first
        // frame left is the code that called the check.
        val caller = stackTrace.firstOrNull { it.className != GraphicsUtils::class.java.name && it.className != Thread::class.java.name }
        val method = if (caller == null) "<unknown>" else caller.className + "." + caller.methodName
        return "Parameter specified as non-null is null: method $method, parameter $paramName"
    }

    @JvmStatic
    fun drawWithAlpha(strength: Float, color: Long, lut: DrawerState) {
        // Takes the size from the state's draw scope, resolves a paint for color with the default
        // style, and applies strength through the canvas filter.
        val size = lut.drawScope.size()
        val drawScope = lut.drawScope
        val style = DrawDefaults.Default
        drawScope.state.filter.applyAlpha(strength, size, PaintScope.resolve(drawScope, color, style, 3))
    }

    // Bits of dist select defaults: 0x10 destination size, 0x20 alpha, 0x200 paint.
    @JvmStatic
    fun drawImage(target: CanvasTarget, f: ImageSource, flipX: Long, flipY: Long, alpha: Float, path: ImageOptions, paint: Int, dist: Int) {
        // With 0x10 set, flipX is passed in both slots. With dist = 0x30, flipX goes in twice and
        // alpha becomes 1.0f.
        target.drawImage(f, 0L, flipX, if ((dist and 0x10) != 0) flipX else flipY, if ((dist and 0x20) != 0) 1.0f else alpha, path, if ((dist and 0x200) != 0) 1 else paint)
    }

    // Bits of part select defaults: 4 stroke, 8 outline, 0x20 blend mode.
    @JvmStatic
    fun drawPath(target: CanvasTarget, f: PathHolder, a: ColorUtils, stroke: Float, outline: PaintEffect, part: Int) {
        // E.g. part = 0x0C gives stroke 1.0f, the default effect and a last argument of 0.
        target.drawPath(f, a, if ((part and 4) != 0) 1.0f else stroke, if ((part and 8) != 0) DrawDefaults.Default else outline, if ((part and 0x20) != 0) 3 else 0)
    }

    // Bits of part select defaults: 4 full size, 0x40 blend mode.
    @JvmStatic
    fun drawLine(target: CanvasTarget, x1: Long, y: Long, part: Int) {
        // With bit 4, subtracting the zero point leaves target.size() unchanged, so the end is the
        // full canvas size.
        target.drawPath(x1, 0L, if ((part and 4) != 0) subtractPoints(target.size(), 0L) else y, DrawDefaults.Default, if ((part and 0x40) != 0) 3 else 0)
    }

    // Bits of part select defaults: 2 top-left, 4 remaining size, 0x20 style.
    @JvmStatic
    fun drawRect(f: DrawerState, outline: PaintSource, location: Long, dist: Long, color: Long, path: DrawStyle, part: Int) {
        var topLeft = location
        var size = dist
        // Applied before the size check, so bit 4 measures from the origin when bit 2 is also set.
        if ((part and 2) != 0) {
            topLeft = 0L
        }
        if ((part and 4) != 0) {
            // Fills to the far corner: a 100x80 canvas with top-left (10,20) gives size (90,60),
            // so right is 100 and bottom is 80.
            size = subtractPoints(f.size(), topLeft)
        }
        val style = if ((part and 0x20) != 0) DrawDefaults.Default else path
        val scope = f.drawScope
        val canvas = scope.state.filter
        val xBits = (topLeft shr 32).toInt()
        val left = Float.fromBits(xBits)
        val yBits = (topLeft and 0xFFFFFFFFL).toInt()
        val top = Float.fromBits(yBits)
        // right and bottom are the packed size plus the top-left, since size is a width and
        // height, not a corner.
        val right = Float.fromBits((size shr 32).toInt()) + Float.fromBits(xBits)
        val bottom = Float.fromBits((size and 0xFFFFFFFFL).toInt()) + Float.fromBits(yBits)
        canvas.setRectPoints(left, top, right, bottom,
            Float.fromBits((color shr 32).toInt()), Float.fromBits((color and 0xFFFFFFFFL).toInt()),
            scope.paint(outline, style, 1.0f, null, 3, 1))
    }

    @JvmStatic
    fun obtainFromPool(target: DrawTarget, bounds: DrawBounds, options: DrawOptions, flags: Int): DrawNode {
        // target must be an AutofillViewNode, or the cast throws.
        val owner = target as AutofillViewNode
        var reference: Reference<*>?
        var references: ReferencePool
        // Drop references already cleared by the garbage collector
        do {
            // Polls the queue until it is empty, taking out each reference the collector has
            // cleared so the pool holds none of them.
            val cache = owner.layerCache
            reference = (cache.queue as ReferenceQueue<*>).poll()
            references = cache.references as ReferencePool
            if (reference != null) {
                references.remove(reference)
            }
        } while (reference != null)
        // Take the most recently pooled node that is still reachable
        var node: Any?
        do {
            // Pops from the end (last in, first out); cleared references popped along the way are
            // dropped, and an empty pool ends the loop with null.
            var size = references.size
            if (size == 0) {
                node = null
                break
            }
            size--
            node = (references.removeAt(size) as Reference<*>).get()
        } while (node == null)
        val pooled = node as DrawNode?
        if (pooled != null) {
            // A pooled node takes the new bounds and options before it is returned.
            pooled.reuse(bounds, options)
            return pooled
        }
        // Reached only when no pooled node is still reachable: a new node is made on a fresh layer
        // from the owner's graphics context.
        return CachedDrawNode(owner.graphicsContext.createLayer(), owner.graphicsContext, owner, bounds, options)
    }
}

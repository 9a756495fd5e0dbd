/*
 * Gathers static string, list, state and bitmap helpers that keep no state of their own, so they
 * can be called in any order from anywhere. The string helpers either return a fresh String or
 * append to a caller's StringBuilder and hand back its whole content, including text it held
 * before. loadScaledBitmap falls back from decoding to drawing, so vector resources give a bitmap
 * too.
 */
package text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Small string helpers shared across the app: joining two or three strings (URLs and their query
 * parts, labels such as "1 til 5"), starting a StringBuilder that callers go on appending to, the
 * length of a text field's content, the entry a given distance from the end of a list, and the
 * scaled pin bitmaps of the map.
 */
public final class StringUtils {

    /** WorkInfo.State as an unboxed int (ordinal + 1, 0 standing for no state). */
    private static final int STATE_SUCCEEDED = 3;
    private static final int STATE_FAILED = 4;
    private static final int STATE_CANCELLED = 6;

    private StringUtils() {
    }

    // ---- Joining into a String ----

    /** Returns first followed by second, for example a base URL and its query. */
    public static String concat(String first, String second) {
        // Java string concatenation, so a null argument becomes the text "null" rather than
        // throwing.
        return first + second;
    }

    /**
     * Returns the three parts one after another: a query, a parameter key (for example "&q=") and
     * its value, or a label such as "1" + " til " + "5".
     */
    public static String addParam(String query, String key, String value) {
        return query + key + value;
    }

    /** Appends the URL and then the suffix to builder, and returns the whole text. */
    public static String appendUrl(StringBuilder builder, String url, String suffix) {
        // The caller's builder keeps the appended text: one already holding "p" gives "pab" for
        // url "a" and suffix "b".
        builder.append(url);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends the error's message to builder (for example "Error: " + message) and returns it. */
    public static String appendMessage(Throwable error, StringBuilder builder) {
        // A null message is appended as the text "null", giving for example "Error: null".
        builder.append(error.getMessage());
        return builder.toString();
    }

    /** Returns text with every occurrence of target replaced by replacement. */
    public static String replace(String text, String target, String replacement) {
        // String.replace matches target literally, not as a regular expression, so "a.b" replaces
        // only that exact text.
        return text.replace(target, replacement);
    }

    // ---- Starting a StringBuilder ----

    /**
     * Returns a builder holding first the query (or any text) and then the parameter key (or a
     * separator), ready for the caller's further appends.
     */
    public static StringBuilder startParam(String query, String key) {
        // Returned unfinished so callers can keep appending: startParam("id", "=").append(7) gives
        // "id=7".
        StringBuilder builder = new StringBuilder();
        builder.append(query);
        builder.append(key);
        return builder;
    }

    // ---- Text fields ----

    /** Number of characters in the field's current text. */
    public static int getLength(TextView field) {
        // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane, such as many
        // emoji, counts as 2.
        return field.getText().toString().length();
    }

    // ---- Lists ----

    /**
     * The entry fromEnd places from the end of list: 1 gives the last entry, 2 the one before it.
     * Throws IndexOutOfBoundsException when the list is shorter than that.
     */
    public static <T> T getFromEnd(int fromEnd, List<T> list) {
        // A list of 5 with fromEnd 1 reads index 4; fromEnd 0 reads index 5 and throws, as does
        // any fromEnd above the size.
        return list.get(list.size() - fromEnd);
    }

    // ---- Errors and states ----

    /** The exception a failed "required value" check throws, carrying message. */
    public static IllegalStateException stateError(String message) {
        return new IllegalStateException(message);
    }

    /**
     * Whether a work state, given as an unboxed WorkInfo.State (ordinal + 1), is a finished one:
     * SUCCEEDED, FAILED or CANCELLED. ENQUEUED, RUNNING and BLOCKED are not finished.
     */
    public static boolean isFinished(int state) {
        // WorkInfo.State runs ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED, so
        // ordinals 2, 3 and 5 plus one give 3, 4 and 6; BLOCKED gives 5 and is not finished.
        return state == STATE_SUCCEEDED || state == STATE_FAILED || state == STATE_CANCELLED;
    }

    // ---- Bitmaps ----

    /**
     * Decodes the drawable resource and scales it to width x height pixels, filtered when filter
     * is true. Resources that are not bitmaps (vector or other XML drawables) are drawn into a
     * bitmap of that size instead. Returns null when the resource gives no image.
     */
    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height, boolean filter) {
        // decodeResource gives null for resources it cannot decode as an image, such as vector
        // XML, which sends them to the drawing fallback below.
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId);
        if (decoded != null) {
            return Bitmap.createScaledBitmap(decoded, width, height, filter);
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // ARGB_8888 keeps the drawable's transparent areas; width and height must both be
        // positive, or createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds equal to the bitmap's size make the drawable fill it.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}

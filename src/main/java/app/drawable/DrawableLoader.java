/*
 * Stateless static helpers whose only shared data is the fixed format-name table. The unit helpers
 * treat sizes and text units as packed longs. A dp size holds two float bit patterns, width high
 * and height low. An sp unit holds its type in bits 32 to 39 and its float value in the low 32
 * bits. spToPx goes through spToDp, so the font scale is applied before the density.
 */
package app.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import density.ScreenDensity;

/**
 * Small shared helpers: loading drawables into icon lists, building and comparing label texts,
 * appending a value to a log message, naming a barcode format, and Compose's unit conversions
 * for a ScreenDensity.
 */
public final class DrawableLoader {
    /**
     * Barcode format names by format code. The code is the format's position in the list plus
     * one; 0 stands for no format.
     */
    private static final String[] FORMAT_NAMES = {
            "AZTEC", "CODABAR", "CODE_39", "CODE_93", "CODE_128", "DATA_MATRIX", "EAN_8", "EAN_13",
            "ITF", "MAXICODE", "PDF_417", "QR_CODE", "RSS_14", "RSS_EXPANDED", "UPC_A", "UPC_E",
            "UPC_EAN_EXTENSION"
    };

    private DrawableLoader() {
    }

    /** Loads the drawable with the given id and adds it to the end of the list. */
    public static void addDrawable(int drawableId, Context context, List<? super Drawable> list) {
        list.add(ContextCompat.getDrawable(context, drawableId));
    }

    /** Shows the value followed by the suffix, e.g. "120" and " m²" give "120 m²". */
    public static void setJoinedText(String value, String suffix, TextView label) {
        label.setText(value + suffix);
    }

    /**
     * The number between a prefix and a suffix, e.g. 4, " på ", " værelser" gives " på 4 værelser"
     * and 85, "", " m" gives "85 m".
     */
    public static String joinNumber(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Whether the label currently shows exactly this text. */
    public static boolean textEquals(TextView label, String text) {
        // Compares plain strings, so styled text with the same characters counts as equal.
        return label.getText().toString().equals(text);
    }

    /** Puts the source label's text into the target label. */
    public static void copyText(TextView source, TextView target) {
        target.setText(source.getText());
    }

    /** Appends the value to the builder and returns the whole text, e.g. "Error: " + an error. */
    public static String appendMessage(Object value, StringBuilder builder) {
        // Appends to the caller's builder, so the builder still holds the value afterwards.
        builder.append(value);
        return builder.toString();
    }

    /** The name of a barcode format code, "null" for 0 (no format). */
    public static String formatName(int format) {
        if (format == 0) {
            return "null";
        }
        // Valid codes run from 1 to 17: 12 gives QR_CODE and 17 gives UPC_EAN_EXTENSION, while 18
        // or -1 throw.
        if (format < 0 || format > FORMAT_NAMES.length) {
            throw new IllegalArgumentException("Unknown barcode format " + format);
        }
        return FORMAT_NAMES[format - 1];
    }

    /** The sp unit type of a packed TextUnit, in its upper 32 bits. */
    private static final long SP_TYPE = 0x100000000L;

    /** dp in whole pixels; an infinite size gives Integer.MAX_VALUE. */
    public static int roundDpToPx(ScreenDensity density, float dp) {
        float px = density.dpToPx(dp);
        // Either infinity maps to Integer.MAX_VALUE. Finite values round half up, so 41.5 gives
        // 42.
        return Float.isInfinite(px) ? Integer.MAX_VALUE : Math.round(px);
    }

    /** A packed dp size in pixels; the unspecified size (two NaNs) stays unspecified. */
    public static long dpSizeToSize(long dpSize, ScreenDensity density) {
        // The comparison is on raw bits, so only this exact NaN pair passes through unchanged.
        if (dpSize == 0x7FC000007FC00000L) {
            return dpSize;
        }
        float width = density.dpToPx(Float.intBitsToFloat((int) (dpSize >> 32)));
        float height = density.dpToPx(Float.intBitsToFloat((int) dpSize));
        // The mask stops the height's sign bits from spreading into the width: height -1f has bits
        // 0xBF800000, which as a long would fill the high 32 bits with ones.
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    public static float spToPx(long sp, ScreenDensity density) {
        return density.dpToPx(spToDp(sp, density));
    }

    /** sp in dp, scaled linearly by the font scale. */
    public static float spToDp(long sp, ScreenDensity density) {
        // Bits 32 to 39 must hold the sp type 1; any other unit type throws.
        if ((sp & 0xFF00000000L) != SP_TYPE) {
            throw new IllegalStateException("Only Sp can convert to Px");
        }
        // For example, 14 sp at font scale 1.3 gives 18.2 dp.
        return Float.intBitsToFloat((int) sp) * density.getFontScale();
    }

    /** value as a packed sp TextUnit. */
    public static long dpToSp(ScreenDensity density, float value) {
        // For example, 12f packs as 0x0000000141400000.
        return SP_TYPE | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }
}

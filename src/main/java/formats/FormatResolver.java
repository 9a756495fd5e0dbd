/*
 * Converts one-based format numbers to zxing's BarcodeFormat by subtracting one from the enum
 * position; check also rejects a format other than the one a writer encodes.
 */
package formats;

import com.google.zxing.BarcodeFormat;

/**
 * Barcode formats numbered as zxing's BarcodeFormat ordinal plus one.
 */
public final class FormatResolver {
    private FormatResolver() {
    }

    /** The position of the format in zxing's BarcodeFormat, which the writers are chosen by. */
    public static int resolveFormat(int format) {
        return format - 1;
    }

    /** The format's zxing name, such as "QR_CODE". */
    public static String formatName(int format) {
        BarcodeFormat[] formats = BarcodeFormat.values();
        // Out-of-range numbers, including 0, give the string "null" instead of throwing.
        return format >= 1 && format <= formats.length ? formats[format - 1].name() : "null";
    }

    static BarcodeFormat toBarcodeFormat(int format) {
        // Unlike formatName this has no range guard, so 0 throws ArrayIndexOutOfBoundsException.
        return BarcodeFormat.values()[format - 1];
    }

    /** The format of a writer, checked against the one it was asked for. */
    public static BarcodeFormat check(int format, BarcodeFormat expected) {
        BarcodeFormat actual = toBarcodeFormat(format);
        if (actual != expected) {
            throw new IllegalArgumentException("Can only encode " + expected + ", but got " + actual);
        }
        return actual;
    }
}

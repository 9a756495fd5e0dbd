/*
 * One-method contract returning zxing's BitMatrix; the checks on format and hints belong to the
 * implementation.
 */
package app.barcode;

import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;

/**
 * Encodes UPC-A contents as a barcode (zxing's UPCAWriter). format is the barcode format's
 * ordinal plus one, so 15 is UPC-A; hints are zxing's encode hints.
 */
public interface BarcodeWriter {
    BitMatrix encodeUpcA(String contents, int format, EnumMap<?, ?> hints);
}

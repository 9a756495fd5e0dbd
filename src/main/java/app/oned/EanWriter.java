/*
 * Thin wrapper that picks a zxing format by its one-based number and encodes with the EAN-13
 * writer; kind is kept but not read.
 */
package app.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Writes EAN barcodes with zxing (kind 0: EAN-13). format is the barcode format's ordinal plus
 * one (8 is EAN-13). The matrix has the code's natural width and a height of one module row; a
 * caller scales it as it draws.
 */
public final class EanWriter {
    public final int kind;

    public EanWriter(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public BitMatrix encodeUpcA(String contents, int format, EnumMap<?, ?> hints) {
        // format is one-based: 1 picks the first constant, and 0 or a number above the constant
        // count throws ArrayIndexOutOfBoundsException.
        BarcodeFormat barcodeFormat = BarcodeFormat.values()[format - 1];
        return new EAN13Writer().encode(contents, barcodeFormat, 0, 0, (Map<EncodeHintType, ?>) hints);
    }
}

/*
 * Adapts three zxing linear writers to the PanelClickListener encode call, choosing one by the
 * kind given at construction. Each call first passes the requested format through
 * FormatResolver.check together with the symbology's BarcodeFormat. It then asks for a 0 by 0
 * matrix, which the zxing writers widen to the barcode's minimum size.
 */
package encoders;

import barcode.PanelClickListener;
import formats.FormatResolver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.UPCEWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Writes the EAN/UPC barcodes with guard patterns through zxing's writers; kind picks the
 * symbology: 0 EAN-13, 1 EAN-8, 2 UPC-E.
 */
public final class MaskEncoder implements PanelClickListener {
    public final int kind;

    public MaskEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BitMatrix encode(String contents, int format, EnumMap<?, ?> hints) throws WriterException {
        // The hints map is taken to be keyed by EncodeHintType; the cast is unchecked, and no
        // check of the keys is made here.
        Map<EncodeHintType, ?> encodeHints = (Map<EncodeHintType, ?>) hints;
        switch (kind) {
            case 0:
                return new EAN13Writer().encode(contents, FormatResolver.check(format, BarcodeFormat.EAN_13), 0, 0, encodeHints);
            case 1:
                return new EAN8Writer().encode(contents, FormatResolver.check(format, BarcodeFormat.EAN_8), 0, 0, encodeHints);
            // Any kind other than 0 or 1, negatives included, writes UPC-E.
            default:
                return new UPCEWriter().encode(contents, FormatResolver.check(format, BarcodeFormat.UPC_E), 0, 0, encodeHints);
        }
    }
}

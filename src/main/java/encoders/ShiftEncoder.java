/*
 * Picks one of four zxing linear writers by kind and delegates encode to it, after
 * FormatResolver.check has matched the requested format with that writer's BarcodeFormat. Width
 * and height 0 yield each barcode at its narrowest. Exceptions from the writer, such as for
 * contents the symbology cannot hold, reach the caller unchanged.
 */
package encoders;

import barcode.PanelClickListener;
import formats.FormatResolver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.ITFWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Writes the code-set barcodes through zxing's writers; kind picks the symbology: 0 ITF,
 * 1 Code 128, 2 Code 39, 3 Code 93.
 */
public final class ShiftEncoder implements PanelClickListener {
    public final int kind;

    public ShiftEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BitMatrix encode(String contents, int format, EnumMap<?, ?> hints) throws WriterException {
        // Unchecked cast: the hints are assumed to be keyed by EncodeHintType.
        Map<EncodeHintType, ?> encodeHints = (Map<EncodeHintType, ?>) hints;
        switch (kind) {
            case 0:
                // zxing's ITF writer accepts only an even count of digits and rejects other
                // contents.
                return new ITFWriter().encode(contents, FormatResolver.check(format, BarcodeFormat.ITF), 0, 0, encodeHints);
            case 1:
                return new Code128Writer().encode(contents, FormatResolver.check(format, BarcodeFormat.CODE_128), 0, 0, encodeHints);
            case 2:
                return new Code39Writer().encode(contents, FormatResolver.check(format, BarcodeFormat.CODE_39), 0, 0, encodeHints);
            // Any kind other than 0, 1 or 2 falls through to Code 93.
            default:
                return new Code93Writer().encode(contents, FormatResolver.check(format, BarcodeFormat.CODE_93), 0, 0, encodeHints);
        }
    }
}

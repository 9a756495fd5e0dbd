/*
 * Encodes Codabar only. The requested format is checked with FormatResolver.check against CODABAR,
 * and the contents go to zxing's CodaBarWriter at width and height 0, which gives its minimum-size
 * matrix.
 */
package encoders;

import barcode.PanelClickListener;
import formats.FormatResolver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.CodaBarWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Writes Codabar barcodes (through zxing's CodaBarWriter).
 */
public final class PlainEncoder implements PanelClickListener {
    @Override
    @SuppressWarnings("unchecked")
    public BitMatrix encode(String contents, int format, EnumMap<?, ?> hints) throws WriterException {
        BarcodeFormat barcodeFormat = FormatResolver.check(format, BarcodeFormat.CODABAR);
        // The hints pass through an unchecked cast, and a WriterException for contents Codabar
        // cannot hold reaches the caller unchanged.
        return new CodaBarWriter().encode(contents, barcodeFormat, 0, 0, (Map<EncodeHintType, ?>) hints);
    }
}

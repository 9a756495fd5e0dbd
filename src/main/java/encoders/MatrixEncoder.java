/*
 * Maps kind to one zxing writer and delegates to it. Every call checks the requested format
 * through FormatResolver.check against the matching BarcodeFormat, then asks for width and height
 * 0. The result is the symbol at its minimum size, with whatever margin the hints or the writer's
 * default give. A WriterException from the chosen writer passes straight to the caller.
 */
package encoders;

import barcode.PanelClickListener;
import formats.FormatResolver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Writes the remaining symbologies through zxing's writers, at their smallest size; kind picks
 * the symbology: 0 Aztec, 1 PDF417, 2 Data Matrix, 3 QR code, 4 UPC-A.
 */
public final class MatrixEncoder implements PanelClickListener {
    public final int kind;

    public MatrixEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BitMatrix encode(String contents, int format, EnumMap<?, ?> hints) throws WriterException {
        // The hints map is taken to be keyed by EncodeHintType; the unchecked cast does not verify
        // this.
        Map<EncodeHintType, ?> encodeHints = (Map<EncodeHintType, ?>) hints;
        switch (kind) {
            case 0:
                return new AztecWriter().encode(contents, FormatResolver.check(format, BarcodeFormat.AZTEC), 0, 0, encodeHints);
            case 1:
                return new PDF417Writer().encode(contents, FormatResolver.check(format, BarcodeFormat.PDF_417), 0, 0, encodeHints);
            case 2:
                return new DataMatrixWriter().encode(contents, FormatResolver.check(format, BarcodeFormat.DATA_MATRIX), 0, 0, encodeHints);
            case 3:
                return new QRCodeWriter().encode(contents, FormatResolver.check(format, BarcodeFormat.QR_CODE), 0, 0, encodeHints);
            // Kind 4 and every other unmatched kind, negatives included, end up in UPC-A. UPC-A is
            // the only linear symbology among this class's kinds.
            default:
                return new UPCAWriter().encode(contents, FormatResolver.check(format, BarcodeFormat.UPC_A), 0, 0, encodeHints);
        }
    }
}

/*
 * Turns contents, a format number and hints into a bit matrix through a single encode method with
 * no size argument, and throws zxing's WriterException when encoding fails.
 */
package barcode;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;

/**
 * Draws contents as a barcode of one format (zxing's Writer, for the one-dimensional writers
 * without a size). format is the zxing BarcodeFormat's ordinal plus one; hints are zxing's encode
 * hints.
 */
public interface PanelClickListener {
    BitMatrix encode(String contents, int format, EnumMap<?, ?> hints) throws WriterException;
}

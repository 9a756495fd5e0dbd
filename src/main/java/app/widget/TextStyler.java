package app.widget;

import android.widget.TextView;

/**
 * Styles the text view of one item a list or wheel adapter has just filled (font, size, colour).
 */
public interface TextStyler {

    /** Applies the adapter's text style to label. */
    void styleLabel(TextView label);
}

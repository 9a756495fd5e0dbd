/*
 * Wraps one TextView in a final field set once by the constructor; the class has no behaviour of
 * its own.
 */
package app.widget;

import android.widget.TextView;

/** Holds the text view whose text a MultiTaskHandler of kind 8 works on. */
public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}

/*
 * An immutable pair of text and packed selection; for example, start 3 and end 7 pack as
 * 0x0000000300000007.
 */
package app.core;

import app.text.TextValue;

/** The text being edited and its selection, a range packed in a long (start high, end low). */
public final class EditingController {
    public final TextValue text;
    public final long selection;

    public EditingController(TextValue text, long selection) {
        this.text = text;
        this.selection = selection;
    }
}

/*
 * An immutable wrapper: the text is set once, in the constructor.
 */
package app.text;

/** A text as an input connection edits it. */
public final class TextValue {
    public final String text;

    public TextValue(String text) {
        this.text = text;
    }
}

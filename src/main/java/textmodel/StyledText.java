/*
 * Wraps a string so that it compares, hashes and prints as that string alone.
 */
package textmodel;

/** A text with styles (Compose's AnnotatedString); two are equal when their text is. */
public final class StyledText {
    public final String text;

    public StyledText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false; hashCode uses the same
        // text, so equal objects get equal hashes.
        return other instanceof StyledText && text.equals(((StyledText) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}

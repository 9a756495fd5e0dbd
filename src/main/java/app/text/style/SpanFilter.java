/*
 * A one-method callback; the SpanInfo argument is the object whose flags a match may change in
 * place.
 */
package app.text.style;

/**
 * Called for each span found while text is scanned: returns false to stop at a match (the span's
 * flags may be updated), true to go on.
 */
public interface SpanFilter {
    boolean matches(CharSequence sequence, int start, int end, SpanInfo info);
}

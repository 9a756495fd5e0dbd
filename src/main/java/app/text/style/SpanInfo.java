/*
 * A mutable holder of one int, which SpanFilter implementations read and change in place.
 */
package app.text.style;

/**
 * A matched span of text and its flags (emoji2's TypefaceEmojiRasterizer cache flags): bit 4
 * marks a span already checked, the low two bits say whether the glyph exists.
 */
public final class SpanInfo {
    public int flags;
}

/*
 * A marker span carrying a SpanInfo for one recognised emoji. It changes nothing about how text is
 * painted, so its only effect is to let code find the emoji's run and read its info.
 */
package emoji;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import app.text.style.SpanInfo;

/**
 * Marks a run of text that was recognised as one emoji, with what is known about its glyph
 * (emoji2's EmojiSpan role). The text is drawn with the normal font: the bundled emoji font is
 * drawn by emoji2's own spans once EmojiCompat has loaded it.
 */
public final class SpanWrapper extends CharacterStyle {
    public final SpanInfo info;

    public SpanWrapper(SpanInfo info) {
        this.info = info;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The emoji keeps the text's own paint.
    }
}

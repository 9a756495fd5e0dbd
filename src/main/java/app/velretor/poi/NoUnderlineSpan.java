/*
 * UnderlineSpan that turns underlining off in updateDrawState, so the text it covers is drawn
 * without an underline.
 */
package app.velretor.poi;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public final class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}

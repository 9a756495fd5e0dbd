/*
 * Clickable text span that passes clicks on to a supplied listener and draws its text in the
 * accent color, looked up from the TextView's resources on each draw.
 */
package app.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velretor.velretor.R;

public final class ColoredLinkSpan extends ClickableSpan {

    public final View.OnClickListener clickListener;
    public final TextView textView;

    public ColoredLinkSpan(final View.OnClickListener clickListener, final TextView textView) {
        super();

        this.clickListener = clickListener;
        this.textView = textView;
    }

    @Override
    public void onClick(final View widget) {
        // With a null listener the span does nothing on click, but it still draws in the accent
        // color.
        if (this.clickListener != null) {
            this.clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        // Only the color is set, and super is not called, so the default link underline is not
        // applied.
        ds.setColor(textView.getContext().getResources().getColor(R.color.colorAccent));
    }
}

/*
 * onMeasure enlarges the smaller natural side to match the larger one and records the difference.
 * draw then shifts the canvas by half that difference before the normal drawing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

/**
 * TextView that is measured as a square and draws its content centered in it.
 */
public final class RotatedTextView extends TextView {
    public RotatedTextView(final Context context) {
        super(context);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = getMeasuredWidth(), h = getMeasuredHeight();
        final int dim = Math.max(w, h);
        if (w > h) {
            // Example: a measured size of 120×40 becomes a 120×120 square with offsetY 80 and
            // offsetX 0, so draw shifts the content down by 40.
            offsetY = w - h;
            offsetX = 0;
        } else {
            offsetY = 0;
            offsetX = h - w;
        }

        setMeasuredDimension(dim, dim);
    }


    public int offsetY, offsetX;

    @Override
    public void draw(final Canvas c) {
        // Integer halving drops an odd pixel; an offset of 5 shifts the content by 2.
        c.translate(offsetX / 2, offsetY / 2);

        super.draw(c);
    }
}

/*
 * Draws a filled rounded box with a downward triangle under its centre, sized in dp from the
 * display density. It reports padding that keeps content off the edges and clear of the triangle.
 * One Paint and one Path serve every draw; the colour, alpha and filter setters change the paint
 * and request a redraw.
 */
package app.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The speech-bubble background of a map marker icon (maps-utils' BubbleDrawable, which is not
 * public): a rounded box in the set colour with a small pointer at the bottom centre, and padding
 * so the content stays inside the box.
 */
public class CardBackgroundDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    /**
     * Opaque white until setColor is called.
     */
    private int color = 0xFFFFFFFF;

    public CardBackgroundDrawable(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        // Paint.setColor also takes its alpha from the colour, so a value set earlier through
        // setAlpha is replaced.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // At density 2, pointer is 12 px and radius is 8 px; bounds 0,0 to 100,60 give a box down
        // to y 48 and a triangle through (38,48), (50,60) and (62,48).
        float pointer = 6 * density;
        float radius = 4 * density;
        RectF box = new RectF(b.left, b.top, b.right, b.bottom - pointer);
        // Reset drops the previous draw's shape, so the path always follows the current bounds.
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        float cx = b.exactCenterX();
        path.moveTo(cx - pointer, box.bottom);
        path.lineTo(cx, b.bottom);
        path.lineTo(cx + pointer, box.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        int pad = Math.round(6 * density);
        // The bottom padding adds the pointer height to the side padding: at density 1.5 that is 9
        // px on three sides and 18 px below.
        padding.set(pad, pad, pad, pad + Math.round(6 * density));
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The rounded corners and the area beside the pointer stay transparent, so the drawable is
        // never reported opaque.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * One shared instance serves as both draw style and paint effect, and applying it only sets the
 * paint to fill.
 */
package app.canvas;

import android.graphics.Paint;

/**
 * The default draw style: shapes are filled.
 */
public final class DrawDefaults implements DrawStyle, PaintEffect {
    public static final DrawDefaults Default = new DrawDefaults();

    private DrawDefaults() {
    }

    @Override
    public void applyTo(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
    }
}

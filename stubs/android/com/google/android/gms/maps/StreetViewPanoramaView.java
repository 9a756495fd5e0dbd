// Stand-in for the Google Maps SDK class com.google.android.gms.maps.StreetViewPanoramaView (no Play services here).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** The view of a StreetViewPanorama: a plain grey surface whose taps go to the panorama. */
public class StreetViewPanoramaView extends FrameLayout {
    final StreetViewPanorama panorama = new StreetViewPanorama();
    private float downX;
    private float downY;

    public StreetViewPanoramaView(Context context) {
        this(context, null);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Empty here, as is onResume; the real view must have these lifecycle calls forwarded before
     * it shows anything.
     */
    public final void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /** Hands the panorama to the callback on the main looper. */
    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        panorama.main.post(() -> callback.onStreetViewPanoramaReady(panorama));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFF9E9E9E);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            panorama.tap(event.getX(), event.getY(), getWidth(), getHeight());
            return true;
        }
        return super.onTouchEvent(event);
    }
}

// Stand-in for the Google Maps SDK class com.google.android.gms.maps.MapView (no Play services here).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The view that shows a GoogleMap: a plain background with the map's shapes, markers and open info
 * window. Its size drives the map's projection; a tap goes to the map (markers, info window, map
 * click), a drag pans the map while scroll gestures are on.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * This does nothing here, because the map exists and draws from construction. The SDK's
     * MapView needs onCreate and the other lifecycle calls forwarded before its map shows.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /** Hands the map to the callback on the main looper; once it has run, the map comes to rest. */
    public void getMapAsync(OnMapReadyCallback callback) {
        map.main.post(() -> {
            callback.onMapReady(map);
            map.settleLater();
        });
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        map.settleLater();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only one-finger taps and pans are handled here. The SDK's pinch-zoom, rotate and tilt
        // gestures do nothing on this view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean first = !moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                moved |= first;
                if (moved && map.getUiSettings().scrollGestures) {
                    map.drag(lastX - x, lastY - y, first);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    map.settleLater();
                } else {
                    map.tap(x, y, event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

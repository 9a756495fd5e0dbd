/*
 * Wraps the map view that SupportMapFragment creates in a TouchOverlayFrame and returns that frame
 * as the fragment's view. The frame is kept in touchFrame so that the touch controller can listen
 * to it.
 */
package customMapFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.touch.TouchOverlayFrame;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map fragment of the legacy map screen (layout fragment id 2131362910): a
 * SupportMapFragment whose map view sits inside a touch-reporting frame, so that presses and
 * releases on the map reach the screen's map touch controller. The map itself, getMapAsync
 * included, is SupportMapFragment's. The frame (field touchFrame, an app.touch.TouchOverlayFrame)
 * is wrapped around the map view in onCreateView.
 */
public class TouchableMapFragment extends SupportMapFragment {
    /** The frame around the map view; the map touch controller listens to it. */
    public TouchOverlayFrame touchFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        // A new frame is made on every onCreateView, so touchFrame always refers to the frame of
        // the current view.
        touchFrame = new TouchOverlayFrame(inflater.getContext());
        // If the superclass returns no view, the empty frame is still returned.
        if (mapView != null) {
            touchFrame.addView(mapView);
        }
        return touchFrame;
    }
}

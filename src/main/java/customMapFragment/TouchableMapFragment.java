package customMapFragment;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map fragment of the legacy map screen (layout fragment id 2131362910): a
 * SupportMapFragment whose map view is meant to sit inside a touch-reporting frame, so that
 * presses and releases on the map reach the screen's map touch controller. The map itself,
 * getMapAsync included, is SupportMapFragment's. The frame (field touchFrame, an
 * app.touch.TouchOverlayFrame wrapped around the map view in onCreateView) is added when that
 * class joins the build.
 */
public class TouchableMapFragment extends SupportMapFragment {
}

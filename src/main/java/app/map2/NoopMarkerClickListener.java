package app.map2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Click listener for cluster markers; it calls getClass on the renderer and returns false, so the
 * map's default marker-click handling runs.
 */
public final class NoopMarkerClickListener implements GoogleMap.OnMarkerClickListener {
  public final ClusterRenderer renderer;

  public NoopMarkerClickListener(ClusterRenderer renderer) {
    this.renderer = renderer;
  }

  @Override
  public final boolean onMarkerClick(Marker marker) {
    this.renderer.getClass();
    return false;
  }
}

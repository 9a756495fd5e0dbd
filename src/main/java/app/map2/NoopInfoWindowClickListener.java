package app.map2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info-window listener for cluster markers; its handler only calls getClass on the renderer, which
 * throws NullPointerException if the renderer is null, and does nothing else.
 */
public final class NoopInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
  public final ClusterRenderer renderer;

  public NoopInfoWindowClickListener(ClusterRenderer renderer) {
    this.renderer = renderer;
  }

  @Override
  public final void onInfoWindowClick(Marker marker) {
    this.renderer.getClass();
  }
}

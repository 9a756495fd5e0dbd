/*
 * Camera-change listener registered by MapTouchController; every camera move restarts the
 * controller's idle timer, so the idle report comes only after movement has stopped for 500 ms.
 */
package app.touch;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

public final class CameraChangeForwarder implements GoogleMap.OnCameraChangeListener {
  public final MapTouchController owner;

  public CameraChangeForwarder(MapTouchController owner) {
    this.owner = owner;
  }

  @Override
  public final void onCameraChange(CameraPosition position) {
    MapTouchController.restartIdleTimer(this.owner);
  }
}

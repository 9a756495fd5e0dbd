/*
 * Base for map touch handling. The constructor registers a CameraChangeForwarder on the map and
 * puts a SlideController, which points back at this controller, on the fragment's touch frame.
 * TouchOverlayFrame reads and writes the touching flag and idleTimer directly. Subclasses supply
 * the pressed, released, finished and idle callbacks.
 */
package app.touch;

import app.indexing.CameraIdleTask;
import app.search.ui.DispatchTask;
import gestures.SlideController;
import base.BaseActivity;

import com.google.android.gms.maps.GoogleMap;

import customMapFragment.TouchableMapFragment;

import java.util.Timer;

public abstract class MapTouchController {
   public final GoogleMap map;
   public final BaseActivity host;
   public boolean touching = false;
   public Timer idleTimer;

   public MapTouchController(GoogleMap map, TouchableMapFragment fragment, BaseActivity host) {
      this.map = map;
      this.host = host;
      map.setOnCameraChangeListener(new CameraChangeForwarder(this));
      SlideController slideController = new SlideController(this);
      fragment.touchFrame.setTouchListener(slideController);
   }

   // Restarts the 500 ms timer that reports the camera as idle.
   public static void restartIdleTimer(MapTouchController controller) {
      // The DispatchTask is posted to the UI thread on every restart, before the timer is
      // replaced.
      DispatchTask dispatchTask = new DispatchTask(controller, 7);
      controller.host.runOnUiThread(dispatchTask);
      // Cancelling and purging the old Timer leaves at most one idle task pending. Moves at 0, 300
      // and 600 ms give a single idle task at 1100 ms.
      if (controller.idleTimer != null) {
         controller.idleTimer.cancel();
         controller.idleTimer.purge();
      }

      controller.idleTimer = new Timer();
      CameraIdleTask idleTask = new CameraIdleTask(controller, 1);
      // The CameraIdleTask runs on the Timer's own background thread, not the UI thread.
      controller.idleTimer.schedule(idleTask, 500L);
   }

   public abstract void onTouchReleased();

   public abstract void onCameraIdle();

   public abstract void onTouchPressed();

   public abstract void onTouchFinished();
}

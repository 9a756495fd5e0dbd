/*
 * Runs map follow-up work on the thread it is posted to and picks the action by kind. owner's type
 * must match the kind, because each branch casts it.
 */
package tasks;

import android.os.Handler;

import app.map.MapRouteController;
import app.map.cluster.PolygonDrawThread;

import com.google.android.gms.maps.model.PolygonOptions;

/**
 * UI-thread follow-ups of the map's background work, chosen by kind:
 * <ul>
 * <li>10: a render pass of the cluster renderer is over; owner is its RenderHandler, which takes
 * message 1 as the end of a pass;</li>
 * <li>6: the shaded area polygon that a MapRouteController prepared (owner, a PolygonDrawThread of
 * mode 3 whose region holds the PolygonOptions) is drawn and kept as the activity's
 * areaPolygon;</li>
 * <li>13: the follow-up of a favourite-search list's delay thread.</li>
 * </ul>
 */
public final class CallbackRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public CallbackRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((Handler) owner).sendEmptyMessage(1);
                return;
            case 6: {
                PolygonDrawThread thread = (PolygonDrawThread) owner;
                MapRouteController controller = (MapRouteController) thread.owner;
                // owner must be a PolygonDrawThread whose owner is a MapRouteController and whose
                // region holds PolygonOptions, or a cast throws; GoogleMap calls must run on the
                // main thread.
                controller.activity.areaPolygon = controller.activity.googleMap.addPolygon((PolygonOptions) thread.region);
                return;
            }
            default:
                // No caller in the tree shows what the list's delay thread leads to.
                throw new IllegalStateException("CallbackRunnable kind " + kind + " has no work yet");
        }
    }
}

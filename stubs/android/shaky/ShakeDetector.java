// Stand-in for the shake detection of LinkedIn's Shaky (its ShakeDetector, from Square's seismic),
// which no registry serves: it listens to the accelerometer and reports a shake.
package shaky;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake when, within half a second, at least four accelerometer samples are over 13
 * m/s² and they are at least three quarters of the samples of that half second.
 */
public final class ShakeDetector implements SensorEventListener {
    /** Told of each shake. */
    public interface Listener {
        void hearShake();
    }

    private static final float THRESHOLD = 13f;
    private static final long WINDOW_NS = 500_000_000L;

    private final Listener listener;
    private SensorManager sensorManager;
    private final long[] times = new long[64];
    private final boolean[] fast = new boolean[64];
    private int first;
    private int count;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    /** Starts listening to the accelerometer; a second call does nothing. */
    public void start(SensorManager manager) {
        // A null manager is ignored and no result returned; seismic's start fails on null and
        // returns whether an accelerometer exists.
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensorManager != null || sensor == null) {
            return;
        }
        sensorManager = manager;
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long now = event.timestamp;
        // Samples older than the window go; a full buffer drops its oldest.
        while (count > 0 && (now - times[first] > WINDOW_NS || count == times.length)) {
            first = (first + 1) % times.length;
            count--;
        }
        int last = (first + count) % times.length;
        times[last] = now;
        fast[last] = x * x + y * y + z * z > THRESHOLD * THRESHOLD;
        count++;
        int accelerating = 0;
        for (int i = 0; i < count; i++) {
            if (fast[(first + i) % times.length]) {
                accelerating++;
            }
        }
        // Only the count and share of fast samples decide here; seismic also needs its samples to
        // span at least a quarter second.
        if (accelerating >= 4 && accelerating * 4 >= count * 3) {
            count = 0;
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

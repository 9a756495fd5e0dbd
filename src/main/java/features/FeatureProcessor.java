/*
 * Static check-and-run that returns true only when the feature is on and the model returns a
 * prediction.
 */
package features;

/**
 * Runs an on-device model feature for an event (the SDK's ModelManager processing). It runs only
 * when the "ModelRequest" feature is on; with no features switched on it does nothing.
 */
public final class FeatureProcessor {
    private FeatureProcessor() {
    }

    /** Whether the event was processed. */
    public static boolean process(String eventName, String text, float[] denseFeatures) {
        // The && short-circuits, so predict never runs while the feature is off; the text and
        // dense features each go in as a one-row batch.
        return FeatureManager.enabledFeatures.contains("ModelRequest") && app.ml.ModelManager.predict(
                app.ml.ModelManager.TASK_APP_EVENT_PREDICTION, new float[][] {denseFeatures}, new String[] {text}) != null;
    }
}

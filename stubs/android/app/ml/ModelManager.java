package app.ml;

/**
 * The Facebook SDK's on-device models (ModelManager). Task 1 is address detection, task 2 app
 * event prediction. The SDK downloads the model files from Facebook's servers, which this app
 * cannot reach, so no model is ever loaded here; predict then answers null, as the SDK does for a
 * task whose model is missing, and callers skip the prediction.
 */
public final class ModelManager {
    public static final int TASK_ADDRESS_DETECTION = 1;
    public static final int TASK_APP_EVENT_PREDICTION = 2;

    private ModelManager() {
    }

    /** The predicted label of each input row, or null when the task has no loaded model. */
    public static String[] predict(int task, float[][] denses, String[] texts) {
        return null;
    }
}

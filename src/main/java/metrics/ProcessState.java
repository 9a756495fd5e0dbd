/*
 * The four process states a metric can be tagged with when it is passed to MetricTransport.log.
 */
package metrics;

/** In which state the app's process was while a metric was taken. */
public enum ProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}

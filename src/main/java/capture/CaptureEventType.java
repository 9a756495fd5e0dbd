/*
 * Gives the kind of each CaptureEvent; CaptureMonitor records appear and text-change events.
 */
package capture;

/** What happened to a node, as reported to content capture. */
public enum CaptureEventType {
    VIEW_APPEAR,
    VIEW_DISAPPEAR,
    TEXT_CHANGE
}

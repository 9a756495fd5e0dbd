/*
 * Two event kinds: a view being shown, or a view going away.
 */
package contentcapture;

/** What a content capture event reports. */
public enum ContentCaptureType {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}

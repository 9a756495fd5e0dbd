package app.touch;

/**
 * What a TouchOverlayFrame reports the map's touches to: the screen's SlideController, whose
 * target is the MapTouchController that set it up.
 */
public interface TouchListener {
}

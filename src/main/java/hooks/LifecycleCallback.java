package hooks;

/**
 * Follows a sliding panel as it moves; slideOffset runs from 0 (collapsed) to 1 (expanded).
 */
public interface LifecycleCallback {
    void onPanelSlide(float slideOffset);
}

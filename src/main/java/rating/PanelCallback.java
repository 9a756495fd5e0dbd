/*
 * One-method callback for taking down a view that is currently on screen.
 */
package rating;

/**
 * Takes a shown view away again.
 */
public interface PanelCallback {
    void dismissView();
}

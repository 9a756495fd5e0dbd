/*
 * Mutable record of one panel: only the feature id is fixed, while menu, view and the open flag
 * change as the panel is used.
 */
package delegate;

import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

/** One options panel of a window (AppCompatDelegateImpl.PanelFeatureState): its feature, menu and view. */
public final class PanelState {
    public final int featureId;
    public MenuBuilder menu;
    public ViewGroup decorView;
    public boolean isOpen;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}

/*
 * Callback for a building chosen on the overlay; it receives the tapped item.
 */
package app.map.cluster;

import app.cards.MapItem;

/**
 * Hears the user pick a building (a pin) on the legacy map's overlay.
 */
public interface OverlayListener {
    void onBuildingSelected(MapItem mapItem);
}

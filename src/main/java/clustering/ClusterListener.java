/*
 * Gets a single tapped item; MainActivity implements it and refreshes the map.
 */
package clustering;

import app.cards.MapItem;

/**
 * Hears a tap on the marker of a single map item (a marker standing for one item, not a cluster).
 */
public interface ClusterListener {
    void onItemClick(MapItem item);
}

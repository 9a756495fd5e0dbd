/*
 * Holds the markers that one group has placed on a map, so they can all be taken off the map and
 * unregistered from the owner's shared markerMap in one call.
 */
package app.maps;

import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class BaseMarkerCache
{

    public final MarkerEventHandler owner;
    public final LinkedHashSet markers;

    public BaseMarkerCache(MarkerEventHandler holder)
    {
        owner = holder;
        markers = new LinkedHashSet();
    }

    public final void clear()
    {
        java.util.Iterator iterator = markers.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            Marker marker = (Marker)iterator.next();
            marker.remove();
            ((HashMap) owner.markerMap).remove(marker);
        } while (true);
        // Emptied only after the loop, because clearing the set while its iterator is in use would
        // break the iteration.
        markers.clear();
    }
}

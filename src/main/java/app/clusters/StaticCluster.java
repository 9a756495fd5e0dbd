/*
 * A cluster fixed at one position with an insertion-ordered set of items; equality and hashing
 * combine the position with the item set.
 */
package app.clusters;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.LinkedHashSet;

import clustering.MapCluster;

public final class StaticCluster implements MapCluster {

    public final LinkedHashSet items;
    public final LatLng position;

    public StaticCluster(LatLng position) {
        this.position = position;
        this.items = new LinkedHashSet();
    }

    @Override
    public Collection getItems() {
        // Returns the live set, so adding to it changes the size, equality and hash of this
        // cluster.
        return this.items;
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof StaticCluster) {
            StaticCluster cluster = (StaticCluster) object;
            // Set equality ignores insertion order, so clusters holding the same items added in a
            // different order still match.
            if (cluster.position.equals(this.position) && cluster.items.equals(this.items)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LatLng getPosition() {
        return this.position;
    }

    @Override
    public int hashCode() {
        return this.items.hashCode() + this.position.hashCode();
    }

    @Override
    public String toString() {
        return "StaticCluster{mCenter=" + this.position + ", mItems.size=" + this.items.size() + "}";
    }
}

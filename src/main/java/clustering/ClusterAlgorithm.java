/*
 * Narrows the library Cluster to MapItem for the renderers. getItems returns a raw Collection, so
 * its elements come back as Object.
 */
package clustering;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;

import app.cards.MapItem;

import java.util.Collection;

/**
 * A cluster as the renderers draw it: where it stands, the items in it and how many they are
 * (android-maps-utils' Cluster, which the cluster manager hands to its renderer).
 */
public interface ClusterAlgorithm extends Cluster<MapItem> {
    LatLng getPosition();

    Collection getItems();

    int getSize();
}

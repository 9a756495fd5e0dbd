package clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/**
 * A cluster as the renderers draw it: where it stands, the items in it and how many they are.
 */
public interface ClusterAlgorithm {
    LatLng getPosition();

    Collection getItems();

    int getSize();
}

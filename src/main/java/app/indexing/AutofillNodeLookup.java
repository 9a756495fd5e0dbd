/*
 * Turns a place name into a LatLng by asking the platform Geocoder for a single candidate address
 * and copying that address's latitude and longitude.
 */
package app.indexing;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Looks up the coordinates of a place name (a saved search's area or a city) with the platform
 * geocoder, so the map can be moved there. It does network work: callers run it off the UI
 * thread.
 */
public final class AutofillNodeLookup {

    /**
     * The position of the best match for name, or null when the geocoder finds nothing. Throws
     * IOException when the geocoder service is unavailable.
     */
    public static LatLng geocode(Context context, String name) throws IOException {
        // A maxResults of 1 means the first address is the only one considered; a null or empty
        // reply leads to the null return.
        List<Address> addresses = new Geocoder(context).getFromLocationName(name, 1);
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        Address address = addresses.get(0);
        return new LatLng(address.getLatitude(), address.getLongitude());
    }
}

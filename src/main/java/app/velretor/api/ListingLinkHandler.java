/*
 * Turns a listing-link response into an estate id, stores that id in the app state, and loads the
 * estate through VelretorApi with a new FloorClickListener for the same property view. On error it
 * stores 0 and loads estate 0 instead.
 */
package app.velretor.api;

import app.velretor.poi.PropertyView;
import app.velretor.poi.FloorClickListener;
import com.velretor.velretor.MainActivity;
import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;

public final class ListingLinkHandler implements ResourceFactory, ErrorListener {
    public final FloorClickListener callbacks;

    public ListingLinkHandler(FloorClickListener callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onResponse(Object response) {
        String str = (String) response;
        // The response carries a link of the form .../bolig/<id>"}
        int id = Integer.parseInt(str.split("/bolig/")[1].replace("\"}", ""));
        final PropertyView model = callbacks.item;
        final MainActivity activity = model.activity;
        activity.appState.estateId = id;
        VelretorApi.loadEstate(activity, id, new FloorClickListener(model));
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        PropertyView model = callbacks.item;
        final MainActivity activity = model.activity;
        activity.appState.estateId = 0;
        VelretorApi.loadEstate(activity, 0, new FloorClickListener(model));
    }
}

/*
 * Receives results for a MapScreen. A route goes to showRoute with the search field's text as the
 * address, and a list of places is drawn as markers. An empty list instead starts a request for
 * the nearest places of the selected category around the listing, with its handlers holding a new
 * callback for the same screen.
 */
package app.velretor.poi;

import java.util.ArrayList;

import app.velretor.api.FavoritesRequest;
import app.velretor.api.RequestReadyCallback;
import app.delegate.DynamicDelegate;
import network.Request;
import app.pricefilter.ResponseHandler;
import retry.RetryPolicy;
import app.route.RouteResult;
import text.StringUtils;

import model.GlobalVariables;

public final class PointOfInterestCallback implements RequestReadyCallback {

    public final MapScreen owner;

    public PointOfInterestCallback(MapScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onRouteLoaded(RouteResult route) {
        MapScreen owner = this.owner;
        // The address shown is whatever is in the search field at this moment, not something taken
        // from the route.
        owner.showRoute(route, owner.searchState.searchField.getText().toString());
    }

    public void onPlacesResult(ArrayList markers) {
        MapScreen owner = this.owner;
        // Nothing to show yet: ask the server for the nearest places of the chosen type
        if (markers.size() == 0) {
            PoiFilterPanel searchState = owner.searchState;
            owner.session.map.getProjection().getVisibleRegion();
            // The query names the selected category and the latitude and longitude of
            // searchState.mapState's listing, so the search is centred on the property.
            StringBuilder queryBuilder = StringUtils.startParam("placeType=".concat(searchState.getCategoryName()), "&lat=");
            PropertyView mapState = searchState.mapState;
            String query = StringUtils.startParam(queryBuilder.append(mapState.listing.latitude).toString(), "&lon=").append(mapState.listing.longitude).toString();
            PointOfInterestCallback callback = new PointOfInterestCallback(owner);
            String url = StringUtils.concat("https://api.homefinder.example/pointofinterest/v1/nearest?", query);
            // Both handlers, with selectors 6 and 12, hold a new callback for the same screen.
            Request request = new FavoritesRequest(url, new ResponseHandler(callback, 6), new DynamicDelegate(callback, 12), owner.activity, 4, false);
            request.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(request);
            // Returns without drawing; nothing is added to the map during this call.
            return;
        }
        // A non-empty list goes straight to addMarkers, which also zooms to fit.
        owner.addMarkers(markers);
    }
}

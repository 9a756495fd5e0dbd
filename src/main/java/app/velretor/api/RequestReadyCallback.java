package app.velretor.api;

import app.route.RouteResult;

/**
 * Called with the route once a travel-time request is ready; after an error it gets an empty
 * RouteResult.
 */
public interface RequestReadyCallback {
    void onRouteLoaded(RouteResult route);
}

package app.velretor.api;

import app.route.RouteResult;

/** Receives a loaded route; after an error it gets an empty RouteResult. */
public interface RouteCallback {
    void onRouteLoaded(RouteResult route);
}

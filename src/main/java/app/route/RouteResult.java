/*
 * Carries one route answer; its fields start empty or zero and are filled in by the code that
 * parses the lookup.
 */
package app.route;

import java.util.ArrayList;

/**
 * A travel route from a home to a place: its points in order, the distance in metres and the
 * travel time in seconds. A failed lookup delivers an empty result (no points, zero values).
 */
public class RouteResult {
    /**
     * Raw ArrayList of the route's points in travel order; it is never null.
     */
    public ArrayList points = new ArrayList();
    public int distanceMeters;
    public int travelTimeSeconds;

    /** The kind names the transport mode the route was asked for; the result does not keep it. */
    public RouteResult(int kind) {
    }
}

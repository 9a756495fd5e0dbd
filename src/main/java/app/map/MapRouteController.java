/*
 * Converts lists of LatLng points to text and back, and draws the route and search area on the
 * activity's Google map. resetRoute is the main entry point. With two or fewer saved area points
 * it clears the stored area and restores the default map UI. With more points it zooms to the
 * area, stores the encoded points through SearchNavigator and calls drawRouteArea to shade
 * everything outside the area. updateRouteMarkers draws a dot for each overlay point and, once
 * there are at least two, a distance bubble and a polyline. All state is read from and written to
 * the shared activity field, which must be set before any instance method runs.
 */
package app.map;

import app.map.cluster.PolygonDrawThread;

import utils.NumberUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import app.map2.MapHelper;
import app.settings.SearchNavigator;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import app.drawable.DrawableLoader;

import resources.ResourceUtils;

import text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class MapRouteController {
    public MainActivity activity;

    /**
     * Each point becomes its latitude and longitude formatted to four decimals, with commas
     * swapped for dots for locales that use a decimal comma, joined by ",%20". For example,
     * (55.6761, 12.5683) gives "55.6761,%2012.5683". Each later point is appended after
     * StringUtils.startParam applied to the text so far and "%20". An empty list gives "", and any
     * element that is not a LatLng throws ClassCastException.
     */
    public static String encodeRoute(ArrayList routePoints) {
        String route = "";
        for (int i = 0; i < routePoints.size(); i++) {
            if (i == 0) {
                route = String.format("%.4f", new Object[]{((LatLng) routePoints.get(i)).latitude}).replace(",", ".") + ",%20" + String.format("%.4f", new Object[]{((LatLng) routePoints.get(i)).longitude}).replace(",", ".");
            } else {
                route = StringUtils.startParam(route, "%20").append(String.format("%.4f", new Object[]{((LatLng) routePoints.get(i)).latitude}).replace(",", ".")).append(",%20").append(String.format("%.4f", new Object[]{((LatLng) routePoints.get(i)).longitude}).replace(",", ".")).toString();
            }
        }
        return route;
    }

    public static ArrayList decodeRoute(String encodedRoute) {
        ArrayList routePoints = new ArrayList();
        // If "%20" appears anywhere in the text, it is used for both splits; otherwise a plain
        // space is.
        String separator = encodedRoute.contains("%20") ? "%20" : " ";
        // Splitting only on a separator that does not follow a comma keeps each point whole.
        String[] pairs = encodedRoute.split("(?<!,)" + separator);
        // For example, "55.6761,%2012.5683%2055.7000,%2012.6000" splits into two pairs, and each
        // pair splits on ",%20" into a latitude and a longitude. A malformed pair, such as one
        // with a missing longitude or non-numeric text, throws and ends the loop, so the result
        // holds only the points parsed before it. Empty input yields an empty list.
        try {
            for (String pair : pairs) {
                if (!pair.equals("")) {
                    String[] coordinatePair = pair.split("," + separator);
                    // A first part such as "55.1235" kept its digits and is parsed as it stands.
                    if (!coordinatePair[0].startsWith("1.") && !coordinatePair[0].startsWith("2.") && !coordinatePair[0].startsWith("3.") && !coordinatePair[0].startsWith("4.") && !coordinatePair[0].startsWith("5.") && !coordinatePair[0].startsWith("6.") && !coordinatePair[0].startsWith("7.") && !coordinatePair[0].startsWith("8.") && !coordinatePair[0].startsWith("9.") && !coordinatePair[0].startsWith("0.")) {
                        routePoints.add(new LatLng(Double.parseDouble(coordinatePair[0]), Double.parseDouble(coordinatePair[1])));
                    } else {
                        // A first part with a single digit before the dot is also complete and is
                        // parsed as it stands.
                        routePoints.add(new LatLng(Double.parseDouble(coordinatePair[0]), Double.parseDouble(coordinatePair[1])));
                    }
                }
            }
        } catch (Exception e) {
        }
        return routePoints;
    }

    /**
     * Any previous area polygon is removed first, so only one shaded area shows at a time.
     */
    public final void drawRouteArea() {
        MainActivity activity = this.activity;
        if (activity.areaPolygon != null) {
            activity.areaPolygon.remove();
        }

        ArrayList routeBoundary = new ArrayList();
        routeBoundary.add(new LatLng(90.0d, -90.0d));
        routeBoundary.add(new LatLng(90.0d, 90.0d));
        routeBoundary.add(new LatLng(0.0d, 90.0d));
        routeBoundary.add(new LatLng(0.0d, -90.0d));

        // Appending the first saved point closes the hole's ring. This changes savedAreas itself,
        // so each call adds one more copy of the first point. An empty list throws
        // IndexOutOfBoundsException here.
        activity.savedAreas.add((LatLng) activity.savedAreas.get(0));

        // A world-sized polygon with the drawn area as its hole shades everything outside the area.
        PolygonOptions polygonOptions = new PolygonOptions();
        // The outer ring stays within latitude ±85 and longitude ±179.9 and runs around the whole
        // map, so the hole is the only unshaded region.
        polygonOptions.add(new LatLng(85.0d, 90.0d), new LatLng(85.0d, 0.1d), new LatLng(85.0d, -90.0d), new LatLng(85.0d, -179.9d), new LatLng(0.0d, -179.9d), new LatLng(-85.0d, -179.9d), new LatLng(-85.0d, -90.0d), new LatLng(-85.0d, 0.1d), new LatLng(-85.0d, 90.0d), new LatLng(-85.0d, 179.9d), new LatLng(0.0d, 179.9d), new LatLng(85.0d, 179.9d));
        polygonOptions.addHole(activity.savedAreas);
        polygonOptions.strokeColor(ResourceUtils.getColor(activity, R.color.brand_blue));
        polygonOptions.strokeWidth(6.0f);
        polygonOptions.fillColor(ResourceUtils.getColor(activity, R.color.c_shading));
        // Drawing is handed to a new PolygonDrawThread built with 3, this controller and the
        // options; this method does not add the polygon to the map itself.
        new PolygonDrawThread(3, this, polygonOptions).start();
    }

    /**
     * Does nothing while overlayItems is empty.
     */
    public final void updateRouteMarkers() {
        MainActivity activity = this.activity;
        if (activity.overlayItems.size() >= 1) {
            // Markers from an earlier call are removed from the map, but the list is not cleared,
            // so removed markers stay in it alongside the new ones.
            for (int i = 0; i < activity.dismissedIds.size(); i++) {
                ((Marker) activity.dismissedIds.get(i)).remove();
            }
            for (int i = 0; i < activity.overlayItems.size(); i++) {
                // Each point gets the white marker icon scaled to 7×7 dp and anchored at its
                // centre, so the dot sits on the point.
                Marker marker = activity.googleMap.addMarker(new MarkerOptions().position((LatLng) activity.overlayItems.get(i)).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.icon_white_marker)).getBitmap(), NumberUtils.dpToPx(activity, 7), NumberUtils.dpToPx(activity, 7), false))));
                activity.dismissedIds.add(marker);
            }

            // The distance bubble and the polyline need at least two points; with one point only
            // its dot is drawn.
            if (activity.overlayItems.size() > 1) {
                if (activity.selectedMarker != null) {
                    activity.selectedMarker.remove();
                }

                MarkerOptions markerOptions = new MarkerOptions();
                int bubbleHeight = NumberUtils.dpToPx(activity, 20);
                int bubbleWidth = NumberUtils.dpToPx(activity, 60);
                Bitmap bubble = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.bubble))
                        .getBitmap();
                // A Canvas can only draw on a mutable bitmap, so the scaled bubble is copied as a
                // mutable ARGB_8888 bitmap.
                Bitmap scaledBubble = Bitmap.createScaledBitmap(bubble, bubbleWidth, bubbleHeight, false)
                        .copy(Bitmap.Config.ARGB_8888, true);

                Canvas canvas = new Canvas(scaledBubble);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setTextSize(NumberUtils.dpToPx(activity, 11));
                paint.setTextAlign(Paint.Align.CENTER);

                // Each segment's distance is cut to an int before it is added, so the total can
                // fall below the exact sum.
                int totalDistance = 0;
                for (int i = 1; i < activity.overlayItems.size(); i++) {
                    totalDistance += (int) NumberUtils.distanceBetween((LatLng) activity.overlayItems.get(i - 1), (LatLng) activity.overlayItems.get(i));
                }
                String distanceText;
                // Totals of 100 or more are shown in kilometres: 1234 gives "1.2 km" and 500 gives
                // "0.5 km". Totals of 99 or less go to joinNumber with an empty prefix and an " m"
                // suffix.
                if (totalDistance > 99) {
                    distanceText = String.format("%.1f km", new Object[]{totalDistance / 1000.0f});
                } else {
                    distanceText = DrawableLoader.joinNumber((int) totalDistance, "", " m");
                }
                // The ascent is negative, so subtracting half of descent plus ascent from the
                // middle height puts the text's baseline where the text appears vertically
                // centred.
                canvas.drawText(distanceText, canvas.getWidth() / 2, (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2.0f)), paint);

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(scaledBubble));
                // The bubble sits 0.0001 degrees north and east of the point that getFromEnd(1,
                // overlayItems) returns, so it does not cover that point's dot.
                markerOptions.position(new LatLng(((LatLng) StringUtils.getFromEnd(1, activity.overlayItems)).latitude + 0.0001d, ((LatLng) StringUtils.getFromEnd(1, activity.overlayItems)).longitude + 0.0001d));
                activity.selectedMarker = activity.googleMap.addMarker(markerOptions);

                PolylineOptions polylineOptions = new PolylineOptions();
                for (int i = 0; i < activity.overlayItems.size(); i++) {
                    polylineOptions.add((LatLng) activity.overlayItems.get(i));
                }
                polylineOptions.color(ResourceUtils.getColor(activity, R.color.brand_blue));
                polylineOptions.width(6.0f);

                // The old polyline is replaced, not added to, so only one route line shows.
                if (activity.pathPolyline != null) {
                    activity.pathPolyline.remove();
                }

                activity.pathPolyline = activity.googleMap.addPolyline(polylineOptions);
            }
        }
    }

    /**
     * Turns the saved area points into either a cleared search or an active area search, depending
     * on how many points there are.
     */
    public final void resetRoute() {
        MainActivity activity = this.activity;
        activity.markerDragging = true;
        activity.locationRequested = false;
        activity.panelExpanded = false;

        // Every polyline in favouriteIds is removed from the map; the list itself is left
        // unchanged.
        Iterator pathIt = activity.favouriteIds.iterator();
        while (pathIt.hasNext()) {
            ((Polyline) pathIt.next()).remove();
        }

        // Two or fewer points, including none, take the clearing branch: the stored area is saved
        // as "", the polygon is removed and the title returns to its default.
        if (activity.savedAreas.size() <= 2) {
            activity.settingsHelper.getClass();
            SearchNavigator.saveSearchArea(activity, "");
            if (activity.areaPolygon != null) {
                activity.areaPolygon.remove();
            }
            activity.filterOpen = false;
            activity.bottomPanels.collapse();
            if (!activity.sheetOpen) {
                activity.toolbarTitle.setText(R.string.map_title_default);
            }
            activity.locatingNow = true;
            // update(activity, false) runs only when the map exists; update(activity, true)
            // further down runs either way.
            if (activity.googleMap != null) {
                MapHelper mapHelper = activity.clusterController;
                activity.googleMap.getCameraPosition();
                mapHelper.getClass();
                activity.placeHelper.update(activity, false);
            }
            activity.locationRequested = false;
            activity.panelExpanded = false;
            activity.hasSavedSearches = false;
            activity.mapOverlayController.setAreaMode(false);
            activity.mapOverlayController.setRadiusMode(false);
            activity.bottomPanels.collapse();
            activity.pendingResume = true;
            activity.placeHelper.update(activity, true);
            return;
        }

        // An exception at any step ends the branch silently and skips the steps after it,
        // including the save and the drawing.
        try {
            activity.googleMap.animateCamera(MapHelper.buildBoundsForActivity(activity, NumberUtils.dpToPx(activity, 100)), 1000, null);
            // hasSavedSearches chooses radius mode over area mode.
            if (activity.hasSavedSearches) {
                activity.mapOverlayController.setRadiusMode(true);
            } else {
                activity.mapOverlayController.setAreaMode(true);
            }
            activity.filterOpen = true;
            activity.searchController.reload();
            activity.titleText.setText(R.string.search_title_area);
            activity.toolbarTitle.setText(R.string.title_choose_area);

            SearchNavigator navigator = activity.settingsHelper;
            // The points are encoded before drawRouteArea appends the closing copy of the first
            // point, so on the first call the stored text has no duplicate point.
            String route = encodeRoute(activity.savedAreas);
            navigator.getClass();
            SearchNavigator.saveSearchArea(activity, route);
            activity.pendingResume = true;
            activity.placeHelper.update(activity, true);
            drawRouteArea();
        } catch (Exception e) {
        }
    }
}

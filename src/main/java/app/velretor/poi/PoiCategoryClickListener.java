/*
 * Handles clicks on the controls of a point-of-interest filter panel, where each listener instance
 * carries an action code that decides what the click does. Most codes are forwarded to the panel's
 * selectCategory or selectTab with a fixed number. Code 4 applies the filter instead. It hides the
 * panel and clears the map, then reads the category that the map screen's panel holds. For a
 * searched address it places one marker and starts a travel-time lookup. For any other category it
 * queues a place query covering the visible map area. Both paths hand their results to a
 * PointOfInterestCallback bound to the map screen.
 */
package app.velretor.poi;

import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import app.velretor.api.SecuredRequest;
import app.velretor.api.VelretorApi;
import app.background.MultiTaskHandler;
import app.cards.Address;
import app.pricefilter.ResponseHandler;
import model.GlobalVariables;
import network.Request;
import utils.NumberUtils;
import retry.RetryPolicy;
import text.StringUtils;

/**
 * Holds only the action code and the panel, so the same class can be attached to several controls,
 * each built with its own code.
 */
public final class PoiCategoryClickListener implements View.OnClickListener {
    /**
     * Chosen at construction and never changed. Codes 0-3 and 5-7 select categories, 8-10 select
     * tabs, 4 applies the filter, and 11 or any other value selects category 1 or 2.
     */
    public final int action;
    public final PoiFilterPanel panel;

    public PoiCategoryClickListener(PoiFilterPanel poiFilterPanel, int action) {
        this.action = action;
        this.panel = poiFilterPanel;
    }

    @Override
    public final void onClick(View view) {
        // The category numbers are offset from the action codes. Action 0 selects category 3,
        // action 5 selects 7, and action 11 selects 1. Any code not listed, including a negative
        // one, falls through to category 2.
        switch (this.action) {
            case 0:
                this.panel.selectCategory(3);
                return;
            case 1:
                this.panel.selectCategory(4);
                return;
            case 2:
                this.panel.selectCategory(5);
                return;
            case 3:
                this.panel.selectCategory(6);
                return;
            case 4:
                // Hides the panel and shows the selected points of interest on the map
                PoiFilterPanel poiFilterPanel = this.panel;
                // 8 is View.GONE, so the panel also gives up its layout space before the map is
                // redrawn.
                poiFilterPanel.panelView.setVisibility(8);
                MapScreen mapScreen = (MapScreen) poiFilterPanel.activity.propertyMapController.presenter;
                // Overlays are cleared before any new markers or query, so markers from an earlier
                // category do not stay. This happens even when no category is chosen.
                mapScreen.clearMapOverlays();
                PoiFilterPanel searchPanel = mapScreen.searchState;
                int category = searchPanel.categoryIndex;
                // -1 means no category is selected; then nothing is drawn or requested and the map
                // stays cleared.
                if (category != -1) {
                    PropertyView propertyView = mapScreen.session;
                    // Category 10 is a single searched address. It gets one marker at the panel's
                    // location, the camera is fitted to the markers, and a travel-time lookup
                    // starts for a route built to that same point instead of a place query.
                    if (category == 10) {
                        Address address = searchPanel.location;
                        LatLng latLng = new LatLng(address.latitude, address.longitude);
                        mapScreen.markers.add(propertyView.map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(mapScreen.createMarkerIcon(searchPanel.getCategoryIconRes())))));
                        mapScreen.zoomToMarkers();
                        Address address2 = searchPanel.location;
                        LatLng latLng2 = new LatLng(address2.latitude, address2.longitude);
                        String routeUrl = mapScreen.buildRouteUrl(latLng2);
                        PointOfInterestCallback pointOfInterestCallback = new PointOfInterestCallback(mapScreen);
                        VelretorApi.loadTravelTime(mapScreen.activity, routeUrl, pointOfInterestCallback);
                        return;
                    }
                    // The visible region's four corners need not line up with the axes when the
                    // map is rotated or tilted, so each bound is the min or max over all four.
                    // Example: corner longitudes 12.50, 12.60, 12.52 and 12.58 give minLon 12.50
                    // and maxLon 12.60.
                    VisibleRegion visibleRegion = propertyView.map.getProjection().getVisibleRegion();
                    // The query starts with the category name from getCategoryName and a cap of
                    // 250 results, followed by the bounding box.
                    StringBuilder query = StringUtils.startParam(StringUtils.concat("placeType=" + searchPanel.getCategoryName(), "&maxCount=250"), "&minLon=");
                    query.append(NumberUtils.min(visibleRegion.farLeft.longitude, visibleRegion.farRight.longitude, visibleRegion.nearLeft.longitude, visibleRegion.nearRight.longitude));
                    query.append("&minLat=");
                    query.append(NumberUtils.min(visibleRegion.farLeft.latitude, visibleRegion.farRight.latitude, visibleRegion.nearLeft.latitude, visibleRegion.nearRight.latitude));
                    query.append("&maxLon=");
                    query.append(NumberUtils.max(visibleRegion.farLeft.longitude, visibleRegion.farRight.longitude, visibleRegion.nearLeft.longitude, visibleRegion.nearRight.longitude));
                    query.append("&maxLat=");
                    query.append(NumberUtils.max(visibleRegion.farLeft.latitude, visibleRegion.farRight.latitude, visibleRegion.nearLeft.latitude, visibleRegion.nearRight.latitude));
                    query.append("&centerLat=");
                    // The center sent with the query is the listing's position from the panel's
                    // map state, not the middle of the visible region.
                    PropertyView mapView = searchPanel.mapState;
                    query.append(mapView.listing.latitude);
                    query.append("&centerLon=");
                    query.append(mapView.listing.longitude);
                    String params = query.toString();
                    PointOfInterestCallback pointOfInterestCallback2 = new PointOfInterestCallback(mapScreen);
                    String url = StringUtils.concat("https://api.example/pointofinterest/v1/withinpolygonwithmax?", params);
                    // Both handlers wrap the same callback instance, so whatever this request
                    // produces is routed to the one PointOfInterestCallback for this map screen.
                    Request request = new SecuredRequest(url, new ResponseHandler(pointOfInterestCallback2, 16), new MultiTaskHandler(pointOfInterestCallback2, 12), mapScreen.activity, 3);
                    request.retryPolicy = new RetryPolicy(99999);
                    // The request is only queued here and onClick returns at once; markers depend
                    // on the callback running later.
                    GlobalVariables.getInstance().addToRequestQueue(request);
                    return;
                }
                return;
            case 5:
                this.panel.selectCategory(7);
                return;
            case 6:
                this.panel.selectCategory(8);
                return;
            case 7:
                this.panel.selectCategory(9);
                return;
            case 8:
                this.panel.selectTab(0);
                return;
            case 9:
                this.panel.selectTab(1);
                return;
            case 10:
                this.panel.selectTab(2);
                return;
            case 11:
                this.panel.selectCategory(1);
                return;
            default:
                this.panel.selectCategory(2);
                return;
        }
    }
}

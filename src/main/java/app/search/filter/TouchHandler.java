/*
 * One touch listener serves many screens. The type code picks a branch, and that branch casts
 * innerObject to the owner type it expects, so a mismatched pair throws ClassCastException on the
 * first touch. Returning false leaves the event to the view's own handling, and true consumes it.
 * The branches close search on press, drag the filter sheet, stop scroll parents from stealing
 * gestures, set drawer lock modes, toggle password visibility and disable the listing. They also
 * run the map drawing tools for freehand, polygon and circle areas, which keep their state in
 * MainActivity fields.
 */
package app.search.filter;

import android.graphics.Point;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import app.auth.LoginPanel;
import favoritesearch.SearchListAdapter;
import utils.NumberUtils;
import app.leadform.BankChooser;
import app.listing3.ListingHolder;
import app.map.MapRouteController;
import app.map.MapToolsPanel;
import app.velretor.poi.MapTogglePanel;
import app.velretor.poi.NeighborhoodPanel;
import app.listing.PropertyListView;
import resources.ResourceUtils;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public final class TouchHandler implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch; codes 0 to 8 have their own cases and any other value falls
     * to the saved-search list branch.
     */
    public final int type;
    /**
     * Owner of the touched view, cast per type code to SearchViewState, SearchFilters,
     * BankChooser, PropertyListView, MapTogglePanel, NeighborhoodPanel, LoginPanel, ListingHolder,
     * MapRouteController or SearchListAdapter.
     */
    public final Object innerObject;

    public TouchHandler(Object object, int type) {
        this.type = type;
        this.innerObject = object;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = true;
        switch (this.type) {
            case 0: {
                SearchViewState searchviewstate1 = (SearchViewState) this.innerObject;
                searchviewstate1.getClass();
                // On a press the search controller collapses and loses focus. False is returned
                // for every action, so the touched view still handles the event.
                if (motionEvent.getAction() == 0) {
                    MainActivity mainactivity_1 = searchviewstate1.activity;
                    mainactivity_1.searchController.collapse();
                    mainactivity_1.searchController.clearFocus();
                }
                return false;
            }

            case 1: {
                SearchFilters mainfiltersheet1 = (SearchFilters) this.innerObject;
                mainfiltersheet1.getClass();
                // Press stores the offset between the sheet's top and the finger, move places the
                // sheet at finger plus offset, and lift chooses between closing and snapping back;
                // other actions are not consumed.
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action != 1) {
                        if (action != 2) {
                            return false;
                        }
                        motionEvent.getRawY();
                        // Duration 0 makes the sheet follow the finger with no animation lag.
                        view.animate().y(motionEvent.getRawY() + mainfiltersheet1.rangeScale).setDuration(0).start();
                        return true;
                    }
                    // Dragged far enough down: close the sheet, otherwise snap back
                    if (motionEvent.getRawY() + mainfiltersheet1.rangeScale > 200f) {
                        mainfiltersheet1.applyFilters(false);
                    } else {
                        view.animate().y(0f).setDuration(0).start();
                    }
                }
                view.getX();
                motionEvent.getRawX();
                // Reached on press and after a lift; the offset set on press is what each move
                // adds to the finger position.
                mainfiltersheet1.rangeScale = view.getY() - motionEvent.getRawY();
                return true;
            }

            case 2: {
                BankChooser bankchooser1 = (BankChooser) this.innerObject;
                bankchooser1.getClass();
                // Press and move stop the scroll view from intercepting, so the chooser keeps the
                // gesture, and return false so the touched view still handles them. Lift lets the
                // parent intercept again and is consumed. Other actions return true and leave the
                // intercept flag as it was.
                switch (motionEvent.getAction()) {
                    case 0: {
                        bankchooser1.scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                    case 1: {
                        bankchooser1.scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    case 2: {
                        bankchooser1.scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                }

                return true;
            }

            case 3: {
                PropertyListView propertylistview1 = (PropertyListView) this.innerObject;
                propertylistview1.getClass();
                int action = motionEvent.getAction();
                // The container must be a MainActivity; this cast sits outside the try blocks.
                MainActivity activity = (MainActivity) propertylistview1.container;
                // A press runs both drawer calls in order, mode 2 and then mode 0, while a lift
                // runs only the mode 0 call. Other actions return false untouched, and any
                // exception from the drawer is swallowed.
                if (action != 0) {
                    if (action != 1) {
                        return false;
                    }
                } else {
                    try {
                        activity.drawerLayout.setDrawerLockMode(2, 8388613);
                    } catch (Exception e) {
                    }
                }
                try {
                    activity.drawerLayout.setDrawerLockMode(0, 8388613);
                } catch (Exception e) {
                }
                return false;
            }

            case 4: {
                MapTogglePanel maptogglepanel1 = (MapTogglePanel) this.innerObject;
                maptogglepanel1.getClass();
                // Same intercept pattern as the bank chooser branch, applied to the estate state's
                // scroll view.
                switch (motionEvent.getAction()) {
                    case 0: {
                        maptogglepanel1.estateState.scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                    case 1: {
                        maptogglepanel1.estateState.scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    case 2: {
                        maptogglepanel1.estateState.scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                }

                return true;
            }

            case 5: {
                NeighborhoodPanel neighborhoodpanel1 = (NeighborhoodPanel) this.innerObject;
                neighborhoodpanel1.getClass();
                int action = motionEvent.getAction();
                MainActivity activity = neighborhoodpanel1.activity;
                // Same drawer handling as the property list branch, with the activity read from
                // the neighborhood panel.
                if (action != 0) {
                    if (action != 1) {
                        return false;
                    }
                } else {
                    try {
                        activity.drawerLayout.setDrawerLockMode(2, 8388613);
                    } catch (Exception e) {
                    }
                }
                try {
                    activity.drawerLayout.setDrawerLockMode(0, 8388613);
                } catch (Exception e) {
                }
                return false;
            }

            case 6: {
                LoginPanel loginpanel1 = (LoginPanel) this.innerObject;
                loginpanel1.getClass();
                // Only react to taps on the trailing (visibility toggle) drawable
                if (motionEvent.getAction() != 1 || motionEvent.getX() < ((double) (loginpanel1.passwordField.getWidth() - loginpanel1.passwordField.getCompoundDrawables()[2].getBounds().width() * 2))) return false;
                // visible tracks whether the password shows as plain text; this branch masks it
                // again and swaps the icon. Both paths return false, so the field still handles
                // the lift itself.
                if (loginpanel1.visible) {
                    loginpanel1.passwordField.setTransformationMethod(new PasswordTransformationMethod());
                    loginpanel1.passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231820, 0);
                    loginpanel1.visible = false;
                    return false;
                }
                loginpanel1.passwordField.setTransformationMethod(null);
                loginpanel1.passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231821, 0);
                loginpanel1.visible = true;
                return false;
            }

            case 7: {
                ListingHolder listingviewholder1 = (ListingHolder) this.innerObject;
                // Every touch action, not only a press, disables the primary list.
                listingviewholder1.adapter.activity.primaryList.setDisableStatus(true);
                return false;
            }

            case 8: {
                MapRouteController maproutecontroller1 = (MapRouteController) this.innerObject;
                // Exactly one drawing mode runs, checked in order: freehand when locationRequested
                // is set, polygon when mapLoaded is set, circle when panelExpanded is set. With
                // none of them set, the event is returned unconsumed.
                MainActivity mainactivity2 = maproutecontroller1.activity;
                if (mainactivity2.locationRequested) {
                    // Freehand drawing: each touch point extends the traced outline
                    MapToolsPanel maptoolspanel1 = mainactivity2.mapOverlayController;
                    maptoolspanel1.getClass();
                    // Screen pixels go through the map's current projection, so each point matches
                    // the zoom and position at touch time.
                    Point p0 = new Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
                    MainActivity activity = maptoolspanel1.activity;
                    LatLng latlng = activity.googleMap.getProjection().fromScreenLocation(p0);
                    double latitude = latlng.latitude;
                    double longitude = latlng.longitude;
                    int action = motionEvent.getAction();
                    MapRouteController controller = maptoolspanel1.controller;
                    // A lift skips the append; press and move append the point; other actions are
                    // consumed with no change.
                    addPoint: {
                        if (action != 0) {
                            if (action == 1) {
                                break addPoint;
                            }
                            if (action != 2) {
                                return true;
                            }
                        } else {
                            activity.changeListenerAttached = false;
                            activity.savedAreas.add(new LatLng(latitude, longitude));
                        }
                        activity.savedAreas.add(new LatLng(latitude, longitude));
                        activity.changeListenerAttached = false;
                        MainActivity mainactivity_6 = controller.activity;
                        // The segment joins the points at indices mapLocationHelper and
                        // segmentEndIndex, and both then advance. After points 0 and 1 are joined
                        // they become 1 and 2, so the next move draws from point 1 to point 2.
                        if (mainactivity_6.savedAreas.size() > 1) {
                            mainactivity_6.favouriteIds.add(mainactivity_6.googleMap.addPolyline(new PolylineOptions()
                                    .add((LatLng) mainactivity_6.savedAreas.get(mainactivity_6.mapLocationHelper),
                                            (LatLng) mainactivity_6.savedAreas.get(mainactivity_6.segmentEndIndex))
                                    .width(6.0f)
                                    .color(ResourceUtils.getColor(mainactivity_6, 2131099724))));
                            mainactivity_6.mapLocationHelper++;
                            mainactivity_6.segmentEndIndex++;
                        }
                    }
                    // Press and move clear changeListenerAttached, so this first branch sets it
                    // after each of them. The lift that follows finds it set and finishes the
                    // trace.
                    if (!activity.changeListenerAttached) {
                        activity.changeListenerAttached = true;
                    } else {
                        // Indices 0 and 1 ready segment drawing for the next trace.
                        activity.mapLocationHelper = 0;
                        activity.segmentEndIndex = 1;
                        // Simplify the traced outline; longer traces use a coarser tolerance
                        if (activity.savedAreas.size() > 2) {
                            if (activity.savedAreas.size() < 50) {
                                activity.savedAreas = new ArrayList<>(com.google.maps.android.PolyUtil.simplify(activity.savedAreas, 5.0));
                            } else if (activity.savedAreas.size() < 100) {
                                activity.savedAreas = new ArrayList<>(com.google.maps.android.PolyUtil.simplify(activity.savedAreas, 10.0));
                            } else if (activity.savedAreas.size() < 200) {
                                activity.savedAreas = new ArrayList<>(com.google.maps.android.PolyUtil.simplify(activity.savedAreas, 20.0));
                            } else {
                                activity.savedAreas = new ArrayList<>(com.google.maps.android.PolyUtil.simplify(activity.savedAreas, 50.0));
                            }
                        }
                        controller.resetRoute();
                        maptoolspanel1.hintView.setVisibility(8);
                    }
                } else if (mainactivity2.mapLoaded) {
                    // Polygon drawing: each tap adds a corner
                    MapToolsPanel maptoolspanel2 = mainactivity2.mapOverlayController;
                    maptoolspanel2.getClass();
                    Point p1 = new Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
                    MainActivity activity = maptoolspanel2.activity;
                    LatLng latlng_1 = activity.googleMap.getProjection().fromScreenLocation(p1);
                    double latitude = latlng_1.latitude;
                    double longitude = latlng_1.longitude;
                    // Only a press adds a corner, so a drag adds no points; other actions are
                    // still consumed because handled stays true.
                    if (motionEvent.getAction() == 0) {
                        activity.changeListenerAttached = false;
                        activity.overlayItems.add(new LatLng(latitude, longitude));
                        maptoolspanel2.controller.updateRouteMarkers();
                        maptoolspanel2.hintText.setText(activity.getResources().getString(2131952183));
                    }
                } else if (mainactivity2.panelExpanded) {
                    // Circle drawing: press sets the center, dragging sets the radius
                    MapToolsPanel maptoolspanel3 = mainactivity2.mapOverlayController;
                    maptoolspanel3.getClass();
                    Point p2 = new Point(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
                    MainActivity activity = maptoolspanel3.activity;
                    LatLng latlng_2 = activity.googleMap.getProjection().fromScreenLocation(p2);
                    double latitude = latlng_2.latitude;
                    double longitude = latlng_2.longitude;
                    int action = motionEvent.getAction();
                    MapRouteController controller = maptoolspanel3.controller;
                    // A press fixes the center. Press and move both set the edge point and redraw
                    // the circle, removing the previous one so only one stays on the map. A lift
                    // goes straight to the finish check, and other actions are consumed.
                    drawCircle: {
                        if (action != 0) {
                            if (action == 1) {
                                break drawCircle;
                            }
                            if (action != 2) {
                                return true;
                            }
                        } else {
                            activity.changeListenerAttached = false;
                            activity.mapCenter = new LatLng(latitude, longitude);
                        }
                        activity.changeListenerAttached = false;
                        activity.lastMapCenter = new LatLng(latitude, longitude);
                        MainActivity mainactivity7 = controller.activity;
                        Circle circle = mainactivity7.radiusCircle;
                        if (circle != null) {
                            circle.remove();
                        }
                        mainactivity7.radiusCircle = mainactivity7.googleMap.addCircle(new CircleOptions()
                                .center(mainactivity7.mapCenter)
                                .radius(NumberUtils.distanceBetween(mainactivity7.mapCenter, mainactivity7.lastMapCenter))
                                .strokeColor(mainactivity7.getResources().getColor(2131099754))
                                .fillColor(0));
                    }
                    // Same flag handshake as freehand: the pass after a press or move sets the
                    // flag, and the following lift turns the circle into an area.
                    if (!activity.changeListenerAttached) {
                        activity.changeListenerAttached = true;
                    } else {
                        // Approximate the circle as a polygon with a point every 6 degrees
                        activity.savedAreas = new ArrayList<>();
                        // Headings run 0, 6 and so on up to 360 degrees over 61 steps, so the last
                        // point repeats the first and the ring closes.
                        for (int step = 0; step < 61; step++) {
                            LatLng center = activity.mapCenter;
                            double distance = NumberUtils.distanceBetween(center, activity.lastMapCenter);
                            double heading = Math.toRadians(step * 6);
                            double latRad = Math.toRadians(center.latitude);
                            // Dividing by the mean Earth radius used in spherical formulas turns
                            // the distance into an angle in radians.
                            double angularDistance = distance / 6.371009E06;
                            double lngRad = Math.toRadians(center.longitude);
                            double cosDistance = Math.cos(angularDistance);
                            double sinDistance = Math.sin(angularDistance);
                            double sinLat = Math.sin(latRad);
                            double sinDistCosLat = sinDistance * Math.cos(latRad);
                            // sin(lat2) = sin(lat1)cos(d) + cos(lat1)sin(d)cos(heading). At
                            // heading 0 the longitude shift on the next line is atan2(0, positive)
                            // = 0, so the first point lies due north of the center.
                            double sinTargetLat = Math.cos(heading) * sinDistCosLat + cosDistance * sinLat;
                            double deltaLng = Math.atan2(Math.sin(heading) * sinDistCosLat, cosDistance - sinLat * sinTargetLat);
                            LatLng point = new LatLng(Math.toDegrees(Math.asin(sinTargetLat)),
                                    Math.toDegrees(lngRad + deltaLng));
                            activity.savedAreas.add(point);
                        }
                        // Center and edge are reset to 0,0 so the next circle starts clean;
                        // hasSavedSearches marks the area as the radius tool's circle.
                        activity.mapCenter = new LatLng(0.0, 0.0);
                        activity.lastMapCenter = new LatLng(0.0, 0.0);
                        Circle circle = activity.radiusCircle;
                        if (circle != null) {
                            circle.remove();
                        }
                        activity.hasSavedSearches = true;
                        controller.resetRoute();
                        maptoolspanel3.hintView.setVisibility(8);
                    }
                } else {
                    // With no drawing tool active, the touch is left to the touched view's normal
                    // handling.
                    handled = false;
                }
                return handled;
            }

            default: {
                // Every unmatched type code lands here. When a swipe is open, the host's drawer
                // lock mode is set to 2, and false is returned so the list still handles the
                // touch.
                SearchListAdapter searchlistadapter1 = (SearchListAdapter) this.innerObject;
                if (searchlistadapter1.swipeOpen) {
                    ((MainActivityOld) searchlistadapter1.host.context).drawerLayout.setDrawerLockMode(2, 8388613);
                }
                return false;
            }
        }
    }
}

/*
 * One callback class serves four unrelated results, and target and index mean something different
 * in each. It handles a loaded route for a MapScreen, loaded listing details for a PropertyView,
 * the device location for MainActivity, and a side-sheet accessibility action for
 * SideSheetBehavior. Which method the caller invokes picks the role. target must be the type that
 * method casts to, or a ClassCastException follows.
 */
package app.velretor.poi;

import android.location.Location;
import android.view.View;

import app.velretor.api.HeaderRequest;
import app.velretor.api.ListingLinkHandler;
import app.velretor.api.RequestReadyCallback;
import app.cards.ListingDetails;
import app.cards.PlaceResult;
import app.map2.MapHelper;
import app.pricefilter.EstateDetailSections;
import app.prefs.AppPreferences;
import app.route.RouteResult;
import app.search.YearRangeController;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.sidesheet.SideSheetBehavior;

import model.GlobalVariables;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import network.Request;
import retry.RetryPolicy;

public final class PropertyCallback implements RequestReadyCallback, AccessibilityViewCommand, OnSuccessListener {
    /**
     * target is a MapScreen, PropertyView, MainActivity or SideSheetBehavior, and index is the
     * matching marker position, listing id, camera mode or sheet state.
     */
    public final Object target;
    public final int index;

    public PropertyCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }
    @Override
    public void onRouteLoaded(RouteResult response) {
        // index is the markerData position that PropertyView.onMarkerClick matched, so the route
        // is labelled with that place's name.
        MapScreen m = (MapScreen) target;
        m.showRoute(response,
                ((PlaceResult) m.markerData.get(index)).name);
    }

    public void onDetailsLoaded(ListingDetails appSetting) {
        PropertyView propertyView = (PropertyView) this.target;
        propertyView.getClass();
        // A zero estateId skips the setup below and sends control to the redirect lookup at the
        // end of the method.
        if (appSetting.estateId != 0) {
            // Installs the new details as the listing and in the activity's appState. It then
            // clears the same per-load state as PropertyView.startLoading, but builds
            // EstateDetailSections with true and starts DelayedUiTask mode 1 rather than mode 0.
            propertyView.listing = appSetting;
            propertyView.mainImage = MainActivity.networkClient.forType(appSetting.propertyType);
            propertyView.thumbnail = MainActivity.sessionStore.forType(appSetting.propertyType);
            MainActivity mainActivity = propertyView.activity;
            mainActivity.appState.settings = appSetting;
            propertyView.headerVisible = false;
            propertyView.retries = 0;
            propertyView.dirty = false;
            propertyView.yearRange = new YearRangeController(9, false);
            propertyView.counterA = 0;
            propertyView.counterB = 0;
            propertyView.counterC = 0;
            try {
                propertyView.loadingIndicator.setVisibility(View.VISIBLE);
                new EstateDetailSections(mainActivity, propertyView, true);
                DelayedUiTask delayedUiTask = new DelayedUiTask(propertyView, 1);
                delayedUiTask.start();
                return;
            } catch (Exception e) {
                e.toString();
                return;
            }
        }
        FloorClickListener loadCallback = new FloorClickListener(propertyView);
        // index becomes the last path segment of the redirect lookup address. A ListingLinkHandler
        // around one FloorClickListener is passed as both callbacks, so either outcome reaches
        // that listener.
        String str = "https://api.homefinder.example/api/v2/seoredirect?url=/bolig/diskret-salg/" + this.index;
        Request bbRequest = new HeaderRequest(str, new ListingLinkHandler(loadCallback),
                new ListingLinkHandler(loadCallback), propertyView.activity, 7, false);
        bbRequest.retryPolicy = new RetryPolicy(99999);
        GlobalVariables.getInstance().addToRequestQueue(bbRequest);
    }

    @Override
    public void onSuccess(Object obj) {
        Location location = (Location) obj;
        MainActivity mainActivity = (MainActivity) this.target;
        // With a null location no camera move happens, and only the places for the current camera
        // position are refreshed.
        if (location != null) {
            mainActivity.preferences.getClass();
            double savedLatitude = AppPreferences.getSavedCameraPosition(mainActivity).target.latitude;
            int i = this.index;
            // If the saved camera latitude differs from the fixed value and index is not 2, the
            // saved camera position is restored instead of using the device location. Otherwise
            // the map is centred on the device. Index 2 always centres on the device.
            if (savedLatitude != 56.1519496d && i != 2) {
                GoogleMap googleMap = mainActivity.googleMap;
                // If the map is not ready yet, the callback ends with no camera move and no
                // refresh.
                if (googleMap == null) {
                    return;
                }
                mainActivity.preferences.getClass();
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(AppPreferences.getSavedCameraPosition(mainActivity)));
                MapHelper mapHelper = mainActivity.clusterController;
                mainActivity.googleMap.getCameraPosition();
                mapHelper.getClass();
                mainActivity.placeHelper.refresh(mainActivity, false);
                return;
            }
            GoogleMap googleMap = mainActivity.googleMap;
            if (googleMap == null) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
            mainActivity.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            if (i == 2) {
                GoogleMap googleMap2 = mainActivity.googleMap;
                MapHelper mapHelper = mainActivity.clusterController;
                mapHelper.getClass();
                // Index 2 animates over 1000 ms and, unlike the other paths, does not refresh the
                // places afterwards.
                googleMap2.animateCamera(CameraUpdateFactory.newCameraPosition(MapHelper.cameraPositionAt(latitude, longitude)), 1000, null);
                return;
            }
            GoogleMap googleMap3 = mainActivity.googleMap;
            MapHelper mapHelper2 = mainActivity.clusterController;
            mapHelper2.getClass();
            googleMap3.moveCamera(CameraUpdateFactory.newCameraPosition(MapHelper.cameraPositionAt(latitude, longitude)));
            MapHelper mapHelper3 = mainActivity.clusterController;
            mainActivity.googleMap.getCameraPosition();
            mapHelper3.getClass();
            mainActivity.placeHelper.refresh(mainActivity, false);
            return;
        }
        MapHelper mapHelper4 = mainActivity.clusterController;
        mainActivity.googleMap.getCameraPosition();
        mapHelper4.getClass();
        mainActivity.placeHelper.refresh(mainActivity, false);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // The side sheet's accessibility action: move the sheet to the state given as index.
        ((SideSheetBehavior) this.target).setState(this.index);
        // Returning true reports the accessibility action as handled.
        return true;
    }
}

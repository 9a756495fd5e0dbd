/*
 * Callbacks for the main activity, covering consent-info updates, network errors, a location fix
 * and a JSON array of favorites. On consent success it asks the User Messaging Platform to show
 * its form if one is required. A 401 error logs the user out: it clears login state and saved
 * login info, resets navigation and the map panel, empties the favorite ids and clears three
 * listing adapters. A location fix moves the map camera only while the saved camera target's
 * latitude equals a fixed constant. A favorites response replaces the activity's list of favorite
 * ids.
 */
package app.velretor.api;

import android.location.Location;

import androidx.recyclerview.widget.RecyclerView;

import app.listing3.ListingAdapter4;
import app.listing3.ListingsAdapter;
import app.listing3.SearchResultAdapter;
import app.map.ActivityStyler;
import app.map.listeners.ConsentFormListener;
import app.map2.MapHelper;
import app.messaging.ConfigHolder;
import app.search.filter.BankSettings;
import app.prefs.AppPreferences;
import app.auth.LoginPanel;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import network.ErrorEvent;
import network.ErrorListener;
import net.NetworkResponse;
import network.ResourceFactory;

public final class MainCallbacks implements ResourceFactory, ErrorListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, OnSuccessListener {
    public final MainActivity activity;

    public MainCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        int margin = MainActivity.smallMarginPx;
        MainActivity mainActivity = this.activity;
        // UMP loads and shows the form only when consent is required. ConsentFormListener, bound
        // to the same activity, receives the outcome.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, new ConsentFormListener(mainActivity));
    }

    @Override
    public void onErrorResponse(ErrorEvent errorEvent) {
        // Errors that carry no response object are ignored; only the HTTP status code can trigger
        // the logout below.
        if (errorEvent != null && errorEvent.response != null) {
            NetworkResponse errorResponse = errorEvent.response;
            int statusCode = errorResponse.statusCode;
            MainActivity mainActivity = this.activity;
            // Only 401 is handled here; any other status code leaves all state unchanged.
            if (statusCode == 401) {
                mainActivity.notificationBadge.setVisible(false);
                mainActivity.appState.loggedIn = false;
                mainActivity.preferences.getClass();
                // Overwrites the stored login info with nulls and "0", so a later launch also
                // finds the user logged out.
                AppPreferences.saveLoginInfo(mainActivity, null, "0", null, null, null, null);
                mainActivity.bottomNav.getMenu().getItem(2).setChecked(true);
                mainActivity.resetMapPanel(false, true);
                mainActivity.appState.favoriteIds = new ArrayList();
                // Only an active tabs controller is deactivated and replaced by a LoginPanel as
                // the bottom sheet controller. Otherwise the current bottom sheet stays.
                if (mainActivity.tabsController.isActive()) {
                    mainActivity.tabsController.setActive(false);
                    mainActivity.bottomSheetController = new LoginPanel(1, null, mainActivity);
                }
                // Any failure in the casts or adapter lookups below is swallowed. The remaining
                // clears are then skipped, but the status bar is still styled afterwards.
                try {
                    RecyclerView.Adapter adapter = ((ListingsAdapter) ((RecyclerView) ((BankSettings) mainActivity.tabsController.bankSettings).recyclerView).getAdapter());
                    adapter.getClass();
                    // ListingsAdapter.items is static, so this empties the list shared by all
                    // instances. Removing index 0 size times clears it, and a single range
                    // notification then updates the view.
                    int size = ListingsAdapter.items.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            ListingsAdapter.items.remove(0);
                        }
                        adapter.notifyItemRangeRemoved(0, size);
                    }
                    RecyclerView.Adapter adapter2 = ((ListingAdapter4) ((RecyclerView) ((ConfigHolder) mainActivity.tabsController.configHolder).recyclerView).getAdapter());
                    adapter2.getClass();
                    // ListingAdapter4.listings is also static and is cleared the same way.
                    int size2 = ListingAdapter4.listings.size();
                    if (size2 > 0) {
                        for (int i2 = 0; i2 < size2; i2++) {
                            ListingAdapter4.listings.remove(0);
                        }
                        adapter2.notifyItemRangeRemoved(0, size2);
                    }
                    RecyclerView recyclerView = (RecyclerView) ((BankSettings) mainActivity.tabsController.content).recyclerView;
                    SearchResultAdapter searchResultAdapter = (SearchResultAdapter) recyclerView.getAdapter();
                    // Unlike the two lists above, this adapter's list is an instance field read
                    // from the adapter itself.
                    ArrayList arrayList = searchResultAdapter.items;
                    int size3 = arrayList.size();
                    if (size3 > 0) {
                        for (int i3 = 0; i3 < size3; i3++) {
                            arrayList.remove(0);
                        }
                        searchResultAdapter.notifyItemRangeRemoved(0, size3);
                    }
                } catch (Exception unused) {
                }
                ActivityStyler.applyStatusBarColor(mainActivity);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        Location location = (Location) obj;
        // A null location, which the location API can deliver when no fix is known, does nothing.
        if (location != null) {
            MainActivity mainActivity = this.activity;
            mainActivity.preferences.getClass();
            // This is an exact double comparison. The camera moves only while the saved target
            // latitude equals this constant and a map exists, so any other saved position keeps
            // the user's view.
            if (AppPreferences.getSavedCameraPosition(mainActivity).target.latitude == 56.1519496d && mainActivity.googleMap != null) {
                mainActivity.googleMap.setMyLocationEnabled(true);
                mainActivity.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                mainActivity.clusterController.getClass();
                CameraPosition cameraPositionAt = MapHelper.cameraPositionAt(latitude, longitude);
                GoogleMap googleMap = mainActivity.googleMap;
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPositionAt));
                MapHelper mapHelper = mainActivity.clusterController;
                mainActivity.googleMap.getCameraPosition();
                mapHelper.getClass();
                mainActivity.placeHelper.refresh(mainActivity, false);
                mainActivity.googleMap.setMyLocationEnabled(true);
                mainActivity.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        }
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        jSONArray.toString();
        MainActivity mainActivity = this.activity;
        try {
            ArrayList arrayList = new ArrayList();
            // The favorites are cleared before parsing. If parsing throws, the activity keeps an
            // empty list rather than the old ids, because the partly filled list is never
            // assigned.
            mainActivity.appState.favoriteIds = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                // Each id is read as an int and boxed as a Long, so the list holds Long objects.
                arrayList.add(Long.valueOf(jSONArray.getJSONObject(i).getInt("id")));
            }
            mainActivity.appState.favoriteIds = arrayList;
        } catch (JSONException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}

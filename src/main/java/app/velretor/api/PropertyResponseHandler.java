/*
 * Turns a JSON array of properties into map markers for the activity's map controller. onResponse
 * keeps the active properties that fall inside a fixed latitude and longitude box and, when a
 * login session and app state exist, are not already in the cached entries. It then stores the
 * resulting MapItem list on the controller's activity and computes map bounds around it.
 * onErrorResponse shows a message in the filter panel instead.
 */
package app.velretor.api;

import app.cards.MapItem;

import app.map2.MapHelper;

import com.velretor.velretor.MainActivity;

import utils.NumberUtils;

import app.prefs.AppPreferences;

import control.MapController;

import kotlin.jvm.internal.DefaultConstructorMarker;

import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;

import java.util.ArrayList;
import java.util.Arrays;

import model.GlobalVariables;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PropertyResponseHandler implements ErrorListener, ResourceFactory {

    public final MainActivity activity;

    public PropertyResponseHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONArray of objects with isActive, id, latitude, longitude and
        // propertyType fields.
        JSONArray jSONArray = (JSONArray) response;
        jSONArray.toString();
        ArrayList ids = new ArrayList<>();
        ArrayList mapItems = new ArrayList<>();
        int position = 0;
        int index = 0;
        MainActivity mainActivity;
        while (true) {
            int length = jSONArray.length();
            mainActivity = this.activity;
            if (index >= length) {
                break;
            }
            try {
                JSONObject jSONObject = (JSONObject) jSONArray.get(index);
                if (jSONObject.getBoolean("isActive")) {
                    long id = jSONObject.getLong("id");
                    GlobalVariables globalVariables;
                    // The cache check only applies with a login session and app state; without
                    // either one, every active property goes on to the coordinate check.
                    if (AppPreferences.getLoginSession(mainActivity) == null || (globalVariables = mainActivity.appState) == null || !globalVariables.cacheEntries.contains(id)) {
                        double latitude = jSONObject.getDouble("latitude");
                        double longitude = jSONObject.getDouble("longitude");
                        // Keep only properties inside the supported map area
                        if (!(latitude < 54.23d) && !(latitude > 58.05d) && !(longitude < 6.9d) && !(longitude > 15.3d)) {
                            int propertyType = jSONObject.getInt("propertyType");
                            mapItems.add(new MapItem(latitude, longitude, id, propertyType));
                            ids.add(Long.valueOf(id));
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed element is printed and skipped, and the loop continues with the next
                // index, so one bad entry does not discard the rest.
                e.printStackTrace();
            }
            index++;
        }
        new ArrayList<>();
        if (ids.size() > 0) {
            Integer[] idArray = new Integer[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                idArray[i] = (int) ((Long) ids.get(i)).longValue();
            }
            NumberUtils.sortIds(idArray, idArray);
            ArrayList idList = new ArrayList<>(Arrays.asList(idArray));
            ArrayList longIds = new ArrayList<>();
            int size = idList.size();
            while (position < size) {
                Object element = idList.get(position);
                position++;
                Integer value = (Integer) element;
                if (value != null) {
                    longIds.add(Long.valueOf(value.longValue()));
                }
            }
        } else {
            new ArrayList<>();
        }
        MapController mapController = mainActivity.mapController;
        MainActivity controllerActivity = (MainActivity) mapController.activity;
        // Assigned even when the list is empty, which replaces any markers kept from an earlier
        // response.
        controllerActivity.savedIds = mapItems;
        if (mapItems.size() > 0) {
            try {
                // Bounds are only recomputed when there is at least one item, with 100 dp of
                // padding converted to pixels. If building them fails, the exception is swallowed
                // and the previous bounds remain.
                int padding = NumberUtils.dpToPx(controllerActivity, 100);
                mapController.bounds = MapHelper.buildBoundsForList(padding, controllerActivity, mapItems);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onErrorResponse(ErrorEvent errorEvent) {
        errorEvent.toString();
        MainActivity mainActivity = this.activity;
        // Shows a fixed string resource from the activity in the filter panel; the error details
        // are not shown.
        mainActivity.filterPanel.showMessage(mainActivity.getString(2131951955));
    }

    public PropertyResponseHandler(MainActivity mainActivity, DefaultConstructorMarker marker) {
        this.activity = mainActivity;
    }
}

/*
 * Updates the passed PrefFlags in place from the answer and hands that same object to the
 * callback, so the caller's model already holds the new values.
 */
package callbacks;

import android.content.Context;

import org.json.JSONObject;

import data.MapPoint;
import data.PrefFlags;
import listeners.FragmentCallback;
import network.ResourceFactory;

/**
 * Reads the listing answer (api/Listing/GetListingByID) of the building-details screen into its
 * model: the id, the municipality number, the property type and the position, and hands the
 * model to the screen's callback.
 */
public final class CallbackHandler implements ResourceFactory {
    public final PrefFlags model;
    public final Context context;
    public final FragmentCallback callback;

    public CallbackHandler(PrefFlags model, Context context, FragmentCallback callback) {
        this.model = model;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject root = (JSONObject) response;
        // An answer wrapped in Result is unwrapped; an answer without it is read from the root.
        JSONObject result = root.optJSONObject("Result");
        if (result == null) {
            result = root;
        }
        // The current value is the fallback, so a missing or non-numeric Id or Region leaves the
        // model unchanged.
        model.id = result.optInt("Id", model.id);
        model.regionId = result.optInt("Region", model.regionId);
        // PT wins over PropertyType: {PT:3, PropertyType:5} gives 3, {PropertyType:5} gives 5, and
        // with neither key stage keeps its value.
        model.stage = result.optInt("PT", result.optInt("PropertyType", model.stage));
        // Both coordinates are required; if either is missing, the old location stays.
        if (result.has("Lat") && result.has("Long")) {
            MapPoint point = new MapPoint();
            point.latitude = result.optDouble("Lat");
            point.longitude = result.optDouble("Long");
            model.location = point;
        }
        callback.onBuildingLoaded(model);
    }
}

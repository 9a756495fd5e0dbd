/*
 * Background thread that turns a JSON array of map pins into MapItem objects and appends them to a
 * list supplied by the caller. After the loop finishes it posts an ActionRunnable to the
 * activity's UI thread, so the list is complete before that runnable runs.
 */
package app.velretor.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.cards.MapItem;
import app.handlers.SearchCallback;
import app.prefs.AppPreferences;

public final class MapPinLoader extends Thread {
    public final SearchCallback activityHolder;
    public final JSONArray items;

    public final ArrayList output;

    public MapPinLoader(SearchCallback activityHolder0, JSONArray jsonArray, ArrayList arrayList) {
        this.activityHolder = activityHolder0;
        this.items = jsonArray;
        this.output = arrayList;
    }

    @Override
    public final void run() {
        JSONArray jSONArray0 = this.items;
        SearchCallback activityHolder = this.activityHolder;
        // A null array does nothing at all, not even the UI callback.
        if(jSONArray0 != null) {
            try {
                for(int i = 0; i < jSONArray0.length(); ++i) {
                    long id = (long)jSONArray0.getJSONObject(i).getInt("Id");
                    // With a login session, ids already in the activity's resultItems are skipped;
                    // without one, every id passes this check.
                    if(AppPreferences.getLoginSession(activityHolder.activity) == null || !activityHolder.activity.resultItems.contains(id)) {
                        double latitude = jSONArray0.getJSONObject(i).getDouble("Lat");
                        double longitude = jSONArray0.getJSONObject(i).getDouble("Long");
                        // Keep only pins inside the supported map area.
                        if(!(latitude < 54.23) && !(latitude > 58.05) && !(longitude < 6.9) && !(longitude > 15.3)) {
                            int propertyType = jSONArray0.getJSONObject(i).getInt("PT");
                            MapItem mapItem = new MapItem(latitude, longitude, id, propertyType);
                            this.output.add(mapItem);
                        }
                    }
                }
            }
            catch(JSONException jSONException0) {
                // A malformed entry ends the loop, but the pins added before it are kept and the
                // UI callback below still runs.
                jSONException0.printStackTrace();
            }
            activityHolder.activity.runOnUiThread(new ActionRunnable(this, 0));
        }
    }
}

/*
 * Builds one list of search suggestions from a JSON response and passes it, together with the
 * search id, to ResponseHandler.updateSuggestions. Property entries from boligSuggestions come
 * first and are marked isProperty. Area entries from areaSuggestions follow. Each field is read in
 * its own try, so a missing or mistyped key only leaves that field at 0 or the empty string.
 */
package app.velretor.api;

import app.cards.AreaSuggestion;
import app.pricefilter.ResponseHandler;
import java.util.ArrayList;
import network.ResourceFactory;
import utils.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestionsParser implements ResourceFactory {
    public final ResponseHandler listener;
    public final long searchId;

    public SuggestionsParser(ResponseHandler listener, long searchId) {
        this.listener = listener;
        this.searchId = searchId;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        json.toString();
        ArrayList suggestions = new ArrayList();
        try {
            // If boligSuggestions is missing, the JSONException skips both loops and an empty list
            // is delivered. If only areaSuggestions is missing, the property entries already added
            // are still delivered. An array element that is not an object also ends parsing at
            // that point.
            JSONArray boligSuggestions = json.getJSONArray("boligSuggestions");
            for (int i = 0; i < boligSuggestions.length(); i++) {
                JSONObject suggestion = boligSuggestions.getJSONObject(i);
                int propertyId = 0;
                try {
                    propertyId = suggestion.getInt("id");
                } catch (Exception e) {
                }
                String street = "";
                try {
                    street = suggestion.getString("street");
                } catch (Exception e2) {
                }
                int zipCode = 0;
                try {
                    zipCode = suggestion.getInt("zipCode");
                } catch (Exception e3) {
                }
                String cityName = "";
                try {
                    cityName = suggestion.getString("city");
                } catch (Exception e4) {
                }
                int propertyType = 0;
                try {
                    propertyType = suggestion.getInt("propertyType");
                } catch (Exception e5) {
                }
                AreaSuggestion areaSuggestion = new AreaSuggestion();
                areaSuggestion.id = propertyId;
                areaSuggestion.street = street;
                areaSuggestion.zipCode = zipCode;
                areaSuggestion.city = cityName;
                // Property entries leave type, areaId, name and shortName at whatever defaults
                // AreaSuggestion gives them.
                areaSuggestion.isProperty = true;
                areaSuggestion.propertyType = propertyType;
                suggestions.add(areaSuggestion);
            }
            JSONArray areaSuggestions = json.getJSONArray("areaSuggestions");
            int i2 = 0;
            while (i2 < areaSuggestions.length()) {
                AreaSuggestion areaSuggestion2 = new AreaSuggestion();
                JSONObject obj = areaSuggestions.getJSONObject(i2);
                int id = 0;
                try {
                    id = obj.getInt("id");
                } catch (Exception e7) {
                }
                int type = 0;
                try {
                    type = obj.getInt("type");
                } catch (Exception e8) {
                }
                int oid = 0;
                try {
                    oid = obj.getInt("areaId");
                } catch (Exception e9) {
                }
                String place = "";
                try {
                    place = obj.getString("name");
                } catch (Exception e10) {
                }
                String sName = "";
                try {
                    sName = obj.getString("street");
                } catch (Exception e11) {
                }
                String sPlace = "";
                try {
                    sPlace = obj.getString("place");
                } catch (Exception e12) {
                }
                String sZip = "";
                try {
                    sZip = obj.getString("zipCode");
                } catch (Exception e13) {
                }
                String sMun = "";
                try {
                    sMun = obj.getString("municipality");
                } catch (Exception e14) {
                }
                try {
                    obj.getString("region");
                } catch (Exception e15) {
                }
                areaSuggestion2.id = id;
                areaSuggestion2.type = type;
                areaSuggestion2.areaId = oid;
                areaSuggestion2.name = place;
                areaSuggestion2.street = sName;
                // For type 50 the short name is the text before the first comma, so "Main Street
                // 4, Town" gives "Main Street 4". A name without a comma is used whole.
                if (type == 50) {
                    try {
                        areaSuggestion2.shortName = place.split(",")[0];
                    } catch (Exception e16) {
                    }
                }
                areaSuggestion2.place = sPlace;
                // Here the zip code is read as a string and becomes 0 whenever
                // NumberUtils.isInteger rejects it. Property entries instead read zipCode as a
                // number.
                areaSuggestion2.zipCode = NumberUtils.isInteger(sZip) ? Integer.parseInt(sZip) : 0;
                areaSuggestion2.municipality = sMun;
                areaSuggestion2.isProperty = false;
                suggestions.add(areaSuggestion2);
                i2++;
            }
        } catch (JSONException e17) {
            e17.printStackTrace();
        }
        // This runs after a caught parse error too, so the listener still receives whatever list
        // was built so far, partial or empty.
        this.listener.updateSuggestions(suggestions, this.searchId);
    }
}

/*
 * Parses a paged search response into ListingItem objects and delivers them through the
 * ItemListCallback. It stores the total page count on the activity. When hideWatchlisted is false
 * and the user is logged in, it drops listings whose ids appear in the activity's excluded list.
 * Every per-listing field except id is optional and falls back to 0, false or an empty string, so
 * one incomplete listing does not stop the rest.
 */
package app.velretor.api;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cards.ListingItem;
import app.prefs.AppPreferences;

public final class SearchResponseHandler implements network.ResourceFactory {
    public final MainActivity activity;
    public final ItemListCallback callback;
    public final String query;
    public final boolean hideWatchlisted;

    @Override
    public final void onResponse(Object object0) {
        MainActivity activity = this.activity;
        String query = this.query;
        ItemListCallback callback = this.callback;
        JSONObject jSONObject0 = (JSONObject)object0;
        jSONObject0.toString();
        ArrayList arrayList0 = new ArrayList();
        try {
            // totalPages is stored in the activity's retryCount. If meta or totalPages is missing,
            // the code throws before any listing is parsed, and the callback receives an empty
            // list.
            activity.retryCount = jSONObject0.getJSONObject("meta").getInt("totalPages");
            JSONArray jSONArray0 = jSONObject0.getJSONArray("results");
            if(jSONArray0.length() > 495 && query.equals("searchOnlyWatchlist=true")) {
                callback.onItemsLoaded(arrayList0);
            }
            for(int v1 = 0; v1 < jSONArray0.length(); ++v1) {
                JSONObject jSONObject1 = jSONArray0.getJSONObject(v1);
                // id is the one required field: if it is missing, the JSONException leaves the
                // loop and only the listings parsed before it are delivered.
                int id = jSONObject1.getInt("id");
                // For logged-in users, listings in the excluded ids are skipped.
                if(!this.hideWatchlisted && AppPreferences.getLoginSession(activity) != null) {
                    // The id is boxed as a Long for contains, so it matches only Long entries in
                    // the list.
                    ArrayList excludedIds = activity.appState.excludedIds;
                    if(excludedIds != null && excludedIds.contains((long)id)) {
                        continue;
                    }
                }
                String street = "";
                try {
                    street = jSONObject1.getString("street");
                }
                catch(Exception ignored) {
                }
                String city = "";
                try {
                    city = jSONObject1.getString("city");
                }
                catch(Exception ignored) {
                }
                int size = 0;
                try {
                    size = jSONObject1.getInt("size");
                }
                catch(Exception ignored) {
                }
                int rooms = 0;
                try {
                    // rooms may be fractional; the cast truncates, so 2.5 becomes 2.
                    rooms = (int)jSONObject1.getDouble("rooms");
                }
                catch(Exception ignored) {
                }
                int price = 0;
                try {
                    price = jSONObject1.getInt("price");
                }
                catch(Exception ignored) {
                }
                String energyClass = "";
                try {
                    energyClass = jSONObject1.getString("energyClass");
                }
                catch(Exception ignored) {
                }
                int daysForSale = 0;
                try {
                    daysForSale = jSONObject1.getInt("daysForSale");
                }
                catch(Exception ignored) {
                }
                int zipCode = 0;
                try {
                    zipCode = jSONObject1.getInt("zipCode");
                }
                catch(Exception ignored) {
                }
                int propertyType = 0;
                try {
                    propertyType = jSONObject1.getInt("propertyType");
                }
                catch(Exception ignored) {
                }
                int priceChange = 0;
                try {
                    priceChange = jSONObject1.getInt("priceChangePercentTotal");
                }
                catch(Exception ignored) {
                }
                boolean premiumAgent = false;
                try {
                    premiumAgent = jSONObject1.getBoolean("isPremiumAgent");
                }
                catch(Exception ignored) {
                }
                String agentDisplayName = "";
                try {
                    agentDisplayName = jSONObject1.getString("agentDisplayName");
                }
                catch(Exception ignored) {
                }
                int domainId = 0;
                try {
                    domainId = jSONObject1.getInt("domainId");
                }
                catch(Exception ignored) {
                }
                // Missing coordinates stay 0.0.
                double longitude = 0.0;
                double latitude = 0.0;
                try {
                    latitude = jSONObject1.getDouble("latitude");
                }
                catch(Exception ignored) {
                }
                try {
                    longitude = jSONObject1.getDouble("longitude");
                }
                catch(Exception ignored) {
                }
                String dawaId = "";
                try {
                    dawaId = jSONObject1.getString("dawaId");
                }
                catch(Exception ignored) {
                }
                int itemType = 0;
                try {
                    itemType = jSONObject1.getInt("itemType");
                }
                catch(Exception ignored) {
                }
                String imageUrl;
                try {
                    // Only the first image's url is used; an absent or empty images array leaves
                    // the string empty.
                    imageUrl = jSONObject1.getJSONArray("images").getJSONObject(0).getString("url");
                }
                catch(Exception ignored) {
                    imageUrl = "";
                }
                String projectSaleUrl = "";
                try {
                    projectSaleUrl = jSONObject1.getString("projectSaleUrl");
                }
                catch(Exception ignored) {
                }
                ListingItem listingItem = new ListingItem();
                // The thumbnail path comes from the id, not from images. The size segment is the
                // activity's maxCardHeight and the folder is id / 10 with integer division: id
                // 4567 gives folder 456 and file 4567-1.jpg.
                String thumbnailUrl = "https://img.homes.example/dk/q50/" + activity.maxCardHeight + "x/" + id / 10 + "/" + id + "-1.jpg";
                listingItem.id = id;
                listingItem.thumbnailUrl = thumbnailUrl;
                listingItem.latitude = latitude;
                listingItem.longitude = longitude;
                listingItem.street = street;
                listingItem.city = city;
                listingItem.size = size;
                listingItem.price = price;
                listingItem.energyClass = energyClass;
                listingItem.daysOnMarket = daysForSale;
                listingItem.rooms = rooms;
                listingItem.zipCode = zipCode;
                listingItem.propertyType = propertyType;
                listingItem.priceChangePercentTotal = priceChange;
                // Notes start empty for every parsed listing.
                listingItem.note = "";
                listingItem.domainId = domainId;
                listingItem.agentDisplayName = agentDisplayName;
                listingItem.premiumAgent = premiumAgent;
                listingItem.dawaId = dawaId;
                listingItem.itemType = itemType;
                listingItem.imageUrl = imageUrl;
                listingItem.projectSaleUrl = projectSaleUrl;
                arrayList0.add(listingItem);
            }
        }
        catch(JSONException | IndexOutOfBoundsException exception) {
            // A parse failure keeps the listings built so far, and the callback below still runs
            // with them.
            exception.printStackTrace();
        }
        arrayList0.size();
        callback.onItemsLoaded(arrayList0);
    }

    public SearchResponseHandler(ItemListCallback listingResultInterface, MainActivity mainActivity, String s, boolean z) {
        this.activity = mainActivity;
        this.query = s;
        this.callback = listingResultInterface;
        this.hideWatchlisted = z;
    }
}

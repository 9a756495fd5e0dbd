/*
 * Turns one listing JSON response into a ListingDetails and passes it to the callback. The details
 * carry image URLs taken from the first non-empty image source. Every path, including parse
 * failure and network error, ends in an onUserLoaded call, so the callback always hears back. On
 * failure it gets an otherwise empty details object that holds only the URLs collected so far. The
 * URL list given to the constructor is appended to rather than replaced.
 */
package app.velretor.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cards.ListingDetails;

public final class ImageUrlsLoader implements network.ResourceFactory, network.ErrorListener {
    public final UserCallback callback;
    public final ArrayList imageUrls;

    @Override
    public void onResponse(Object object0) {
        // This is the constructor's list itself, so any URLs already in it stay and new ones
        // follow them.
        ArrayList arrayList0 = this.imageUrls;
        UserCallback userCallback = this.callback;
        try {
            JSONObject jSONObject0 = (JSONObject)object0;
            // Sources are tried in the order premium, self-sale, plain images, and a later one is
            // read only when the earlier arrays are empty. A missing premiumImages or
            // selfSaleImages key throws to the outer catch.
            JSONArray jSONArray0 = jSONObject0.getJSONArray("premiumImages");
            if(jSONArray0.length() > 0) {
                for(int v = 0; v < jSONArray0.length(); ++v) {
                    String url = jSONArray0.getJSONObject(v).getString("url");
                    arrayList0.add(url);
                }
            }
            else {
                JSONArray jSONArray1 = jSONObject0.getJSONArray("selfSaleImages");
                if(jSONArray1.length() > 0) {
                    for(int v3 = 0; v3 < jSONArray1.length(); ++v3) {
                        String url = jSONArray1.getJSONObject(v3).getString("url");
                        arrayList0.add(url);
                    }
                }
                else {
                    // Unlike the two arrays above, a failure here is ignored and parsing of the
                    // details continues with whatever URLs were built.
                    try {
                        JSONArray jSONArray2 = jSONObject0.getJSONArray("images");
                        for(int v5 = 0; v5 < jSONArray2.length(); ++v5) {
                            int imageId = jSONArray2.getJSONObject(v5).getInt("id");
                            // Plain images carry only an id, so the URL is composed from it. The
                            // folder is the id divided by ten with integer division: id 12345
                            // gives folder 1234 and file 12345-1.jpg.
                            String url = "https://img.homes.example/dk/q50/999x/" + imageId / 10 + "/" + imageId + "-1.jpg";
                            arrayList0.add(url);
                        }
                    }
                    catch(Exception ignored) {
                    }
                }
            }
            // From here, a field read with a bare get is required: if it is missing or mistyped,
            // control jumps to the outer catch and the whole object is discarded. Fields wrapped
            // in their own try are optional.
            ListingDetails listingDetails0 = new ListingDetails();
            listingDetails0.imageUrls = arrayList0;
            listingDetails0.estateId = jSONObject0.getInt("id");
            listingDetails0.zipCode = jSONObject0.getInt("zipCode");
            listingDetails0.domainId = jSONObject0.getInt("domainId");
            listingDetails0.hasSaleBanner = jSONObject0.getBoolean("isPremiumAgent");
            listingDetails0.agentName = jSONObject0.getString("agentDisplayName");
            // optInt returns 0 when agentId is absent or not numeric, so this read never aborts
            // parsing.
            listingDetails0.agentId = jSONObject0.optInt("agentId");
            listingDetails0.street = jSONObject0.getString("street");
            listingDetails0.city = jSONObject0.getString("city");
            listingDetails0.agentRegId = jSONObject0.getInt("agentRegId");
            // A missing dawaId becomes an empty string.
            String dawaId;
            try {
                dawaId = jSONObject0.getString("dawaId");
            }
            catch(Exception ignored) {
                dawaId = "";
            }
            listingDetails0.addressId = dawaId;
            try {
                // Coordinates, property type and the later optional fields stay unassigned when
                // missing. floor, price change and guid instead get explicit defaults of 0, 0 and
                // empty.
                listingDetails0.latitude = jSONObject0.getDouble("latitude");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.longitude = jSONObject0.getDouble("longitude");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.propertyType = jSONObject0.getInt("propertyType");
            }
            catch(Exception ignored) {
            }
            int floor;
            try {
                floor = jSONObject0.getInt("floor");
            }
            catch(Exception ignored) {
                floor = 0;
            }
            listingDetails0.floor = floor;
            int priceChange;
            try {
                priceChange = jSONObject0.getInt("priceChangePercentTotal");
            }
            catch(Exception ignored) {
                priceChange = 0;
            }
            listingDetails0.priceChangePercentTotal = priceChange;
            String guid;
            try {
                guid = jSONObject0.getString("guid");
            }
            catch(Exception ignored) {
                guid = "";
            }
            listingDetails0.guid = guid;
            try {
                listingDetails0.buildYear = jSONObject0.getInt("buildYear");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.municipality = jSONObject0.getInt("municipality");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.lotSize = jSONObject0.getInt("lotSize");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.energyClass = jSONObject0.getString("energyClass");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.basementSize = jSONObject0.getInt("basementSize");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.net = jSONObject0.getInt("net");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.exp = jSONObject0.getInt("exp");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.squareMeterPrice = jSONObject0.getDouble("squaremeterPrice");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.area = jSONObject0.getInt("area");
            }
            catch(Exception ignored) {
            }
            try {
                listingDetails0.openHouseDate = jSONObject0.getString("openHouse");
            }
            catch(Exception ignored) {
            }
            // These reads are required again; any of them missing sends the whole listing to the
            // fallback below.
            String registeredArea = jSONObject0.getString("registeredArea");
            listingDetails0.registeredArea = registeredArea;
            listingDetails0.downPayment = jSONObject0.getInt("downPayment");
            listingDetails0.url = jSONObject0.getString("estateUrl");
            listingDetails0.size = jSONObject0.getInt("size");
            listingDetails0.price = jSONObject0.getInt("price");
            try {
                // A missing bfeNr is marked with -1, not 0.
                listingDetails0.bfeNumber = jSONObject0.getInt("bfeNr");
            }
            catch(Exception ignored) {
                listingDetails0.bfeNumber = -1;
            }
            int daysForSale = jSONObject0.getInt("daysForSale");
            listingDetails0.daysForSale = daysForSale;
            // The JSON value may be fractional; the cast truncates toward zero, so 3.5 rooms
            // becomes 3.
            listingDetails0.rooms = (int)jSONObject0.getDouble("rooms");
            userCallback.onUserLoaded(listingDetails0);
        }
        catch(Exception exception) {
            // The fallback object sets only the image list; every field parsed before the failure
            // is dropped.
            ListingDetails listingDetails1 = new ListingDetails();
            listingDetails1.imageUrls = arrayList0;
            userCallback.onUserLoaded(listingDetails1);
            exception.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(network.ErrorEvent volleyError0) {
        // On a network error the callback gets only the existing URL list, and the error text is
        // then logged under a fixed tag.
        ListingDetails listingDetails0 = new ListingDetails();
        listingDetails0.imageUrls = this.imageUrls;
        UserCallback userCallback = this.callback;
        userCallback.onUserLoaded(listingDetails0);
        String s = app.drawable.DrawableLoader.appendMessage(volleyError0, new StringBuilder("Error: "));
        network.Logger.log("VolleyBvsExtraDetails", s);
    }

    public ImageUrlsLoader(ArrayList arrayList0, UserCallback userCallback) {
        this.imageUrls = arrayList0;
        this.callback = userCallback;
    }
}

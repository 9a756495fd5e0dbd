/*
 * Turns a JSON array of listing objects from a network response into ListingItem objects and hands
 * the list to the stored callback. onResponse reads each entry's fields and builds an image URL
 * from the activity's maxCardHeight and the listing id. It then calls onItemsLoaded once with
 * whatever it parsed. onErrorResponse delivers an empty list, but only when the activity is null.
 */
package app.velretor.api;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.ListenerStub;
import app.cards.ListingItem;
import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;

public final class ListingParser implements ResourceFactory, ErrorListener {
    public final MainActivity activity;
    public final ListenerStub callback;

    public ListingParser(MainActivity mainActivity, ListenerStub listenerStub) {
        this.activity = mainActivity;
        this.callback = listenerStub;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        jSONArray.toString();
        MainActivity mainActivity = this.activity;
        ArrayList arrayList = new ArrayList();
        try {
            // A missing or mistyped field throws JSONException, which ends the whole loop.
            // Listings parsed before the bad entry are kept and still delivered below.
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                int i2 = jSONObject.getInt("id");
                String string = jSONObject.getString("street");
                String string2 = jSONObject.getString("city");
                int i3 = jSONObject.getInt("size");
                // Rooms is read as a double and truncated toward zero by the cast, so 3.5 becomes
                // 3.
                int d = (int) jSONObject.getDouble("rooms");
                int i4 = jSONObject.getInt("price");
                String string3 = jSONObject.getString("energyClass");
                int i5 = jSONObject.getInt("daysForSale");
                int i6 = jSONObject.getInt("zipCode");
                int i7 = jSONObject.getInt("propertyType");
                int i8 = jSONObject.getInt("priceChangePercentTotal");
                ListingItem listingItem = new ListingItem();
                // Example: with maxCardHeight 400 and id 12345, the URL ends in
                // 400x/1234/12345-1.jpg. The folder is the id divided by 10 using integer
                // division.
                StringBuilder sb = new StringBuilder("https://images.homeportal.example/dk/q50/");
                sb.append(mainActivity.maxCardHeight);
                sb.append("x/");
                sb.append(i2 / 10);
                sb.append("/");
                sb.append(i2);
                sb.append("-1.jpg");
                String sb2 = sb.toString();
                listingItem.id = i2;
                listingItem.imageUrl = sb2;
                listingItem.street = string;
                listingItem.city = string2;
                listingItem.size = i3;
                listingItem.price = i4;
                listingItem.energyClass = string3;
                listingItem.daysOnMarket = i5;
                listingItem.rooms = d;
                listingItem.zipCode = i6;
                listingItem.propertyType = i7;
                listingItem.priceChangePercentTotal = i8;
                listingItem.floor = jSONObject.getInt("floor");
                listingItem.note = "";
                arrayList.add(listingItem);
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        arrayList.size();
        // This runs after the try, so the callback receives the list whether or not parsing got
        // through every entry.
        this.callback.onItemsLoaded(arrayList);
    }

    @Override
    public void onErrorResponse(ErrorEvent errorEvent) {
        MainActivity mainActivity = this.activity;
        // With a non-null activity nothing is delivered. Only a null activity yields the empty
        // list.
        if (mainActivity == null) {
            this.callback.onItemsLoaded(new ArrayList());
        }
    }
}

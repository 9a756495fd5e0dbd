/*
 * Serves two separate uses, chosen by the constructor. Built from a string and dimensions, it
 * fills a byte grid of modules from the string's bits. Built from two ints, a ListingItem and a
 * callback, it parses a listing response into that item. payload and slot hold different types in
 * each case, so each method only works on an object built by the matching constructor.
 */
package app.velretor.api;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ListingByIdCallback;
import app.cards.ListingItem;

public final class QrMatrix implements network.ResourceFactory {
    public final int rows;
    public final int columns;
    public final Object payload;
    public final Object slot;

    /**
     * Sets one cell, where i is the row and i1 the column. Bit i3 of character i2 decides the
     * value, counted from the top of eight bits: i3 = 1 tests mask 128 and i3 = 8 tests mask 1.
     */
    public void setModule(int i, int i1, int i2, int i3) {
        // Negative coordinates wrap around the matrix edges.
        if(i < 0) {
            int v = this.rows;
            i += v;
            // Wrapping a row also shifts the column by 4 - (rows + 4) % 8; for rows = 10 that is 4
            // - 6 = -2.
            i1 += 4 - (v + 4) % 8;
        }
        int v1 = this.columns;
        if(i1 < 0) {
            i1 += v1;
            i += 4 - (v1 + 4) % 8;
        }
        // i2 is reused to hold the bit, which is stored as 0 or 1 at row-major index row * columns
        // + column.
        if((((String)this.payload).charAt(i2) & 1 << 8 - i3) == 0) {
            i2 = 0;
        }
        else {
            i2 = 1;
        }
        ((byte[])this.slot)[i * v1 + i1] = (byte)i2;
    }

    /**
     * Fills eight cells of the 3 by 3 block whose bottom-right cell is (i, i1), leaving out its
     * top-right cell (i - 2, i1). Bits 1 to 8 of character i2 go in reading order.
     */
    public void setSurrounding(int i, int i1, int i2) {
        this.setModule(i - 2, i1 - 2, i2, 1);
        this.setModule(i - 2, i1 - 1, i2, 2);
        this.setModule(i - 1, i1 - 2, i2, 3);
        this.setModule(i - 1, i1 - 1, i2, 4);
        this.setModule(i - 1, i1, i2, 5);
        this.setModule(i, i1 - 2, i2, 6);
        this.setModule(i, i1 - 1, i2, 7);
        this.setModule(i, i1, i2, 8);
    }

    public QrMatrix(String s, int i, int i1) {
        this.payload = s;
        this.columns = i;
        this.rows = i1;
        this.slot = new byte[i * i1];
        // -1 marks cells not yet written, distinct from the 0 and 1 that setModule stores.
        Arrays.fill(((byte[])this.slot), ((byte)-1));
    }

    public QrMatrix(int i, int i1, ListingItem listingItem0, ListingByIdCallback callback) {
        this.rows = i;
        this.columns = i1;
        this.payload = listingItem0;
        this.slot = callback;
    }

    @Override
    public void onResponse(Object object0) {
        // In this mode, columns (the constructor's second int) serves as the listing id and rows
        // (the first int) as the size segment of the thumbnail path. Every field is read before
        // any is set, so a missing one leaves the item unchanged and skips the callback.
        int v = this.columns;
        String s = ((JSONObject)object0).toString();
        try {
            s = ((JSONObject)object0).getString("Addr");
            String s1 = ((JSONObject)object0).getString("City");
            int v1 = ((JSONObject)object0).getInt("m2");
            int v2 = ((JSONObject)object0).getInt("Room");
            int v3 = ((JSONObject)object0).getInt("Pri");
            String s2 = ((JSONObject)object0).getString("EnergyClass");
            int v4 = ((JSONObject)object0).getInt("Lay");
            int v5 = ((JSONObject)object0).getInt("PT");
            int v6 = ((JSONObject)object0).getInt("PriceCPT");
            int v7 = ((JSONObject)object0).getInt("Zip");
            String s3 = "https://img.homes.example/dk/q50/" + this.rows + "x/" + v / 10 + "/" + v + "-1.jpg";
            ((ListingItem)this.payload).id = v;
            ((ListingItem)this.payload).thumbnailUrl = s3;
            ((ListingItem)this.payload).street = s;
            ((ListingItem)this.payload).city = s1;
            ((ListingItem)this.payload).size = v1;
            ((ListingItem)this.payload).price = v3;
            ((ListingItem)this.payload).energyClass = s2;
            ((ListingItem)this.payload).daysOnMarket = v4;
            ((ListingItem)this.payload).rooms = v2;
            ((ListingItem)this.payload).propertyType = v5;
            ((ListingItem)this.payload).priceChangePercentTotal = v6;
            ((ListingItem)this.payload).zipCode = v7;
            ((ListingByIdCallback)this.slot).onListingLoaded(((ListingItem)this.payload));
        }
        catch(JSONException jSONException0) {
        }
    }
}

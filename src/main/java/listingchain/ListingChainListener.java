/*
 * Each response handler fills its own ListingItem from the JSON and then starts the request for
 * the next index through loadListingsByIds. The ids are therefore loaded strictly one after
 * another, with one listener per position. Only a fully parsed listing is added to results, and
 * generation is passed along unchanged.
 */
package listingchain;

import app.cards.ListingItem;
import app.velretor.api.VelretorApi;

import com.velretor.velretor.MainActivityOld;

import network.ResourceFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One link of the chain that loads listings one id at a time (VelretorApi.loadListingsByIds):
 * fills listing from the GetListListingByID answer, adds it to results and asks for the next id.
 * A response that lacks a field adds nothing, but the chain still goes on.
 */
public final class ListingChainListener implements ResourceFactory {
    public final MainActivityOld activity;
    public final ArrayList ids;
    public final int index;
    public final ListingItem listing;
    public final ArrayList results;
    public final int generation;

    public ListingChainListener(MainActivityOld activity, ArrayList ids, int index, ListingItem listing, ArrayList results, int generation) {
        this.activity = activity;
        this.ids = ids;
        this.index = index;
        this.listing = listing;
        this.results = results;
        this.generation = generation;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            // The id comes from the ids list, not from the response, and is parsed from its text.
            // A non-numeric entry throws NumberFormatException, and the listing is skipped.
            long id = Long.parseLong(String.valueOf(ids.get(index)));
            // The long is narrowed to int, so only ids within int range are kept exactly.
            listing.id = (int) id;
            listing.street = json.getString("Addr");
            listing.city = json.getString("City");
            listing.size = json.getInt("m2");
            listing.rooms = json.getInt("Room");
            listing.price = json.getInt("Pri");
            listing.energyClass = json.getString("EnergyClass");
            listing.daysOnMarket = json.getInt("Lay");
            listing.propertyType = json.getInt("PT");
            // The image folder is the id divided by 10, as for the other legacy list items.
            listing.imageUrl = "https://images.listings.example/dk/q50/" + activity.imageSize + "x/" + id / 10L + "/" + id + "-1.jpg";
            // Reached only if every field above parsed; a missing field throws JSONException
            // first, which keeps the listing out of results.
            results.add(listing);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        // Runs whether parsing succeeded or failed, so one bad answer does not stop the chain.
        VelretorApi.loadListingsByIds(activity, results, ids, index + 1, generation);
    }
}

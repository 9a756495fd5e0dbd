/*
 * Handles replies about favorite searches for the old main activity. Mode 0 treats the reply as a
 * string, ignores its text and refreshes dialogHelper. Any other mode parses the Favorites array
 * into MetaRecord objects and hands the whole list to the SearchListAdapter held in
 * dialogHelper.forcedSaleFilter.
 */
package app.velretor.api;

import app.cards.MetaRecord;

import com.velretor.velretor.MainActivityOld;

import favoritesearch.SearchListAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoritesResponseListener implements network.ResourceFactory {
    public final int mode;
    public final MainActivityOld activity;

    public FavoritesResponseListener(MainActivityOld settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    @Override
    public final void onResponse(Object response) {
        switch (this.mode) {
            case 0:
                String responseString = (String) response;
                MainActivityOld activity = this.activity;
                activity.dialogHelper.refresh();
                return;
            default:
                JSONObject responsed = (JSONObject) response;
                responsed.toString();
                try {
                    // Every listed key is required: getString, getInt and getBoolean throw
                    // JSONException on a missing key, which skips setItems, so one incomplete
                    // entry leaves the adapter's previous items in place.
                    JSONArray c_favorites = responsed.getJSONArray("Favorites");
                    ArrayList listCsharp = new ArrayList();
                    for (int k2 = 0; k2 < c_favorites.length(); k2++) {
                        JSONObject k3 = c_favorites.getJSONObject(k2);
                        MetaRecord search = new MetaRecord();
                        int id = k3.getInt("Id");
                        String name = k3.getString("Name");
                        // The values of UserName, CountryCode and CreatedDate are discarded, but a
                        // missing key still aborts the whole parse.
                        k3.getString("UserName");
                        String query = k3.getString("Query");
                        try {
                            // If the query holds a malformed escape, decode throws and the raw
                            // encoded query is kept.
                            query = URLDecoder.decode(query, "UTF-8");
                        } catch (UnsupportedEncodingException e2) {
                            e2.printStackTrace();
                        } catch (IllegalArgumentException e3) {
                            e3.printStackTrace();
                        }
                        boolean sendMail = k3.getBoolean("SendMail");
                        k3.getString("CountryCode");
                        k3.getString("CreatedDate");
                        String lastSeenDate = k3.getString("LastSeenDate");
                        String searchGuid = k3.getString("SearchGuid");
                        String comment = k3.getString("Comment");
                        int newMatches = k3.getInt("NewMatches");
                        int totalMatches = k3.getInt("TotalMatches");
                        String areaName = k3.getString("AreaName");

                        // The record's generic fields carry the favorite: author holds
                        // LastSeenDate, source the SearchGuid, url the Comment, width and height
                        // the new and total match counts, and mimeType the area name.
                        search.code = id;
                        search.text = name;
                        search.summary = query;
                        search.enabled = sendMail;
                        search.author = lastSeenDate;
                        search.source = searchGuid;
                        search.url = comment;
                        search.width = newMatches;
                        search.height = totalMatches;
                        search.mimeType = areaName;

                        // The list keeps the order of the Favorites array; an empty array gives
                        // the adapter an empty list.
                        listCsharp.add(search);
                    }
                    ((SearchListAdapter) this.activity.dialogHelper.forcedSaleFilter).setItems(listCsharp);
                } catch (JSONException f) {
                    f.printStackTrace();
                }
                return;
        }
    }
}

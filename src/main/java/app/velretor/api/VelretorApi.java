/*
 * Static helpers that build HTTP requests for the home-listing backend and its related lookups,
 * then hand each request to the queue held by GlobalVariables. A request method assembles a URL or
 * JSON body from its arguments, pairs a success handler with an error handler (often tagged by a
 * small mode number), sets the same long retry policy and enqueues it; the results come back only
 * through those handlers. The watchlist methods first change the activity's local watchlist and
 * redraw the listing's map marker, so the screen reacts before the server answers. The login
 * handlers store the returned token fields, ask for a push token and then restore the screen.
 * loadListingsByIds fetches listings one index at a time and stops once the activity's search
 * generation moves on.
 */
package app.velretor.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listing3.ListingAdapter2;
import app.listing3.ListViewHolder;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import model.GlobalVariables;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsTracker;
import app.prefs.AppPreferences;
import app.background.MultiTaskHandler;
import app.velretor.poi.PropertyView;
import app.velretor.util.SearchUtils;
import app.cards.ErrorForwarder;
import app.delegate.DynamicDelegate;
import app.listing.PropertyListView;
import app.listing.ui.ListingAdapter;
import app.loader.ListingLoader;
import app.motion.MapControls;
import app.pricefilter.ResponseHandler;
import app.settings.MultiHelper;
import app.settings.SearchNavigator;
import app.share.FormController;
import app.ui.callback.CallbackAdapter;
import app.util2.AppUtils;
import callbacks.ListingByIdCallback;
import app.cards.MetaRecord;
import app.cards.ListingDetails;
import app.cards.ListingItem;
import app.cards.MapItem;
import app.style.IconStyle;
import listeners.DefaultListener;
import listingchain.ListingChainListener;
import listingerrors.ListingChainErrorListener;
import network.TimeoutRetryPolicy;
import search.ResultsPresenter;
import app.handlers.LoginCallback;
import app.handlers.SearchCallback;
import app.velretor.api.SearchErrorHandler;
import store.WatchlistState;
import app.listing4.FilterRow;

/**
 * Declared abstract and holds only static members, so callers reach everything through the class
 * name without creating an instance.
 */
public abstract class VelretorApi {

    /**
     * Sends a JSON body of the form {"id": id}. ResponseDispatcher mode 1 sends the answer back to
     * holder and activity, while loginUser uses mode 0 of the same dispatcher.
     */
    public static void listingFetchPenaltyRemovalRequest(int id, PropertyView holder, MainActivity activity) {
        JSONObject body = new JSONObject();
        // If put fails, the stack trace is printed and the body is sent without the id.
        try {body.put("id", id);} catch (JSONException e) {e.printStackTrace();}
        UserListRequest request = new UserListRequest(new ResponseDispatcher(1, holder, activity), new DefaultListener(4), body, activity);
        // Every request built in this class gets this same TimeoutRetryPolicy(99999) before it is
        // enqueued.
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * Hides the home shown in a details screen: the same ignore-list POST as
     * listingFetchPenaltyRemovalRequest, whose answer goes back to that screen.
     */
    public static void postListingId(int id, PropertyView holder, MainActivity activity) {
        listingFetchPenaltyRemovalRequest(id, holder, activity);
    }

    /**
     * Updates the local watchlist and the marker first, then posts the id. The server's answer
     * goes to WatchlistCallback in mode 0, while removeWatchlistItem uses mode 1. Errors go to
     * WatchlistErrorListener with the button and holder; holder may be null, as
     * handleLoginResponseMain passes it.
     */
    public static void addWatchlistItem(MainActivity activity, PropertyView holder, int listingId, View favoriteButton, boolean patchError) {
        // The id is added only when absent, so the list holds no duplicates. contains boxes the
        // int and compares by value. Both casts assume watchlistState is a WatchlistState whose
        // items is an ArrayList<Integer>; otherwise the exception leaves this method before any
        // request is sent.
        if (!((ArrayList<Integer>) ((WatchlistState) activity.tabsController.watchlistState).items).contains(listingId)) {
            ((ArrayList<Integer>) ((WatchlistState) activity.tabsController.watchlistState).items).add(listingId);
        }
        // Body is {"listingid": listingId}, with a lower-case key unlike the JSON sent by
        // registerAccount.
        JSONObject listingJsonBody = new JSONObject();
        try {
            listingJsonBody.put("listingid", listingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Refresh the marker icon so it shows the listing as watched.
        try {
            Bitmap markerIcon;
            // When a location is selected and the chip list is closed, only that selected item's
            // marker is redrawn, with the single type-based bitmap. Otherwise the marker is looked
            // up by listing id.
            if (activity.locationData != null && !activity.chipsController.isListOpen()) {
                markerIcon = MainActivity.sessionStore.getBitmap(activity.locationData.type);
                activity.mapController.markerCache.getMarker(activity.locationData).setIcon(BitmapDescriptorFactory.fromBitmap(markerIcon));
            } else {
                // An id with no marker on the map gives null, and the icon change is skipped.
                MapItem m = (MapItem) activity.markersById.get(listingId);
                if (m != null) {
                    // Enabled and disabled markers use different bitmaps for the same type.
                    if (m.enabled)
                        markerIcon = MainActivity.sessionStore.getBitmapEnabled(m.type);
                    else
                        markerIcon = MainActivity.sessionStore.getBitmapDisabled(m.type);
                    activity.mapController.markerCache.getMarker(m).setIcon(BitmapDescriptorFactory.fromBitmap(markerIcon));
                }
            }
        } catch (Exception e) {
        }
        // On the phone layout the caller's patchError is always overridden to true before it
        // reaches the callback.
        if (MainActivity.isPhoneLayout) patchError = true;
        UserListRequest request = new UserListRequest(
                new WatchlistCallback(activity, listingId, patchError, 0),
                new WatchlistErrorListener(activity, favoriteButton, holder),
                listingJsonBody, activity
        );
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * title, query and note are joined into the URL as given. The boolean named startDate becomes
     * the sendMail value ("true" or "false"), and bool only reaches the response listener. The
     * request uses FavoritesRequest mode 0, and errors go to AppUtils(6).
     */
    public  static void addFavoriteSearch(int listingId, MainActivity activity, String title, String query, String note, boolean startDate, boolean bool) {
        String finalUrl = "https://api.homesearch.example/api/FavoriteSearch/Add?favoriteName=" + title + "&sendMail=" + startDate + "&query=" + query + "&comment=" + note;
        FavoritesRequest stringRequest = new FavoritesRequest(finalUrl, new FavoriteSearchResponseListener(listingId, activity, title, query, note, bool, startDate), new AppUtils(6), activity, 0);
        stringRequest.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * listingId goes in the query string with no body. DefaultListener handles both outcomes, with
     * codes 5 (success) and 3 (error), on HeaderRequest mode 3.
     */
    public static void addToIgnoreList(Context context, int listingId) {
        HeaderRequest request = new HeaderRequest("https://api.homesearch.example/api/v2/user/ignorelist?listingId=" + listingId,
                new DefaultListener(5), new DefaultListener(3), context, 3, (byte) 0);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * Copies the value of the first part whose lower-cased text contains "startdate" into a
     * trailing siden parameter. Example: "q=5&StartDate=x" splits into "q=5" and "StartDate=x";
     * the second matches, so the result is "q=5&StartDate=x&siden=x". With no match, for example
     * on an empty string, the input comes back unchanged.
     */
    public static String appendStartDateSiden(String searchQuery) {
        String[] parts = searchQuery.split("&");
        for (String rawPart : parts) {
            // Lower-casing makes the key match case-insensitive, and it also lower-cases the
            // copied value. Because the test is contains, a key such as "mystartdate" matches too.
            String part = rawPart.toLowerCase();
            if (part.contains("startdate")) {
                String[] keyValue = part.split("=");
                // Split is done on the lower-cased part. A matching part with no '=' has no index
                // 1 and throws ArrayIndexOutOfBoundsException.
                return searchQuery + "&siden=" + keyValue[1];
            }
        }
        return searchQuery;
    }


    /**
     * Stores query in lastSearchText before sending, so it is kept even if the request fails. The
     * URL has the same parameters as addFavoriteSearch, built in two steps. The answer goes to
     * IconStyle with listingId and title, and errors go to AnalyticsTracker(8).
     */
    public static void addFavoriteSearchLegacy(MainActivityOld activity, String title, boolean startDate, String query, String note, int listingId) {
        activity.lastSearchText = query;
        String postData = title + "&sendMail=" + startDate + "&query=" + query + "&comment=" + note;
        String finalUrl = "https://api.homesearch.example/api/FavoriteSearch/Add?favoriteName=" + postData;
        FavoritesRequest2 stringRequest = new FavoritesRequest2(
                finalUrl,
                new IconStyle(listingId, activity, title),
                new AnalyticsTracker(8),
                activity, 0
        );
        stringRequest.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the four registration fields as JSON. The success handler PropertyListView receives
     * email, rawPassword and the view. Errors go to StatusMessageListener mode 0;
     * requestPasswordReset uses mode 1.
     */
    public static void registerAccount(MainActivityOld activity, final String email, final String rawPassword, String confirmPassword, boolean receiveNewsletter, View view) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("Email", email);
            jsonBody.put("Password", rawPassword);
            jsonBody.put("ConfirmPassword", confirmPassword);
            // The newsletter flag is sent as the string "true" or "false", not as a JSON boolean.
            jsonBody.put("ReciveNewsletter", "" + receiveNewsletter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonPostRequest request = new JsonPostRequest(new PropertyListView(activity, email, rawPassword, view), new StatusMessageListener(0, view, activity), jsonBody, activity);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * Mirror of addWatchlistItem. It removes the id locally, redraws the marker with trend-aware
     * icons, then sends the id in the URL of a WatchlistRequest. The answer goes to
     * WatchlistCallback in mode 1.
     */
    public static void removeWatchlistItem(MainActivity activity, PropertyView holder, int listingId, View favoriteButton, boolean patchError) {
        // The (Integer) cast makes remove(Object) run, removing the id by value. Without the cast,
        // remove(int) would treat the id as a list index.
        if (((ArrayList<Integer>) ((WatchlistState) activity.tabsController.watchlistState).items).contains(listingId)) {
            ((ArrayList<Integer>) ((WatchlistState) activity.tabsController.watchlistState).items).remove((Integer) listingId);
        }
        // The listing id is appended only after the marker redraw.
        String targetUrl = "https://api.homesearch.example/api/v2/user/watchlist?listingid=";
        // Refresh the marker icon so it shows the listing as no longer watched.
        try {
            // classic is the negation of addWatchlistItem's selected-marker test. When it is
            // false, the selected item is redrawn; otherwise the marker found by id is redrawn.
            boolean classic = activity.locationData == null || activity.chipsController.isListOpen();
            if (!classic) {
                MapItem m = activity.locationData;
                int number = m.type;
                Bitmap icon;
                // The sign of trend picks the icon variant: up when above 0, down when below 0,
                // neutral when exactly 0.
                if (m.trend > 0) {
                    icon = MainActivity.sessionStore.getBitmapA(number);
                } else if (m.trend < 0) {
                    icon = MainActivity.sessionStore.getBitmapB(number);
                } else {
                    icon = MainActivity.sessionStore.getBitmapC(number);
                }
                // The marker is looked up again from the cache by the selected item.
                activity.mapController.markerCache.getMarker(activity.locationData).setIcon(BitmapDescriptorFactory.fromBitmap(icon));
            } else {
                // Listings without a map marker give null and skip the redraw.
                MapItem m = (MapItem) activity.markersById.get(listingId);
                if (m != null) {
                    int number = m.type;
                    Bitmap icon;
                    // On the non-selected path, the enabled flag is checked before trend, giving
                    // six icon variants in all.
                    if (m.enabled) {
                        if (m.trend > 0) {
                            // For example, an enabled item whose trend is negative gets
                            // getBitmapEnabledDown(type).
                            icon = MainActivity.sessionStore.getBitmapEnabledUp(number);
                        } else if (m.trend < 0) {
                            icon = MainActivity.sessionStore.getBitmapEnabledDown(number);
                        } else {
                            icon = MainActivity.sessionStore.getBitmapEnabledNeutral(number);
                        }
                    } else {
                        if (m.trend > 0) {
                            icon = MainActivity.sessionStore.getBitmapDisabledUp(number);
                        } else if (m.trend < 0) {
                            icon = MainActivity.sessionStore.getBitmapDisabledDown(number);
                        } else {
                            icon = MainActivity.sessionStore.getBitmapDisabledNeutral(number);
                        }
                    }
                    activity.mapController.markerCache.getMarker(m).setIcon(BitmapDescriptorFactory.fromBitmap(icon));
                }
            }
        } catch (Exception e) {
        }
        // Same phone-layout override as in addWatchlistItem, applied after the redraw and before
        // the callback is built.
        if (MainActivity.isPhoneLayout) patchError = true;
        // Example: id 57 gives the prefix followed by "57".
        targetUrl = targetUrl + listingId;
        int listingId2 = listingId;
        boolean patchError2 = patchError;
        // WatchlistRemoveErrorListener gets holder, activity, the button and mode 0.
        WatchlistRequest request = new WatchlistRequest(targetUrl,
                new WatchlistCallback(activity, listingId2, patchError2, 1),
                new WatchlistRemoveErrorListener(holder, activity, favoriteButton, 0), activity);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /** The map-search callback's name for {@link #loadListingsByIds}. */
    public static void loadListingAt(MainActivityOld activity, ArrayList results, ArrayList ids, int index, int generation) {
        loadListingsByIds(activity, results, ids, index, generation);
    }

    /**
     * UserDataRequest mode 0 with MainCallbacks on success and MultiHelper(8) on error.
     * handleLoginResponseMain calls it right after the session has been saved.
     */
    public static void loadUserData(MainActivity activity) {
        UserDataRequest request = new UserDataRequest(new MainCallbacks(activity), new MultiHelper(8), activity, 0);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadNoiseData(Context context, int municipality, StringCallback callback) {
        // The municipality id and the fixed width=300 and type=noise go in the query. callback is
        // given to both the success handler (ResultHandler mode 2) and the error handler
        // (DynamicDelegate 16).
        String url = "https://api.homesearch.example/api/Search/GetGeoData?id=" + municipality + "&width=300&type=noise";
        HeaderRequest request = new HeaderRequest(url, new ResultHandler(callback, 2), new DynamicDelegate(callback, 16), context, 10, false);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * The parameter type is written in full because the app.handlers.SearchCallback import would
     * otherwise hide this package's SearchCallback.
     */
    public static void loadDaysForSale(Context context, int listingId, app.velretor.api.SearchCallback callback) {
        String url = "api/v2/estate/id/daysforsale";
        // replace changes every "id", and the template holds it once. Example: listingId 42 gives
        // "api/v2/estate/42/daysforsale".
        url = url.replace("id", "" + listingId);
        String baseUrl = "https://api.homesearch.example/";
        url = baseUrl + url;
        SecuredRequest request = new SecuredRequest(url, new ResponseHandler(callback, 26), new DefaultListener(12), context, 10);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    // Requests the listings one id at a time; stale chains from an older search only clear the results.
    public static void loadListingsByIds(MainActivityOld activity, ArrayList results, ArrayList ids, int index, int generation) {
        ListingItem listing = new ListingItem();
        // A chain keeps running only while its generation equals the activity's current, nonzero
        // searchGeneration. A current value of 0 stops every chain.
        int currentGeneration = activity.searchGeneration;
        if (currentGeneration != 0 && generation == currentGeneration) {
            // The list is shown once index reaches the end, which for an empty ids list is at
            // once.
            if (ids.size() == index) {
                ResultsPresenter.showResults(activity, results);
                return;
            }
            // The element's string form is appended, since ids is a raw list.
            String url = "https://api.homesearch.example/api/Listing/GetListListingByID?id=" + ids.get(index);
            // The success listener holds the whole chain state: ids, position, the empty
            // ListingItem, the shared results list and the generation.
            ListingChainListener listener = new ListingChainListener(activity, ids, index, listing, results, generation);
            // The error listener gets the same chain state through field assignments instead of a
            // constructor, so all five fields must be set before the request is queued.
            ListingChainErrorListener errorListener = new ListingChainErrorListener();
            errorListener.ids = ids;
            errorListener.index = index;
            errorListener.activity = activity;
            errorListener.results = results;
            errorListener.generation = generation;
            // FavoritesRequest2 mode 4 with false, the same constructor form used by
            // loadListingList and loadMapSearchForFavorite.
            FavoritesRequest2 request = new FavoritesRequest2(url, listener, errorListener, activity, 4, false);
            request.setRetryPolicy(new TimeoutRetryPolicy(99999));
            GlobalVariables.getInstance().addToRequestQueue(request);
            return;
        }
        // A stale chain sends nothing and empties results. Example: the activity is on generation
        // 7 and a chain tagged 6 arrives, so results is cleared and the chain ends. The results
        // list may be shared with the newer search.
        results.clear();
    }

    public static void loadListingById(Context context, int position, int listingId, ListingByIdCallback callback) {
        // The ListingItem starts empty and is handed to QrMatrix together with the caller's
        // position and id.
        ListingItem listing = new ListingItem();
        SecuredRequest request = new SecuredRequest("https://api.homesearch.example/api/Listing/GetListListingByID?id=" + listingId,
                new QrMatrix(position, listingId, listing, callback), new MultiHelper(12), context, 2);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadEstate(Context context, int estateId, UserCallback callback) {
        // One list is shared by both handler instances, so the success and error paths work on the
        // same list and callback.
        ArrayList list = new ArrayList<>();
        SecuredRequest request = new SecuredRequest("https://api.homesearch.example/api/v2/estate/" + estateId,
                new ImageUrlsLoader(list, callback), new ImageUrlsLoader(list, callback), context, 7);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadListingList(MainActivityOld activity, ArrayList items, ArrayList districtFilters) {
        ListingItem listing = new ListingItem();
        // With no district filters, the given items go straight to the chain filter's adapter and
        // no request is made. The cast assumes chainFilter is a ListingAdapter.
        if (districtFilters.size() == 0) {
            ((ListingAdapter) activity.dialogHelper.chainFilter).populateList(items);
            return;
        }
        String url = "https://api.homesearch.example/api/Listing/GetListListingByID?id=";
        // Only the first filter id is requested here. FilterRow receives the full filter list and
        // the items.
        url = url + districtFilters.get(0);
        FavoritesRequest2 request = new FavoritesRequest2(url, new FilterRow(activity, districtFilters, listing, items), new AppUtils(11), activity, 5, false);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadAerialPhoto(Context context, String addressId, StringCallback callback) {
        String aerialPhotoUrl = "https://www.dingeo.dk/_ah/api/skraafotoendpoint/v1/getFotoDAR?adresseid=dawaId&retning=vej";
        // The placeholder token is replaced by addressId as given, with no encoding.
        aerialPhotoUrl = aerialPhotoUrl.replace("dawaId", addressId);
        SecuredRequest request = new SecuredRequest(aerialPhotoUrl, new ResponseHandler(callback, 14), new ErrorForwarder(callback, 10), context, 3);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadMunicipality(Context context, int listingId, FeedbackCallback callback) {
        String municipality = "api/v2/estate/id/municipality";
        // Example: listingId 42 gives "api/v2/estate/42/municipality", answered through
        // ResultHandler mode 0.
        municipality = municipality.replace("id", "" + listingId);
        String url = "https://api.homesearch.example/";
        url = url + municipality;
        SecuredRequest request = new SecuredRequest(url, new ResultHandler(callback, 0), new DefaultListener(16), context, 11);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads the municipality facts of a home (name, citizens, taxes, schools) for a details
     * screen; the same request as loadMunicipality.
     */
    public static void loadSavedSearch(Context context, int listingId, FeedbackCallback callback) {
        loadMunicipality(context, listingId, callback);
    }

    /** The municipality facts under the name the building details screen calls (same request). */
    public static void loadSavedListings(Context context, int listingId, FeedbackCallback callback) {
        loadMunicipality(context, listingId, callback);
    }

    /**
     * agentId is appended as given. The same ContactInfoParser type handles both success and error
     * for callback.
     */
    public static void loadAgent(Context context, String agentId, UserInfoCallback callback) {
        String url = "https://api.homesearch.example/api/v2/agent/";
        url = url + agentId;
        SecuredRequest request = new SecuredRequest(url, new ContactInfoParser(callback), new ContactInfoParser(callback), context, 13);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadMapSearch(MainActivityOld activity, String searchParams, ArrayList targetLists, boolean updateWatchlist) {
        // The check is case-sensitive, so a query that has only "startdate" gets a second
        // StartDate added. Either way the string then contains "StartDate", so
        // appendStartDateSiden will find a part to copy.
        if (!searchParams.contains("StartDate")) {
            searchParams = searchParams.concat("&StartDate=1990-05-18");
        }

        String fullUrl = "https://api.homesearch.example/api/Search/GetMapSearchHeavy?" + appendStartDateSiden(searchParams);
        // ListingLoader receives updateWatchlist and targetLists. Errors go to
        // AnalyticsTracker(11).
        MapSearchRequest request = new MapSearchRequest(fullUrl, new ListingLoader(activity, updateWatchlist, targetLists), new AnalyticsTracker(11), activity, 0);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadSearchResults(ItemListCallback filterState, MainActivity activity, String searchParams, boolean isPaginationRequest) {
        String finalUrl = "https://api.homesearch.example/api/v2/search/results?" + searchParams;
        // Only a first-page request adds includeds=1; pagination requests send the caller's
        // parameters alone.
        if (!isPaginationRequest) {
            finalUrl += "&includeds=1";
        }

        // The pagination flag goes to both the handler and the request, so the two handle first
        // pages and later pages in the same way.
        SearchResultsRequest request = new SearchResultsRequest(finalUrl,
                new SearchResponseHandler(filterState, activity, searchParams, isPaginationRequest),
                new SearchNavigator(10),
                isPaginationRequest,
                activity);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadDiscount(Context context, ListingDetails details, StatsCallback callback) {
        String discountUrl = "api/v2/estate/id/discount";
        // Uses the estate id held in details, not a listing id. Example: estateId 9 gives
        // ".../api/v2/estate/9/discount".
        discountUrl = "https://api.homesearch.example/" + discountUrl.replace("id", "" + details.estateId);
        HeaderRequest request = new HeaderRequest(discountUrl, new CallbackAdapter(callback, 15),
                new MultiTaskHandler(callback, 16), context, 9, false);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadMunicipalityListings(Context context, int listingId, IndexCallback callback) {
        String municipality = "api/v2/search/results?propertyType=5&municipality=id&pageSize=2";
        // The municipality slot is filled from the parameter named listingId. Example: 101 gives
        // "api/v2/search/results?propertyType=5&municipality=101&pageSize=2".
        municipality = municipality.replace("id", "" + listingId);
        String url = "https://api.homesearch.example/";
        url = url + municipality;
        SecuredRequest request = new SecuredRequest(url, new FormController(callback, 9), new ErrorForwarder(callback, 14), context, 14);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * The FavoritesRequest is built without a URL. ResponseHandler mode 5 passes the answer to
     * callback, and MainCallbacks takes the error side here, although loadUserData uses it for
     * success.
     */
    public static void loadAccountInfo(MainActivity activity, SearchesCallback callback) {
        FavoritesRequest stringRequest = new FavoritesRequest(new ResponseHandler(callback, 5), new MainCallbacks(activity), activity);
        stringRequest.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
    }

    public static void loadLatestListings(MainActivityOld activity) {
        // FavoritesRequest2 is also built without a URL. FavoritesResponseListener mode 1 handles
        // the answer, and MultiHelper(10) handles errors.
        FavoritesRequest2 request = new FavoritesRequest2(new FavoritesResponseListener(activity, 1), new MultiHelper(10), activity);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadSimilarListings(Context context, int listingId, ItemListReceiver listeners) {
        String baseUrl = "api/v2/estate/id/similar";
        baseUrl = baseUrl.replace("id", "" + listingId);
        String finalUrl = "https://api.homesearch.example/" + baseUrl;
        // The handler and the error handler both receive listeners, with codes 20 and 15.
        WatchlistRequest2 stringRequest = new WatchlistRequest2(finalUrl, new ResponseHandler(listeners, 20), new MultiTaskHandler(listeners, 15), context, 3);
        stringRequest.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
    }

    public static void loadPricePerSqm(Context context, int listingId, SearchModelCallback callback) {
        String pricePerSqmUrl = "api/v2/estate/id/sqmprice";
        // Example: listingId 42 gives "api/v2/estate/42/sqmprice".
        pricePerSqmUrl = pricePerSqmUrl.replace("id", "" + listingId);
        String finalUrl = "https://api.homesearch.example/" + pricePerSqmUrl;
        SecuredRequest request = new SecuredRequest(finalUrl, new ResultHandler(callback, 3), new CallbackAdapter(callback, 16), context, 12);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadTravelTime(MainActivity activity, String params, RequestReadyCallback callback) {
        String poiUrl = "https://api2.homesearch.example/pointofinterest/v1/traveltime?";
        // params are appended after the '?' as given, on a different host from the other API
        // calls.
        String fullUrl = poiUrl + params;
        FavoritesRequest request = new FavoritesRequest(fullUrl, new ResponseHandler(callback, 13), new FormController(callback, 5), activity, 5, false);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void loadUserSettings(MainActivityOld activity, Context context) {
        // WatchlistRequest2 with no URL. The success handler gets the activity itself, while the
        // context is used for the request.
        WatchlistRequest2 request = new WatchlistRequest2(new MultiTaskHandler(activity, 11), new SearchNavigator(8), context);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * Runs after a login that started inside a listing screen. It saves the session, sets
     * loginFromListing to true, closes the login dialog and resumes the action that asked for
     * login.
     */
    public static void handleLoginResponse(PropertyView holder, JSONObject jsonObject) throws JSONException {
        saveLoginSession1(holder.activity, jsonObject);

        holder.activity.resultsAdapter.loginFromListing = true;

        if (holder.dialog != null) {
            holder.dialog.dismiss();
        }

        // mode picks who resumes: 1 is the presenter, and 2 is the neighbourhood panel's adapter.
        // Any other mode stops after saving and dismissing. loginMode 1 resumes the primary
        // action, and any other value resumes the secondary one.
        switch (holder.mode) {
            case 1:
                if (holder.loginMode == 1) {
                    holder.presenter.resumePrimaryAction();
                } else {
                    holder.presenter.resumeSecondaryAction();
                }
                break;
            case 2:
                ListingAdapter2 adapter = holder.neighborhoodPanel.adapter;
                // Position 0 is treated like a missing adapter or holder, and nothing is resumed.
                if (adapter == null || holder.holder == null || holder.position == 0) {
                    return;
                }

                if (holder.loginMode == 1) {
                    adapter.resumePrimaryAction(holder.position, holder.holder);
                } else {
                    adapter.resumeSecondaryAction(holder.position, holder.holder);
                }
                break;
        }
    }

    /**
     * Login completion for the main screen. It saves the session, reloads user data and then
     * rebuilds the screen according to whether a dialog was open and what was pending.
     */
    public static void handleLoginResponseMain(MainActivity activity, JSONObject jsonObject) throws JSONException {
        saveLoginSession1(activity, jsonObject);
        loadUserData(activity);
        // Set to false here, while handleLoginResponse sets true, so later code can tell which
        // login path ran.
        activity.resultsAdapter.loginFromListing = false;
        if (activity.dialog != null) {
            try {
                // Relabels every list view holder that has a typeText. An exception at any holder
                // stops the loop silently, and the dialog handling below still runs.
                for (int i = 0; i < activity.resultsAdapter.viewHolders.size(); i++) {
                    ListViewHolder viewHolder = (ListViewHolder) activity.resultsAdapter.viewHolders.get(i);
                    if (viewHolder.typeText != null) {
                        viewHolder.typeText.setText(viewHolder.adapter.activity.getResources().getString(2131951858));
                    }
                }
            } catch (Exception e) {
            }

            // A nonzero pending id means the user tapped watch before logging in. That listing is
            // added now with a null holder and patchError true.
            if (activity.pendingWatchListingId != 0L) {
                activity.dialog.dismiss();
                activity.tabsController.refresh();
                if (activity.pendingWatchButtons != null) {
                    // The long id is narrowed to int for addWatchlistItem.
                    addWatchlistItem(activity, null, (int) activity.pendingWatchListingId,
                            activity.pendingWatchButtons.rightLayout, true);
                    // 8 is View.GONE and 0 is View.VISIBLE, which swaps the left layout for the
                    // right one.
                    activity.pendingWatchButtons.leftLayout.setVisibility(8);
                    activity.pendingWatchButtons.rightLayout.setVisibility(0);
                }
            } else {
                activity.dialog.dismiss();

                // The flag is cleared after use, so the profile page is opened only once per
                // login.
                if (activity.openProfileAfterLogin) {
                    activity.tabsController.refresh();
                    activity.tabsController.selectPage(2);
                    activity.bottomNavigation.getMenu().getItem(3).setChecked(true);
                    activity.openProfileAfterLogin = false;
                } else {
                    activity.bottomNavigation.getMenu().getItem(3).setChecked(true);
                    activity.tabsController.setLoggedIn(true);
                    activity.tabsController.refresh();
                }
            }
        } else {
            // Without a dialog, only the search panel is hidden and the tabs switch to the
            // logged-in state.
            activity.searchPanel.hide();
            activity.tabsController.setLoggedIn(true);
            activity.tabsController.refresh();
        }

        // The same message and arguments go to whichever notifier fits the layout.
        if (MainActivity.isPhoneLayout) {
            activity.phoneNotifier.show(3500, activity.getResources().getString(2131952096), "icon_profile", "#65C97A");
        } else {
            activity.notifier.show(3500, activity.getResources().getString(2131952096), "icon_profile", "#65C97A");
        }
    }

    /**
     * Login completion for the older activity. It stores the same six token fields as
     * saveLoginSession1, but makes no notification-permission request and writes no Email
     * preference, then resets the old screen.
     */
    public static void handleTokenResponse(MainActivityOld activity, JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when a field is missing. All six are read before saving,
        // so a partial response stores nothing.
        String accessToken = jsonObject.getString("access_token");
        String tokenType = jsonObject.getString("token_type");
        String expiresIn = jsonObject.getString("expires_in");
        String refreshToken = jsonObject.getString("refresh_token");
        String username = jsonObject.getString("userName");
        String emailAddress = jsonObject.getString("email");
        AppPreferences.saveLoginInfo(activity, accessToken, expiresIn, refreshToken, username, emailAddress, tokenType);
        FirebaseMessaging f = FirebaseMessaging.getInstance();
        Task<String> task = f.getToken();
        PushRegistrationListener action = new PushRegistrationListener(activity);
        task.addOnCompleteListener(action);
        activity.pushHelper.loggedOut = false;
        activity.viewFlipper.setDisplayedChild(2);
        activity.dialogHelper.attach(activity);
        ((MainActivityOld) activity.dialogHelper.host).showStatusMessage(activity.centerIcon, activity.getResources().getString(2131952096), -1, 1);
        // Each UI group has its own try, so a missing view in one group does not skip the next.
        try {
            activity.mapPanel.loadingIndicator.setVisibility(8);
            activity.navigationHelper.loadingIndicator.setVisibility(8);
        } catch (Exception e) {
        }
        try {
            activity.searchState.primarySearch.overlay.setVisibility(8);
            activity.searchState.secondarySearch.overlay.setVisibility(8);
        } catch (Exception e) {
        }
        try {
            // 8388611 is Gravity.START, so the test asks whether the start-side drawer is open.
            if (activity.searchState.popupWindow.isShowing() && activity.drawerLayout.isDrawerOpen(8388611)) {
                activity.searchState.popupWindow.dismiss();
                activity.searchState.secondarySearch.overlay.setVisibility(0);
                // Picks the location again with a null selection and false, after the popup is
                // closed and the secondary overlay is shown.
                activity.searchState.locationHandler.onLocationSelected(activity.searchState, activity, null, false);
            } else {
                activity.navigationHelper.loadingIndicator.setVisibility(8);
            }
        } catch (Exception e) {
            // If anything in the popup branch throws, the spinner is still hidden when it exists.
            AVLoadingIndicatorView spinner = activity.navigationHelper.loadingIndicator;
            if (spinner != null) {
                spinner.setVisibility(8);
            }
        }
    }

    public static void loginUser(MainActivity activity, PropertyView holder, String emailAddress, String password) {
        // TokenRequest mode 0 with the user's credentials. ResponseDispatcher mode 0 sends the
        // answer to handling tied to holder and activity, and SearchErrorHandler mode 0 handles
        // failures.
        TokenRequest stringRequest = new TokenRequest(new ResponseDispatcher(0, holder, activity), new SearchErrorHandler(activity, 0), emailAddress, password, activity, 0);
        stringRequest.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
    }


    public static void requestPasswordReset(MainActivityOld activity, String email, String password, View view) {
        // Builds the same TokenRequest as loginUser, but in mode 1, with LoginCallback holding
        // email and password. Errors go to StatusMessageListener mode 1.
        TokenRequest stringRequest = new TokenRequest(new LoginCallback(activity, email, password), new StatusMessageListener(1, view, activity), email, password, activity, 1);
        stringRequest.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
    }

    /** Asks for a new password for the account of email (forgotten password). */
    public static void sendNewPassword(Context context, String email, network.ResourceFactory listener, network.ErrorListener errorListener) {
        // The caller supplies both listeners, so the result handling lives entirely at the call
        // site.
        PasswordResetRequest request = new PasswordResetRequest(email, listener, errorListener, context);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends favoriteId on the last-seen update URL. Success goes to SearchNavigator(7) and errors
     * to AnalyticsTracker(7), on HeaderRequest mode 0.
     */
    public static void updateSearchAgentLastSeen(Context context, int favoriteId) {
        String baseUrl = "https://api.homesearch.example/api/FavoriteSearch/SearchAgentLastSeenDateUpdate?favoriteId=";
        String finalUrl = baseUrl + favoriteId;
        HeaderRequest stringRequest = new HeaderRequest(finalUrl, new SearchNavigator(7), new AnalyticsTracker(7), context, 0);
        stringRequest.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
    }

    public static void markSearchAgentSeen(Context context, int listingId) {
        String baseUrl = "https://api.homesearch.example/api/FavoriteSearch/SearchAgentLastSeenDateUpdate?favoriteId=";
        // Same URL as updateSearchAgentLastSeen, but the value in the favoriteId slot comes from
        // the parameter named listingId. The request uses mode 4, with AppFactory on success.
        String listingUrl = baseUrl + listingId;
        HeaderRequest request = new HeaderRequest(listingUrl,
                new AppFactory(context, 0),
                new  SearchNavigator(9),
                context,4 );
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void saveLoginSession1(MainActivity activity, JSONObject jsonObject) throws JSONException {
        // From API 33 on, notifications need a runtime grant. The request is asynchronous and its
        // result arrives under request code 101, while the session is saved without waiting.
        if (Build.VERSION.SDK_INT >= 33) {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS);
            if (result != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.POST_NOTIFICATIONS};
                int requestCode = 101;
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        }
        // Any missing field throws here, before AppPreferences or the shared preferences are
        // written.
        String accessToken = jsonObject.getString("access_token");
        String tokenType = jsonObject.getString("token_type");
        String expiresIn = jsonObject.getString("expires_in");
        String refreshToken = jsonObject.getString("refresh_token");
        String username = jsonObject.getString("userName");
        String emailAddress = jsonObject.getString("email");
        AppPreferences.saveLoginInfo(activity, accessToken, expiresIn, refreshToken, username, emailAddress, tokenType);
        FirebaseMessaging f = FirebaseMessaging.getInstance();
        // The push token arrives later; PushRegistrationListener gets it through the completion
        // listener.
        Task<String> task = f.getToken();
        PushRegistrationListener listener = new PushRegistrationListener(activity);
        task.addOnCompleteListener(listener);
        // The email is also written to this private preference file. apply saves it in the
        // background.
        SharedPreferences settings = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Email", emailAddress);
        editor.apply();
    }

    public static void loadMapSearchForFavorite(int favoriteId, MainActivityOld activity, String lastSeenDate) {
        String baseUrl = "https://api.homesearch.example/api/FavoriteSearch/GetMapSearch";
        // lastSeenDate is inserted as given. The answer goes to SearchCallback, which is the
        // app.handlers class imported above.
        String params = "?startDate=" + lastSeenDate + "&favoriteId=" + favoriteId;
        FavoritesRequest2 stringRequest = new FavoritesRequest2(baseUrl + params, new SearchCallback(activity), new AnalyticsTracker(9), activity, 2, false);
        stringRequest.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
    }

    public static void submitFeedback(Activity activity, String name, String email, String subject, String message) {

        // The four form fields are passed to FeedbackSendRequest. SearchNavigator(12) and
        // AnalyticsTracker(12) take the outcomes.
        FeedbackSendRequest request = new FeedbackSendRequest(new SearchNavigator(12), new AnalyticsTracker(12), name, email, subject, message, activity);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    public static void updateFavoriteSearch(MainActivity activity, MetaRecord favoriteSearch) {
        // Only & and = are escaped, so the stored query stays inside one query parameter. Example:
        // "a=1&b=2" becomes "a%3D1%26b%3D2".
        String modifiedQuery = favoriteSearch.summary.replace("&", "%26");
        modifiedQuery = modifiedQuery.replace("=", "%3D");
        String baseUrl = "https://api.homesearch.example/api/FavoriteSearch/Update?favoriteId=";
        // code fills favoriteId, text fills favoriteName, enabled fills sendMail, and only the url
        // field is fully URL-encoded as the comment. The answer goes to MapControls mode 21.
        String params = favoriteSearch.code + "&favoriteName=" + favoriteSearch.text + "&sendMail=" + favoriteSearch.enabled + "&query=" + modifiedQuery + "&comment=" + encodeParam(favoriteSearch.url);
        FavoritesRequest stringRequest = new FavoritesRequest(baseUrl + params, new MapControls(21, favoriteSearch, activity), new MultiHelper(7), activity, 1);
        stringRequest.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * String.valueOf turns null into "null" before encoding. The form encoding turns a space into
     * "+". UTF-8 is always supported, so the fallback to the raw text is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /** Redraws the old screen's result lists (its search controller's refreshList). */
    public static void refreshList(com.velretor.velretor.MainActivityOld activity) {
        // Does nothing when the old screen has no search state yet.
        if (activity.searchState != null) {
            activity.searchState.refreshList();
        }
    }
}

/*
 * Serves several unrelated roles, and the constructor picks one through mode; target, payload and
 * paused are reinterpreted for each mode. Mode 0 is the shared instance that wires a push
 * listener, a SearchAdapter and a ListingObserver. Mode 1 turns a JSON array response into
 * ListingItem cards for MainActivityOld. Mode 2 carries a MainActivity and its SearchCallback.
 * Mode 3 forwards Observer changes to LoaderCallbacks. Mode 4 supplies Glide's registry. Mode 5
 * tracks Glide requests in a weak set and a strong set.
 */
package app.loader;

import android.content.Context;
import android.os.Build;
import android.os.Trace;

import androidx.lifecycle.Observer;

import adapter.SearchAdapter;
import app.velretor.api.PushRegistrationListener;
import app.search.SearchCallback;
import app.cards.ListingItem;
import androidx.loader.content.Loader;
import network.ResourceFactory;
import app.handlers.SearchResultsBinder;
import listing.ListingAction;
import app.loader2.LoaderCallbacks;
import proxies.BoundaryProxy;
import com.bumptech.glide.request.Request;
import app.search.FormHelper;
import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;
import app.work.BackgroundTask;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListingLoader implements ResourceFactory, Observer, GlideSupplier {
    /**
     * Created lazily by getInstance using double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    public static volatile ListingLoader instance;
    /**
     * Records which constructor filled the fields. toString and onResponse branch on it, and the
     * other methods assume the field types of their own mode.
     */
    public final int mode;

    public final Object target;

    public final Object payload;

    /**
     * Its meaning depends on mode: in mode 1 it switches on id filtering, in mode 4 it guards
     * against re-entering get, and in mode 5 toString reports it. onChanged sets it true.
     */
    public boolean paused;

    /**
     * Mode 3 only: sets paused, then passes the new value to the LoaderCallbacks in payload
     * together with the Loader held in target.
     */
    @Override
    public void onChanged(Object obj) {
        this.paused = true;
        ((LoaderCallbacks) this.payload).onLoadFinished((Loader) this.target, obj);
    }

    /**
     * Mode 4 only: paused stays raised while getRegistry runs, so a call back into get during
     * registry setup throws instead of recursing. The finally block clears the flag even if
     * getRegistry throws, which lets a later call retry.
     */
    @Override
    public Object get() {
        if (this.paused) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection("Glide registry");
        this.paused = true;
        try {
            return ((com.bumptech.glide.Glide) this.target).getRegistry();
        } finally {
            this.paused = false;
            Trace.endSection();
        }
    }

    @Override
    public String toString() {
        // Mode 5 example: two tracked requests with paused false give the default text followed by
        // {numRequests=2, isPaused=false}. The count covers only the weak set in target, not the
        // HashSet in payload.
        switch (this.mode) {
            case 3:
                return this.payload.toString();
            case 5:
                return super.toString() + "{numRequests=" + ((Set) this.target).size() + ", isPaused=" + this.paused + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Mode 5 request tracker: requests in the weak set in target may be garbage-collected, while
     * the HashSet in payload keeps its entries strongly reachable.
     */
    public ListingLoader() {
        this.mode = 5;
        this.target = Collections.newSetFromMap(new WeakHashMap());
        this.payload = new HashSet();
    }

    /**
     * Builds the instance with the application context, so the shared instance does not keep the
     * Activity that was passed in.
     */
    public static ListingLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ListingLoader.class) {
                if (instance == null) {
                    instance = new ListingLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Mode 0: on API 24 and above, a FormHelper is wired with a ListingAction that refers back to
     * it, plus the SearchAdapter and the observer. Older versions build a ListingAdapter from the
     * same parts.
     */
    public ListingLoader(Context context) {
        this.mode = 0;
        this.payload = new HashSet();
        PushRegistrationListener pushRegistrationListener = new PushRegistrationListener(context);
        SearchAdapter searchAdapter = new SearchAdapter(pushRegistrationListener);
        ListingObserver listingObserver = new ListingObserver(this);
        Object listingAdapter;
        if (Build.VERSION.SDK_INT >= 24) {
            FormHelper formHelper = new FormHelper(null, null, null, false);
            listingAdapter = formHelper;
            formHelper.listener = new ListingAction(listingAdapter, 1);
            formHelper.holder = searchAdapter;
            formHelper.pendingValue = listingObserver;
        } else {
            listingAdapter = new ListingAdapter(context, searchAdapter, listingObserver);
        }
        this.target = listingAdapter;
    }

    public ListingLoader(String text, MainActivity mainActivity, boolean paused, SearchCallback searchCallback) {
        this.mode = 2;
        this.target = mainActivity;
        this.paused = paused;
        this.payload = searchCallback;
    }

    /** The search context of a map search (mode 2's payload), under the name the result step reads. */
    public Object getCallback() {
        return payload;
    }

    /**
     * Mode 3: paused starts false and becomes true on the first onChanged.
     */
    public ListingLoader(Loader loader, LoaderCallbacks loaderCallbacks) {
        this.mode = 3;
        this.paused = false;
        this.target = loader;
        this.payload = loaderCallbacks;
    }

    public ListingLoader(com.bumptech.glide.Glide glide, ArrayList list, BoundaryProxy boundaryProxy) {
        this.mode = 4;
        this.target = glide;
        this.payload = list;
    }

    /**
     * Mode 5: a null request counts as removed. Both removals always run, so a request held in
     * both sets leaves both. clear is called only if the request was found; for example, a request
     * held only in payload is removed, cleared, and true is returned.
     */
    public boolean removeRequest(Request request) {
        if (request == null) {
            return true;
        }
        boolean removed = ((Set) this.target).remove(request);
        boolean removedPending = ((HashSet) this.payload).remove(request);
        if (removed || removedPending) {
            request.clear();
        }
        return removed || removedPending;
    }

    /**
     * Mode 1: paused switches on filtering, keeping only items whose ids appear in listingIds.
     */
    public ListingLoader(MainActivityOld mainActivityOld, boolean paused, ArrayList listingIds) {
        this.mode = 1;
        this.target = mainActivityOld;
        this.paused = paused;
        this.payload = listingIds;
    }

    @Override
    public void onResponse(Object obj) {
        // Mode 1 expects a JSONArray and every other mode a JSONObject; a response of the other
        // type throws ClassCastException.
        switch (this.mode) {
            case 1:
                MainActivityOld mainActivityOld = (MainActivityOld) this.target;
                JSONArray jsonArray = (JSONArray) obj;
                jsonArray.toString();
                // An empty array falls through to the reset and no-items snackbar after this
                // block. More than 1000 entries (for example 1001) resets and shows the
                // too-many-hits snackbar without parsing any item.
                if (jsonArray.length() != 0) {
                    if (jsonArray.length() > 1000) {
                        mainActivityOld.actionHelper.reset();
                        mainActivityOld.showSnackbar(null, mainActivityOld.getResources().getString(R.string.too_many_hits), 0, 5);
                        return;
                    }
                    ArrayList<ListingItem> listings = new ArrayList<>();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        // Each entry is parsed on its own, so a missing key or a wrong type logs
                        // its exception and skips only that entry.
                        try {
                            JSONObject item = jsonArray.getJSONObject(index);
                            int id = item.getInt("Id");
                            // Only the requested listings are kept when filtering is on
                            if (this.paused && !((ArrayList) this.payload).contains(Long.valueOf(item.getLong("Id")))) {
                                continue;
                            }
                            String street = item.getString("Street");
                            // The city name is not read from the JSON; it is looked up from the
                            // entry's zip code through the activity's eventBus.
                            String city = (String) mainActivityOld.eventBus.lookupCity(item.getInt("ZipCode"));
                            int size = item.getInt("Size");
                            int rooms = item.getInt("Rooms");
                            int price = item.getInt("Price");
                            String energyClass = item.getString("EnergyClass");
                            int daysOnMarket = item.getInt("Liggetid");
                            int pt = item.getInt("PT");
                            int priceCpt = item.getInt("PriceCPT");
                            String highlightTypes = item.getString("HighlightTypes");
                            ListingItem listingItem = new ListingItem();
                            listingItem.id = id;
                            // The image path contains selectedIndex followed by x, then id / 10 as
                            // a folder. For example, id 12345 gives folder 1234 and file
                            // 12345-1.jpg.
                            listingItem.imageUrl = "https://img.listings.example/dk/q50/" + mainActivityOld.selectedIndex + "x/" + (id / 10) + "/" + id + "-1.jpg";
                            listingItem.street = street;
                            listingItem.city = city;
                            listingItem.size = size;
                            listingItem.price = price;
                            listingItem.energyClass = energyClass;
                            listingItem.daysOnMarket = daysOnMarket;
                            listingItem.rooms = rooms;
                            listingItem.propertyType = pt;
                            listingItem.priceChangePercentTotal = priceCpt;
                            listingItem.highlightTypes = highlightTypes;
                            listings.add(listingItem);
                        } catch (JSONException | IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    // If every entry was filtered out or failed to parse, the result matches an
                    // empty response: reset, then the no-items snackbar.
                    if (listings.size() == 0) {
                        mainActivityOld.actionHelper.reset();
                        int textSize = MainActivityOld.labelTextSize;
                        mainActivityOld.showSnackbar(mainActivityOld.centerIcon, mainActivityOld.getString(R.string.no_items_found), 0, 3);
                        return;
                    }
                    listings.size();
                    mainActivityOld.tracker.getClass();
                    SearchResultsBinder.sortAndShowResults(mainActivityOld, listings);
                    return;
                }
                mainActivityOld.actionHelper.reset();
                int textSize = MainActivityOld.labelTextSize;
                mainActivityOld.showSnackbar(mainActivityOld.centerIcon, mainActivityOld.getString(R.string.no_items_found), 0, 3);
                return;
            default:
                // Every mode other than 1 handles the response on a new thread, passing this
                // loader, the JSON object and a fresh empty list to BackgroundTask.
                JSONObject jsonObject = (JSONObject) obj;
                ArrayList arrayList = new ArrayList();
                new Thread(new BackgroundTask(this, jsonObject, arrayList, 3)).start();
                return;
        }
    }
}

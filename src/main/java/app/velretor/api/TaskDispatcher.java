/*
 * Routes many unrelated asynchronous callbacks through one class: each instance stores an integer
 * selector and two captured objects, and each callback method either switches on the selector or
 * always runs one fixed handler. The handlers render search and listing results, parse a page of
 * listing JSON into ListingItem objects, load listing photos with a shared set of image options,
 * switch the main screen between bottom-navigation tabs, and run continuations for Firebase token
 * requests, remote config fetches and realtime config connections. The captured objects are cast
 * to whatever types the chosen handler needs, so the selector passed at construction must match
 * the objects passed with it. No state is shared between instances beyond the objects they
 * capture.
 */
package app.velretor.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.panels.N1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listing3.SaleHolder;
import app.listing3.CropImageCallback;
import app.listing3.ImageLoadCallback;
import app.listing3.ImageLoadListener;
import app.listing3.ItemHolder;
import app.listing3.ListItemClickListener;
import app.listing3.ListViewHolder;
import app.listing3.ListingAdapter;
import app.listing3.ListingAdapter2;
import app.listing3.ListingAdapter3;
import app.listing3.ListingAdapter4;
import app.listing3.ListingHolder;
import app.listing3.ListingImageCallback;
import app.listing3.ListingViewHolder;
import app.listing3.ListingViewHolder2;
import app.listing3.ListingViewHolder3;
import app.listing3.SearchResultAdapter;

import app.background.BackgroundJob;
import app.cards.ListingItem;
import app.cards.MetaRecord;
import control.MapController;
import app.images.ImageLoader;
import app.search.ui.CacheStrategy;
import com.bumptech.glide.Priority;
import request.ImageRequest;
import app.auth.ListenerStub;
import loading.LoadEventHandler;
import app.prefs.AppPreferences;
import app.search.filter.BankSettings;
import app.map.ActivityStyler;
import text.StringUtils;
import app.work.RetryTask;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.messaging.RequestDeduplicator;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.VersionExtractorKind;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared callback object: `line` selects which handler runs, object1 and object2 hold the captured values.
public final class TaskDispatcher implements network.ErrorListener, network.ResourceFactory, OnCompleteListener, Continuation, SearchesCallback, StringCallback, SynchronizationGuard.CriticalSection, component.ComponentFactory, SuccessContinuation, BottomNavigationView.OnNavigationItemSelectedListener, Deferred.DeferredHandler {
    /**
     * Selector read by onSearchesLoaded, create, execute, onResponse, onSuccess and then(Task);
     * the other callbacks run the same code whatever its value.
     */
    public final int line;
    /**
     * First captured value; each handler casts it without checking, so an object of the wrong type
     * fails with ClassCastException only when the callback fires, not at construction.
     */
    public final Object object1;
    /**
     * Second captured value, cast per handler in the same unchecked way as object1.
     */
    public final Object object2;

    /**
     * General constructor; the caller must pair kind with the exact object types the targeted
     * handler casts, e.g. kind 1 for onResponse needs a MainActivity and a ListenerStub.
     */
    public TaskDispatcher(int kind, Object obj, Object obj2) {
        this.line = kind;
        this.object1 = obj;
        this.object2 = obj2;
    }

    /**
     * Fixes the selector to 2, so onResponse takes its default branch, which casts object1 to
     * MainActivity and object2 to TaskDispatcher, exactly the two values stored here.
     */
    public TaskDispatcher(String str, MainActivity mainActivity, TaskDispatcher taskDispatcher) {
        this.line = 2;
        this.object1 = mainActivity;
        this.object2 = taskDispatcher;
    }

    /**
     * Continuation step for selector 5: drops the pending token request keyed by object2 from the
     * deduplicator's map and passes the task through unchanged, so later steps still see the
     * original result or failure.
     */
    private Object removeEntry(Task task) {
        RequestDeduplicator entryStore = (RequestDeduplicator) this.object1;
        String str = (String) this.object2;
        // Locks on the deduplicator itself so this removal cannot interleave with other code that
        // locks the same object while updating the map.
        synchronized (entryStore) {
            entryStore.getTokenRequests.remove(str);
        }
        return task;
    }

    /**
     * Continuation step for selector 24: records the outcome of a remote config fetch and returns
     * the task unchanged; object2 is the time the fetch started, not the time it finished.
     */
    private Object handleFetchResult(Task task) {
        ConfigFetchHandler configFetcher = (ConfigFetchHandler) this.object1;
        Date date = (Date) this.object2;
        if (task.isSuccessful()) {
            ConfigMetadataClient configStore = configFetcher.h;
            // On success both the status -1 and the start time go into a single edit while holding
            // the metadata client's lock, so the two values are written together.
            synchronized (configStore.b) {
                configStore.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            // A failed task with no exception attached records nothing.
            if (exception != null) {
                // A throttled fetch takes the g() path; any other exception takes f().
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    configFetcher.h.g();
                } else {
                    configFetcher.h.f();
                }
            }
        }
        return task;
    }

    @Override
    public void onSearchesLoaded(ArrayList arrayList) {
        // Selector 3 joins record texts into a TextView; every other selector treats object1 as
        // the search screen and shows the results in its list.
        switch (this.line) {
            case 3:
                BankSettings bankSettings = (BankSettings) this.object1;
                // When the settings object has no activity, the TextView is left as it was.
                if (((MainActivity) bankSettings.activity) != null) {
                    String str = "";
                    // Joins texts with newlines, e.g. "A", "B", "C" gives "A\nB\nC"; an empty list
                    // clears the TextView, and while the running text is still empty the next text
                    // is added without a newline, so "" then "B" gives "B".
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (str.equals("")) {
                            str = ((MetaRecord) arrayList.get(i)).text;
                        } else {
                            str = StringUtils.concat(str, "\n") + ((MetaRecord) arrayList.get(i)).text;
                        }
                    }
                    ((TextView) this.object2).setText(str);
                    break;
                } else {
                    break;
                }
            default:
                // Default branch: object1 is the settings screen and object2 the MainActivity
                // handed to the new adapter.
                BankSettings bankSettings2 = (BankSettings) this.object1;
                int size = arrayList.size();
                View view = (TextView) bankSettings2.emptyView;
                // Visibility 0 shows the empty view for a zero-size result and 4 hides it while
                // keeping its layout space.
                if (size == 0) {
                    view.setVisibility(0);
                } else {
                    view.setVisibility(4);
                }
                // Results are stored and the page reset to 0 before the list is rebuilt, so paging
                // starts again from the first page for each new result set.
                bankSettings2.results = arrayList;
                bankSettings2.setPage(0);
                // The RecyclerView is looked up in the root view on every call and cached in the
                // recyclerView field; a fresh adapter replaces any earlier one.
                RecyclerView view2 = (RecyclerView) ((ViewGroup) bankSettings2.root).findViewById(2131363396);
                bankSettings2.recyclerView = view2;
                view2.setAdapter(new SearchResultAdapter((MainActivity) this.object2, arrayList));
                ((RecyclerView) bankSettings2.recyclerView).setVisibility(0);
                ((RecyclerView) bankSettings2.recyclerView).setLayoutManager(new LinearLayoutManager(view2.getContext()));
                break;
        }
    }

    /**
     * Called directly rather than as an interface callback; it reaches MainActivity through the
     * adapter held by the click listener in object1 and turns the tabs controller off before
     * reacting. States 0 and 1 each show their own message and swap the holder's image drawable;
     * any other state shows a third message and leaves the image alone.
     */
    public void updateIcon(int state) {
        SearchResultAdapter searchResultAdapter = (SearchResultAdapter) ((ListItemClickListener) this.object1).adapter;
        searchResultAdapter.activity.tabsController.setActive(false);
        MainActivity mainActivity = searchResultAdapter.activity;
        ItemHolder itemHolder = (ItemHolder) this.object2;
        if (state == 0) {
            mainActivity.showSnackbarAboveNav(mainActivity.mapTouchView, mainActivity.getString(2131952375), -1, 3);
            ImageView imageView = itemHolder.image;
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(2131231258));
        } else if (state == 1) {
            mainActivity.showSnackbarAboveNav(mainActivity.mapTouchView, mainActivity.getString(2131952374), -1, 3);
            ImageView imageView2 = itemHolder.image;
            imageView2.setImageDrawable(imageView2.getContext().getResources().getDrawable(2131231259));
        } else {
            mainActivity.showSnackbarAboveNav(mainActivity.mapTouchView, mainActivity.getString(2131951920), -1, 3);
        }
    }

    /**
     * Passes the same provider to both captured handlers, object1 first; if the first throws, the
     * second is not called.
     */
    @Override
    public void handle(Provider event) {
        ((Deferred.DeferredHandler) this.object1).handle(event);
        ((Deferred.DeferredHandler) this.object2).handle(event);
    }

    @Override
    public Object create(BankSettings bankSettings) {
        // Selector 22 builds a LibraryVersion named by object1 whose value depends on object2's
        // kind; any other selector runs object2's component factory inside a trace section named
        // by object1.
        switch (this.line) {
            case 22:
                Context context = (Context) bankSettings.get(Context.class);
                switch (((VersionExtractorKind) this.object2).kind) {
                    // Kind 18 reports the target SDK as a decimal string, or "" when no
                    // ApplicationInfo is available.
                    case 18:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        return new LibraryVersion((String) this.object1, applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "");
                    // Kind 19 reports minSdkVersion only on API 24 and above, the level where that
                    // field exists; below it, or without ApplicationInfo, the value is "".
                    case 19:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        return new LibraryVersion((String) this.object1, (applicationInfo2 == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo2.minSdkVersion));
                    // Kind 20 tests features in a fixed order, television, watch, automotive, then
                    // embedded (embedded only on API 26+), so a device reporting both television
                    // and watch gives "tv"; a device matching none gives "".
                    case 20:
                        int sdkInt = Build.VERSION.SDK_INT;
                        return new LibraryVersion((String) this.object1, context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (sdkInt < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded");
                    // Every other kind reports the installer package passed through safeValue, or
                    // "" when no installer is recorded.
                    default:
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        return new LibraryVersion((String) this.object1, installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "");
                }
            default:
                String str = (String) this.object1;
                component.Component componentDescriptor = (component.Component) this.object2;
                try {
                    // beginSection and endSection must pair on the same thread; the finally block
                    // closes the section even when the factory throws, and the exception still
                    // propagates.
                    Trace.beginSection(str);
                    return componentDescriptor.factory.create(bankSettings);
                } finally {
                    Trace.endSection();
                }
        }
    }

    @Override
    public Object execute() {
        // Runs inside the synchronization guard's critical section; selector 20 records success
        // for an Iterable of items, any other selector records dropped items from a HashMap.
        switch (this.line) {
            case 20:
                return UploadRecorder.recordSuccess((UploadRecorder) this.object1, (Iterable) this.object2);
            default:
                return UploadRecorder.recordDropped((UploadRecorder) this.object1, (HashMap) this.object2);
        }
    }

    @Override
    public void onResponse(Object obj) {
        // Selector 1 parses one page of listing results on the calling thread and hands the list
        // to the ListenerStub in object2; any other selector hands the raw JSON to a background
        // job.
        switch (this.line) {
            case 1:
                MainActivity mainActivity = (MainActivity) this.object1;
                JSONObject jsonObject = (JSONObject) obj;
                jsonObject.toString();
                ArrayList arrayList = new ArrayList();
                try {
                    // totalPages is stored on the activity as retryCount; if "meta" or "results"
                    // is missing, JSONException ends parsing before any item is read and an empty
                    // list is delivered.
                    mainActivity.retryCount = jsonObject.getJSONObject("meta").getInt("totalPages");
                    JSONArray results = jsonObject.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject item = results.getJSONObject(i);
                        int id = item.getInt("id");
                        String str = "";
                        // Each field sits in its own try block, so a missing or wrongly typed
                        // field falls back to "", 0, false or 0.0 instead of dropping the whole
                        // item.
                        try {
                            str = item.getString("street");
                        } catch (Exception unused) {
                        }
                        String str2 = "";
                        try {
                            str2 = item.getString("city");
                        } catch (Exception unused2) {
                        }
                        int size = 0;
                        try {
                            size = item.getInt("size");
                        } catch (Exception unused3) {
                        }
                        int rooms = 0;
                        try {
                            // Rooms is read as a double and truncated toward zero, e.g. 3.5
                            // becomes 3.
                            rooms = (int) item.getDouble("rooms");
                        } catch (Exception unused4) {
                        }
                        int price = 0;
                        try {
                            price = item.getInt("price");
                        } catch (Exception unused5) {
                        }
                        String str3 = "";
                        try {
                            str3 = item.getString("energyClass");
                        } catch (Exception unused6) {
                        }
                        int daysForSale = 0;
                        try {
                            daysForSale = item.getInt("daysForSale");
                        } catch (Exception unused7) {
                        }
                        int i3 = 0;
                        try {
                            i3 = item.getInt("zipCode");
                        } catch (Exception unused8) {
                        }
                        int i4 = 0;
                        try {
                            i4 = item.getInt("propertyType");
                        } catch (Exception unused9) {
                        }
                        int i5 = 0;
                        try {
                            i5 = item.getInt("priceChangePercentTotal");
                        } catch (Exception unused10) {
                        }
                        boolean z = false;
                        try {
                            z = item.getBoolean("isPremiumAgent");
                        } catch (Exception unused11) {
                        }
                        String str4 = "";
                        try {
                            str4 = item.getString("agentDisplayName");
                        } catch (Exception unused12) {
                        }
                        int i6 = 0;
                        try {
                            i6 = item.getInt("domainId");
                        } catch (Exception unused13) {
                        }
                        double d2 = 0.0d;
                        double d = 0.0d;
                        try {
                            d = item.getDouble("latitude");
                        } catch (Exception unused14) {
                        }
                        try {
                            d2 = item.getDouble("longitude");
                        } catch (Exception unused15) {
                        }
                        String str5 = "";
                        try {
                            str5 = item.getString("dawaId");
                        } catch (Exception unused16) {
                        }
                        int i7 = 0;
                        try {
                            i7 = item.getInt("itemType");
                        } catch (Exception unused17) {
                        }
                        // Only items whose itemType is 1 become ListingItems; a missing itemType
                        // leaves 0, so that item is skipped after its fields have been read.
                        if (i7 == 1) {
                            String string;
                            try {
                                // Uses the first image's url; a missing or empty images array
                                // throws inside the try and leaves the project image as "".
                                string = item.getJSONArray("images").getJSONObject(0).getString("url");
                            } catch (Exception unused18) {
                                string = "";
                            }
                            String str6 = "";
                            try {
                                str6 = item.getString("projectSaleUrl");
                            } catch (Exception unused19) {
                            }
                            ListingItem listingItem = new ListingItem();
                            // The photo path is built from the card height followed by "x", the id
                            // divided by ten with integer division, and the id with "-1.jpg"; e.g.
                            // height 400 and id 12345 give 400x/1234/12345-1.jpg.
                            String imageUrl = "https://img.homes.example/dk/q50/" + mainActivity.maxCardHeight + "x/" + (id / 10) + "/" + id + "-1.jpg";
                            listingItem.id = id;
                            listingItem.imageUrl = imageUrl;
                            listingItem.latitude = d;
                            listingItem.longitude = d2;
                            listingItem.street = str;
                            listingItem.city = str2;
                            listingItem.size = size;
                            listingItem.price = price;
                            listingItem.energyClass = str3;
                            listingItem.daysOnMarket = daysForSale;
                            listingItem.rooms = rooms;
                            listingItem.zipCode = i3;
                            listingItem.propertyType = i4;
                            listingItem.priceChangePercentTotal = i5;
                            // Notes are never read from the response; every parsed item starts
                            // with an empty note.
                            listingItem.note = "";
                            listingItem.domainId = i6;
                            listingItem.agentDisplayName = str4;
                            listingItem.premiumAgent = z;
                            listingItem.dawaId = str5;
                            listingItem.itemType = i7;
                            listingItem.projectImageUrl = string;
                            listingItem.projectSaleUrl = str6;
                            arrayList.add(listingItem);
                        }
                    }
                } catch (JSONException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                arrayList.size();
                ((ListenerStub) this.object2).onResults(arrayList);
                return;
            default:
                // Passes the response, an empty list, the activity and the dispatcher captured in
                // object2 to BackgroundJob, and starts a new thread for each response so the work
                // runs off the callback thread.
                JSONObject response = (JSONObject) obj;
                ArrayList list = new ArrayList();
                BackgroundJob job = new BackgroundJob(response, list, (MainActivity) this.object1, (TaskDispatcher) this.object2, 1, false);
                new Thread(job).start();
                return;
        }
    }

    /**
     * Shows a message on the view in object2 through the activity in object1; any exception,
     * including a ClassCastException when object1 is not a MainActivityOld, is caught and ignored.
     */
    @Override
    public void onErrorResponse(network.ErrorEvent error) {
        error.toString();
        try {
            Context context = (Context) this.object1;
            ((MainActivityOld) context).showSnackbar((View) this.object2, context.getString(2131952339), 0, 2);
        } catch (Exception unused) {
        }
    }

    /**
     * Finishes the captured intent whether the task succeeded or failed, since the task's result
     * is never inspected.
     */
    @Override
    public void onComplete(Task task) {
        ((EnhancedIntentService) this.object1).finishTask((Intent) this.object2);
    }

    /**
     * Tabs are matched by their title text, two against string resources and three against the
     * literals "Liste", "Kort" and "Profil", so renaming a menu title changes which branch runs.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        boolean z;
        boolean z2;
        ActivityStyler activityStyler = (ActivityStyler) this.object1;
        // pendingState becomes true only when the selected title matches this resource string, and
        // it is set before any tab-specific work runs.
        if (menuItem.getTitle().equals(((MainActivity) this.object2).getResources().getString(2131952179))) {
            z = true;
        } else {
            z = false;
        }
        activityStyler.pendingState = z;
        MainActivity mainActivity = (MainActivity) this.object2;
        mainActivity.searchActive = false;
        // Each overlay flag is cleared and its controller updated only when the flag was set, so
        // the controller gets no call for a flag that is already off.
        if (mainActivity.locationRequested) {
            mainActivity.locationRequested = false;
            mainActivity.mapOverlayController.setLocationActive(false);
        }
        if (mainActivity.panelExpanded) {
            mainActivity.panelExpanded = false;
            mainActivity.mapOverlayController.setPanelExpanded(false);
        }
        if (mainActivity.mapLoaded) {
            mainActivity.mapLoaded = false;
            mainActivity.mapOverlayController.setMapLoaded(false);
        }
        // This tab passes false to d when g holds, hides the tabs and chips controllers and sets
        // the map container to 8 (gone), then applies the status bar color and activates the
        // bottom panel.
        if (menuItem.getTitle().equals(((MainActivity) this.object2).getResources().getString(2131951996))) {
            N1_2 drawer = ((MainActivity) this.object2).drawerPanel;
            if (drawer != null && drawer.g()) {
                ((MainActivity) this.object2).drawerPanel.d(false);
            }
            ((MainActivity) this.object2).tabsController.setVisible(false);
            ((MainActivity) this.object2).chipsController.setVisible(false);
            View view = ((MainActivity) this.object2).mapContainerView;
            if (view != null) {
                view.setVisibility(8);
            }
            ActivityStyler.applyStatusBarColor((MainActivity) this.object2);
            ((MainActivity) this.object2).bottomPanelController.setActive(true);
        } else if (menuItem.getTitle().equals("Liste")) {
            N1_2 drawer2 = ((MainActivity) this.object2).drawerPanel;
            if (drawer2 != null && drawer2.g()) {
                ((MainActivity) this.object2).drawerPanel.d(false);
            }
            MainActivity mainActivity2 = (MainActivity) this.object2;
            mainActivity2.bottomPanelController.setActive(false);
            MapController mapC2 = mainActivity2.tabsController;
            if (mapC2 != null) {
                mapC2.setVisible(false);
            }
            ((MainActivity) this.object2).chipsController.setVisible(true);
            View view2 = ((MainActivity) this.object2).mapContainerView;
            if (view2 != null) {
                view2.setVisibility(8);
            }
            ActivityStyler.applyStatusBarColor((MainActivity) this.object2);
        } else if (menuItem.getTitle().equals("Kort")) {
            N1_2 drawer3 = ((MainActivity) this.object2).drawerPanel;
            if (drawer3 != null && drawer3.g()) {
                ((MainActivity) this.object2).drawerPanel.d(true);
            }
            ActivityStyler.resetMainView((MainActivity) this.object2);
        } else if (menuItem.getTitle().equals("Profil")) {
            activityStyler.refreshLayout((MainActivity) this.object2);
        }
        // The login check runs after refreshLayout, so the Profil layout is refreshed even when
        // the tab ends up unselected.
        if (menuItem.getTitle().equals("Profil")) {
            // Profile tab stays unselected while no user is logged in.
            if (AppPreferences.getLoginSession((MainActivity) this.object2) == null) {
                z2 = true;
            } else {
                z2 = false;
            }
            if (z2) {
                return false;
            }
        }
        // Every other case, and Profil with a session, reaches this final d(false) when g holds,
        // including "Kort" after its earlier d(true).
        N1_2 drawer4 = ((MainActivity) this.object2).drawerPanel;
        if (drawer4 != null && drawer4.g()) {
            ((MainActivity) this.object2).drawerPanel.d(false);
        }
        ((MainActivity) this.object2).bottomNav.getMenu().findItem(menuItem.getItemId()).setChecked(true);
        return false;
    }

    @Override
    public void onSuccess(String str) {
        // Each branch loads the image URL in str into a listing photo with the same placeholder
        // and error drawable, full disk caching and high priority; branches differ in which
        // adapter supplies the activity, the base options, the listener and the target view.
        switch (this.line) {
            case 7: {
                MainActivity context = ((ListingAdapter3) this.object1).activity;
                // No request is started when the adapter has no activity.
                if (context != null) {
                    ImageRequest imgReq = (ImageRequest) ImageLoader.defaultOptions();
                    ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                    ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                    ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                    ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                    ImageLoader.load(context, str, glideOptions4).into(((ListingViewHolder2) this.object2).photo);
                }
                return;
            }
            case 8: {
                ImageLoadListener bt = (ImageLoadListener) this.object1;
                // This branch starts from new ImageRequest().defaults() rather than
                // ImageLoader.defaultOptions(), and reaches its adapter through the listener's
                // holder field.
                ImageRequest imgReq = (ImageRequest) new ImageRequest().defaults();
                ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                MainActivity context = ((ListingAdapter3) bt.holder).activity;
                if (context != null) {
                    ImageLoader.load(context, str, glideOptions4).into(((ListingViewHolder2) this.object2).photo);
                }
                return;
            }
            case 9: {
                MainActivity context = ((ListingAdapter) this.object1).activity;
                if (context != null) {
                    ImageRequest imgReq = (ImageRequest) ImageLoader.defaultOptions();
                    ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                    ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                    ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                    ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                    ListViewHolder holder = (ListViewHolder) this.object2;
                    // Same as the branch for selector 10 except that ImageLoadCallback gets flag 1
                    // here instead of 0 and the options start from ImageLoader.defaultOptions().
                    ImageLoader.load(context, str, glideOptions4).listener(new ImageLoadCallback(holder, 1)).into(holder.photoView);
                }
                return;
            }
            case 10: {
                ListingImageCallback bt = (ListingImageCallback) this.object1;
                ImageRequest imgReq = (ImageRequest) new ImageRequest().defaults();
                ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                MainActivity context = ((ListingAdapter) bt.adapter).activity;
                if (context != null) {
                    ListViewHolder holder = (ListViewHolder) this.object2;
                    ImageLoader.load(context, str, glideOptions4).listener(new ImageLoadCallback(holder, 0)).into(holder.photoView);
                }
                return;
            }
            case 11: {
                ListingImageCallback bt2 = (ListingImageCallback) this.object1;
                ImageRequest imgReq = (ImageRequest) new ImageRequest().defaults();
                ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                // The adapter here is the listing2 ListingAdapter, and the listener is a
                // CropImageCallback with flag 0; selector 12 uses flag 1 and reaches its adapter
                // through a RetryTask.
                MainActivity context = ((app.listing2.ListingAdapter) bt2.adapter).activity;
                if (context != null) {
                    ListingHolder holder = (ListingHolder) this.object2;
                    ImageLoader.load(context, str, glideOptions4).listener(new CropImageCallback(holder, 0)).into(holder.photoView);
                }
                return;
            }
            case 12: {
                app.listing2.ListingAdapter adapter3 = (app.listing2.ListingAdapter) ((RetryTask) this.object1).adapter;
                if (adapter3.activity != null) {
                    ImageRequest imgReq = (ImageRequest) ImageLoader.defaultOptions();
                    ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                    ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                    ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                    ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                    ListingHolder holder = (ListingHolder) this.object2;
                    ImageLoader.load(adapter3.activity, str, glideOptions4).listener(new CropImageCallback(holder, 1)).into(holder.photoView);
                }
                return;
            }
            case 15: {
                ListingAdapter2 userPropAdapter = (ListingAdapter2) this.object1;
                MainActivity context = userPropAdapter.activity;
                if (context != null) {
                    ImageRequest imgReq = (ImageRequest) ImageLoader.defaultOptions();
                    ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                    ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                    ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                    ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                    // LoadEventHandler receives the adapter with code 5; selectors 16 and 17 pass
                    // codes 4 and 6 with the listener or holder instead.
                    ImageLoader.load(context, str, glideOptions4).listener(new LoadEventHandler(userPropAdapter, 5)).into(((ListingViewHolder) this.object2).photo);
                }
                return;
            }
            case 16: {
                ListingViewHolder holder3 = (ListingViewHolder) this.object2;
                ImageLoadListener bt = (ImageLoadListener) this.object1;
                // Unlike the other branches this one calls Glide directly and catches every
                // exception, so a failed request here leaves no trace.
                try {
                    ImageRequest imgReq = (ImageRequest) new ImageRequest().defaults();
                    ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                    ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                    ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                    ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                    MainActivity context = ((ListingAdapter2) bt.holder).activity;
                    if (context != null) {
                        com.bumptech.glide.Glide.with(context).load(str).apply(glideOptions4).listener(new LoadEventHandler(bt, 4)).into(holder3.photo);
                    }
                } catch (Exception unused) {
                }
                return;
            }
            case 17: {
                ListingImageCallback bt3 = (ListingImageCallback) this.object1;
                ImageRequest imgReq = (ImageRequest) new ImageRequest().defaults();
                ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                MainActivity context = ((app.listing2.ListingAdapter) bt3.adapter).activity;
                if (context != null) {
                    SaleHolder holder = (SaleHolder) this.object2;
                    ImageLoader.load(context, str, glideOptions4).listener(new LoadEventHandler(holder, 6)).into(holder.photo);
                }
                return;
            }
            case 18: {
                // Selector 18 and the default branch both target the ListingViewHolder3 thumbnail;
                // they differ only in the base options and in whether the adapter comes straight
                // from object1 or through a ListingImageCallback.
                MainActivity context = ((ListingAdapter4) this.object1).activity;
                if (context != null) {
                    ImageRequest imgReq = (ImageRequest) ImageLoader.defaultOptions();
                    ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                    ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                    ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                    ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                    ImageLoader.load(context, str, glideOptions4).into(((ListingViewHolder3) this.object2).thumbnail);
                }
                return;
            }
            // Any selector not listed lands here and must supply a ListingImageCallback whose
            // adapter is a ListingAdapter4, plus a ListingViewHolder3.
            default: {
                ListingImageCallback bt2 = (ListingImageCallback) this.object1;
                ImageRequest imgReq = (ImageRequest) new ImageRequest().defaults();
                ImageRequest glideOptions = (ImageRequest) imgReq.placeholder(2131231748);
                ImageRequest glideOptions2 = (ImageRequest) glideOptions.error(2131231748);
                ImageRequest glideOptions3 = (ImageRequest) glideOptions2.diskCacheStrategy(CacheStrategy.ALL);
                ImageRequest glideOptions4 = (ImageRequest) glideOptions3.priority(Priority.HIGH);
                MainActivity context = ((ListingAdapter4) bt2.adapter).activity;
                if (context != null) {
                    ImageLoader.load(context, str, glideOptions4).into(((ListingViewHolder3) this.object2).thumbnail);
                }
                return;
            }
        }
    }

    /**
     * Success continuation: stores a completed task holding object2's container as the cache
     * client's current task, under the client's lock, and returns another completed task with the
     * same container, so the result depends only on object2.
     */
    @Override
    public Task then(Object obj) {
        ConfigCacheClient holder = (ConfigCacheClient) this.object1;
        ConfigContainer result = (ConfigContainer) this.object2;
        synchronized (holder) {
            holder.c = Tasks.forResult(result);
        }
        return Tasks.forResult(result);
    }

    /**
     * Cases 5, 24 and 25 return early; every other line value falls through to the connection
     * handling below, which needs object1 to be a ConfigRealtimeHttpClient and object2 the connection Task.
     */
    @Override
    public Object then(Task task) throws Exception {
        switch (this.line) {
            case 5:
                removeEntry(task);
                return task;
            case 24:
                handleFetchResult(task);
                return task;
            case 25:
                return ((ConfigFetchHandler) this.object1).b(task, 0L, (HashMap) this.object2);
            default:
                break;
        }
        // Default path: object2 is the task that opened the realtime connection, and its outcome
        // decides the bookkeeping in the finally block.
        ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient) this.object1;
        Task connectionTask = (Task) this.object2;
        HttpURLConnection conn = null;
        Integer responseCode = null;
        try {
            // A failed connection task becomes an IOException that the catch below absorbs,
            // leaving responseCode null so the finally block treats it as retryable.
            if (!connectionTask.isSuccessful()) {
                throw new IOException(connectionTask.getException());
            }
            // i is called with true before the connection is read and with false in the finally
            // block, so the two calls stay paired on every path.
            client.i(true);
            conn = (HttpURLConnection) connectionTask.getResult();
            responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                // Only a 200 response sets c to 8 under the client's lock and goes on to the o.e
                // and k(conn).h() calls.
                synchronized (client) {
                    client.c = 8;
                }
                client.o.e(0, ConfigMetadataClient.f);
                client.k(conn).h();
            }
        } catch (IOException ex) {
            // A failed connection is reported through the same bookkeeping below.
        } finally {
            ConfigRealtimeHttpClient.b(conn);
            client.i(false);
            // Retryable means no status was obtained or d accepts the status; e.g. a failed
            // connection task gives null, so l is called with the current time and then h runs.
            boolean retryable = responseCode == null || ConfigRealtimeHttpClient.d(responseCode);
            if (retryable) {
                client.l(new Date(client.n.currentTimeMillis()));
            }
            // A non-retryable non-200 status, e.g. 403, builds an error message and ends in g; a
            // 200 or any retryable outcome ends in h.
            if (!retryable && responseCode != 200) {
                String errorBody = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                // For 403 the generic text is replaced by the body read from the connection's
                // error stream.
                if (responseCode == 403) {
                    errorBody = ConfigRealtimeHttpClient.f(conn.getErrorStream());
                }
                new FirebaseRemoteConfigServerException(responseCode, errorBody, 0);
                client.g();
            } else {
                client.h();
            }
        }
        // Returns a completed null task after any handled outcome; exceptions other than
        // IOException still propagate after the finally block runs.
        return Tasks.forResult(null);
    }
}

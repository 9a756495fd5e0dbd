/*
 * Shows one building listing. When its view is created it sets up the remote config client and
 * fetches from it, seeding defaults from a bundled XML file. It then reads shared state from the
 * GlobalVariables application object and queues a request for the listing whose id is
 * pendingCount. A chain of routeStage methods decides step by step whether each piece of listing
 * data must be loaded through VelretorApi or whether the loading view can be shown; every load
 * passes a FragmentCallback on this fragment. When the Google map is ready it gets a marker and a
 * zoomed camera at the listing's location.
 */
package com.velretor.velretor;

import app.search.filter.ClickDispatcher;

import app.prefs.AppPreferences;

import app.velretor.api.VelretorApi;
import app.velretor.api.SecuredRequest;

import data.PrefFlags;

import network.Request;

import config.ConfigSettings;

import listeners.FragmentCallback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;

import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigProvider;

import sync.ConfigFetcher;
import sync.SyncResult;
import sync.SyncResultBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;


import model.GlobalVariables;

import app.velretor.util.FirebaseAppInstance;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import data.MapPoint;
import app.cards.ListingDetails;
import app.cards.ListingItem;

import executors.TaskExecutor;

import factory.SdkVersionSource;

import retry.RetryPolicy;

import app.settings.MultiHelper;

import app.handlers.DelayedUiTask;

import tasks.FetchTask;

import callbacks.CallbackHandler;

import res.ResourceHelper;

public class BuildingDetailsFragment extends Fragment implements StreetViewPanorama.OnStreetViewPanoramaChangeListener, GoogleApiClient.ConnectionCallbacks, OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener {
    public FirebaseAnalytics analytics;
    public AnalyticsHolder configListener;
    public int[] listingCoordinates;
    public Bitmap markerBitmap;
    /**
     * This listing's id, regionId, stage and location drive the route chain and the map marker.
     * While it is null, onMapReady adds nothing and onResume leaves the root view as it is.
     */
    public PrefFlags listingItem;
    public AppPreferences mHelper;
    public GoogleMap mMap;
    /**
     * The application object, cast in onViewCreated. Its counters and their paired fields are the
     * conditions each route step checks against the listing id.
     */
    public GlobalVariables monitor;
    public ViewStub progressStub;
    public ListingDetails requestData;
    public RemoteConfigClient remoteConfig;
    public View rootView;
    /**
     * Holds the id of every ListingItem in monitor.listeners, boxed to Long. It is appended to on
     * each onViewCreated and never cleared.
     */
    public final ArrayList listingIds = new ArrayList();

    /**
     * Shows the loading view when stageIndex equals the listing id and yearRange is set. Otherwise
     * it calls loadPricePerSqm for this id.
     */
    public final void routeStageFive() {
        if (this.monitor.stageIndex == this.listingItem.id && this.monitor.yearRange != null) {
            showLoadingView();
            return;
        }
        VelretorApi.loadPricePerSqm(getContext(), this.listingItem.id, new FragmentCallback(this));
    }

    /**
     * Shows the loading view only when the listing id is 0 and retryLimit is non-zero. Every other
     * case calls loadMunicipalityListings with the listing's regionId, not its id.
     */
    public final void routeStageFour() {
        if (this.listingItem.id == 0 && this.monitor.retryLimit != 0) {
            showLoadingView();
            return;
        }
        VelretorApi.loadMunicipalityListings(getContext(), this.listingItem.regionId, new FragmentCallback(this));
    }

    /**
     * With coinCount equal to the listing id and syncService set, the listing's stage picks the
     * next step: 5 goes to step four, 2, 4 or 6 go to step five, and anything else shows the
     * loading view at once. Otherwise loadDiscount is called with requestData. Example: with id
     * 42, coinCount 42 and stage 4, this leads to routeStageFive.
     */
    public final void routeStageOne() {
        if (this.monitor.coinCount == this.listingItem.id && this.monitor.syncService != null) {
            int i = this.listingItem.stage;
            if (i != 5) {
                if (i != 2 && i != 4 && i != 6) {
                    showLoadingView();
                    return;
                }
                routeStageFive();
                return;
            }
            routeStageFour();
            return;
        }
        VelretorApi.loadDiscount(getContext(), this.requestData, new FragmentCallback(this));
    }

    /**
     * Moves on to step one when lifeCount matches the listing id and eventBus is non-null.
     * Otherwise it calls loadDaysForSale.
     */
    public final void routeStageThree() {
        if (this.monitor.lifeCount == this.listingItem.id && this.monitor.eventBus != null) {
            routeStageOne();
            return;
        }
        VelretorApi.loadDaysForSale(getContext(), this.listingItem.id, new FragmentCallback(this));
    }

    /**
     * The steps link as two, three, one, then four or five. Each step moves on only when its
     * counter equals the id and its paired field is non-null. A matching id without that field
     * still triggers the load, here loadSavedListings.
     */
    public final void routeStageTwo() {
        if (this.monitor.scoreCount == this.listingItem.id && this.monitor.storageService != null) {
            routeStageThree();
            return;
        }
        VelretorApi.loadSavedListings(getContext(), this.listingItem.id, new FragmentCallback(this));
    }

    /**
     * Does nothing while the fragment has no view. Otherwise it fills the loading stub with the
     * progress layout and starts DelayedUiTask(this, 11). Inflating replaces the stub in the
     * hierarchy, so the lookup finds it only the first time.
     */
    public final void showLoadingView() {
        if (getView() != null) {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.loadingScreenViewSub);
            this.progressStub = viewStub;
            viewStub.setLayoutResource(R.layout.fragment_progress_purchas);
            this.progressStub.inflate();
            new DelayedUiTask(this, 11).start();
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 12355 acts here: any result other than RESULT_OK (-1) turns on the
        // ignore-smart-lock preference.
        if (i != 1245 && i == 12355 && i2 != -1) {
            Context context = getContext();
            AppPreferences.setIgnoreSmartLock(context, true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds it
        // itself.
        return inflater.inflate(R.layout.fragment_building_details, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // rootView is set in onViewCreated, so it can still be null if no view was ever created; 8
        // is GONE.
        View view = this.rootView;
        if (view != null) {
            view.setVisibility(8);
        }
        GlobalVariables globalVariables = this.monitor;
        if (globalVariables != null) {
            globalVariables.getClass();
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // The map is kept in mMap. With no listing yet, no marker or camera move happens.
        this.mMap = googleMap;
        PrefFlags listingItem = this.listingItem;
        if (listingItem != null) {
            MapPoint coordinates = listingItem.location;
            // The marker uses markerBitmap as its icon, and the camera jumps without animation to
            // zoom 16, centred on the listing.
            LatLng latLng = new LatLng(coordinates.latitude, coordinates.longitude);
            MarkerOptions position = new MarkerOptions().position(latLng);
            Bitmap bitmap = this.markerBitmap;
            position.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            this.mMap.addMarker(position);
            this.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only a fragment that already has its listing is made visible again; 0 is VISIBLE.
        if (this.listingItem != null) {
            this.rootView.setVisibility(0);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the root view whenever the fragment stops.
        View view = this.rootView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // getView() returns the view built in onCreateView. It is kept so the lifecycle methods
        // can show or hide it.
        this.rootView = getView();
        this.rootView.setVisibility(0);
        // Takes the remote config client named firebase from the app-wide FirebaseAppInstance
        // registry.
        this.remoteConfig = ((RemoteConfigProvider) FirebaseAppInstance.getInstance().get(RemoteConfigProvider.class)).getClient("firebase");
        ConfigSettings configSettings = new ConfigSettings();
        // Fetch timeout is 60 seconds and the minimum fetch interval is 86400 seconds, one day.
        // The values are copied into a second ConfigSettings, which is submitted with FetchTask on
        // the client's executor.
        configSettings.fetchTimeout = 60L;
        configSettings.minimumFetchInterval = ConfigFetcher.defaultValue;
        long j = 86400;
        if (86400 < 0) {
            throw new IllegalArgumentException(new StringBuilder("Minimum interval between fetches has to be a non-negative number. ").append(86400L).append(" is an invalid argument").toString());
        }
        configSettings.minimumFetchInterval = j;
        ConfigSettings settingsBuilder = new ConfigSettings();
        settingsBuilder.fetchTimeout = configSettings.fetchTimeout;
        settingsBuilder.minimumFetchInterval = configSettings.minimumFetchInterval;
        Tasks.call(this.remoteConfig.executor, new FetchTask(2, this.remoteConfig, settingsBuilder));
        RemoteConfigClient remoteConfigClient = this.remoteConfig;
        Context context = remoteConfigClient.context;
        // Collects the defaults from the bundled XML resource. Each entry element with key and
        // value children adds one name-to-value pair.
        HashMap inMemoryConfigs = new HashMap();
        // Read the bundled key/value defaults from the XML resource
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                int next = xml.getEventType();
                String currentKey = null;
                String currentName = null;
                String currentValue = null;
                // The event codes are XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3
                // END_TAG, 4 TEXT. The loop runs until the document ends.
                while (next != 1) {
                    if (next == 2) {
                        // Remembers the innermost open tag so the text that follows can be routed
                        // to the name or the value.
                        currentKey = xml.getName();
                    } else if (next == 3) {
                        // Closing an entry stores the pair only if both parts were seen, then
                        // clears them, so an entry lacking a value is dropped. Example: an entry
                        // with key a and value b adds a mapped to b.
                        if (xml.getName().equals("entry")) {
                            if (currentName != null && currentValue != null) {
                                inMemoryConfigs.put(currentName, currentValue);
                            }
                            currentName = null;
                            currentValue = null;
                        }
                        // Every closing tag clears currentKey, so text between tags is not taken
                        // as a key or value.
                        currentKey = null;
                    } else if (next == 4 && currentKey != null) {
                        // c stays 65535 for unknown tags. Each hash match is confirmed by equals,
                        // so only tags named exactly key or value set c to 0 or 1.
                        char c = 65535;
                        int hashCode = currentKey.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && currentKey.equals("value")) {
                                c = 1;
                            }
                        } else if (currentKey.equals("key")) {
                            c = 0;
                        }
                        if (c != 0) {
                            if (c == 1) {
                                currentValue = xml.getText();
                            }
                        } else {
                            currentName = xml.getText();
                        }
                    }
                    next = xml.next();
                }
            }
        } catch (IOException | XmlPullParserException unused2) {
        }
        // A parse error ends reading silently and keeps the pairs gathered so far. Those pairs are
        // wrapped in a JSONObject and applied to configService, and SdkVersionSource(2) is chained
        // on success via TaskExecutor.INSTANCE.
        try {
            SyncResultBuilder builder = SyncResult.newBuilder();
            builder.values = new JSONObject(inMemoryConfigs);
            remoteConfigClient.configService.applyConfig(builder.build()).onSuccessTask(TaskExecutor.INSTANCE, new SdkVersionSource(2));
        } catch (JSONException unused3) {
            // If building the result throws JSONException, a completed task with a null result is
            // created and not kept.
            Tasks.forResult(null);
        }
        // The listener is registered against the activity, so the Tasks API drops it when that
        // activity stops.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(getActivity(), new FragmentCallback(this));
        ((ProgressBar) getView().findViewById(R.id.loader_centered)).setVisibility(0);
        this.mHelper = new AppPreferences();
        ResourceHelper.getFont(getContext(), R.font.font_regular);
        ResourceHelper.getFont(getContext(), R.font.font_light);
        ResourceHelper.getFont(getContext(), R.font.font_thin);
        ResourceHelper.getFont(getContext(), R.font.font_medium);
        ResourceHelper.getFont(getContext(), R.font.font_bold);
        ScrollView scrollView = (ScrollView) getView().findViewById(R.id.layout_streeview);
        if (getView() != null) {
            ((RelativeLayout) getView().findViewById(R.id.streetViewLayout)).setOnClickListener(new ClickDispatcher(this, 21));
        }
        // Requires the application class to be GlobalVariables; any other Application type throws
        // ClassCastException here.
        this.monitor = (GlobalVariables) getActivity().getApplication();
        Iterator it = this.monitor.listeners.iterator();
        while (it.hasNext()) {
            this.listingIds.add(Long.valueOf(((ListingItem) it.next()).id));
        }
        Context context2 = getContext();
        GlobalVariables globalVariables = this.monitor;
        // pendingCount from the application object serves as the id of the listing requested.
        long listingId = globalVariables.pendingCount;
        final FragmentCallback callback = new FragmentCallback(this);
        // An empty PrefFlags model is passed to CallbackHandler together with the context and the
        // callback.
        final PrefFlags model = new PrefFlags(0);
        Request request = new SecuredRequest("https://api.listings.example/api/Listing/GetListingByID?id=" + listingId, new CallbackHandler(model, context2, callback), new MultiHelper(11), context2, 4);
        // RetryPolicy(99999) replaces the request's retry settings before the request joins the
        // shared queue.
        request.retryPolicy = new RetryPolicy(99999);
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    }

    @Override
    public final void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
    }
}

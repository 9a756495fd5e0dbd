/*
 * Reacts to a DrawerLayout's open, close and slide events for one of two owners picked by kind: 0
 * means the owner is a MainActivity, and any other value means a SearchMapController over the old
 * main screen. On the main screen, closing the drawer resets the property map views and locks the
 * end drawer closed, and opening it shows the tutorial from the first flipper page. For the search
 * controller, closing the filter drawer either submits the filter (as a plain search, a new
 * favorite search or an update to an existing one) or restores the map's overlays and bars for
 * browsing. Opening a drawer resets the selected marker's icon and shows first-run tutorials.
 * Sliding any search drawer hides the info panel and collapses the scroll panel.
 */
package app.map.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import androidx.drawerlayout.widget.DrawerLayout;

import model.GlobalVariables;

import app.cards.MetaRecord;

import app.map.cluster.CameraStateHelper;

import androidx.appcompat.app.AlertDialog;

import app.prefs.AppPreferences;

import app.velretor.api.VelretorApi;

import app.velretor.api.FavoritesRequest2;

import network.Request;

import text.StringUtils;

import app.util2.AppUtils;

import retry.RetryPolicy;

import app.motion.MapControls;

import app.velretor.util.SearchUtils;

import app.mapui.SearchMapController;

import app.mapui.FocusClickListener;

import app.mapui.SearchActionHandler;

public  final  class MapDrawerListener implements DrawerLayout.DrawerListener
{

    /**
     * Cast to MainActivity when kind is 0 and to SearchMapController otherwise; an owner of the
     * other type fails with ClassCastException.
     */
    public final  Object owner;
    /**
     * 0 selects the main-screen behavior; every other value selects the search-controller
     * behavior.
     */
    public final  int kind;

    private  final   void adjustSlide(float slideOffset, View drawerView) {
        switch (this.kind) {
            default:
                return;
        }
    }

        private  final   void setState(int newState) {
        switch (this.kind) {
            default:
                return;
        }
    }

        private  final   void setLevel(int level) {
        switch (this.kind) {
            default:
                return;
        }
    }

    public   MapDrawerListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    // DrawerLayout.DrawerListener
    public final  void onDrawerClosed(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                // Any exception from resetting the views is swallowed so the drawer still gets
                // locked.
                try {
                    mainActivity.eventBus.getClass();
                    mainActivity.propertyMapController.resetViews();
                } catch (Exception unused) {
                }
                // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED and 8388613 is Gravity.END, so after
                // closing, the end drawer cannot be swiped open.
                mainActivity.drawerLayout.setDrawerLockMode(1, 8388613);
                return;
            default:
                final  SearchMapController searchMapController = (SearchMapController) this.owner;
                AppPreferences appPreferences1 = searchMapController.activity.prefsHelper;
                appPreferences1.getClass();
                // The consent helper is shown on every close until the tutorial flag is set.
                if (!AppPreferences.isTutorialShown(searchMapController.activity)) {
                    searchMapController.activity.consentHelper.show(searchMapController.activity);
                }
                // A set mapReadyFlag is consumed here: the flags are reset, overlay markers
                // dropped and the camera state restored. It also sets waitingForLocation, which
                // makes the unexpanded filter branch below restore the map views.
                if (searchMapController.activity.mapReadyFlag) {
                    MainActivityOld mainActivityOld = searchMapController.activity;
                    mainActivityOld.mapReadyFlag = false;
                    mainActivityOld.layoutReady = false;
                    mainActivityOld.waitingForLocation = true;
                    mainActivityOld.overlayMarkers.clear();
                    MainActivityOld mainActivityOld2 = searchMapController.activity;
                    mainActivityOld2.overlayActive = false;
                    CameraStateHelper cameraStateHelper = mainActivityOld2.trackingHelper;
                    CameraPosition cameraPosition = mainActivityOld2.map.getCameraPosition();
                    MainActivityOld mainActivityOld3 = searchMapController.activity;
                    cameraStateHelper.getClass();
                    CameraStateHelper.restoreCameraState(cameraPosition, mainActivityOld3);
                }
                // Only the filter drawer submits or restores; any other drawer matters only when
                // flipper page 4 is showing.
                if (view.getId() == R.id.drawerFilter) {
                    String encodedValue = "";
                    // When expanded, the list is flagged as shown, the filter saved and the
                    // presenter refreshed before the search handler decides what to do.
                    if (searchMapController.isExpanded) {
                        searchMapController.isShowingList = true;
                        searchMapController.filterStore.save();
                        searchMapController.statePresenter.refresh();
                        // An empty pending filter value stops here with an error dialog and closes
                        // the start drawer (8388611 is Gravity.START).
                        final  SearchActionHandler searchActionHandler = searchMapController.searchScreen;
                        if (((String) searchActionHandler.searchMap.filterStore.pendingValue).equals("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(searchActionHandler.activity);
                            builder.setPositiveButton("OK", new FocusClickListener(searchActionHandler, 0));
                            builder.setTitle(searchActionHandler.activity.getResources().getString(R.string.wizardErrorTitle));
                            builder.setMessage(searchActionHandler.activity.getResources().getString(R.string.filterBlankError));
                            builder.show();
                            searchActionHandler.searchMap.activity.drawerLayout.closeDrawer(8388611);
                        } else {
                            SearchMapController searchMapController2 = searchActionHandler.searchMap;
                            // The rest picks exactly one outcome, in order: refresh filters if the
                            // map is not ready, run a plain search if not expanded, show a
                            // blank-price error if maxPriceInput is blank after trimming, create a
                            // favorite when cameraHelper is null, and otherwise update the record
                            // it holds.
                            if (!searchMapController2.isMapReady) {
                                searchMapController2.filterHelper.refresh(searchActionHandler.activity);
                            } else if (!searchMapController2.isExpanded) {
                                searchActionHandler.performSearch(searchMapController2, searchActionHandler.activity, null, false);
                            } else if (searchMapController2.maxPriceInput.getText().toString().trim().equals("")) {
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(searchActionHandler.activity);
                                builder2.setPositiveButton("OK", new FocusClickListener(searchActionHandler, 1));
                                builder2.setTitle(searchActionHandler.activity.getResources().getString(2131952559));
                                builder2.setMessage(searchActionHandler.activity.getResources().getString(R.string.priceBlankError));
                                builder2.show();
                                searchActionHandler.searchMap.activity.drawerLayout.closeDrawer(8388611);
                            } else if (searchActionHandler.searchMap.cameraHelper == null) {
                                // no existing favorite: create a new favorite search
                                final  String buildMapQuery = SearchUtils.buildMapQuery(searchActionHandler.activity, null, false);
                                // Any occurrence of the substring type in the query, even inside
                                // another parameter name, suppresses the append. Otherwise all
                                // eleven type parameters 1 to 11 are added, e.g. "a=1" becomes
                                // "a=1&type=1&type=2...&type=11".
                                String query = !buildMapQuery.contains("type")
                                        ? buildMapQuery.concat("&type=1&type=2&type=3&type=4&type=5&type=6&type=7&type=8&type=9&type=10&type=11")
                                        : buildMapQuery;
                                // lastQuery keeps the unencoded query; only the copy sent with the
                                // request is URL-encoded.
                                MainActivityOld.lastQuery = query;
                                try {
                                    // UTF-8 is a charset every Java platform must support, so
                                    // these catches are not expected to run; if one did, the query
                                    // would stay unencoded and the name empty.
                                    query = URLEncoder.encode(query, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    encodedValue = URLEncoder.encode(searchActionHandler.searchMap.maxPriceInput.getText().toString(), "UTF-8");
                                } catch (UnsupportedEncodingException e2) {
                                    e2.printStackTrace();
                                }
                                // The screen is reset before the request: the welcome view and
                                // loading header are shown, stored data cleared, the filter
                                // collapsed and reset, the end drawer unlocked (lock mode 0 is
                                // LOCK_MODE_UNLOCKED), and markers refreshed and cleared.
                                searchActionHandler.searchMap.showWelcome();
                                searchActionHandler.searchMap.headerText.setText(searchActionHandler.activity.getResources().getString(R.string.loadingProperties));
                                searchActionHandler.searchMap.dataStore.clear();
                                searchActionHandler.searchMap.isExpanded = false;
                                searchActionHandler.searchMap.filterStore.reset();
                                searchActionHandler.activity.drawerLayout.setDrawerLockMode(0, 8388613);
                                searchActionHandler.activity.markerClickHandler.refreshMarkers();
                                searchActionHandler.activity.markerClickHandler.clearMarkers();
                                // The URL-encoded maxPriceInput text goes as the favorite's name
                                // and the visibility switch as its flag, followed by the encoded
                                // query, an empty string and 0.
                                VelretorApi.addFavoriteSearchLegacy(searchActionHandler.activity, encodedValue, searchActionHandler.searchMap.visibilitySwitch.isChecked(), query, "", 0);
                            } else {
                                // existing favorite: update it with the current filter
                                String encodedName = "";
                                try {
                                    // Both encodings share one try, so a failure on the name also
                                    // leaves the comment as the empty string.
                                    encodedName = URLEncoder.encode(searchActionHandler.searchMap.maxPriceInput.getText().toString(), "UTF-8");
                                    encodedValue = URLEncoder.encode(searchActionHandler.searchMap.cameraHelper.url, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                SearchMapController searchMapController3 = searchActionHandler.searchMap;
                                MetaRecord metaRecord = searchMapController3.cameraHelper;
                                // The record keeps the encoded name, which the response decodes
                                // for the label, and the raw comment, which is encoded afresh on
                                // each update.
                                metaRecord.text = encodedName;
                                metaRecord.enabled = searchMapController3.visibilitySwitch.isChecked();
                                // The summary is rebuilt from the current filter and, unlike the
                                // create path, gets no type parameters appended.
                                searchActionHandler.searchMap.cameraHelper.summary = SearchUtils.buildMapQuery(searchActionHandler.activity, null, false);
                                searchActionHandler.searchMap.showWelcome();
                                searchActionHandler.searchMap.headerText.setText(searchActionHandler.activity.getResources().getString(R.string.loadingProperties));
                                searchActionHandler.searchMap.dataStore.clear();
                                searchActionHandler.searchMap.isExpanded = false;
                                searchActionHandler.searchMap.filterStore.reset();
                                searchActionHandler.activity.drawerLayout.setDrawerLockMode(0, 8388613);
                                searchActionHandler.activity.markerClickHandler.refreshMarkers();
                                searchActionHandler.activity.markerClickHandler.clearMarkers();
                                MetaRecord metaRecord2 = searchActionHandler.searchMap.cameraHelper;
                                // The summary becomes lastQuery and, with only & and = escaped,
                                // lastSearchText; e.g. "a=1&b=2" becomes "a%3D1%26b%3D2". Other
                                // reserved characters pass through unchanged.
                                String summary = MainActivityOld.lastQuery = metaRecord2.summary;
                                MainActivityOld mainActivityOld4 = searchActionHandler.activity;
                                String searchText = mainActivityOld4.lastSearchText = summary.replace("&", "%26").replace("=", "%3D");
                                // The record's code is the favoriteId value, followed by
                                // favoriteName, sendMail as true or false, query and comment, e.g.
                                // "7&favoriteName=Home&sendMail=true&query=...&comment=...".
                                String params = metaRecord2.code + "&favoriteName=" + encodedName + "&sendMail=" + metaRecord2.enabled
                                        + "&query=" + searchText + "&comment=" + encodedValue;
                                // The request carries a MapControls of kind 22 with the record and
                                // activity, and an AppUtils of kind 8. It is queued on the shared
                                // GlobalVariables request queue with a RetryPolicy built from
                                // 99999.
                                Request updateRequest = new FavoritesRequest2(StringUtils.concat("https://api.listings.example/api/FavoriteSearch/Update?favoriteId=",
                                        params), new MapControls(22, metaRecord2, mainActivityOld4), new AppUtils(8), mainActivityOld4, 1);
                                updateRequest.retryPolicy = new RetryPolicy(99999);
                                GlobalVariables.getInstance().addToRequestQueue(updateRequest);
                            }
                        }
                    } else {
                        MainActivityOld mainActivityOld5 = searchMapController.activity;
                        // Restoring happens only while waitingForLocation is set, e.g. after the
                        // mapReadyFlag block above; otherwise closing an unexpanded filter drawer
                        // does nothing more.
                        if (mainActivityOld5.waitingForLocation) {
                            // The tile cache is cleared, overlay markers dropped and every overlay
                            // bar hidden before the ones the filter needs are shown again.
                            TileOverlay tileOverlay = mainActivityOld5.overlay;
                            if (tileOverlay != null) {
                                tileOverlay.clearTileCache();
                            }
                            searchMapController.activity.overlayMarkers.clear();
                            searchMapController.activity.overlayActive = false;
                            searchMapController.activity.infoIcon.setVisibility(8);
                            searchMapController.activity.topBar.setVisibility(8);
                            searchMapController.activity.filterBar.setVisibility(8);
                            searchMapController.activity.bottomBar.setVisibility(8);
                            searchMapController.activity.priceLabel.setVisibility(8);
                            MainActivityOld.introShown = true;
                            // With an empty pending filter value the bottom bar and price label
                            // stay hidden; otherwise they are shown and the label takes the
                            // minPriceInput text.
                            if (((String) searchMapController.filterStore.pendingValue).equals("")) {
                                searchMapController.activity.bottomBar.setVisibility(8);
                                searchMapController.activity.priceLabel.setVisibility(8);
                            } else {
                                searchMapController.activity.showTipsA = true;
                                searchMapController.activity.bottomBar.setVisibility(0);
                                searchMapController.activity.priceLabel.setVisibility(0);
                                searchMapController.minPriceInput.getText().toString();
                                searchMapController.activity.priceLabel.getVisibility();
                                searchMapController.activity.priceLabel.setText(searchMapController.minPriceInput.getText().toString());
                            }
                            searchMapController.activity.mapInteractive = true;
                            searchMapController.showWelcome();
                            searchMapController.headerText.setText(searchMapController.activity.getResources().getString(R.string.loadingProperties));
                            // Orientation state 2 opens the popup, 3 shows it again as the swipe
                            // tip's toggle does, and any other value shows the loading indicator.
                            int i = MainActivityOld.orientationState;
                            if (i == 2) {
                                searchMapController.activity.popupHelper.show();
                                searchMapController.activity.actionHelper.toggle(true);
                            } else if (i == 3) {
                                searchMapController.activity.actionHelper.reset();
                                searchMapController.activity.popupHelper.getClass();
                                MainActivityOld.orientationState = 3;
                                searchMapController.activity.popupHelper.show();
                            } else {
                                searchMapController.activity.showTipsC = true;
                                searchMapController.activity.loadingIndicator.setVisibility(0);
                            }
                            // Markers are refreshed only after the header and the
                            // orientation-dependent UI have been set.
                            searchMapController.refreshMarkers();
                        }
                    }
                } else if (searchMapController.activity.viewFlipper.getDisplayedChild() == 4) {
                    // Closing a non-filter drawer on flipper page 4 moves the flipper: to page 0
                    // with navigation opened when no login session exists, otherwise to page 2
                    // with the dialog shown.
                    AppPreferences appPreferences2 = searchMapController.activity.prefsHelper;
                    appPreferences2.getClass();
                    if (AppPreferences.getLoginSession(searchMapController.activity) == null) {
                        searchMapController.activity.viewFlipper.setDisplayedChild(0);
                        searchMapController.activity.navigationHelper.open(searchMapController.activity);
                    } else {
                        searchMapController.activity.viewFlipper.setDisplayedChild(2);
                        searchMapController.activity.dialogHelper.showDialog(searchMapController.activity);
                    }
                }
                return;
        }
    }

    @Override
    // DrawerLayout.DrawerListener
    public final  void onDrawerOpened(View drawerView) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                // The tutorial is shown only when the flipper shows page 0; the getClass calls on
                // eventBus around it throw if eventBus is null.
                if (mainActivity.viewFlipper.getDisplayedChild() == 0) {
                    mainActivity.eventBus.getClass();
                    mainActivity.showTutorial();
                    mainActivity.eventBus.getClass();
                    return;
                }
                return;
            default:
                final  SearchMapController searchMapController = (SearchMapController) this.owner;
                try {
                    // The selected building's icon is rebuilt only when isTablet is false. A
                    // cluster gets a copy of imageP0 with its count drawn as in the map click
                    // handler, and a single item gets the type icon from getIcon. Any exception is
                    // swallowed.
                    if (!MainActivityOld.isTablet) {
                        if (searchMapController.activity.selectedBuilding != null) {
                            Marker markerForItem = searchMapController.activity.markerManager.iconFactory.createMarker(searchMapController.activity.selectedBuilding);
                            Bitmap bitmap;
                            if (searchMapController.activity.selectedBuilding.cluster != null) {
                                bitmap = MainActivityOld.bitmapCache.imageP0.copy(Bitmap.Config.ARGB_8888, true);
                                Canvas canvas = new Canvas(bitmap);
                                Paint paint = new Paint();
                                paint.setColor(-1);
                                paint.setTextSize(MainActivityOld.labelTextSize);
                                paint.setTypeface(searchMapController.activity.boldFont);
                                paint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText("" + searchMapController.activity.selectedBuilding.cluster.count, bitmap.getWidth() / 2, (int) (bitmap.getHeight() * 0.6d), paint);
                            } else {
                                bitmap = MainActivityOld.bitmapCache.getIcon(searchMapController.activity.selectedBuilding.type);
                            }
                            if (markerForItem != null) {
                                markerForItem.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            }
                        }
                    }
                } catch (Exception unused) {
                }
                // An open end drawer selects the account and login tutorials; any other open
                // drawer may start the search tutorial instead.
                if (searchMapController.activity.drawerLayout.isDrawerOpen(8388613)) {
                    int i = MainActivityOld.drawerMode;
                    // Drawer mode 5 skips all tutorials.
                    if (i == 5) {
                        return;
                    }
                    if (i == 1) {
                        searchMapController.activity.drawerState.getClass();
                        searchMapController.activity.permissionHelper.getClass();
                    }
                    MainActivityOld mainActivityOld = searchMapController.activity;
                    mainActivityOld.prefsHelper.getClass();
                    // Each tutorial is gated by its own boolean in the private preference file,
                    // read with a default of false. The login session picks between the two: with
                    // a session only the account tutorial can show, and without one only the login
                    // tutorial can.
                    if (!mainActivityOld.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getBoolean("TutorialAccount", false)) {
                        MainActivityOld mainActivityOld2 = searchMapController.activity;
                        mainActivityOld2.prefsHelper.getClass();
                        if (AppPreferences.getLoginSession(mainActivityOld2) != null) {
                            searchMapController.activity.dialogHelper.showAccountTutorial();
                        }
                        searchMapController.activity.drawerState.getClass();
                    }
                    MainActivityOld mainActivityOld3 = searchMapController.activity;
                    mainActivityOld3.prefsHelper.getClass();
                    if (!mainActivityOld3.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getBoolean("TutorialLogin", false)) {
                        MainActivityOld mainActivityOld4 = searchMapController.activity;
                        mainActivityOld4.prefsHelper.getClass();
                        if (AppPreferences.getLoginSession(mainActivityOld4) == null) {
                            searchMapController.activity.navigationHelper.showLoginTutorial();
                        }
                    }
                } else {
                    MainActivityOld mainActivityOld5 = searchMapController.activity;
                    mainActivityOld5.prefsHelper.getClass();
                    // The search tutorial starts while TutorialSearch is unset or false.
                    if (!mainActivityOld5.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getBoolean("TutorialSearch", false)) {
                        searchMapController.startTutorial();
                    }
                }
                return;
        }
    }

    @Override
    // DrawerLayout.DrawerListener
    public final  void onDrawerSlide(View drawerView, float slideOffset) {
        switch (this.kind) {
            case 0:
                // The main screen ignores slides.
                return;
            // For the search controller, every slide step hides the info panel (8 is View.GONE)
            // and collapses the scroll panel, so both are already away while the drawer moves.
            default:
                ((SearchMapController) this.owner).infoPanel.setVisibility(8);
                ((SearchMapController) this.owner).activity.scrollPanelController.setCollapsed(true);
                return;
        }
    }

    @Override
    // DrawerLayout.DrawerListener
    public final  void onDrawerStateChanged(int newState) {
        // No kind reacts to drawer state changes.
        int i = this.kind;
    }

}

/*
 * Static helpers that drive MainActivity's map: swapping the selected marker's icon, clearing or
 * refreshing the clustered pins, asking for the device location, and taking an item off the map
 * while stashing it in appState so it can be put back. The current selection lives in
 * mainActivity.locationData. The cluster manager, the item index (eventBus), the pendingMarkers
 * list and the selectedIds set are kept in step by clearAll, removeItem and saveItem. saveItem
 * reads the position, item and key that removeItem wrote into appState, so it only restores
 * correctly after a removeItem for the same key.
 */
package app.map2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.velretor.api.VelretorApi;
import app.velretor.poi.PropertyCallback;
import app.velretor.util.SearchUtils;
import app.cards.CardBitmaps;
import app.cards.ListingItem;
import app.cards.MapItem;
import app.style.IconStyle;
import app.index.ItemIndex;
import app.map.listeners.DelayedAction;
import app.messaging.ConfigHolder;
import app.prefs.AppPreferences;
import app.settings.SearchNavigator;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;

import java.util.ArrayList;
import java.util.HashSet;

import model.GlobalVariables;

public final class MapActions {

    /**
     * Restores the normal icon on the marker selected before, then gives the marker for mapItem
     * its selected icon and records mapItem as the selection. A marker missing from the renderer's
     * cache keeps its icon, but the item still becomes the selection.
     */
    public static void selectMarker(MainActivity mainActivity, MapItem mapItem) {
        boolean isFavorite;
        MapItem oldSelection = mainActivity.locationData;
        Bitmap bitmap = null;
        // Give the previously selected marker its normal icon back.
        if (oldSelection != null) {
            Marker markerAt = mainActivity.clusterRenderer.markerCache.markerFor(oldSelection);
            MapItem oldItem = mainActivity.locationData;
            // A cluster item gets a mutable copy of its label bitmap with the cluster count drawn
            // in bold, centred at 70% of the width and height. Drawing on the copy leaves the
            // bitmap returned by getLabelMarker unchanged.
            if (oldItem.cluster != null) {
                bitmap = MainActivity.cardBitmaps.getLabelMarker(oldItem.type).copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(ViewCompat.MEASURED_STATE_MASK);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                paint.setTextSize(MainActivity.smallMarginPx);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("" + mainActivity.locationData.cluster.count, bitmap.getWidth() * 0.7F, (int) (bitmap.getHeight() * 0.7d), paint);
            } else if (oldItem.kind == 1) {
                bitmap = MainActivity.cardBitmaps.getSpecialMarker();
            } else {
                // The old item counts as a favorite only when a config holder exists, a login
                // session is present and its id appears in itemIds. The loop keeps scanning after
                // a match, which does not change the result.
                if (((ConfigHolder) mainActivity.tabsController.configHolder) != null) {
                    mainActivity.preferences.getClass();
                    if (AppPreferences.getLoginSession(mainActivity) != null) {
                        isFavorite = false;
                        for (int i = 0; i < ((ArrayList) ((ConfigHolder) mainActivity.tabsController.configHolder).itemIds).size(); i++) {
                            if (((Integer) ((ArrayList) ((ConfigHolder) mainActivity.tabsController.configHolder).itemIds).get(i)).intValue() == mainActivity.locationData.id) {
                                isFavorite = true;
                            }
                        }
                    } else {
                        isFavorite = false;
                    }
                } else {
                    isFavorite = false;
                }
                MapItem oldMapItem = mainActivity.locationData;
                // Highlighted items use the alt marker set. In either set a favorite wins;
                // otherwise the sign of trend picks the marker, e.g. trend 4 gives the up marker,
                // -3 the down marker and 0 the neutral one.
                if (oldMapItem.highlighted) {
                    if (isFavorite) {
                        bitmap = MainActivity.cardBitmaps.getAltFavoriteMarker(oldMapItem.type);
                    } else {
                        int trend = oldMapItem.trend;
                        bitmap = trend > 0 ? MainActivity.cardBitmaps.getAltUpMarker(oldMapItem.type) : trend < 0 ? MainActivity.cardBitmaps.getAltDownMarker(oldMapItem.type) : MainActivity.cardBitmaps.getAltNeutralMarker(oldMapItem.type);
                    }
                } else if (isFavorite) {
                    bitmap = MainActivity.cardBitmaps.getFavoriteMarker(oldMapItem.type);
                } else {
                    int trend = oldMapItem.trend;
                    bitmap = trend > 0 ? MainActivity.cardBitmaps.getUpMarker(oldMapItem.type) : trend < 0 ? MainActivity.cardBitmaps.getDownMarker(oldMapItem.type) : MainActivity.cardBitmaps.getNeutralMarker(oldMapItem.type);
                }
            }
            // Any exception from setIcon is ignored, so the new selection below is still applied.
            if (markerAt != null && bitmap != null) {
                try {
                    markerAt.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                } catch (Exception ignored) {
                }
            }
        }
        // Now give the newly selected marker its selected icon.
        Marker markerAt2 = mainActivity.clusterRenderer.markerCache.markerFor(mapItem);
        boolean selectedIsFavorite = false;
        IconStyle iconStyle = mapItem.cluster;
        int type = mapItem.type;
        // A selected cluster item gets a fresh label copy with its count drawn on it. Its type
        // must be 1 to 11 or 21 to 31, because the copy below needs a label.
        if (iconStyle != null) {
            CardBitmaps cardBitmaps = MainActivity.cardBitmaps;
            Bitmap labelBitmap = null;
            // Types 21 to 31 reuse the same eleven labels as 1 to 11, e.g. type 23 gets the type-3
            // label.
            if (type == 1) {
                labelBitmap = cardBitmaps.getSelectedLabelType1();
            } else if (type == 2) {
                labelBitmap = cardBitmaps.getSelectedLabelType2();
            } else if (type == 3) {
                labelBitmap = cardBitmaps.getSelectedLabelType3();
            } else if (type == 4) {
                labelBitmap = cardBitmaps.getSelectedLabelType4();
            } else if (type == 5) {
                labelBitmap = cardBitmaps.getSelectedLabelType5();
            } else if (type == 6) {
                labelBitmap = cardBitmaps.getSelectedLabelType6();
            } else if (type == 7) {
                labelBitmap = cardBitmaps.getSelectedLabelType7();
            } else if (type == 8) {
                labelBitmap = cardBitmaps.getSelectedLabelType8();
            } else if (type == 9) {
                labelBitmap = cardBitmaps.getSelectedLabelType9();
            } else if (type == 10) {
                labelBitmap = cardBitmaps.getSelectedLabelType10();
            } else if (type == 11) {
                labelBitmap = cardBitmaps.getSelectedLabelType11();
            } else if (type == 21) {
                labelBitmap = cardBitmaps.getSelectedLabelType1();
            } else if (type == 22) {
                labelBitmap = cardBitmaps.getSelectedLabelType2();
            } else if (type == 23) {
                labelBitmap = cardBitmaps.getSelectedLabelType3();
            } else if (type == 24) {
                labelBitmap = cardBitmaps.getSelectedLabelType4();
            } else if (type == 25) {
                labelBitmap = cardBitmaps.getSelectedLabelType5();
            } else if (type == 26) {
                labelBitmap = cardBitmaps.getSelectedLabelType6();
            } else if (type == 27) {
                labelBitmap = cardBitmaps.getSelectedLabelType7();
            } else if (type == 28) {
                labelBitmap = cardBitmaps.getSelectedLabelType8();
            } else if (type == 29) {
                labelBitmap = cardBitmaps.getSelectedLabelType9();
            } else if (type == 30) {
                labelBitmap = cardBitmaps.getSelectedLabelType10();
            } else if (type == 31) {
                labelBitmap = cardBitmaps.getSelectedLabelType11();
            }
            bitmap = labelBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas2 = new Canvas(bitmap);
            Paint paint2 = new Paint();
            paint2.setColor(ViewCompat.MEASURED_STATE_MASK);
            paint2.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
            paint2.setTextSize(MainActivity.smallMarginPx);
            paint2.setTextAlign(Paint.Align.CENTER);
            // The count is centred at 60% of the width here, not the 70% used when an old cluster
            // marker is restored.
            canvas2.drawText("" + mapItem.cluster.count, bitmap.getWidth() * 0.6F, (int) (bitmap.getHeight() * 0.7d), paint2);
        } else if (mapItem.kind == 1) {
            bitmap = MainActivity.cardBitmaps.getSelectedSpecialMarker();
        } else {
            // For the new selection, favorite status is checked against the holder's items list by
            // ListingItem id. The old selection is checked against the itemIds list instead. There
            // is no highlighted variant for selected icons.
            if (((ConfigHolder) mainActivity.tabsController.configHolder) != null) {
                mainActivity.preferences.getClass();
                if (AppPreferences.getLoginSession(mainActivity) != null) {
                    for (int i = 0; i < ((ArrayList) ((ConfigHolder) mainActivity.tabsController.configHolder).items).size(); i++) {
                        if (((ListingItem) ((ArrayList) ((ConfigHolder) mainActivity.tabsController.configHolder).items).get(i)).id == mapItem.id) {
                            selectedIsFavorite = true;
                        }
                    }
                }
            }
            if (selectedIsFavorite) {
                bitmap = MainActivity.cardBitmaps.getSelectedFavoriteMarker(type);
            } else {
                int trend = mapItem.trend;
                bitmap = trend > 0 ? MainActivity.cardBitmaps.getSelectedUpMarker(type) : trend < 0 ? MainActivity.cardBitmaps.getSelectedDownMarker(type) : MainActivity.cardBitmaps.getSelectedNeutralMarker(type);
            }
        }
        if (markerAt2 != null && bitmap != null) {
            try {
                markerAt2.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            } catch (Exception ignored) {
            }
        }
        // This is set only after both icons are changed, so the next call restores this item's
        // normal icon.
        mainActivity.locationData = mapItem;
        LatLngBounds.builder().include(mapItem.position);
    }

    /** Same as selectMarker, under the name the result list uses when it settles on a listing. */
    public static void updateMarkerIcon(MainActivity mainActivity, MapItem mapItem) {
        selectMarker(mainActivity, mapItem);
    }

    /**
     * Empties the selection set, the item index and the pending list, then calls the cluster
     * manager and forgets the last search URL (its pins are gone); any exception stops the rest
     * of the steps without notice.
     */
    public static void clearAll(MainActivity mainActivity) {
        try {
            mainActivity.selectedIds.clear();
            mainActivity.eventBus.clear();
            mainActivity.pendingMarkers.clear();
            mainActivity.clusterManager.clearItems();
            mainActivity.clusterManager.cluster();
            mainActivity.searchQuery = "";
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets locatingNow, then checks for fine or coarse permission, where 0 is PERMISSION_GRANTED.
     * With either one, it reads the fused provider's last known location and hands it to a
     * PropertyCallback carrying i. Without both, it requests fine location only, and locatingNow
     * stays set.
     */
    public static void fetchLocation(MainActivity mainActivity, int i) {
        mainActivity.locatingNow = true;
        if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            mainActivity.locationClient = LocationServices.getFusedLocationProviderClient(mainActivity);
            // Registering with the activity removes the listener when the activity stops, so no
            // callback reaches a stopped screen.
            mainActivity.locationClient.getLastLocation().addOnSuccessListener(mainActivity, new PropertyCallback(mainActivity, i));
            return;
        }
        // 56465 is the request code for the location permission result
        ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 56465);
    }

    /**
     * Starts a search for the visible region, may refresh places, and then selects mapItem. With
     * details open it passes 1 and true to the URL builder and the request, with the variant-0
     * callback. Otherwise it passes -1 and false, with variant 1.
     */
    public static void refreshMap(MainActivity mainActivity, MapItem mapItem) {
        // Throws NullPointerException for a null mapItem before any request is made.
        mapItem.getClass();
        if (mainActivity.detailsOpen) {
            VelretorApi.loadSearchResults(new ListCallback(mainActivity, mapItem, 0), mainActivity, SearchUtils.buildPagedSearchUrl(mainActivity, mainActivity.googleMap.getProjection().getVisibleRegion(), true, 1), true);
        } else {
            VelretorApi.loadSearchResults(new ListCallback(mainActivity, mapItem, 1), mainActivity, SearchUtils.buildPagedSearchUrl(mainActivity, mainActivity.googleMap.getProjection().getVisibleRegion(), true, -1), false);
        }
        // Places refresh when details, editing and sheet are all closed. Otherwise they refresh
        // only when the sheet is open and refreshOnSheet is set, e.g. editing alone skips the
        // refresh.
        if (mainActivity.detailsOpen || mainActivity.editing || mainActivity.sheetOpen) {
            if (mainActivity.sheetOpen && mainActivity.refreshOnSheet) {
                mainActivity.googleMap.getCameraPosition();
                mainActivity.clusterController.getClass();
                mainActivity.placeHelper.refresh(mainActivity, false);
            }
        } else {
            mainActivity.googleMap.getCameraPosition();
            mainActivity.clusterController.getClass();
            mainActivity.placeHelper.refresh(mainActivity, false);
        }
        selectMarker(mainActivity, mapItem);
        mainActivity.pendingMarkers.size();
    }

    /**
     * Takes the item keyed by l off the map. First it saves its pendingMarkers position, its
     * MapItem and its index key into appState for saveItem. Then it removes the item from the
     * cluster manager, pendingMarkers, selectedIds and the index, and posts DelayedAction 2 after
     * 100 ms.
     */
    public static void removeItem(MainActivity mainActivity, Long l) {
        ItemIndex itemIndex;
        ArrayList arrayList;
        HashSet hashSet;
        // An exception at any step silently skips the rest, so the collections can be left partly
        // updated.
        try {
            GlobalVariables globalVariables = mainActivity.appState;
            itemIndex = mainActivity.eventBus;
            arrayList = mainActivity.pendingMarkers;
            // Remember the removed item so saveItem can put it back.
            if (globalVariables != null) {
                // indexOf gives -1 when l is not pending; saveItem would then call add(-1, l),
                // which throws and is caught there.
                globalVariables.setEndIndex(((ArrayList) arrayList).indexOf(l));
                mainActivity.appState.setSession((MapItem) itemIndex.get(l));
                mainActivity.appState.setMode(mainActivity.eventBus.getKey(l));
            }
            mainActivity.clusterManager.removeItem((MapItem) itemIndex.get(l));
            mainActivity.clusterManager.cluster();
            arrayList.size();
            hashSet = mainActivity.selectedIds;
            hashSet.size();
            itemIndex.size();
            arrayList.remove(l);
            // The MapItem is looked up in the index to remove it from the set, so this line must
            // run before the index entry is removed.
            hashSet.remove(itemIndex.get(l));
            itemIndex.remove(l);
            arrayList.size();
            hashSet.size();
            // new Handler() binds to the calling thread's Looper, so the caller needs one, as the
            // UI thread has. Otherwise the exception is caught after the removal is done.
            new Handler().postDelayed(new DelayedAction(mainActivity, 2), 100L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads several appState values without using them and sets pendingCount to 0. Nothing happens
     * when appState is null.
     */
    public static void resetState(MainActivity mainActivity) {
        GlobalVariables globalVariables = mainActivity.appState;
        if (globalVariables != null) {
            globalVariables.getDetailPropertyId();
            mainActivity.appState.getSelectedTab();
            mainActivity.appState.isSheetOpen();
            mainActivity.appState.isSearchActive();
            mainActivity.appState.getMapZoom();
            mainActivity.appState.pendingCount = 0;
        }
    }

    /**
     * Undoes removeItem from what it stored in appState. It reinserts the key into pendingMarkers
     * at the saved index and adds the item to selectedIds and the clustering algorithm. It then
     * puts the key-item pair back in the index, reclusters, and posts DelayedAction 3 after 100
     * ms.
     */
    public static void saveItem(MainActivity mainActivity, Long l) {
        try {
            // A saved index past the list's end, or -1, throws here, and nothing is restored.
            mainActivity.pendingMarkers.add(mainActivity.appState.getEndIndex(), l);
            mainActivity.selectedIds.add(mainActivity.appState.getSession());
            ClusterManager<MapItem> clusterManager = mainActivity.clusterManager;
            MapItem session = mainActivity.appState.getSession();
            Algorithm<MapItem> algorithm = clusterManager.getAlgorithm();
            // The item is added back while the clustering algorithm is locked.
            algorithm.lock();
            try {
                algorithm.addItem(session);
            } finally {
                // Unlocking in finally keeps a failing addItem from leaving the algorithm locked
                // for the cluster call below.
                algorithm.unlock();
            }
            ItemIndex itemIndex = mainActivity.eventBus;
            GlobalVariables globalVariables = mainActivity.appState;
            itemIndex.put(globalVariables.getMode(), globalVariables.getSession());
            mainActivity.clusterManager.cluster();
            new Handler().postDelayed(new DelayedAction(mainActivity, 3), 100L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Disables the side menu and shows the zoom-out hint card, passing 3500, an icon name and a
     * colour. When a saved search id is present, it runs DelayedAction 4 on a new thread.
     */
    public static void showZoomOutHint(MainActivity mainActivity) {
        MainActivity.sideMenuEnabled = false;
        mainActivity.primaryInfoCard.show(3500, mainActivity.getResources().getString(R.string.message_zoom_to_view_results), "icon_zoom_out", "#D55745");
        mainActivity.settingsHelper.getClass();
        // equals is called on the result, so getSavedSearchId must not return null.
        if (!SearchNavigator.getSavedSearchId(mainActivity).equals("")) {
            new Thread(new DelayedAction(mainActivity, 4)).start();
        }
    }
}

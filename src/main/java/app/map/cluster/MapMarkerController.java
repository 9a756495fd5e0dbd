/*
 * Fills shared marker collections on the activity and reacts when the camera settles. onCameraIdle
 * uses zoom, bar visibility and the overlay marker list to choose between a CameraStateHelper
 * overlay refresh and startClustering. startClustering may clear the collections and animate the
 * camera, then starts a DelayedNotifier. collectVisibleMarkers fills savedBuildingIds,
 * markerRegistry and pendingItems and reports the item nearest the view centre. clearMarkers
 * empties those collections, and updateViewState chooses the panel to show from the static
 * orientationState. All state lives on the activity, partly in statics, so every call on one
 * activity shares it.
 */
package app.map.cluster;

public final class MapMarkerController extends com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm {
        /**
         * Adds items to the activity's saved set, id index and pending id list, then returns the
         * index of the non-cluster item nearest the view centre. nearestIndex is set by the first
         * non-cluster item and then changes only when a later item is strictly closer, so -1 comes
         * back only when no non-cluster item is kept.
         */
        public static int collectVisibleMarkers(app.map.cluster.MapMarkerController controller, com.velretor.velretor.MainActivityOld mainActivityOld, java.util.ArrayList items, com.google.android.gms.maps.model.VisibleRegion visibleRegion, boolean onlyVisible) {
            controller.getClass();
            java.util.HashSet savedIds = mainActivityOld.savedBuildingIds;
            savedIds.size();
            app.index.ItemIndex itemIndex = mainActivityOld.markerRegistry;
            itemIndex.size();
            java.util.ArrayList pendingItems = mainActivityOld.pendingItems;
            pendingItems.size();
            // The corners give the box: north is farLeft's latitude, south is nearLeft's latitude,
            // west is farLeft's longitude and east is farRight's longitude.
            com.google.android.gms.maps.model.LatLng farLeft = visibleRegion.farLeft;
            double north = farLeft.latitude;
            com.google.android.gms.maps.model.LatLng nearRight = visibleRegion.nearRight;
            // The centre is the midpoint of the farLeft and nearRight corners; for example,
            // farLeft (10, 20) and nearRight (8, 24) give (9, 22).
            double centerLatitude = (nearRight.latitude + north) / 2.0;
            double centerLongitude = (nearRight.longitude + farLeft.longitude) / 2.0;
            double south = visibleRegion.nearLeft.latitude;
            double east = visibleRegion.farRight.longitude;
            // distanceBetween never yields a negative metre count, so -1 marks that no distance
            // has been recorded yet.
            float nearestDistance = -1.0f;
            int nearestIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                // The bounds test runs only when onlyVisible is set and the item has a position;
                // otherwise the item is kept.
                if (onlyVisible && items.get(i) != null && ((app.cards.MapItem) items.get(i)).position != null) {
                    double latitude = ((app.cards.MapItem) items.get(i)).position.latitude;
                    double longitude = ((app.cards.MapItem) items.get(i)).position.longitude;
                    // skip items outside the visible bounds
                    if (latitude < south || latitude > north || longitude < farLeft.longitude || longitude > east) {
                        continue;
                    }
                }
                // Each member id of a cluster is indexed to the cluster item itself and queued in
                // pendingItems; clusters take no part in the nearest search.
                if (((app.cards.MapItem) items.get(i)).cluster != null) {
                    for (int j = 0; j < ((java.util.ArrayList) ((app.cards.MapItem) items.get(i)).cluster.items).size(); j++) {
                        savedIds.add((app.cards.MapItem) items.get(i));
                        itemIndex.put((java.lang.Long) ((java.util.ArrayList) ((app.cards.MapItem) items.get(i)).cluster.items).get(j), (app.cards.MapItem) items.get(i));
                        pendingItems.add((java.lang.Long) ((java.util.ArrayList) ((app.cards.MapItem) items.get(i)).cluster.items).get(j));
                    }
                } else {
                    float[] distance = new float[1];
                    com.google.android.gms.maps.model.LatLng position = ((app.cards.MapItem) items.get(i)).position;
                    // The distance comes back in metres, written into distance[0].
                    android.location.Location.distanceBetween(centerLatitude, centerLongitude, position.latitude, position.longitude, distance);
                    // A tie keeps the earlier item: distances 50, 30, 30 give index 1.
                    if (nearestDistance == -1.0f) {
                        nearestDistance = distance[0];
                        nearestIndex = i;
                    } else {
                        float current = distance[0];
                        if (nearestDistance > current) {
                            nearestDistance = current;
                            nearestIndex = i;
                        }
                    }
                    // A failure while storing is swallowed and the loop moves on, so this item may
                    // be partly stored, yet it can still be the returned nearest index, which was
                    // set before the try.
                    try {
                        savedIds.add((app.cards.MapItem) items.get(i));
                        itemIndex.put(((app.cards.MapItem) items.get(i)).id, (app.cards.MapItem) items.get(i));
                        pendingItems.add(java.lang.Long.valueOf(((app.cards.MapItem) items.get(i)).id));
                    } catch (java.lang.Exception ignored) {
                    }
                }
            }
            savedIds.size();
            itemIndex.size();
            pendingItems.size();
            return nearestIndex;
        }

        /**
         * Picks the panel from the static orientationState. A value of 2 refreshes the popup, then
         * either shows a too-many-results message or updates the action helper. A value of 3 hides
         * the action helper and shows the popup. Any other value refreshes the click handler.
         */
        public static void updateViewState(app.map.cluster.MapMarkerController controller, com.velretor.velretor.MainActivityOld mainActivityOld) {
            controller.getClass();
            int state = com.velretor.velretor.MainActivityOld.orientationState;
            if (state == 2) {
                mainActivityOld.popupHelper.refresh();
                // The limit is exclusive: 1000 saved entries still update the action helper, while
                // 1001 hide it and show the message.
                if (mainActivityOld.savedBuildingIds.size() > 1000) {
                    mainActivityOld.actionHelper.hide();
                    mainActivityOld.showMessage(null, mainActivityOld.getResources().getString(com.velretor.velretor.R.string.too_many_results_header), 0, 5);
                    return;
                }
                mainActivityOld.actionHelper.update(false);
                return;
            }
            if (state == 3) {
                mainActivityOld.actionHelper.hide();
                mainActivityOld.popupHelper.getClass();
                // This writes back the value already tested, so orientationState stays 3.
                com.velretor.velretor.MainActivityOld.orientationState = 3;
                mainActivityOld.popupHelper.show();
                return;
            }
            mainActivityOld.savedBuildingIds.size();
            mainActivityOld.markerClickHandler.refresh();
        }

    /** updateViewState under the name the cluster pass's dispatch task calls it by. */
    public static void applyMarkers(app.map.cluster.MapMarkerController controller, com.velretor.velretor.MainActivityOld mainActivityOld) {
        updateViewState(controller, mainActivityOld);
    }

    /** collectVisibleMarkers under the name the polygon/cluster worker thread calls it by. */
    public static int collectAndCullMarkers(app.map.cluster.MapMarkerController controller, com.velretor.velretor.MainActivityOld mainActivityOld, java.util.ArrayList items, com.google.android.gms.maps.model.VisibleRegion visibleRegion, boolean onlyVisible) {
        return collectVisibleMarkers(controller, mainActivityOld, items, visibleRegion, onlyVisible);
    }

    /**
     * Empties all three marker collections and the click handler, then refreshes it; an exception
     * stops at the failing step and is swallowed, so the later steps are not run.
     */
    public static void clearMarkers(com.velretor.velretor.MainActivityOld mainActivityOld) {
        try {
            mainActivityOld.savedBuildingIds.clear();
            mainActivityOld.markerRegistry.clear();
            mainActivityOld.pendingItems.clear();
            mainActivityOld.markerClickHandler.clear();
            mainActivityOld.markerClickHandler.refresh();
        } catch (Exception e) {
            e.getMessage();
        }
    }

        /**
         * Runs once the camera stops: it may stop early during a search, sets tips flag B from the
         * zoom, then either refreshes overlays or reclusters the overlay markers.
         */
        public static void onCameraIdle(com.velretor.velretor.MainActivityOld mainActivityOld) {
            // Starts at zero, so without an active search the method always goes on.
            int cameraChange = 0;
            if (mainActivityOld.searchActive) {
                try {
                    // Any non-zero comparison result ends the method; an IllegalStateException
                    // from the map leaves the value at 0.
                    cameraChange = utils.NumberUtils.compareCamera(mainActivityOld.map.getCameraPosition(), mainActivityOld.cameraPosition);
                } catch (IllegalStateException ignored) {
                }
                // The first idle after overlayVisible was cleared sets it again and proceeds,
                // whatever the comparison returned.
                if (!com.velretor.velretor.MainActivityOld.overlayVisible) {
                    com.velretor.velretor.MainActivityOld.overlayVisible = true;
                    cameraChange = 0;
                }
            }
            if (cameraChange != 0) {
                return;
            }
            mainActivityOld.mapInteractive = true;
            // Tips B are on from zoom 7 upward and off below it: zoom 6.9 clears the flag, zoom 7
            // sets it.
            if (mainActivityOld.map.getCameraPosition().zoom < 7.0f) {
                if (mainActivityOld.showTipsB) {
                    mainActivityOld.showTipsB = false;
                }
            } else {
                mainActivityOld.showTipsB = true;
            }
            float zoom = mainActivityOld.map.getCameraPosition().zoom;
            double farLeftLatitude = mainActivityOld.map.getProjection().getVisibleRegion().farLeft.latitude;
            double farLeftLongitude = mainActivityOld.map.getProjection().getVisibleRegion().farLeft.longitude;
            double farRightLatitude = mainActivityOld.map.getProjection().getVisibleRegion().farRight.latitude;
            double farRightLongitude = mainActivityOld.map.getProjection().getVisibleRegion().farRight.longitude;
            double nearLeftLatitude = mainActivityOld.map.getProjection().getVisibleRegion().nearLeft.latitude;
            double nearLeftLongitude = mainActivityOld.map.getProjection().getVisibleRegion().nearLeft.longitude;
            double nearRightLatitude = mainActivityOld.map.getProjection().getVisibleRegion().nearRight.latitude;
            double nearRightLongitude = mainActivityOld.map.getProjection().getVisibleRegion().nearRight.longitude;
            // 0 is View.VISIBLE, so a hidden or gone price label always leads to an overlay
            // refresh.
            if (mainActivityOld.priceLabel.getVisibility() != 0) {
                app.map.cluster.CameraStateHelper cameraStateHelper = mainActivityOld.trackingHelper;
                com.google.android.gms.maps.model.CameraPosition cameraPosition = mainActivityOld.map.getCameraPosition();
                cameraStateHelper.getClass();
                app.map.cluster.CameraStateHelper.updateOverlays(cameraPosition, mainActivityOld);
            } else if (mainActivityOld.topBar.getVisibility() == 0 || mainActivityOld.filterBar.getVisibility() == 0) {
                // Zoom 14.5 itself is not past the threshold: with searchFlag unset it refreshes
                // overlays, while zoom 14.6 reclusters when overlay markers exist.
                if (((double) mainActivityOld.map.getCameraPosition().zoom) > 14.5d || mainActivityOld.searchFlag) {
                    if (mainActivityOld.overlayMarkers.size() != 0) {
                        mainActivityOld.map.getProjection().getVisibleRegion();
                        mainActivityOld.markerSource.startClustering(mainActivityOld, mainActivityOld.overlayMarkers);
                    } else if (!mainActivityOld.overlayActive) {
                        app.map.cluster.CameraStateHelper cameraStateHelper = mainActivityOld.trackingHelper;
                        com.google.android.gms.maps.model.CameraPosition cameraPosition = mainActivityOld.map.getCameraPosition();
                        cameraStateHelper.getClass();
                        app.map.cluster.CameraStateHelper.updateOverlays(cameraPosition, mainActivityOld);
                    }
                } else {
                    app.map.cluster.CameraStateHelper cameraStateHelper = mainActivityOld.trackingHelper;
                    com.google.android.gms.maps.model.CameraPosition cameraPosition = mainActivityOld.map.getCameraPosition();
                    cameraStateHelper.getClass();
                    app.map.cluster.CameraStateHelper.updateOverlays(cameraPosition, mainActivityOld);
                }
            } else if (mainActivityOld.overlayMarkers.size() == 0 && !mainActivityOld.overlayActive) {
                app.map.cluster.CameraStateHelper cameraStateHelper = mainActivityOld.trackingHelper;
                com.google.android.gms.maps.model.CameraPosition cameraPosition = mainActivityOld.map.getCameraPosition();
                cameraStateHelper.getClass();
                app.map.cluster.CameraStateHelper.updateOverlays(cameraPosition, mainActivityOld);
            } else {
                mainActivityOld.map.getProjection().getVisibleRegion();
                mainActivityOld.markerSource.startClustering(mainActivityOld, mainActivityOld.overlayMarkers);
            }
        }

        /**
         * Begins a clustering pass over items; on the first pass after waitingForLocation is set,
         * it clears the collections and may move the camera, and the work continues in a started
         * DelayedNotifier.
         */
        public final void startClustering(com.velretor.velretor.MainActivityOld mainActivityOld, java.util.ArrayList items) {
            // A fresh random value goes into the shared static markerSize and to the notifier, so
            // after this line the static holds the latest pass's value.
            int generation = com.velretor.velretor.MainActivityOld.markerSize = new java.util.Random().nextInt();
            mainActivityOld.savedBuildingIds.size();
            mainActivityOld.markerRegistry.size();
            mainActivityOld.pendingItems.size();
            boolean waiting = mainActivityOld.waitingForLocation;
            boolean cameraAnimated = false;
            if (waiting) {
                clearMarkers(mainActivityOld);
                try {
                    app.settings.SearchNavigator findBuildingFilter = mainActivityOld.buildingFilter;
                    findBuildingFilter.getClass();
                    // The camera moves only while showTipsA is set and the search text is not
                    // empty, and this branch clears showTipsA.
                    if (!app.settings.SearchNavigator.getSearchText(mainActivityOld).equals("") && mainActivityOld.showTipsA) {
                        // Fewer than 25 items set searchFlag (24 gives true, 25 gives false),
                        // which makes onCameraIdle recluster at any zoom.
                        mainActivityOld.searchFlag = items.size() < 25;
                        mainActivityOld.showTipsA = false;
                        com.google.android.gms.maps.GoogleMap googleMap = mainActivityOld.map;
                        app.map.cluster.CameraStateHelper cameraStateHelper = mainActivityOld.trackingHelper;
                        cameraStateHelper.getClass();
                        // The update comes from CameraStateHelper with 10 as its first argument
                        // and is animated over 1000 ms.
                        googleMap.animateCamera(app.map.cluster.CameraStateHelper.buildCameraUpdate(10, mainActivityOld, items), 1000, null);
                        cameraAnimated = true;
                    }
                } catch (IllegalStateException ignored) {
                }
                // This is cleared even when the camera call threw, so the clear-and-move step runs
                // once each time waitingForLocation is set.
                mainActivityOld.waitingForLocation = false;
            }
            int delay = com.velretor.velretor.MainActivityOld.thread_sleep;
            // cameraAnimated tells the notifier whether a camera animation was started above.
            new app.map.cluster.DelayedNotifier(this, cameraAnimated, mainActivityOld, items, generation).start();
        }
    }

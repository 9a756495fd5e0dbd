/*
 * Drives the map card of a property's detail screen, reading the listing and the map from the
 * shared PropertyView in session. It resets the card to its photo view, animates the floating
 * buttons in and out, draws category markers and a single route line on the session map, and
 * handles favouriting and saving the listing. Markers go into markers, with their places in
 * markerData, until clearMapOverlays takes them off the map; zoomToMarkers frames them together
 * with the property. Favouriting needs a stored login session; without one a LoginPanel opens
 * instead.
 */
package app.velretor.poi;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.auth.LoginPanel;
import base.BaseActivity;
import app.velretor.api.VelretorApi;
import app.cards.ListingDetails;
import app.cards.PlaceResult;
import app.images.ImageLoader;
import app.listing3.ListViewHolder;
import app.listing3.ListingHolder;
import app.listing3.ListingViewHolder;
import app.prefs.AppPreferences;
import app.route.RouteResult;
import app.search.filter.BankSettings;
import text.StringUtils;
import utils.NumberUtils;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import model.GlobalVariables;

public final class MapScreen {

    public MainActivity activity;
    public PropertyView session;
    public RelativeLayout backPanel;
    public boolean panelExpanded;
    public RelativeLayout toolbar;
    public SliderView imageSlider;
    public View contentView;
    public PoiFilterPanel searchState;
    public TextView addressText;
    public TextView distanceText;
    public TextView durationText;
    public ConstraintLayout infoPanel;
    public boolean animating;

    public MapView mapView;
    public StreetViewPanoramaView streetView;
    public TileOverlay tileOverlay;
    public ImageView headerImage;
    public View loadingOverlay;
    public Polyline routeLine;
    public PolylineOptions routeOptions;
    /**
     * Map markers drawn by addMarkers; clearMapOverlays removes each from the map and then empties
     * this list.
     */
    public ArrayList markers;
    /**
     * The PlaceResult behind each added marker, appended in the same order as markers.
     */
    public ArrayList markerData;
    public RelativeLayout floatingButtons;
    public ImageView expandButton;
    public ImageView closeButton;
    public ImageView shareButton;
    public ImageView favoriteButton;
    public ImageView parkingIcon;
    public ImageView cafeIcon;
    public ImageView shopIcon;
    public ImageView trainIcon;
    public ImageView pharmacyIcon;
    public ImageView hospitalIcon;
    public ImageView schoolIcon;
    public TextView titleText;
    public boolean detailsShown;
    /**
     * Favourite state, set by markFavorite and cleared by unmarkFavorite.
     */
    public boolean selected;

    /**
     * Returns the card to its compact form: clears overlays, hides the loading overlay and info
     * panel, and sets both the map and the header photo back to 250 dp high.
     */
    public void collapseDetails() {
        // 3 is WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays
        // hidden when this window gains focus.
        this.activity.getWindow().setSoftInputMode(3);
        clearMapOverlays();
        this.loadingOverlay.setVisibility(View.GONE);
        // Assumes the map and header sit in a RelativeLayout; the casts fail otherwise.
        RelativeLayout.LayoutParams mapLayoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
        mapLayoutParams.height = NumberUtils.dpToPx(this.activity, 250);
        mapView.setLayoutParams(mapLayoutParams);
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
        headerLayoutParams.height = NumberUtils.dpToPx(this.activity, 250);
        headerImage.setLayoutParams(headerLayoutParams);
        if (this.routeLine != null) {
            this.routeLine.remove();
        }
        this.infoPanel.setVisibility(View.GONE);
    }

    /**
     * Draws a drawable resource into a new 33 by 45 dp ARGB_8888 bitmap for use as a marker icon.
     * The bounds are set to the bitmap's own size so the drawable fills it exactly, and a new
     * bitmap is made on every call.
     */
    public Bitmap createMarkerIcon(int resId) {
        BaseActivity context = this.activity;
        Drawable drawable = context.getResources().getDrawable(resId);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(NumberUtils.dpToPx(context, 33), NumberUtils.dpToPx(context, 45), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        int dp33 = NumberUtils.dpToPx(context, 33);
        int dp45 = NumberUtils.dpToPx(context, 45);
        drawable.setBounds(0, 0, dp33, dp45);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Hides the toolbar and animates the floating buttons' right margin from its present value to
     * 7 dp over 300 ms, with LayoutAnimatorListener mode 0 applying each frame.
     */
    public void hideFloatingButtons() {
        this.toolbar.setVisibility(View.GONE);
        int currentMargin = ((RelativeLayout.LayoutParams) this.floatingButtons.getLayoutParams()).rightMargin;
        int newMargin = NumberUtils.dpToPx(this.activity, 7);
        // The same params object goes to the listener, which changes it on every frame and
        // requests layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.floatingButtons.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(currentMargin, newMargin);
        animator.addUpdateListener(new LayoutAnimatorListener(this, params, 0));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Records the listing as saved: adds its estateId to appState.cacheEntries, sets debugMode and
     * lastCode on the shared GlobalVariables, closes the dialog and posts the id through
     * VelretorApi.postListingId.
     */
    public void saveFavorite() {
        MainActivity activity = this.activity;
        activity.appState.cacheEntries.add(Long.valueOf(this.session.listing.estateId));
        // Tracking runs only when both the tracker and firebaseAnalytics are set.
        if (activity.analyticsTracker != null) {
            if (activity.firebaseAnalytics != null) {
                activity.analyticsTracker.track();
            }
        }
        GlobalVariables globals = activity.appState;
        globals.debugMode = true;
        globals.lastCode = this.session.listing.estateId;
        // Any exception from dismiss is caught and dropped, so the post below still runs.
        try {
            activity.dialogController.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
        VelretorApi.postListingId(this.session.listing.estateId, this.session, activity);
    }

    /**
     * Makes one icon 42 dp square with a 5 dp top margin. Its centre lies 5 + 21 = 26 dp from the
     * top, the same as a 32 dp icon from sizeIcons with its 10 dp margin (10 + 16 = 26).
     */
    public void sizeIconLarge(ImageView icon) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        params.width = NumberUtils.dpToPx(this.activity, 42);
        params.height = NumberUtils.dpToPx(this.activity, 42);
        params.topMargin = NumberUtils.dpToPx(this.activity, 5);
        icon.setLayoutParams(params);
    }

    /**
     * Gives every icon 32 dp width and height and a 10 dp top margin. Each element must be an
     * ImageView whose params are RelativeLayout.LayoutParams; an empty list changes nothing.
     */
    public void sizeIcons(List icons) {
        Iterator iter = icons.iterator();
        while (iter.hasNext()) {
            ImageView icon = (ImageView) iter.next();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            params.width = NumberUtils.dpToPx(this.activity, 32);
            params.height = NumberUtils.dpToPx(this.activity, 32);
            params.topMargin = NumberUtils.dpToPx(this.activity, 10);
            icon.setLayoutParams(params);
        }
    }

    /**
     * Builds the query for a route request, not a full URL. It holds EstateId fixed at 0, the
     * transport type from searchState.tabIndex, then the property's longitude and latitude and the
     * target's longitude and latitude, each longitude before its latitude.
     */
    public String buildRouteUrl(LatLng target) {
        StringBuilder builder = StringUtils.startParam("EstateId=0&TransportType=" + this.searchState.tabIndex, "&EstateLon=");
        PropertyView propertyView = this.session;
        String query = StringUtils.startParam(StringUtils.startParam(StringUtils.startParam(builder.append(propertyView.listing.longitude).toString(), "&EstateLat=").append(propertyView.listing.latitude).toString(), "&Lon=").append(target.longitude).toString(), "&Lat=").append(target.latitude).toString();
        return query;
    }

    /**
     * Removes the tile overlay, the route line and every tracked marker from the map and hides the
     * info panel. markers is emptied only after each marker has been removed, so none stays on the
     * map untracked.
     */
    public void clearMapOverlays() {
        if (this.tileOverlay != null) {
            this.tileOverlay.remove();
        }
        if (this.routeLine != null) {
            this.routeLine.remove();
        }
        this.infoPanel.setVisibility(View.GONE);
        int index = 0;
        int count = this.markers.size();
        while (index < count) {
            ((Marker) this.markers.get(index)).remove();
            index += 1;
        }
        this.markers.clear();
    }

    /**
     * Puts the card back on its photo view: collapses details, makes parkingIcon large and the
     * other six category icons small, reloads each icon's image, shows the header photo, and hides
     * street view, the map and the expand and close buttons.
     */
    public void showCategoryIcons() {
        this.detailsShown = false;
        this.sizeIconLarge(this.parkingIcon);
        this.collapseDetails();
        this.sizeIcons(Arrays.asList(this.cafeIcon, this.shopIcon, this.schoolIcon, this.trainIcon, this.pharmacyIcon, this.hospitalIcon));
        ImageLoader.load(this.activity, 2131231317, this.parkingIcon);
        ImageLoader.load(this.activity, 2131231337, this.cafeIcon);
        ImageLoader.load(this.activity, 2131231316, this.shopIcon);
        ImageLoader.load(this.activity, 2131231325, this.trainIcon);
        ImageLoader.load(this.activity, 2131231355, this.schoolIcon);
        ImageLoader.load(this.activity, 2131231321, this.pharmacyIcon);
        ImageLoader.load(this.activity, 2131231299, this.hospitalIcon);
        this.headerImage.setVisibility(View.VISIBLE);
        // The slider is only made visible when pendingTasks has more than one entry; otherwise its
        // visibility is left as it was.
        if (this.activity.appState.pendingTasks.size() > 1) {
            this.imageSlider.setVisibility(View.VISIBLE);
        }
        this.streetView.setVisibility(View.INVISIBLE);
        this.mapView.setVisibility(View.INVISIBLE);
        this.expandButton.setVisibility(View.INVISIBLE);
        this.closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds the listing to the watchlist and tints the favourite button pink. Without a stored
     * login session it returns early, before any list row or button changes.
     */
    public void toggleFavorite() {
        MainActivity activity = this.activity;
        BankSettings session = AppPreferences.getLoginSession(activity);
        PropertyView propertyView = this.session;
        // Not logged in: open the login panel instead
        if (session == null) {
            propertyView.loginMode = 1;
            propertyView.mode = 1;
            activity.bottomSheetController = new LoginPanel(1, propertyView, activity);
            return;
        }
        this.hideFloatingButtons();
        GlobalVariables globals = activity.appState;
        // globals.state selects which list row mirrors the new favourite: 1 uses listViewHolder
        // (share row hidden, favourite row shown), 0 uses listingHolder (left layout hidden, right
        // shown), 4 uses listingViewHolder (remove layout hidden, action layout shown). Any other
        // state, or a null holder, changes no row.
        int state = globals.state;
        ListViewHolder listViewHolder;
        if (state == 1 && (listViewHolder = globals.listViewHolder) != null) {
                listViewHolder.shareRow.setVisibility(View.GONE);
                listViewHolder.favoriteRow.setVisibility(View.VISIBLE);
            } else {
            ListingHolder listingHolder;
            if (state == 0 && (listingHolder = globals.listingHolder) != null) {
                    listingHolder.leftLayout.setVisibility(View.GONE);
                    listingHolder.rightLayout.setVisibility(View.VISIBLE);
                } else if (state == 4) {
                    ListingViewHolder listingViewHolder = globals.listingViewHolder;
                    if (listingViewHolder != null) {
                        listingViewHolder.removeLayout.setVisibility(View.GONE);
                        listingViewHolder.actionLayout.setVisibility(View.VISIBLE);
                    }
                }
        }
        VelretorApi.addWatchlistItem(activity, propertyView, propertyView.listing.estateId, this.contentView, true);
        this.favoriteButton.setColorFilter(Color.parseColor("#FFB0CC"));
    }

    /**
     * Counterpart of hideFloatingButtons: shows the toolbar first, then animates the right margin
     * out to 46 dp over 300 ms with listener mode 1.
     */
    public void showFloatingButtons() {
        this.toolbar.setVisibility(View.VISIBLE);
        int currentMargin = ((RelativeLayout.LayoutParams) this.floatingButtons.getLayoutParams()).rightMargin;
        int newMargin = NumberUtils.dpToPx(this.activity, 46);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.floatingButtons.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(currentMargin, newMargin);
        animator.addUpdateListener(new LayoutAnimatorListener(this, params, 1));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Fills the info panel with the route's distance, travel time and the given address, then
     * draws the route as a red, 6 px wide geodesic polyline on the session's map.
     */
    public void showRoute(RouteResult route, String address) {
        this.infoPanel.setVisibility(View.VISIBLE);
        int meters = route.distanceMeters;
        // Below 1000 m the metres are shown as they are; from 1000 m on, kilometres are rounded up
        // to one decimal: 1234 m gives ceil(12.34) / 10 = 1.3 km, and 1000 m gives 1.0 km.
        this.distanceText.setText(meters < 1000 ? meters + " m" : Math.ceil(meters / 1000.0 * 10.0) / 10.0 + " km");
        int seconds = route.travelTimeSeconds;
        String duration;
        // Under 60 s shows "< 1 min."; under an hour shows whole minutes; otherwise hours plus
        // leftover minutes. For example 5400 s is 90 min, so hours 1 and 30 left give "1 t. 30
        // m.", while 7200 s gives "2 timer" and 3600 s gives "1 time".
        if (seconds < 60) {
            duration = "< 1 min.";
        } else {
            int minutes = seconds / 60;
            if (minutes < 60) {
                duration = minutes + " min.";
            } else {
                int restMinutes = minutes % 60;
                // seconds / 3600 equals minutes / 60 here, since both divisions truncate.
                int hours = seconds / 3600;
                duration = restMinutes == 0 ? hours == 1 ? "1 time" : hours + " timer" : hours + " t. " + restMinutes + "  m.";
            }
        }
        this.durationText.setText(duration);
        this.addressText.setText(address);
        this.routeOptions = new PolylineOptions();
        // route.points must be an ArrayList of LatLng, as the cast and addAll require.
        this.routeOptions.addAll((ArrayList) route.points);
        this.routeOptions.width(6.0F);
        this.routeOptions.color(Color.RED);
        this.routeOptions.geodesic(true);
        // Removing the previous line first keeps at most one route drawn.
        if (this.routeLine != null) {
            this.routeLine.remove();
        }
        this.routeLine = this.session.map.addPolyline(this.routeOptions);
    }

    /**
     * Fits the camera to every tracked marker plus the property's own position, padded by 70 dp;
     * with no markers the bounds hold only the property point.
     */
    public void zoomToMarkers() {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        int index = 0;
        int count = this.markers.size();
        while (index < count) {
            boundsBuilder.include(((Marker) this.markers.get(index)).getPosition());
            index += 1;
        }
        PropertyView propertyView = this.session;
        ListingDetails listing = propertyView.listing;
        // LatLng takes latitude first, unlike the longitude-first order used in buildRouteUrl.
        LatLng propertyLatLng = new LatLng(listing.latitude, listing.longitude);
        boundsBuilder.include(propertyLatLng);
        LatLngBounds bounds = boundsBuilder.build();
        propertyView.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, NumberUtils.dpToPx(this.activity, 70)));
    }

    /**
     * Draws one marker per PlaceResult, each with the current category's icon and tagged with the
     * place id, and records it in markers and markerData. The camera only zooms when at least one
     * place came in.
     */
    public void addMarkers(ArrayList markers) {
        int index = 0;
        int count = markers.size();
        while (index < count) {
            // The parameter shadows the field: markers is the incoming places and this.markers the
            // drawn ones. A fresh icon bitmap is made for each marker.
            Marker marker = this.session.map.addMarker(new MarkerOptions().position(((PlaceResult) markers.get(index)).position).icon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(this.searchState.getCategoryIconRes()))));
            marker.setTag(((PlaceResult) markers.get(index)).id);
            this.markers.add(marker);
            this.markerData.add(markers.get(index));
            index += 1;
        }
        if (markers.size() > 0) {
            zoomToMarkers();
        }
    }

    /** The details screen of the home (Kotlin callers read it as details). */
    public PropertyView getDetails() {
        return session;
    }

    /** Marks the home as a favourite: the favourite button turns pink. */
    public void markFavorite() {
        this.selected = true;
        // With no favourite button, only selected changes.
        if (this.favoriteButton != null) {
            this.favoriteButton.setColorFilter(Color.parseColor("#FFB0CC"));
        }
    }

    /** Clears the favourite mark: the favourite button turns grey again. */
    public void unmarkFavorite() {
        this.selected = false;
        if (this.favoriteButton != null) {
            this.favoriteButton.setColorFilter(Color.parseColor("#5a626b"));
        }
    }

    /**
     * Sizes the map card's small buttons next to the large map button (parkingIcon), as
     * showCategoryIcons does.
     */
    public void update() {
        ArrayList icons = new ArrayList();
        for (ImageView icon : new ImageView[]{this.cafeIcon, this.shopIcon, this.schoolIcon, this.trainIcon, this.pharmacyIcon, this.hospitalIcon}) {
            // Null icons are dropped before sizeIcons, which would fail on them; parkingIcon is
            // not resized here.
            if (icon != null) {
                icons.add(icon);
            }
        }
        sizeIcons(icons);
    }

    /** After a login: redo the favourite tap that asked for it (loginMode 1). */
    public void resumePrimaryAction() {
        toggleFavorite();
    }

    /** After a login: redo the save that asked for it (loginMode 2). */
    public void resumeSecondaryAction() {
        saveFavorite();
    }

    /** The header image the home's photo is loaded into (Kotlin callers read it as imageView). */
    public ImageView getImageView() {
        return headerImage;
    }

    // Members the details screen (EstateDetailSections) sets when it builds the map card of a
    // home that have no counterpart above: its state flags, the open-house row and the street-view
    // overlays.
    public boolean savedEstate;
    public boolean panoramaReady;
    public boolean mapReady;
    public View openHouseLayout;
    public TextView openHouseText;
    public View streetOverlay;
    public View streetOverlayIcon;
    public ImageView profileImage;
    public View bankRateLayout;
    public View compareLayout;
}

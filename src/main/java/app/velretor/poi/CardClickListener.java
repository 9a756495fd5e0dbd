/*
 * Handles clicks on controls of a MapScreen, with the int code fixed at construction choosing one
 * of eight behaviours. These are: adding a calendar event, saving or ignoring a favourite, showing
 * category icons, or switching the detail area between street view, a close-button-only state, a
 * resized map, and map overlays or map types. Branches 3 and up mostly follow one shape: log an
 * analytics event when both tracker fields are set, enlarge the chosen category icon and pass the
 * others to sizeIcons, reload icon drawables, and set panel visibility. All state read and written
 * lives on the owner screen and its activity.
 */
package app.velretor.poi;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.auth.LoginPanel;
import app.velretor.api.VelretorApi;
import app.prefs.AppPreferences;
import app.util2.AppUtils;
import utils.NumberUtils;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.images.ImageLoader;
import androidx.core.app.ActivityCompat;
import resources.ResourceUtils;

import java.util.Arrays;

public final class CardClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 7 have their own cases, and any other value, negatives
     * included, runs the default branch.
     */
    public final int action;
    /**
     * Every branch reads and changes this screen's views, session and activity; the listener keeps
     * no other state.
     */
    public final MapScreen owner;

    public CardClickListener(MapScreen owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        var screen = owner;
        switch (this.action) {
            case 0: {
                final int REQUEST_ADD_EVENT = 21345;
                var hostActivity = screen.activity;
                // When both calendar checks fail, only WRITE_CALENDAR is requested and no event is
                // added on this click. The request code 21345 is handed back with the permission
                // result.
                if (ResourceUtils.checkSelfPermission(hostActivity, "android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED && ResourceUtils.checkSelfPermission(hostActivity, "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(hostActivity, new String[]{"android.permission.WRITE_CALENDAR"}, REQUEST_ADD_EVENT);
                } else {
                    var propertyView = screen.session;
                    // With permission available, the event is built from the current session.
                    AppUtils.addCalendarEvent(propertyView);
                }
                return;
            }
            case 1: {
                final int ACTION_FAVORITE = 1;
                var act = screen.activity;
                // With no saved login session, a LoginPanel opens instead of saving. Before it is
                // built, loginMode 2 and mode 1 are set on the session, and ACTION_FAVORITE (1) is
                // passed to it.
                var loginSession = AppPreferences.getLoginSession(act);
                var pv = screen.session;
                if (loginSession == null) {
                    pv.loginMode = 2;
                    pv.mode = 1;
                    act.bottomSheetController = new LoginPanel(ACTION_FAVORITE, pv, act);
                } else {
                    // With animating set, the click undoes that state instead of saving. The flag
                    // is cleared, the floating buttons become visible (0 is View.VISIBLE), the
                    // favourite button gets a grey tint unless selected, the toolbar's left margin
                    // becomes 58 dp, and the share button's drawable is reloaded.
                    if (screen.animating) {
                        screen.animating = false;
                        var floatingButtons = screen.floatingButtons;
                        var visibility = 0;
                        floatingButtons.setVisibility(visibility);
                        if (!screen.selected) {
                            var favoriteButton = screen.favoriteButton;
                            var color = "#5a626b";
                            favoriteButton.setColorFilter(Color.parseColor(color));
                        }
                        var params = screen.toolbar.getLayoutParams();
                        // The cast requires the toolbar's parent to be a RelativeLayout; other
                        // params types throw ClassCastException. Changing the params object alone
                        // does not relayout the view, so setLayoutParams below applies the new
                        // margin.
                        var layoutParams = (RelativeLayout.LayoutParams) params;
                        var margin = 58;
                        var pixels = NumberUtils.dpToPx(act, margin);
                        layoutParams.leftMargin = pixels;
                        var leftMostItem = screen.toolbar;
                        var newLayoutParams = layoutParams;
                        leftMostItem.setLayoutParams(newLayoutParams);
                        var iconResId = 2131231282;
                        var viewResId = screen.shareButton;
                        ImageLoader.load(act, iconResId, viewResId);
                        // The estate id is boxed so it is matched as an element value. It is taken
                        // out of the in-memory ignore list and then passed to
                        // VelretorApi.addToIgnoreList.
                        act.appState.ignoreList.remove(Long.valueOf(pv.listing.estateId));
                        VelretorApi.addToIgnoreList(act, pv.listing.estateId);
                    } else {
                        // Without animating set, the normal favourite save runs.
                        screen.saveFavorite();
                    }
                }
                return;
            }
            case 2:
                // Only delegates to the screen; no analytics event or icon change happens here.
                screen.showCategoryIcons();
                return;
            case 3: {
                // Clearing detailsShown means the satellite branch (case 7) starts from the
                // expanded state on its next click instead of toggling.
                screen.detailsShown = false;
                var tempHostActivity = screen.activity;
                var delegate = tempHostActivity.analyticsTracker;
                // The event is logged through the tracker's own analytics object, and
                // firebaseAnalytics serves only as a second null guard. Logging is skipped when
                // either is null, and the same guard recurs in each later branch.
                if (delegate != null) {
                    var analytics = tempHostActivity.firebaseAnalytics;
                    if (analytics != null) {
                        var analyticsTracker = (FirebaseAnalytics) delegate.analytics;
                        analyticsTracker.logEvent("BVS_Streetview", null);
                    }
                }
                var listing = screen.session.listing;
                var latitude1 = listing.latitude;
                var longitude1 = listing.longitude;
                // The listing coordinates are also passed to the ready callback as separate
                // values, longitude first.
                var latLng = new LatLng(latitude1, longitude1);

                var vrView = screen.contentView;
                var virtualRealityMapView = vrView.findViewById(2131363568);
                var streetViewPanoramaView = (StreetViewPanoramaView) virtualRealityMapView;
                // A StreetViewPanoramaView needs its host to forward lifecycle calls, so onCreate
                // (with no saved state) and onResume run before the panorama is requested.
                streetViewPanoramaView.onCreate(null);
                streetViewPanoramaView.onResume();
                var mapTouchView = vrView.findViewById(2131362799);
                // MapTouchListener with code 0 takes touches on this image view. The callback
                // given to getStreetViewPanoramaAsync runs once the panorama is ready.
                var touchListener = new MapTouchListener(screen, 0);
                ((ImageView) mapTouchView).setOnTouchListener(touchListener);
                var vrAction = new StreetViewReadyCallback(screen, screen.activity, latLng, longitude1, latitude1);
                streetViewPanoramaView.getStreetViewPanoramaAsync(vrAction);
                // Cafe is the highlighted icon here: it is enlarged, the other six go to
                // sizeIcons, and then all seven drawables are reloaded. This replaces whatever a
                // previous branch had set.
                screen.collapseDetails();
                var cafeIcon = screen.cafeIcon;
                screen.sizeIconLarge(cafeIcon);
                var parkingIcon = screen.parkingIcon;
                var schoolIcon = screen.schoolIcon;
                var shopIcon = screen.shopIcon;
                var trainIcon = screen.trainIcon;
                var pharmacyIcon = screen.pharmacyIcon;
                var hospitalIcon2 = screen.hospitalIcon;
                var itemList = Arrays.asList(parkingIcon, schoolIcon, shopIcon, trainIcon, pharmacyIcon, hospitalIcon2);
                screen.sizeIcons(itemList);
                var vrDrawable = 2131231318;
                ImageLoader.load(tempHostActivity, vrDrawable, screen.parkingIcon);
                var coffeeDrawable = 2131231336;
                ImageLoader.load(tempHostActivity, coffeeDrawable, screen.cafeIcon);
                var cartView = 2131231316;
                ImageLoader.load(tempHostActivity, cartView, screen.shopIcon);
                var schoolDrawable = 2131231355;
                ImageLoader.load(tempHostActivity, schoolDrawable, screen.schoolIcon);
                var trainDrawable = 2131231325;
                ImageLoader.load(tempHostActivity, trainDrawable, screen.trainIcon);
                var pillsDrawable = 2131231321;
                ImageLoader.load(tempHostActivity, pillsDrawable, screen.pharmacyIcon);
                var hospitalDrawable = 2131231299;
                ImageLoader.load(tempHostActivity, hospitalDrawable, screen.hospitalIcon);
                // Only streetView ends visible (0). 4 is View.INVISIBLE, so hidden panels keep
                // their layout space rather than collapsing as GONE would.
                screen.headerImage.setVisibility(4);
                screen.imageSlider.setVisibility(4);
                screen.streetView.setVisibility(0);
                screen.mapView.setVisibility(4);
                screen.expandButton.setVisibility(4);
                screen.closeButton.setVisibility(4);
                return;
            }
            case 4: {
                screen.detailsShown = false;
                var tempHostActivity2 = screen.activity;
                var delegate2 = tempHostActivity2.analyticsTracker;
                if (delegate2 != null) {
                    var analytics2 = tempHostActivity2.firebaseAnalytics;
                    if (analytics2 != null) {
                        var analyticsTracker = (FirebaseAnalytics) delegate2.analytics;
                        analyticsTracker.logEvent("BVS_Stoj", null);
                    }
                }
                // Shop is highlighted, and every detail panel ends invisible, with only the close
                // button shown. mapView is set invisible twice, and the second call changes
                // nothing.
                screen.collapseDetails();
                screen.headerImage.setVisibility(4);
                screen.imageSlider.setVisibility(4);
                screen.streetView.setVisibility(4);
                screen.mapView.setVisibility(4);
                screen.expandButton.setVisibility(4);
                screen.closeButton.setVisibility(0);
                screen.mapView.setVisibility(4);
                var originalDrawable = screen.shopIcon;
                // Unlike the street-view branch, this one highlights shop and loads a different
                // cafe and shop drawable; the other icons get the same ones.
                screen.sizeIconLarge(originalDrawable);
                var amenitiesByCategory2 = screen.parkingIcon;
                var bicycleTouchView = screen.cafeIcon;
                var serviceTouchView = screen.trainIcon;
                var pharmacyTouchView = screen.pharmacyIcon;
                var universityView = screen.hospitalIcon;
                var offStreetTouchView = screen.schoolIcon;
                var iconList = Arrays.asList(amenitiesByCategory2, bicycleTouchView, serviceTouchView, pharmacyTouchView, universityView, offStreetTouchView);
                screen.sizeIcons(iconList);
                ImageLoader.load(tempHostActivity2, 2131231318, screen.parkingIcon);
                ImageLoader.load(tempHostActivity2, 2131231337, screen.cafeIcon);
                ImageLoader.load(tempHostActivity2, 2131231355, screen.schoolIcon);
                ImageLoader.load(tempHostActivity2, 2131231315, screen.shopIcon);
                ImageLoader.load(tempHostActivity2, 2131231325, screen.trainIcon);
                ImageLoader.load(tempHostActivity2, 2131231321, screen.pharmacyIcon);
                ImageLoader.load(tempHostActivity2, 2131231299, screen.hospitalIcon);
                return;
            }
            case 5: {
                screen.detailsShown = false;
                var tempHostActivity3 = screen.activity;
                var delegate3 = tempHostActivity3.analyticsTracker;
                if (delegate3 != null) {
                    var analytics3 = tempHostActivity3.firebaseAnalytics;
                    if (analytics3 != null) {
                        var analyticsTracker = (FirebaseAnalytics) delegate3.analytics;
                        analyticsTracker.logEvent("BVS_afstande", null);
                    }
                }
                var windowInstance = tempHostActivity3.getWindow();
                var softInputMode = 16;
                // 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, so the window is
                // resized when the keyboard opens. The loading overlay is shown right after.
                windowInstance.setSoftInputMode(softInputMode);
                screen.loadingOverlay.setVisibility(0);
                var mapPropertyView = screen.mapView;
                var viewGroupLayoutParams = mapPropertyView.getLayoutParams();
                var mapLayoutParams = (RelativeLayout.LayoutParams) viewGroupLayoutParams;
                var pixelHeight = 592;
                // The map and the header image both get a height of 592 dp, converted to pixels by
                // dpToPx for this activity. Each change is applied by the setLayoutParams call
                // that follows.
                var height = NumberUtils.dpToPx(tempHostActivity3, pixelHeight);
                mapLayoutParams.height = height;
                var rootView = screen.mapView;
                var mapLayoutParams2 = mapLayoutParams;
                rootView.setLayoutParams(mapLayoutParams2);
                var headerImage = screen.headerImage;
                var headerLayoutParams = headerImage.getLayoutParams();
                var viewGroupLayoutParams2 = (RelativeLayout.LayoutParams) headerLayoutParams;
                var canvas = NumberUtils.dpToPx(tempHostActivity3, pixelHeight);
                viewGroupLayoutParams2.height = canvas;
                var shareButton = screen.headerImage;
                var iconLayoutParams = viewGroupLayoutParams2;
                shareButton.setLayoutParams(iconLayoutParams);
                screen.headerImage.setVisibility(4);
                screen.imageSlider.setVisibility(4);
                screen.streetView.setVisibility(4);
                screen.mapView.setVisibility(4);
                screen.expandButton.setVisibility(4);
                screen.closeButton.setVisibility(4);
                // mapView is hidden along with the other panels and then shown again. Because the
                // later call wins, it ends visible.
                screen.mapView.setVisibility(0);
                var hospitalIcon = screen.schoolIcon;
                // School is highlighted: it is enlarged, the listed icons are resized, and then
                // all seven drawables are reloaded.
                screen.sizeIconLarge(hospitalIcon);
                var cartDrawable3 = screen.parkingIcon;
                var expandTouchView = screen.cafeIcon;
                var offStreetDrawable = screen.trainIcon;
                var universityDrawable = screen.pharmacyIcon;
                var metroDrawable = screen.hospitalIcon;
                var nSize = Arrays.asList(cartDrawable3, expandTouchView, offStreetDrawable, universityDrawable, metroDrawable);
                screen.sizeIcons(nSize);
                ImageLoader.load(tempHostActivity3, 2131231318, screen.parkingIcon);
                ImageLoader.load(tempHostActivity3, 2131231337, screen.cafeIcon);
                ImageLoader.load(tempHostActivity3, 2131231316, screen.shopIcon);
                ImageLoader.load(tempHostActivity3, 2131231354, screen.schoolIcon);
                ImageLoader.load(tempHostActivity3, 2131231325, screen.trainIcon);
                ImageLoader.load(tempHostActivity3, 2131231321, screen.pharmacyIcon);
                ImageLoader.load(tempHostActivity3, 2131231299, screen.hospitalIcon);
                return;
            }
            case 6: {
                var tmpActivity = screen.activity;
                var delegate4 = tmpActivity.analyticsTracker;
                if (delegate4 != null) {
                    var analytics4 = tmpActivity.firebaseAnalytics;
                    if (analytics4 != null) {
                        var analyticsTracker = (FirebaseAnalytics) delegate4.analytics;
                        analyticsTracker.logEvent("BVS_nedbor", null);
                    }
                }
                screen.collapseDetails();
                // Any earlier overlay is removed before a new one is added. This keeps at most one
                // tile overlay from this listener on the map, with tileOverlay holding the current
                // one.
                var overlay2 = screen.tileOverlay;
                if (overlay2 != null) {
                    overlay2.remove();
                }
                // Tiles are 256 by 256 pixels. The third argument here is 1, while the default
                // branch passes 0 for its overlay.
                screen.tileOverlay = screen.session.map.addTileOverlay(new TileOverlayOptions().tileProvider(new TileUrlProvider(256, 256, 1)));
                var trainIcon = screen.trainIcon;
                // Train is highlighted and the map is shown. detailsShown is cleared at the end,
                // as in the street-view branch.
                screen.sizeIconLarge(trainIcon);
                var expandButton = screen.parkingIcon;
                var overflowIcon = screen.cafeIcon;
                var searchIcon = screen.shopIcon;
                var gotoMapTouchView = screen.schoolIcon;
                var pharmacyIcon = screen.pharmacyIcon;
                var hospitalIcon = screen.hospitalIcon;
                var viewList = Arrays.asList(expandButton, overflowIcon, searchIcon, gotoMapTouchView, pharmacyIcon, hospitalIcon);
                screen.sizeIcons(viewList);
                screen.headerImage.setVisibility(4);
                screen.imageSlider.setVisibility(4);
                screen.streetView.setVisibility(4);
                screen.expandButton.setVisibility(4);
                screen.closeButton.setVisibility(4);
                screen.mapView.setVisibility(0);
                ImageLoader.load(tmpActivity, 2131231318, screen.parkingIcon);
                ImageLoader.load(tmpActivity, 2131231337, screen.cafeIcon);
                ImageLoader.load(tmpActivity, 2131231316, screen.shopIcon);
                ImageLoader.load(tmpActivity, 2131231324, screen.trainIcon);
                ImageLoader.load(tmpActivity, 2131231355, screen.schoolIcon);
                ImageLoader.load(tmpActivity, 2131231321, screen.pharmacyIcon);
                ImageLoader.load(tmpActivity, 2131231299, screen.hospitalIcon);
                screen.detailsShown = false;
                return;
            }
            case 7: {
                var act1 = screen.activity;
                var delegate7 = act1.analyticsTracker;
                if (delegate7 != null) {
                    var analytics7 = act1.firebaseAnalytics;
                    if (analytics7 != null) {
                        var analyticsTracker = (FirebaseAnalytics) delegate7.analytics;
                        analyticsTracker.logEvent("BVS_Satellit", null);
                    }
                }
                var pv2 = screen.session;
                // When the session has no map yet, only the analytics event happens. Otherwise the
                // tile overlay is removed and no new one is added, so the base map shows without
                // an overlay.
                if (pv2.map != null) {
                    var overlay3 = screen.tileOverlay;
                    if (overlay3 != null) {
                        overlay3.remove();
                    }
                    // panelExpanded toggles only when this branch was the last to set
                    // detailsShown; otherwise it resets to true. For example, the first click
                    // gives true and map type 1, the second false and type 4, the third true and
                    // type 1 again. A branch that clears detailsShown in between restarts the
                    // sequence at true.
                    if (screen.detailsShown) {
                        screen.panelExpanded = !screen.panelExpanded;
                    } else {
                        screen.panelExpanded = true;
                        ImageLoader.load(act1, 2131231327, screen.pharmacyIcon);
                    }
                    screen.collapseDetails();
                    // Marks this branch as the last one run, so the next click here toggles
                    // instead of resetting.
                    screen.detailsShown = true;
                    var hammerIcon3 = screen.pharmacyIcon;
                    // Pharmacy is highlighted; its drawable is set at the end according to
                    // panelExpanded, while the other six are reloaded here.
                    screen.sizeIconLarge(hammerIcon3);
                    var touchLabel = screen.parkingIcon;
                    var doorTouchView = screen.cafeIcon;
                    var expandActionView = screen.shopIcon;
                    var overflowMenuView = screen.schoolIcon;
                    var cartView = screen.trainIcon;
                    var cartCallback = screen.hospitalIcon;
                    var cartIconItems = Arrays.asList(touchLabel, doorTouchView, expandActionView, overflowMenuView, cartView, cartCallback);
                    screen.sizeIcons(cartIconItems);
                    ImageLoader.load(act1, 2131231318, screen.parkingIcon);
                    ImageLoader.load(act1, 2131231337, screen.cafeIcon);
                    ImageLoader.load(act1, 2131231316, screen.shopIcon);
                    ImageLoader.load(act1, 2131231325, screen.trainIcon);
                    ImageLoader.load(act1, 2131231355, screen.schoolIcon);
                    ImageLoader.load(act1, 2131231299, screen.hospitalIcon);
                    screen.headerImage.setVisibility(4);
                    screen.imageSlider.setVisibility(4);
                    screen.expandButton.setVisibility(4);
                    screen.closeButton.setVisibility(4);
                    screen.streetView.setVisibility(4);
                    screen.mapView.setVisibility(0);
                    // Switches between the hybrid and the normal map type
                    if (!screen.panelExpanded) {
                        ImageLoader.load(act1, 2131231319, screen.pharmacyIcon);
                        pv2.map.setMapType(4);
                    } else {
                        ImageLoader.load(act1, 2131231327, screen.pharmacyIcon);
                        pv2.map.setMapType(1);
                    }
                }
                return;
            }
            default: {
                var act2 = screen.activity;
                var del7 = act2.analyticsTracker;
                if (del7 != null) {
                    var analytics3 = act2.firebaseAnalytics;
                    if (analytics3 != null) {
                        var analyticsTracker = (FirebaseAnalytics) del7.analytics;
                        analyticsTracker.logEvent("BVS_Matrikel_kort", null);
                    }
                }
                var pv3 = screen.session;
                // Runs only when the map exists. It follows the same steps as the
                // precipitation-named branch, but uses tile provider code 0, highlights hospital
                // and loads a different hospital drawable.
                if (pv3.map != null) {
                    screen.collapseDetails();
                    var overlay4 = screen.tileOverlay;
                    if (overlay4 != null) {
                        overlay4.remove();
                    }
                    var overlayOptions = new TileOverlayOptions().tileProvider(new TileUrlProvider(256, 256, 0));
                    // The replaced overlay is stored back on the screen, so the next overlay or
                    // satellite click can remove it.
                    screen.tileOverlay = pv3.map.addTileOverlay(overlayOptions);
                    var smallIcon = screen.hospitalIcon;
                    screen.sizeIconLarge(smallIcon);
                    var clickAction = screen.parkingIcon;
                    var labelView = screen.cafeIcon;
                    var closeActionView = screen.shopIcon;
                    var hiddenTouchView = screen.schoolIcon;
                    var expandTouchView2 = screen.trainIcon;
                    var hideDrawable = screen.pharmacyIcon;
                    var iconActionItems = Arrays.asList(clickAction, labelView, closeActionView, hiddenTouchView, expandTouchView2, hideDrawable);
                    screen.sizeIcons(iconActionItems);
                    ImageLoader.load(act2, 2131231318, screen.parkingIcon);
                    ImageLoader.load(act2, 2131231337, screen.cafeIcon);
                    ImageLoader.load(act2, 2131231316, screen.shopIcon);
                    ImageLoader.load(act2, 2131231325, screen.trainIcon);
                    ImageLoader.load(act2, 2131231321, screen.pharmacyIcon);
                    ImageLoader.load(act2, 2131231355, screen.schoolIcon);
                    ImageLoader.load(act2, 2131231298, screen.hospitalIcon);
                    screen.headerImage.setVisibility(4);
                    screen.imageSlider.setVisibility(4);
                    screen.expandButton.setVisibility(4);
                    screen.closeButton.setVisibility(4);
                    screen.streetView.setVisibility(4);
                    screen.mapView.setVisibility(0);
                    // Clearing detailsShown means the satellite control resets to the expanded
                    // state on its next click.
                    screen.detailsShown = false;
                }
                return;
            }
        }
    }
}

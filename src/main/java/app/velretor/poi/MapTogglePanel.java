package app.velretor.poi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.MapView;

import java.util.Arrays;
import java.util.List;

import app.images.ImageLoader;
import utils.NumberUtils;

/**
 * Holds the map and icon views for one property screen. mapToggled records whether the map is
 * currently shown instead of the toggle icon.
 */
public final class MapTogglePanel {
    public PropertyView estateState;
    public MainActivity activity;

    public MapView mapView;
    public ImageView mapIconLeft;
    public ImageView mapIconRight;
    public ImageView mapIconToggle;
    public View mapHintView;

    public boolean mapToggled;
    public boolean mapTypeSatellite;

    /**
     * Reverses the map-showing state. The right icon becomes the large one, the toggle icon is
     * shown and the map is hidden (INVISIBLE, so it still takes space).
     */
    public final void restoreDefaultView() {
        mapToggled = false;
        styleMainIcon(mapIconRight);

        ImageView leftIcon = mapIconLeft;
        List<ImageView> smallIcons = Arrays.asList(leftIcon);
        styleSmallIcons(smallIcons);

        ImageView rightMapIcon = mapIconRight;
        ImageLoader.load(activity, 2131231317, rightMapIcon);

        ImageView leftAction = mapIconLeft;
        ImageLoader.load(activity, 2131231321, leftAction);

        mapIconToggle.setVisibility(0);
        mapView.setVisibility(4);
    }

    /**
     * Both styling methods cast to RelativeLayout.LayoutParams, so each icon must sit directly
     * inside a RelativeLayout or a ClassCastException follows. The large icon is 42dp square with
     * a 5dp top margin.
     */
    public final void styleMainIcon(ImageView icon) {
        ViewGroup.LayoutParams paramsRaw = icon.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) paramsRaw;

        params.width = NumberUtils.dpToPx(activity, 42);
        params.height = NumberUtils.dpToPx(activity, 42);
        params.topMargin = NumberUtils.dpToPx(activity, 5);
        icon.setLayoutParams(params);
    }

    /**
     * The small icons are 32dp square with a 10dp top margin. The extra 5dp of margin keeps their
     * centres level with the 42dp icon.
     */
    public final void styleSmallIcons(List<ImageView> icons) {
        for (ImageView icon : icons) {
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) params;

            margins.width = NumberUtils.dpToPx(activity, 32);
            margins.height = NumberUtils.dpToPx(activity, 32);
            margins.topMargin = NumberUtils.dpToPx(activity, 10);
            icon.setLayoutParams(margins);
        }
    }

    /**
     * Sizes the compact card's fullscreen button (mapIconLeft) small next to its large map
     * button, as restoreDefaultView does for the two map icons.
     */
    public final void update() {
        if (mapIconLeft != null) {
            styleSmallIcons(Arrays.asList(mapIconLeft));
        }
    }

    /** The preview image the home's photo is loaded into (Kotlin callers read it as imageView). */
    public final ImageView getImageView() {
        return mapIconToggle;
    }

    // Members the details screen (EstateDetailSections) sets when it builds the compact map
    // card of a home that have no counterpart above: the card root.
    public View root;
}

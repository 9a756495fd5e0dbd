/*
 * Every helper works on the caller's context and views and keeps nothing between calls. URL loads
 * go through load(Context, String, options), usually with defaultOptions() as the options, and the
 * caller finishes the chain with into(view). Resource drawables are resolved through
 * AppCompatResources, so vector drawables load on every API level. The setDrawable, setImage,
 * setIcon and loadIcon names all lead to load, and loadBackground leads to setBackground. The
 * string helpers join text with no separators or encoding, so callers supply spaces, slashes and
 * escaping themselves.
 */
package app.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import request.ImageRequest;

/**
 * Static helpers shared by the list, card, filter and detail screens: photo loads by URL handed
 * on to Glide (with the common center-crop options), drawable and colour resources set on views,
 * and the small string builders used for labels ("120 m²", "0 til 500 kr") and request URLs
 * (prefix followed by an id).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    // ---- Glide requests -------------------------------------------------------------------

    /**
     * Fresh request options with center-crop applied; callers chain placeholder, error, disk
     * cache strategy and priority onto it. A new instance each call, since Glide options are
     * changed in place by the chained calls.
     */
    public static ImageRequest defaultOptions() {
        return new ImageRequest().centerCrop();
    }

    /**
     * Starts a Glide request for the image at url with the given options; the caller adds a
     * listener if it wants one and then calls into(view).
     */
    public static RequestBuilder<Drawable> load(Context context, String url, BaseRequestOptions<?> options) {
        // Glide.with(context) ties the request to that context's lifecycle, so a load started from
        // an activity stops when the activity is destroyed.
        return Glide.with(context).load(url).apply(options);
    }

    // ---- Drawable and colour resources ----------------------------------------------------

    private static Drawable drawable(Context context, int drawableRes) {
        // An id that is not a drawable throws Resources.NotFoundException rather than returning
        // null.
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /** Shows the drawable resource in the image view. */
    public static void load(Context context, int drawableRes, ImageView imageView) {
        imageView.setImageDrawable(drawable(context, drawableRes));
    }

    /** Same as {@link #load(Context, int, ImageView)}: shows the drawable resource in imageView. */
    public static void setDrawable(Context context, int drawableRes, ImageView imageView) {
        load(context, drawableRes, imageView);
    }

    /** Same as {@link #load(Context, int, ImageView)} (the name the filter panels use). */
    public static void setImage(Context context, int drawableRes, ImageView imageView) {
        load(context, drawableRes, imageView);
    }

    /** Same as {@link #load(Context, int, ImageView)} (the name the filter panels use). */
    public static void setIcon(Context context, int drawableRes, ImageView imageView) {
        load(context, drawableRes, imageView);
    }

    /** Same as {@link #load(Context, int, ImageView)} (the name the filter panels use). */
    public static void loadIcon(Context context, int drawableRes, ImageView imageView) {
        load(context, drawableRes, imageView);
    }

    /** Same as {@link #setBackground(Context, int, View)} (the name the filter panels use). */
    public static void loadBackground(Context context, int drawableRes, View view) {
        setBackground(context, drawableRes, view);
    }

    /** Sets the drawable resource as the view's background. */
    public static void setBackground(Context context, int drawableRes, View view) {
        view.setBackground(drawable(context, drawableRes));
    }

    /** Sets the text colour from a colour resource. */
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        // The resource id is resolved to a colour int first; passing colorRes straight to
        // setTextColor would treat the id itself as a colour.
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    // ---- Strings --------------------------------------------------------------------------

    /** Appends value and suffix to sb and returns the text, e.g. ("domain", 7, "_nopadding"). */
    public static String concat(StringBuilder sb, int value, String suffix) {
        // sb is changed in place and keeps the appended text; for example, a builder holding
        // "domain" with (7, "_nopadding") returns "domain7_nopadding", and the builder now holds
        // that text too.
        return sb.append(value).append(suffix).toString();
    }

    /** Appends value and suffix to sb and returns the text. */
    public static String concat(StringBuilder sb, String value, String suffix) {
        // A null value is appended as the text "null".
        return sb.append(value).append(suffix).toString();
    }

    /** Joins the three parts, e.g. ("q=", query, "&limit=5"). */
    public static String concat(String first, String second, String third) {
        // String concatenation turns a null part into "null"; for example, ("q=", null,
        // "&limit=5") gives "q=null&limit=5".
        return first + second + third;
    }

    /** Joins the four parts, e.g. (min, " til ", max, " kr"). */
    public static String concat(String first, String second, String third, String fourth) {
        // No spaces are added between the parts; for example, ("0", " til ", "500", " kr") gives
        // "0 til 500 kr".
        return first + second + third + fourth;
    }

    /** A builder holding the five parts in order, for the caller to append more. */
    public static StringBuilder buildUrl(String first, String second, String third, String fourth, String fifth) {
        // The builder is returned instead of a String so more parts can be appended before
        // toString; a null first throws NullPointerException in the StringBuilder constructor.
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Prefix followed by the number, e.g. (1995, "i ") gives "i 1995" and
     * (12, ".../update?favoriteId=") gives ".../update?favoriteId=12".
     */
    public static String withNumber(int value, String prefix) {
        // The number follows the prefix with no separator, so the prefix must end with its own
        // space or '='.
        return prefix + value;
    }

    /** Appends value and the closing character to sb and returns the text. */
    public static String buildString(StringBuilder sb, int value, char end) {
        // end is appended as a character, not as its numeric code; for example, a builder holding
        // "(" with (5, ')') returns "(5)" and keeps that text.
        return sb.append(value).append(end).toString();
    }
}

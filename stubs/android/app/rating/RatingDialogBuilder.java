// Stand-in for the app-rating dialog library (no registry serves it): the dialog's builder.
package app.rating;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ratingbar.RatingListener;

/**
 * The settings of a {@link RatingDialog} (stand-in for the app-rating dialog library's builder,
 * which no registry serves): texts, colour resources, the star threshold and the listeners. The
 * caller fills the fields and hands the builder to the dialog.
 */
public final class RatingDialogBuilder {
    public final Context context;

    /** The app icon shown at the top. */
    public Drawable icon;

    /** Star threshold: a rating at or above it counts as good, below it opens the feedback form. */
    public float rating;

    /** Dialog title and its colour resource. */
    public String title;
    public int titleColor;

    /** The question under the title. */
    public String message;

    /** Colour resources of the positive and negative buttons. */
    public int positiveColor;
    public int negativeColor;

    /** Title of the feedback form. */
    public String headline;

    /** Submit button of the feedback form. */
    public String positiveText;

    /** Hint of the feedback form's text field. */
    public String negativeText;

    /** Cancel button of the feedback form. */
    public String neutralText;

    /** Colour resource of the stars. */
    public int accentColor;

    /** The button that closes the dialog without rating. */
    public String footerText;

    /** Told every rating given. */
    public RatingListener positiveListener;

    /** Told the feedback written in the form. */
    public RatingCallback callback;

    public RatingDialogBuilder(Context context) {
        this.context = context;
    }
}

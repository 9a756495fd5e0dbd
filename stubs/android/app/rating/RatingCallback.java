// Stand-in for the app-rating dialog library (no registry serves it): its feedback callback.
package app.rating;

/**
 * Told the feedback a user wrote in the rating dialog's form (the form is offered instead of the
 * store when the stars given are below the dialog's threshold). Part of the rating-dialog
 * stand-in, see {@link RatingDialog}.
 */
public interface RatingCallback {
    void onRatingFeedback(String feedback);
}

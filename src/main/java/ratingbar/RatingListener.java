/*
 * One-method callback that receives the new star rating as a float.
 */
package ratingbar;

/** Told the new rating when the user changes the stars. */
public interface RatingListener {
    void onRatingChanged(float rating);
}

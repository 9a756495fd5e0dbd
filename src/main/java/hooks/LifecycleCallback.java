/*
 * The default onRatingChanged forwards the rating unchanged to onPanelSlide, so implementers
 * supply only onPanelSlide.
 */
package hooks;

import ratingbar.RatingListener;

/**
 * Follows a value the user drags, such as a star rating or a sliding panel's offset; as a
 * {@link RatingListener} it is told each new rating through {@link #onPanelSlide}.
 */
public interface LifecycleCallback extends RatingListener {
    void onPanelSlide(float slideOffset);

    @Override
    default void onRatingChanged(float rating) {
        onPanelSlide(rating);
    }
}

/*
 * Bridges the pin-details screen's callbacks to its fragment. A loaded listing is stored on the
 * fragment, and the fragment's first stage runs. Low-rating text is sent through submitFeedback
 * with a fixed sender, recipient and subject.
 */
package listeners;

import android.app.Activity;

import app.cards.ListingDetails;
import app.rating.RatingCallback;
import app.velretor.api.UserCallback;
import app.velretor.api.VelretorApi;
import pins.PinDetailsFragment;

/**
 * Callback of the pin-details screen: receives the loaded listing (then the screen's first stage
 * runs) and the text of a low rating, which is sent as feedback.
 */
public class FragmentHolder implements UserCallback, RatingCallback {
    public final PinDetailsFragment fragment;

    public FragmentHolder(PinDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserLoaded(ListingDetails listingDetails) {
        // A detached fragment has no activity, so a late answer is dropped rather than applied to
        // a screen that is gone.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.listingDetails = listingDetails;
        fragment.routeStageOne();
    }

    @Override
    public void onRatingFeedback(String feedback) {
        Activity activity = fragment.getActivity();
        // Without an activity there is no context to send from, so the feedback is dropped.
        if (activity != null) {
            VelretorApi.submitFeedback(activity, "kontakt@homesite.example", "kontakt@homesite.example", "Feedback low rating - Android", feedback);
        }
    }
}

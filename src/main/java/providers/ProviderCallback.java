/*
 * Stores a string answer on the pin-details screen as its noise data. It does so only for kind 3,
 * and only while the fragment still has an activity.
 */
package providers;

import app.velretor.api.StringCallback;
import pins.PinDetailsFragment;

/**
 * Receives a text answer for the pin-details screen; kind 3 is the noise data of the home, kept on
 * the screen while it is attached. cached tells whether the answer came from the cache.
 */
public class ProviderCallback implements StringCallback {
    public final int kind;
    public final PinDetailsFragment fragment;
    public final Object pin;
    public final boolean cached;

    public ProviderCallback(int kind, PinDetailsFragment fragment, Object pin, boolean cached) {
        this.kind = kind;
        this.fragment = fragment;
        this.pin = pin;
        this.cached = cached;
    }

    @Override
    public void onSuccess(String string) {
        // A fragment with no activity drops the answer, so nothing is written to a screen that is
        // no longer attached.
        if (fragment.getActivity() == null) {
            return;
        }
        // Only kind 3 stores anything; onSuccess ignores every other kind.
        if (kind == 3) {
            fragment.noiseData = string;
        }
    }
}

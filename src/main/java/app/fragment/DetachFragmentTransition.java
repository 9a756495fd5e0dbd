package app.fragment;

import androidx.fragment.app.D_2;

public final class DetachFragmentTransition extends BaseFragmentTransition {
    /**
     * Passes the manager and tag through unchanged; adds no behaviour.
     */
    public DetachFragmentTransition(D_2 fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

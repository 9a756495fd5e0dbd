package app.fragment;

import androidx.fragment.app.D_2;

public final class ReplaceFragmentTransition extends FragmentTransition {
    /**
     * Passes the manager and tag through unchanged; adds no behaviour.
     */
    public ReplaceFragmentTransition(D_2 fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

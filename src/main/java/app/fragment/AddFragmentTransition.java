package app.fragment;

import androidx.fragment.app.D_2;

public final class AddFragmentTransition extends FragmentTransition {
    /**
     * Passes the manager and tag through unchanged; adds no behaviour.
     */
    public AddFragmentTransition(D_2 fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

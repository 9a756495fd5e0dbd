package app.fragment;

import androidx.fragment.app.Fragment;

public final class DetachFragmentTransition extends BaseFragmentTransition {
    /**
     * Passes the manager and tag through unchanged; adds no behaviour.
     */
    public DetachFragmentTransition(Fragment fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

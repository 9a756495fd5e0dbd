package app.fragment;

import androidx.fragment.app.D_2;

/**
 * Common base for add and replace transitions; only forwards its arguments.
 */
public abstract class FragmentTransition extends BaseFragmentTransition {
    public FragmentTransition(D_2 fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

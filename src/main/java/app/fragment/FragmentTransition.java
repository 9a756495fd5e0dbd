package app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Common base for add and replace transitions; only forwards its arguments.
 */
public abstract class FragmentTransition extends BaseFragmentTransition {
    public FragmentTransition(Fragment fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

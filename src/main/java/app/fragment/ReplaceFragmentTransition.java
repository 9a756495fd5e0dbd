/*
 * A concrete FragmentTransition subclass that only forwards its fragment and tag upward.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class ReplaceFragmentTransition extends FragmentTransition {
    public ReplaceFragmentTransition(Fragment fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

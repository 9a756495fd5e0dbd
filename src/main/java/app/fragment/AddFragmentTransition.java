/*
 * A concrete FragmentTransition that passes its fragment and tag straight to the base constructor.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class AddFragmentTransition extends FragmentTransition {
    public AddFragmentTransition(Fragment fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

/*
 * Reports a fragment and tag as a strict-mode Violation directly, without going through
 * FragmentTransition.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public final class DetachFragmentTransition extends Violation {
    public DetachFragmentTransition(Fragment fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

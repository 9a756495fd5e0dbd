/*
 * Abstract strict-mode Violation base that hands a fragment and tag to Violation's constructor.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public abstract class FragmentTransition extends Violation {
    public FragmentTransition(Fragment fragmentManager, String tag) {
        super(fragmentManager, tag);
    }
}

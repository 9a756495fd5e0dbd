/*
 * Callback invoked with the target once the listener has been attached to it.
 */
package loader;

import androidx.fragment.app.AttachTarget;

/**
 * Told when it is attached to a target.
 */
public interface AttachListener {
    void onAttach(AttachTarget target);
}

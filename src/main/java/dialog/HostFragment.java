package dialog;

import androidx.fragment.app.DialogFragment;

/** The fragment that hosts a Facebook dialog in the activity that asked for it. */
public class HostFragment extends DialogFragment {
}

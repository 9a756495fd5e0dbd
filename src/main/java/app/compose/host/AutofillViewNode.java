package app.compose.host;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that hosts composed content. Autofill sessions and text input attach to it: they turn
 * its autofill importance on and read its autofill id.
 */
public class AutofillViewNode extends FrameLayout {
    public AutofillViewNode(Context context) {
        super(context);
    }
}

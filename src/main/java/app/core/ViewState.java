/*
 * Pairs a View with a value computed lazily by NumberUtils.lazy from a LazyInitializer that
 * receives this instance and a selector: 9 from the two-argument constructor and 8 from the
 * view-only one. Both constructors must assign view and lazyValue, the only fields, because both
 * are final.
 */
package app.core;

import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;

import app.compose.host.AutofillViewNode;
import app.motion.LazyInitializer;
import app.text.FrameTiming;
import app.text.TextValue;
import utils.NumberUtils;

import java.util.ArrayList;

public final class ViewState {

    public final View view;
    public final Object lazyValue;

    public ViewState(View view, AutofillViewNode parentNode) {
        new ViewState(view);
        this.view = view;
        Choreographer.getInstance();
        long frameTimeNanos = FrameTiming.frameTime;
        TextValue initialText = new TextValue("");
        // Seeded with empty text and the frame time read from FrameTiming.
        EditingController controller = new EditingController(initialText, frameTimeNanos);
        int count = ModelHolder.count;
        new ArrayList();
        this.lazyValue = NumberUtils.lazy(new LazyInitializer(this, 9));
        new CursorAnchorInfo.Builder();
        new Matrix();
    }

    public ViewState(View view) {
        this.view = view;
        this.lazyValue = NumberUtils.lazy(new LazyInitializer(this, 8));
    }
}

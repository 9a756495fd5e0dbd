/*
 * A plain state holder. The context and decor group are fixed at construction; the other fields
 * are assigned later by the code that fits the bar and draws the guard.
 */
package app.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The window decor state that fits the top bar under the status bar (AppCompatDelegateImpl's
 * status guard): the bar, the decor group, the scratch rects, the guard view drawn behind the
 * status bar, and whether the top inset is passed on to the children.
 */
public final class ShadowHolder {
    public final Context context;
    public final ViewGroup decorGroup;
    public View topBar;
    /**
     * Both rects start null and must be assigned before they are used.
     */
    public Rect insetRect;
    public Rect outRect;
    public View insetView;
    public boolean keepTopInset;

    public ShadowHolder(Context context, ViewGroup decorGroup) {
        this.context = context;
        this.decorGroup = decorGroup;
    }
}

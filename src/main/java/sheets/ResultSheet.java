/*
 * Holds the three views of a result sheet (progress, content and empty), fixed at construction for
 * the code that switches between them as a load ends.
 */
package sheets;

import android.view.View;

/** A sheet that loads a result: a progress view while loading, then the content or the empty view. */
public final class ResultSheet {
    public final View progressView;
    public final View contentView;
    public final View emptyView;

    public ResultSheet(View progressView, View contentView, View emptyView) {
        this.progressView = progressView;
        this.contentView = contentView;
        this.emptyView = emptyView;
    }
}

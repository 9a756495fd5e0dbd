/*
 * Holds a sheet's content view and progress view, both fixed at construction, for the code that
 * switches between them while loading.
 */
package sheets;

import android.view.View;

/** A sheet that shows a progress view until its content has loaded. */
public final class LoadingSheet {
    public final View contentView;
    public final View progressView;

    public LoadingSheet(View contentView, View progressView) {
        this.contentView = contentView;
        this.progressView = progressView;
    }
}

/*
 * Switches a panel made of a placeholder, a footer and a web view between shown and hidden.
 */
package app.velretor.poi;

import android.view.View;
import android.webkit.WebView;

public final class WebPanel {
    public View placeholderView;
    public View contentView;
    public View footerView;
    public WebView webView;
    public View closeView;
    public float slideOffset;

    /** Shows the panel's placeholder and footer again, the reverse of hideWebPanel. */
    public void show() {
        placeholderView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }

    public void hideWebPanel() {
        placeholderView.setVisibility(View.GONE);
        // Loading about:blank clears the current page, so the previous page is not left loaded
        // while the panel is hidden.
        webView.loadUrl("about:blank");
        footerView.setVisibility(View.GONE);
    }
}

package app.search.filter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/**
 * One class serving several roles, chosen by the kind given to the constructor. Kind 11 is the
 * stored login session that AppPreferences.getLoginSession reads back (access token, expiry, user
 * name, e-mail and the full "type token" Authorization value). Kinds 8 and 9 are the list pages of
 * the profile tabs: the page root, its title, the list view, the empty-state view and the loaded
 * results. Kind 4 is the share row of a listing's details (share and ad buttons). The panel fields
 * are Object-typed because each role keeps different views in them; callers cast.
 */
public final class BankSettings {
    public final int kind;

    // Login session (kind 11). expires is the epoch second at which the token runs out, as a
    // string; fullToken is the Authorization header value.
    public String accessToken;
    public String expires;
    public String userName;
    public String email;
    public String fullToken;

    // The activity the panel is shown in.
    public Object activity;
    // The page's inflated root view; the list view is looked up inside it.
    public Object root;
    public Object titleView;
    // The RecyclerView that shows the page's list.
    public Object recyclerView;
    // Shown when the list is empty or nobody is logged in.
    public Object emptyView;
    // The part of the page that is shown only while the list has items.
    public Object contentView;
    // The items last loaded into the list.
    public Object results;
    // The page of the results shown; a new load starts again at page 0.
    public int page;

    // Share row of a listing's details (kind 4).
    public Object propertyView;
    public Object shareButton;
    public Object whiteButton;

    public BankSettings(int kind) {
        this.kind = kind;
    }

    /**
     * Opens url in the app the system picks for it (normally the browser). Nothing happens when no
     * app can open it or the panel has no activity yet.
     */
    public void openLink(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ((Context) this.activity).startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /** Shows the given page of the loaded results. */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Puts the page back into its logged-out state: the loaded results are dropped, the list is
     * hidden and the empty-state view shown. The adapter's own rows are left to the caller, which
     * removes them with a range notification.
     */
    public void reset() {
        this.results = new ArrayList<>();
        if (this.recyclerView instanceof View) {
            ((View) this.recyclerView).setVisibility(View.INVISIBLE);
        }
        if (this.contentView instanceof View) {
            ((View) this.contentView).setVisibility(View.INVISIBLE);
        }
        if (this.emptyView instanceof View) {
            ((View) this.emptyView).setVisibility(View.VISIBLE);
        }
    }
}

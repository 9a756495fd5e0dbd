/*
 * One object serves unrelated roles selected by kind, and each method uses only the fields its own
 * role filled in. Most steps reach views and the activity through instanceof tests, so a missing
 * or wrongly typed field makes the step do nothing instead of throwing. Kind 12 reacts to a
 * sign-up reply by closing the dialog and logging in. The list pages reload through refresh, mark
 * seen rows through update and empty themselves through reset.
 */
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
public final class BankSettings implements network.ResourceFactory {
    /**
     * Fixed per object: onResponse checks it so that only kind 12 acts, and refresh uses it to
     * tell kind 8 from the other pages.
     */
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
        // Only kind is set; every other field stays null or zero, and the components map stays
        // empty, until the owner of the role assigns them.
        this.kind = kind;
    }

    // Sign-up answer (kind 12): the sign-up dialog, the e-mail and password just registered and the
    // e-mail field.
    public android.app.Dialog dialogHost;
    public String password;
    public Object emailField;

    /**
     * Kind 12, the listener of the account registration: when the account was created, the sign-up
     * dialog closes and the new account is logged in with the e-mail and password just sent.
     */
    public BankSettings(com.velretor.velretor.MainActivity activity, android.app.Dialog dialogHost, String email, String password, Object emailField) {
        // The kind is fixed to 12 here, so this object passes the role check in onResponse
        // whenever activity is not null.
        this.kind = 12;
        this.activity = activity;
        this.dialogHost = dialogHost;
        this.email = email;
        this.password = password;
        this.emailField = emailField;
    }

    /** Kind 12: the registration went through. */
    @Override
    public void onResponse(Object response) {
        // Any other kind, or a null activity, makes the reply a no-op; the reply's content is
        // never read.
        if (this.kind != 12 || !(this.activity instanceof com.velretor.velretor.MainActivity)) {
            return;
        }
        // A null or already closed dialog is skipped, and the login below still starts.
        if (this.dialogHost != null && this.dialogHost.isShowing()) {
            this.dialogHost.dismiss();
        }
        // The e-mail and password kept from the sign-up form are reused for the login, so the user
        // does not type them again.
        app.velretor.api.VelretorApi.loginUser((com.velretor.velretor.MainActivity) this.activity, null, this.email, this.password);
    }

    /**
     * Opens url in the app the system picks for it (normally the browser). Nothing happens when no
     * app can open it or the panel has no activity yet.
     */
    public void openLink(String url) {
        // Any exception from parsing, the cast or startActivity is caught and dropped, such as a
        // null activity or no app to handle the link.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ((Context) this.activity).startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /** Shows the given page of the loaded results. */
    public void setPage(int page) {
        // Only stores the number; nothing is redrawn here.
        this.page = page;
    }

    /**
     * The saved search with this code has been seen: its row in the loaded results loses the
     * new-listings marker (width 0, as the row itself does) and the list is redrawn.
     */
    public void update(int code) {
        // A results value that is not a List, such as null before the first load, skips the
        // marking but still redraws.
        if (this.results instanceof java.util.List) {
            for (Object item : (java.util.List) this.results) {
                // Every row with a matching code is changed, not only the first, so rows sharing a
                // code all lose the marker.
                if (item instanceof app.cards.MetaRecord && ((app.cards.MetaRecord) item).code == code) {
                    ((app.cards.MetaRecord) item).width = 0;
                }
            }
        }
        // The redraw needs a RecyclerView that has an adapter; without one only the data is
        // changed.
        if (this.recyclerView instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) this.recyclerView).getAdapter() != null) {
            ((androidx.recyclerview.widget.RecyclerView) this.recyclerView).getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Puts the page back into its logged-out state: the loaded results are dropped, the list is
     * hidden and the empty-state view shown. The adapter's own rows are left to the caller, which
     * removes them with a range notification.
     */
    public void reset() {
        // A new empty list replaces the old one instead of clearing it, so code still holding the
        // old list keeps its items.
        this.results = new ArrayList<>();
        // Each view is changed only when it is set; INVISIBLE keeps the view's space in the
        // layout, unlike GONE.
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
    /**
     * Loads the page's list again when the panel has its activity: kind 8 the hidden homes
     * (getblockedestates, shown by ListenerStub kind 0), the others the account's saved searches
     * (shown by TaskDispatcher line 6 through the default branch of onSearchesLoaded).
     */
    public void refresh() {
        // Without a MainActivity, for example before the page is attached, nothing is loaded.
        if (this.activity instanceof com.velretor.velretor.MainActivity) {
            com.velretor.velretor.MainActivity mainActivity = (com.velretor.velretor.MainActivity) this.activity;
            // Kind 8 sends its own request; every other kind reloads through loadAccountInfo.
            if (this.kind == 8) {
                // The parser goes into both listener positions of the request and passes what it
                // parses to a ListenerStub of kind 0 that is bound to this page.
                app.velretor.api.ListingParser parser = new app.velretor.api.ListingParser(mainActivity, new app.auth.ListenerStub(this, 0));
                app.velretor.api.WatchlistRequest request = new app.velretor.api.WatchlistRequest(parser, parser, mainActivity, 2);
                request.setRetryPolicy(new network.TimeoutRetryPolicy(99999));
                // Queued on the app-wide request queue; the early return keeps kind 8 from also
                // loading the account info.
                model.GlobalVariables.getInstance().addToRequestQueue(request);
                return;
            }
            app.velretor.api.VelretorApi.loadAccountInfo(mainActivity, new app.velretor.api.TaskDispatcher(6, this, mainActivity));
        }
    }

    // The components a component factory may ask for (e.g. Context), when this object serves as
    // the container the factory creates its component from.
    public final java.util.Map<Class<?>, Object> components = new java.util.HashMap<>();

    /** The component of the given type, or null when none is registered. */
    public Object get(Class<?> type) {
        // Looks a component up by its exact Class key, so a component registered under a subclass
        // is not found by its supertype; a type with no entry gives null.
        return components.get(type);
    }
}

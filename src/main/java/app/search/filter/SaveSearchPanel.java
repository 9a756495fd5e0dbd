/*
 * Collects a name and an alert choice for the map's current search and sends them as a new saved
 * search. The constructor looks up the panel's views once and wires the button to save. save
 * checks the name, URL-encodes it together with the query built from the activity, hides the panel
 * and hands both to VelretorApi.addFavoriteSearch.
 */
package app.search.filter;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import app.velretor.api.VelretorApi;
import app.velretor.util.SearchUtils;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ui.AlertBuilder;

/**
 * The save-search panel (MainActivity.settingsPanel, layout main_save_search): the new search's
 * name, its e-mail alerts (notificationSwitch) and the save button. The chip row's "Gem søgning"
 * and the save bar's "Gem" show it, the filter reset closes it.
 */
public final class SaveSearchPanel {
    public final MainActivity activity;
    public final View root;
    public final EditText nameField;
    public final Switch notificationSwitch;
    public final View saveButton;

    public SaveSearchPanel(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.root = mainActivity.findViewById(R.id.save_search_panel);
        this.nameField = this.root.findViewById(R.id.save_search_name);
        this.notificationSwitch = this.root.findViewById(R.id.save_search_mail);
        this.saveButton = this.root.findViewById(R.id.save_search_button);
        this.saveButton.setOnClickListener(v -> save());
    }

    public final void setVisible(boolean visible) {
        this.root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setOpen(boolean open) {
        setVisible(open);
    }

    /**
     * animate is not read, so the panel appears at once, just as setOpen(true) makes it.
     */
    public final void show(boolean animate) {
        setVisible(true);
    }

    /**
     * Adds the map's search under the typed name, the switch as its e-mail alerts. The name and
     * the query go URL-encoded, as the saved-searches page sends them; mode 0: the answer opens the
     * new search, and the saved-searches page loads again.
     */
    public final void save() {
        // A blank name is refused with the alert of the first commit's own save (MapDrawerListener).
        if (this.nameField.getText().toString().trim().equals("")) {
            new AlertBuilder(this.activity).setTitle(2131952559).setMessage(R.string.priceBlankError).setPositiveButton("OK", null).show();
            return;
        }
        // UTF-8 is a charset every Java platform must support, so the catch does not run in
        // practice; the empty defaults only keep both variables assigned.
        String name = "";
        String query = "";
        try {
            // Only the blank check trims; the raw text is encoded, so "  Villa " is sent as
            // "++Villa+", because URLEncoder turns each space into a plus sign.
            name = URLEncoder.encode(this.nameField.getText().toString(), "UTF-8");
            query = URLEncoder.encode(SearchUtils.buildMapQuery(this.activity, null, false), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The panel is hidden before the request starts, so it closes whatever the answer is.
        setVisible(false);
        VelretorApi.addFavoriteSearch(0, this.activity, name, query, "", this.notificationSwitch.isChecked(), true);
    }
}

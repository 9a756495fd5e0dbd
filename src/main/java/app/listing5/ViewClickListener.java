/*
 * Click handler for the listing panel's sort controls. Kind 0 opens a popup menu of sort options
 * on filterIcon, and its choices go to TabListener.onMenuItemClick; any other kind flips the
 * stored sort direction and reapplies the current sort criteria.
 */
package app.listing5;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import app.prefs.AppPreferences;

import com.velretor.velretor.MainActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final ListingPanel owner;

    public ViewClickListener(ListingPanel listingPanel, int i) {
        this.kind = i;
        this.owner = listingPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ListingPanel listingPanel = this.owner;
                ImageView imageView = listingPanel.filterIcon;
                MainActivity mainActivity = listingPanel.activity;
                // appcompat's PopupMenu, anchored on the panel's filterIcon.
                PopupMenu filterRow = new PopupMenu(mainActivity, imageView);
                filterRow.inflate(2131689475);
                // Each popup gets its own TabListener for the same panel.
                filterRow.setOnMenuItemClickListener(new TabListener(listingPanel));
                filterRow.show();
                return;
            default:
                ListingPanel listingPanel2 = this.owner;
                MainActivity mainActivity2 = listingPanel2.activity;
                mainActivity2.preferences.getClass();
                // SortDirection defaults to "-a" when unset, so the first tap switches it to "-d";
                // each tap alternates between the two values and sets the matching icon.
                if (mainActivity2.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getString("SortDirection", "-a").equals("-a")) {
                    listingPanel2.sortDirectionIcon.setImageResource(2131231383);
                    mainActivity2.preferences.getClass();
                    SharedPreferences.Editor edit = mainActivity2.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit();
                    edit.putString("SortDirection", "-d");
                    // apply() updates the in-memory preferences at once and saves them to disk
                    // asynchronously.
                    edit.apply();
                } else {
                    listingPanel2.sortDirectionIcon.setImageResource(2131231382);
                    mainActivity2.preferences.getClass();
                    SharedPreferences.Editor edit2 = mainActivity2.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit();
                    edit2.putString("SortDirection", "-a");
                    edit2.apply();
                }
                mainActivity2.preferences.getClass();
                // The same setSortCriteria path as a menu choice runs here, with the criteria from
                // AppPreferences.getSortCriteria, after the new direction has been saved.
                listingPanel2.setSortCriteria(mainActivity2, AppPreferences.getSortCriteria(mainActivity2));
                return;
        }
    }
}

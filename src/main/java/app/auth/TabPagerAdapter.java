/*
 * Supplies the four pages of a ViewPager for a MapController host. Titles and layouts sit in
 * parallel arrays indexed by position. instantiateItem inflates the layout, attaches it, builds
 * the page's controller object and stores it on a field of the host. The inflated view itself is
 * the page key, which isViewFromObject and destroyItem rely on. Each page loads data only when a
 * login session exists.
 */
package app.auth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.velretor.api.TaskDispatcher;
import app.velretor.api.VelretorApi;
import control.MapController;
import app.search.filter.BankSettings;
import app.messaging.ConfigHolder;
import app.prefs.AppPreferences;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.util.ArrayList;

public final class TabPagerAdapter extends PagerAdapter {
    public final MapController host;
    public final String[] titles;
    public final int[] layoutIds;

    public TabPagerAdapter(MapController mapController) {
        this.host = mapController;
        // titles and layoutIds must keep the same length and order, since getPageTitle indexes
        // titles with positions counted from layoutIds.
        this.titles = new String[]{((MainActivity) mapController.activity).getString(2131951661), ((MainActivity) mapController.activity).getString(2131951660), ((MainActivity) mapController.activity).getString(2131951719), ((MainActivity) mapController.activity).getString(2131951659)};
        this.layoutIds = new int[]{2131558734, 2131558776, 2131558443, 2131558586};
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        // The page count comes from the layout list, so a fifth layout id would create a fifth
        // page.
        return this.layoutIds.length;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return this.titles[i];
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        MapController mapController = this.host;
        // Inflating with attachToRoot false and then calling addView attaches the page exactly
        // once; destroyItem undoes that addView.
        View inflate = (ViewGroup) ((LayoutInflater) ((MainActivity) mapController.activity).getSystemService("layout_inflater")).inflate(this.layoutIds[i], viewGroup, false);
        viewGroup.addView(inflate);
        if (i == 0) {
            MainActivity mainActivity = (MainActivity) mapController.activity;
            // Position 0 uses a BankSettings of kind 9 with an empty results list; account info
            // loads through a TaskDispatcher of type 6, and only for a logged-in user.
            BankSettings bankSettings = new BankSettings(9);
            bankSettings.results = new ArrayList();
            bankSettings.activity = mainActivity;
            bankSettings.root = inflate;
            bankSettings.emptyView = (TextView) inflate.findViewById(2131364024);
            if (AppPreferences.getLoginSession(mainActivity) != null) {
                VelretorApi.loadAccountInfo(mainActivity, new TaskDispatcher(6, bankSettings, mainActivity));
            }
            mapController.content = bankSettings;
        } else if (i == 1) {
            // Position 1 uses a ConfigHolder with empty item and id lists; when logged in, it sets
            // its title and loads the watchlist search at 500 results per page.
            MainActivity mainActivity2 = (MainActivity) mapController.activity;
            ConfigHolder configHolder = new ConfigHolder();
            configHolder.items = new ArrayList();
            configHolder.itemIds = new ArrayList();
            configHolder.activity = mainActivity2;
            configHolder.root = inflate;
            configHolder.titleView = (TextView) inflate.findViewById(R.id.auth_title);
            configHolder.emptyText = (TextView) inflate.findViewById(R.id.auth_status);
            configHolder.actionLayout = (RelativeLayout) inflate.findViewById(R.id.loading_container);
            configHolder.recyclerView = (RecyclerView) inflate.findViewById(R.id.loading_status);
            configHolder.headerView = inflate.findViewById(R.id.settings_other_title);
            if (AppPreferences.getLoginSession(mainActivity2) != null) {
                MainActivity mainActivity3 = (MainActivity) configHolder.activity;
                String string = mainActivity3.getString(2131952418);
                ((TextView) configHolder.titleView).setText(string);
                VelretorApi.loadSearchResults(new ListenerStub(configHolder, 2), mainActivity3, "pageSize=500&searchOnlyWatchlist=true", true);
            }
            mapController.configHolder = configHolder;
        } else if (i == 2) {
            // Position 2 builds a ConfigHolder whose click targets are wired before initLists
            // runs.
            MainActivity mainActivity4 = (MainActivity) mapController.activity;
            ConfigHolder configHolder2 = new ConfigHolder();
            configHolder2.entries = new ArrayList();
            configHolder2.activity = mainActivity4;
            configHolder2.root = inflate;
            configHolder2.recyclerView = (RecyclerView) inflate.findViewById(R.id.onto);
            View findViewById = inflate.findViewById(R.id.notches);
            configHolder2.emptyViewA = findViewById;
            View findViewById2 = inflate.findViewById(R.id.out);
            configHolder2.emptyViewB = findViewById2;
            // Both empty views contain a child with the same id, so each lookup runs inside its
            // own container: titleView from emptyViewA and divider from emptyViewB.
            View findViewById3 = findViewById.findViewById(R.id.error_title);
            configHolder2.titleView = findViewById3;
            View findViewById4 = inflate.findViewById(R.id.special);
            configHolder2.actionView = findViewById4;
            View findViewById5 = findViewById2.findViewById(R.id.error_title);
            configHolder2.divider = findViewById5;
            // Types map to the actions in ActionClickListener: the divider takes 0, the title 1
            // and the action view 2, and the last two both reload the watchlist.
            findViewById5.setOnClickListener(new ActionClickListener(configHolder2, 0));
            findViewById3.setOnClickListener(new ActionClickListener(configHolder2, 1));
            findViewById4.setOnClickListener(new ActionClickListener(configHolder2, 2));
            configHolder2.initLists();
            mapController.config = configHolder2;
        } else {
            // Every position other than 0 to 2 lands here and builds the hidden homes' page.
            MainActivity mainActivity5 = (MainActivity) mapController.activity;
            BankSettings bankSettings2 = new BankSettings(8);
            new ArrayList();
            bankSettings2.activity = mainActivity5;
            bankSettings2.root = inflate;
            // These lookups reuse ids also searched at position 1, but they resolve inside this
            // page's own inflated layout.
            bankSettings2.contentView = (TextView) inflate.findViewById(R.id.auth_status);
            bankSettings2.recyclerView = (RecyclerView) inflate.findViewById(R.id.names);
            bankSettings2.emptyView = inflate.findViewById(R.id.settings_other_title);
            if (AppPreferences.getLoginSession(mainActivity5) != null) {
                bankSettings2.refresh();
            }
            MainActivity mainActivity6 = (MainActivity) bankSettings2.activity;
            if (AppPreferences.getLoginSession(mainActivity6) != null) {
                bankSettings2.refresh();
            }
            mapController.bankSettings = bankSettings2;
        }
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Pages match by identity because instantiateItem returns the inflated view itself as the
        // key.
        return view == obj;
    }
}

/*
 * RecyclerView adapter over a static list of favourite listing ids that fetches each listing's
 * details when its row is bound and inserts new ids at the app's start index. Binding hands each
 * row to ListingBinder kind 0 through VelretorApi.loadEstate, while addListingAt also writes the
 * approved and denied lists through AppPreferences and reveals the list views if they were hidden.
 */
package app.listing3;

import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.velretor.api.VelretorApi;
import com.velretor.velretor.MainActivity;
import app.messaging.ConfigHolder;
import app.prefs.AppPreferences;

import java.util.ArrayList;

public final class ListingAdapter3 extends RecyclerView.Adapter {
    /**
     * Static, so every instance and PhotoLoadTask read the same list of Integer ids; an id of 0
     * still counts as a row.
     */
    public static ArrayList favoriteIds = new ArrayList();
    public MainActivity activity;
    /**
     * Id inserted by addListingAt; -1 skips the approved and denied bookkeeping but is still
     * inserted.
     */
    public int pendingId;

    @Override
    public final int getItemCount() {
        return favoriteIds.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ListingViewHolder2 listingViewHolder2 = (ListingViewHolder2) viewHolder;
        // For id 0 no details are requested, so the holder keeps whatever it last displayed.
        if (((Integer) favoriteIds.get(i)).intValue() != 0) {
            VelretorApi.loadEstate(this.activity, ((Integer) favoriteIds.get(i)).intValue(), new ListingBinder(this, listingViewHolder2, i, 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            // An inflation failure yields null instead of a holder.
            return new ListingViewHolder2(this, LayoutInflater.from(viewGroup.getContext()).inflate(2131558600, viewGroup, false));
        } catch (InflateException unused) {
            return null;
        }
    }

    /**
     * Inserts pendingId at the app's current list position, and also marks it as approved and no
     * longer denied when it is not -1.
     */
    public final void addListingAt(int i) {
        int i2 = this.pendingId;
        MainActivity mainActivity = this.activity;
        if (!(i2 == -1)) {
            // The insert below runs in every case, even when pendingId is -1.
            mainActivity.boligMatchApproved.add(Integer.valueOf(i2));
            // Removing from the denied list keeps the id out of both lists at once; both lists are
            // then written through AppPreferences.
            mainActivity.boligMatchDenied.remove(Integer.valueOf(i2));
            AppPreferences appPreferences = mainActivity.preferences;
            ArrayList arrayList = mainActivity.boligMatchApproved;
            appPreferences.getClass();
            AppPreferences.saveBoligMatchApproved(mainActivity, arrayList);
            AppPreferences appPreferences2 = mainActivity.preferences;
            ArrayList arrayList2 = mainActivity.boligMatchDenied;
            appPreferences2.getClass();
            AppPreferences.saveBoligMatchDenied(mainActivity, arrayList2);
        }
        // startIndex must lie between 0 and the list size, otherwise ArrayList.add throws
        // IndexOutOfBoundsException.
        favoriteIds.add(mainActivity.appState.startIndex, Integer.valueOf(i2));
        // Show the list again if it was hidden because it was empty.
        if (((RecyclerView) ((ConfigHolder) mainActivity.tabsController.config).recyclerView).getVisibility() == 4) {
            ((View) ((ConfigHolder) mainActivity.tabsController.config).emptyViewA).setVisibility(8);
            ((View) ((ConfigHolder) mainActivity.tabsController.config).emptyViewB).setVisibility(8);
            ((RecyclerView) ((ConfigHolder) mainActivity.tabsController.config).recyclerView).setVisibility(0);
            ((View) ((ConfigHolder) mainActivity.tabsController.config).actionView).setVisibility(0);
        }
        // Notifies exactly the index used for the insert, so RecyclerView adds only that one row.
        notifyItemInserted(mainActivity.appState.startIndex);
    }
}

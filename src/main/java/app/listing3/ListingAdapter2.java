/*
 * RecyclerView adapter for listing cards identified by Integer ids, with actions on each card to
 * watch, unwatch and hide. Binding marks each card as watched or not by searching the
 * PropertyView's watchedIds, wires ListingClickListener2 handlers, and starts a details load
 * through loadEstate with a ListingBinder. Save and hide call the server when a login session
 * exists. Otherwise they park the holder, the position and an action code in the shared
 * PropertyView and open a LoginPanel. Hiding removes the id from ids, notifies the removal and
 * shows a banner with an action button.
 */
package app.listing3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsHolder;
import app.velretor.api.VelretorApi;
import app.auth.ListenerStub;
import app.auth.LoginPanel;
import app.velretor.poi.BannerHideThread;
import app.velretor.poi.LinkClickListener;
import app.velretor.poi.MessageBanner;
import app.velretor.poi.PropertyView;
import app.prefs.AppPreferences;
import app.search.filter.BankSettings;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import utils.NumberUtils;

import java.util.ArrayList;

public final class ListingAdapter2 extends RecyclerView.Adapter {
    public final MainActivity activity;
    /**
     * Integer listing ids, one per row. The list is stored as given, so the removals in
     * hideListing change the caller's list too.
     */
    public final ArrayList ids;
    /**
     * Makes state.listing.savedIds the source instead of resultIds wherever a position is turned
     * into an id for saving, unwatching or opening a card.
     */
    public final boolean showSaved;
    /**
     * Shared with the login flow. It holds the listing id lists and watchedIds, and it receives
     * the holder, position, mode and loginMode when an action has to wait for a login.
     */
    public final PropertyView state;
    /**
     * The last holder bound. onBindViewHolder sets it just before reading addLayout from it, so
     * both refer to the same card.
     */
    public ListingViewHolder currentHolder;
    // The details screen the rows belong to (card sizes, photo overlay, the listing shown).
    public details.DetailsScreen details;
    // Set while the rows show the compare selection: the action button then says so.
    public boolean selected;

    public ListingAdapter2(MainActivity mainActivity, PropertyView propertyMapCallback, ArrayList arrayList, boolean showSaved) {
        this.activity = mainActivity;
        this.ids = arrayList;
        this.state = propertyMapCallback;
        this.showSaved = showSaved;
        this.details = new details.DetailsScreen(mainActivity.sizes, propertyMapCallback);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.ids.size();
    }

    /**
     * Sets the thumbnail width so the bitmap keeps its aspect ratio against a 16 dp reference,
     * then shows the bitmap. The height is left to the layout. At 2 px per dp the reference is 32
     * px: a square bitmap gets a width of 32, and a 200 x 100 bitmap gets (32 / 100) * 200 = 64.
     */
    public final void resizeThumbnail(ListingViewHolder roomViewHolder, Bitmap bitmap) {
        int iconSize = NumberUtils.dpToPx(this.activity, 16);
        // Kept as a double so the ratio in the else branch is not cut down by integer division.
        double dWidth = iconSize;
        if (bitmap.getHeight() == bitmap.getWidth()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) roomViewHolder.thumbnail.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).width = iconSize;
            roomViewHolder.thumbnail.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) roomViewHolder.thumbnail.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams2).width = (int) ((dWidth / bitmap.getHeight()) * bitmap.getWidth());
            roomViewHolder.thumbnail.setLayoutParams(layoutParams2);
        }
        roomViewHolder.thumbnail.setImageBitmap(bitmap);
    }

    /**
     * With a session, it records the id as a Long in appState.cacheEntries, refreshes analytics
     * when both trackers exist, sends the server request and stores the id and index in appState.
     * Then it removes the row and shows the banner. Without a session, the holder and index are
     * parked in the PropertyView with loginMode 2 and a LoginPanel opens.
     */
    public final void hideListing(int idx, ListingViewHolder roomViewHolder) {
        MainActivity mainActivity = this.activity;
        if (AppPreferences.getLoginSession(mainActivity) != null) {
            ArrayList<Long> arrayList = mainActivity.appState.cacheEntries;
            ArrayList arrayList2 = this.ids;
            arrayList.add(Long.valueOf(((Integer) arrayList2.get(idx)).intValue()));
            AnalyticsHolder mapAnalytics = mainActivity.analyticsTracker;
            if (mapAnalytics != null && mainActivity.firebaseAnalytics != null) {
                mapAnalytics.refresh();
            }
            // The id is read from ids before the removal below, because reading it afterwards
            // would return the next row's id.
            VelretorApi.listingFetchPenaltyRemovalRequest((Integer) arrayList2.get(idx), null, mainActivity);
            mainActivity.appState.lastValue = (Integer) arrayList2.get(idx);
            mainActivity.appState.startIndex = idx;
            // idx is an int, so this call removes the entry at that index, not a matching Integer
            // object.
            arrayList2.remove(idx);
            notifyItemRemoved(idx);
            MessageBanner bottomBar = (MessageBanner) mainActivity.propertyMapController.messageBanner;
            String string = mainActivity.getResources().getString(R.string.bottomset_listing_removed);
            ListenerStub listenerCallback = new ListenerStub(this, 4);
            bottomBar.shownAtMillis = System.currentTimeMillis();
            bottomBar.dismissed = false;
            bottomBar.container.setVisibility(View.VISIBLE);
            // A green tint painted over the background, drawn at alpha 230 out of 255.
            bottomBar.container.getBackground().setColorFilter(Color.parseColor("#65C97A"), PorterDuff.Mode.SRC_ATOP);
            bottomBar.container.getBackground().setAlpha(230);
            bottomBar.titleView.setText(string);
            MainActivity mainActivity2 = bottomBar.activity;
            Resources resources = mainActivity2.getResources();
            bottomBar.actionView.setText(R.string.bottomset_undo);
            // The icon is looked up by resource name at run time. The action button gets a
            // ListenerStub that points back to this adapter.
            int identifier = resources.getIdentifier("icon_hide_stroke", "drawable", mainActivity2.getPackageName());
            bottomBar.iconView.setImageDrawable(resources.getDrawable(identifier));
            bottomBar.actionView.setOnClickListener(new LinkClickListener(0, bottomBar, listenerCallback));
            new BannerHideThread(bottomBar, 1).start();
            return;
        }
        PropertyView propertyView = this.state;
        propertyView.holder = roomViewHolder;
        propertyView.position = idx;
        propertyView.mode = 2;
        propertyView.loginMode = 2;
        mainActivity.bottomSheetController = new LoginPanel(1, propertyView, mainActivity);
    }

    /** Replays a save that waited for a login (PropertyView loginMode 1): see toggleSaved. */
    public final void resumePrimaryAction(int idx, ListingViewHolder roomViewHolder) {
        toggleSaved(idx, roomViewHolder);
    }

    /** Replays a hide that waited for a login (PropertyView loginMode 2): see hideListing. */
    public final void resumeSecondaryAction(int idx, ListingViewHolder roomViewHolder) {
        hideListing(idx, roomViewHolder);
    }

    /**
     * The id comes from savedIds or resultIds in state.listing at idx, not from ids, so those
     * lists must line up with the rows. On success the card switches at once to the watched layout
     * without waiting for the server. Without a session the request waits for a login with
     * loginMode 1.
     */
    public final void toggleSaved(int idx, ListingViewHolder roomViewHolder) {
        MainActivity mainActivity = this.activity;
        BankSettings loginSession = AppPreferences.getLoginSession(mainActivity);
        PropertyView propertyView = this.state;
        if (loginSession != null) {
            VelretorApi.addWatchlistItem(mainActivity, null, this.showSaved ? ((Integer) propertyView.listing.savedIds.get(idx)).intValue() : ((Integer) propertyView.listing.resultIds.get(idx)).intValue(), roomViewHolder.photo, true);
            roomViewHolder.removeLayout.setVisibility(View.GONE);
            roomViewHolder.actionLayout.setVisibility(View.VISIBLE);
            return;
        }
        propertyView.holder = roomViewHolder;
        propertyView.position = idx;
        propertyView.mode = 2;
        propertyView.loginMode = 1;
        mainActivity.bottomSheetController = new LoginPanel(1, propertyView, mainActivity);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ListingViewHolder roomViewHolder = (ListingViewHolder) viewHolder;
        this.currentHolder = roomViewHolder;
        PropertyView propertyView = this.state;
        boolean showSaved = this.showSaved;
        int listingId;
        if (showSaved) {
            // In saved mode, an empty savedIds list returns before anything is bound, leaving the
            // holder with its earlier content.
            if (propertyView.listing.savedIds.size() <= 0) {
                return;
            }
            listingId = ((Integer) this.ids.get(position)).intValue();
        } else {
            listingId = ((Integer) this.ids.get(position)).intValue();
        }
        int index = 0;
        // Linear search of watchedIds, with each Long narrowed to int. If id 42 is among them the
        // actionLayout is shown, otherwise the removeLayout.
        while (true) {
            if (index >= propertyView.watchedIds.size()) {
                roomViewHolder.removeLayout.setVisibility(View.VISIBLE);
                roomViewHolder.actionLayout.setVisibility(View.GONE);
                break;
            } else {
                if (((int) ((Long) propertyView.watchedIds.get(index)).longValue()) == listingId) {
                    roomViewHolder.removeLayout.setVisibility(View.GONE);
                    roomViewHolder.actionLayout.setVisibility(View.VISIBLE);
                    break;
                }
                index++;
            }
        }
        // The action and remove listeners get the position. The hide listener gets the listing id
        // instead, because it searches ids for that id at click time and rows shift after hides.
        ListingClickListener2 listingClickListener2 = new ListingClickListener2(this, position, roomViewHolder, 0);
        ListingClickListener2 listingClickListener22 = new ListingClickListener2(this, position, roomViewHolder, 1);
        roomViewHolder.actionLayout.setOnClickListener(listingClickListener2);
        roomViewHolder.removeLayout.setOnClickListener(listingClickListener22);
        RelativeLayout relativeLayout = this.currentHolder.addLayout;
        ListingClickListener2 listingClickListener23 = new ListingClickListener2(this, listingId, roomViewHolder, 2);
        relativeLayout.setOnClickListener(listingClickListener23);
        // Details are fetched only while position fits ids.
        if (position < this.ids.size()) {
            if (!showSaved) {
                listingId = ((Integer) this.ids.get(position)).intValue();
            } else {
                listingId = ((Integer) this.ids.get(position)).intValue();
            }
            // Records the bound position on the holder before the type 2 ListingBinder callback
            // fills in the details.
            roomViewHolder.position = position;
            ListingBinder estateCallback = new ListingBinder(this, roomViewHolder, listingId, 2);
            VelretorApi.loadEstate(this.activity, listingId, estateCallback);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        try {
            View viewInflate = LayoutInflater.from(this.activity).inflate(R.layout.card_remove_listing, viewGroup, false);
            ListingViewHolder roomViewHolder = new ListingViewHolder(this, viewInflate, viewType);
            return roomViewHolder;
        } catch (InflateException unused) {
            return null;
        }
    }
}

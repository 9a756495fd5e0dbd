/*
 * Binds the statistics section to its home's statistics and loads them at most once per
 * PropertyView. The constructor reuses statistics already kept on the view, or else hides the
 * section and requests them by the listing's estate id. Both callbacks end in onAreaStatsLoaded,
 * which stores the result and sets the visibility.
 */
package app.estate.api;

import android.view.View;

import app.cards.AreaStats;
import app.velretor.api.AreaStatsCallback;
import app.velretor.api.SearchCallback;
import app.velretor.api.VelretorApi;
import app.velretor.poi.PropertyView;
import com.velretor.velretor.MainActivity;

/**
 * The statistics section of a home's details, built for status codes 4 and 24. It loads the
 * days-for-sale statistics of the home's area, keeps them on the PropertyView (areaStats) and
 * shows the section once they are there; until then, or when the home has none, it stays hidden.
 */
public class AreaStatsHolder implements AreaStatsCallback, SearchCallback {
    public final View root;
    public final PropertyView propertyView;
    public final MainActivity activity;

    public AreaStatsHolder(View root, PropertyView propertyView, MainActivity activity) {
        this.root = root;
        this.propertyView = propertyView;
        this.activity = activity;
        // Statistics kept from an earlier binding are shown at once, with no request.
        if (propertyView.areaStats != null) {
            onAreaStatsLoaded(propertyView.areaStats);
        } else {
            // Hidden before the request starts, so the section shows nothing until an answer
            // arrives.
            root.setVisibility(View.GONE);
            VelretorApi.loadDaysForSale(activity, propertyView.listing.estateId, this);
        }
    }

    @Override
    public void onAreaStatsLoaded(AreaStats stats) {
        // A null answer is stored too, so the next binding for this view sends the request again.
        propertyView.areaStats = stats;
        root.setVisibility(stats != null ? View.VISIBLE : View.GONE);
    }

    /** The same answer through SearchCallback, the type VelretorApi.loadDaysForSale takes. */
    @Override
    public void onSearchResults(AreaStats stats) {
        onAreaStatsLoaded(stats);
    }
}

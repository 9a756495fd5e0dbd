/*
 * Plain holder with no logic of its own: whoever binds the card assigns the fields directly and
 * readers take them as they stand, so any field may still be null when read.
 */
package app.election;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.BarChart;
import com.velretor.velretor.MainActivity;

/**
 * The election-data card of a home's location box, as its link (LinkClickListener action 1)
 * sees it: the context the election-data page opens in.
 */
public class ContextHolder {
    /** The context the card's link opens in; the activity once the card is bound. */
    public Context context;

    // Added by g1 for ResultHandler.showElectionResults, which fills the card (the election panel):
    /** The screen the card belongs to; null once it is gone. */
    public MainActivity activity;
    /** Shown when the area has election data. */
    public View resultsLayout;
    /** Shown instead when it has none. */
    public View noDataView;
    /** The parties' local and reference shares. */
    public BarChart chart;
    /** Opens the source page of the data. */
    public View sourceLink;
    /** The data source's logo, loaded from its URL (DispatchRunnable kind 3). */
    public ImageView logoView;

    /**
     * Every field stays null until it is assigned.
     */
    public ContextHolder() {
    }

    /**
     * Sets only the context; the activity and the views stay null.
     */
    public ContextHolder(Context context) {
        this.context = context;
    }
}

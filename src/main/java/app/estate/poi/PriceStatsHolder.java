/*
 * Fills an already inflated time-on-market tile from an AreaStats. The view fields are assigned by
 * whoever inflates the tile, and bindStats skips each one that is still null, so a tile with only
 * some views assigned gets only those parts filled.
 */
package app.estate.poi;

import android.view.View;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;
import com.velretor.velretor.MainActivity;

import app.cards.AreaStats;

/**
 * The time-on-market tile of a home's location statistics: how many days the home has been for
 * sale, and a gauge and label that set it against the average of its area. The tile is bound from
 * the days-for-sale answer, or from the copy cached for the same home.
 */
public final class PriceStatsHolder {
    public MainActivity activity;

    /** The details screen (a PropertyView) the tile belongs to. */
    public Object propertyView;

    public View root;

    public TextView titleText;

    public TextView valueText;

    public TextView trafficLabel;

    public SpeedView trafficGauge;

    public View infoButton;

    /** A holder for the role that kind names (1 the time-on-market tile); the number is not kept. */
    public PriceStatsHolder(int kind) {
    }

    /**
     * Shows the days for sale and places the gauge by the index, the days for sale in percent of
     * the area average: 100 puts it in the middle, 200 or more at the end.
     */
    public void bindStats(AreaStats stats) {
        if (valueText != null) {
            // Singular only for exactly one day: 1 gives "1 dag", while 0 and 2 give "0 dage" and
            // "2 dage".
            valueText.setText(stats.residenceDays + (stats.residenceDays == 1 ? " dag" : " dage"));
        }
        if (trafficGauge != null) {
            // Halving maps index 0 to 200 onto gauge percent 0 to 100; for example, index 150
            // gives 75.
            trafficGauge.speedPercentTo((int) Math.round(stats.index / 2));
        }
        if (trafficLabel != null) {
            String average = "områdets gennemsnit på " + stats.areaDays + " dage";
            // Only an index of exactly 100 reads "Som"; for example, index 99 with an area average
            // of 40 gives "Under områdets gennemsnit på 40 dage".
            if (stats.index < 100) {
                trafficLabel.setText("Under " + average);
            } else if (stats.index > 100) {
                trafficLabel.setText("Over " + average);
            } else {
                trafficLabel.setText("Som " + average);
            }
        }
    }
}

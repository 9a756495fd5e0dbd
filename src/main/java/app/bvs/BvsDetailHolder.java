/*
 * Holds the views and state of a valuation section and drives two changes to them.
 * loadNextValuation reads current, makes the matching upgrade row visible and sets loaded at the
 * seventh step. It never advances current, so the caller must raise it between calls. loadDetails
 * marks the section expanded, swaps each upgrade row that has a plain counterpart for that plain
 * row, and reveals the extra valuations. All views are public fields assigned from outside; any of
 * them may be null and is then skipped.
 */
package app.bvs;

import android.animation.ObjectAnimator;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import app.cards.AverageValuation;

/**
 * The valuation ("BVS") section of a home's price menu. PriceMenuView fills the views and starts the
 * dingeo valuation request; the answer fills the list of valuation amounts, the middle values, the
 * average and the spread. Opening the section shows the seven valuation sources one step at a time
 * (loadNextValuation, "Henter N ud af 7 vurderinger"); the row 8 upgrade row opens the detailed
 * valuations (loadDetails).
 */
public class BvsDetailHolder {
    /** The number of valuation sources the section steps through. */
    private static final int VALUATION_COUNT = 7;

    public MainActivity activity;
    public View rootView;

    /** Load state and counters set when the section is built. */
    public int loadState;
    /**
     * Becomes true only when loadNextValuation runs with current at 7, and nothing here resets it.
     */
    public boolean loaded;
    public int requestCount;
    public boolean expanded;
    /** Set while the step sequence or the detail load runs, so a second tap starts nothing. */
    public boolean loading;
    /** The step of the loading sequence, 1 to 7; a value of 8 ends it. */
    public int current;
    /** How far the valuations spread around their mean: 0 within 20 %, 1 within 40 %, 2 beyond. */
    public int spreadLevel;

    /** The valuation amounts received, only the positive ones. */
    public ArrayList<Integer> valuations;
    /** The sorted valuations without the lowest and the highest, from which the mean is taken. */
    public ArrayList<Integer> extraValuations;

    /** The local loader page shown until the valuations have arrived. */
    public WebView loaderWebView;
    /**
     * Revealed by loadDetails when not null; this class never hides it.
     */
    public View extraValuationsView;

    /** The plain valuation rows whose upgrade rows loadDetails replaces. */
    public View row8;
    /**
     * If any plain row is null, replace returns early and the matching upgrade row keeps whatever
     * visibility it had.
     */
    public View rowC;
    public View rowD;
    public View rowE;

    /** The seven upgrade rows, one for each valuation source, each with icon, title, text, image. */
    public View row8Upgrade;
    public View row8UpgradeIcon;
    public TextView row8UpgradeTitle;
    public TextView row8UpgradeText;
    public ImageView row8UpgradeImage;
    public View rowCUpgrade;
    public View rowCUpgradeIcon;
    public TextView rowCUpgradeTitle;
    public TextView rowCUpgradeText;
    public ImageView rowCUpgradeImage;
    public View rowDUpgrade;
    public View rowDUpgradeIcon;
    public TextView rowDUpgradeTitle;
    public TextView rowDUpgradeText;
    public ImageView rowDUpgradeImage;
    public View rowEUpgrade;
    public View rowEUpgradeIcon;
    public TextView rowEUpgradeTitle;
    public TextView rowEUpgradeText;
    public ImageView rowEUpgradeImage;
    public View rowAUpgrade;
    public View rowAUpgradeIcon;
    public TextView rowAUpgradeTitle;
    public TextView rowAUpgradeText;
    public ImageView rowAUpgradeImage;
    public View row1Upgrade;
    public View row1UpgradeIcon;
    public TextView row1UpgradeTitle;
    public TextView row1UpgradeText;
    public ImageView row1UpgradeImage;
    public View row9Upgrade;
    public View row9UpgradeIcon;
    public TextView row9UpgradeTitle;
    public TextView row9UpgradeText;
    public ImageView row9UpgradeImage;

    /** The endless bobbing of the row 8 upgrade icon and image; the upgrade tap cancels both. */
    public ObjectAnimator iconAnimator;
    /**
     * Both animators are only held here; this class neither starts nor cancels them.
     */
    public ObjectAnimator imageAnimator;

    /** Views of the result: the step status line, the three result layouts and the placeholder. */
    public TextView statusText;
    public View emptyView;
    public View placeholderView;
    public View smallListView;
    public View largeListView;

    /** The valuation answer shown in the summary (set by ResultHandler.showAverageValuation). */
    public AverageValuation valuation;

    /**
     * Views of the summary: source link, summary, spread description, average, spread label and
     * the row behind them, coloured by the spread.
     */
    public View sourceButton;
    public TextView summaryText;
    public TextView descriptionText;
    public TextView averageView;
    public TextView spreadLabel;
    public RelativeLayout spreadBackground;

    /** A holder with nothing loaded, empty lists and the step sequence at its first step. */
    public BvsDetailHolder() {
        // Step 1 and state 1 are the starting values. The lists start empty rather than null, so
        // add and size work before any answer arrives.
        this.loadState = 1;
        this.current = 1;
        this.valuations = new ArrayList<>();
        this.extraValuations = new ArrayList<>();
    }

    /**
     * One step of the loading sequence: shows the upgrade row of the valuation source numbered by
     * current (1 to 7, in the order row 8, C, D, E, A, 1, 9). The last step marks the section as
     * loaded. A step outside 1..7 changes nothing.
     */
    public static void loadNextValuation(BvsDetailHolder holder) {
        // For example, current 5 selects index 4 of upgradeRows, which is rowAUpgrade; current 8
        // or 0 returns at the guard without touching any view.
        int step = holder.current;
        if (step < 1 || step > VALUATION_COUNT) {
            return;
        }
        // The array order row 8, C, D, E, A, 1, 9 is what ties step numbers to rows, so reordering
        // upgradeRows changes which source each step shows.
        View row = holder.upgradeRows()[step - 1];
        if (row != null) {
            row.setVisibility(View.VISIBLE);
        }
        // loaded is set even when the seventh upgrade row is null, because the null check only
        // guards the visibility change.
        if (step == VALUATION_COUNT) {
            holder.loaded = true;
        }
    }

    /**
     * Opens the detailed valuations: each upgrade row that has a plain row (8, C, D, E) gives way to
     * it, and the extra valuations are shown.
     */
    public void loadDetails() {
        // expanded is set first and stays true even if every row below is null.
        expanded = true;
        replace(row8Upgrade, row8);
        replace(rowCUpgrade, rowC);
        replace(rowDUpgrade, rowD);
        replace(rowEUpgrade, rowE);
        // The upgrade rows A, 1 and 9 have no plain row, so they keep their current visibility.
        if (extraValuationsView != null) {
            extraValuationsView.setVisibility(View.VISIBLE);
        }
    }

    private View[] upgradeRows() {
        // A new array is built on each call, so it reflects the current field values, including
        // rows assigned after construction.
        return new View[] {
                row8Upgrade, rowCUpgrade, rowDUpgrade, rowEUpgrade, rowAUpgrade, row1Upgrade, row9Upgrade
        };
    }

    private static void replace(View upgradeRow, View plainRow) {
        // Without a plain row the upgrade row is left as it is, so replace never hides a row it
        // cannot swap in.
        if (plainRow == null) {
            return;
        }
        if (upgradeRow != null) {
            upgradeRow.setVisibility(View.GONE);
        }
        plainRow.setVisibility(View.VISIBLE);
    }
}

/*
 * Hands a finished list to the ListingAdapter held in the legacy activity's
 * dialogHelper.chainFilter; any other object in that field makes the cast throw
 * ClassCastException.
 */
package search;

import app.listing.ui.ListingAdapter;

import com.velretor.velretor.MainActivityOld;

import java.util.ArrayList;

/**
 * Shows a finished list of listings in the legacy screen's result list.
 */
public final class ResultsPresenter {
    private ResultsPresenter() {
    }

    public static void showResults(MainActivityOld activity, ArrayList results) {
        ((ListingAdapter) activity.dialogHelper.chainFilter).populateList(results);
    }
}

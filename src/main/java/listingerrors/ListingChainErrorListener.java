/*
 * Keeps the id-by-id listing chain running after a failed load instead of ending it.
 */
package listingerrors;

import app.velretor.api.VelretorApi;

import com.velretor.velretor.MainActivityOld;

import network.ErrorEvent;
import network.ErrorListener;

import java.util.ArrayList;

/**
 * Error side of the chain that loads listings one id at a time: a listing that fails to load is
 * skipped and the chain goes on with the next id. VelretorApi fills the fields after construction.
 */
public final class ListingChainErrorListener implements ErrorListener {
    public ArrayList ids;
    public int index;
    public MainActivityOld activity;
    public ArrayList results;
    public int generation;

    @Override
    public void onErrorResponse(ErrorEvent error) {
        // The error is ignored and loading resumes at index + 1 with the same ids, results list
        // and generation. For example, a failure at index 2 resumes at index 3.
        VelretorApi.loadListingsByIds(activity, results, ids, index + 1, generation);
    }
}

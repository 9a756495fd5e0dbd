/*
 * Implements several request callbacks for one BuildingDetailsFragment and reaches the shared
 * GlobalVariables through the fragment's monitor field. Each statistics answer is stored beside
 * the current building id in a pair of fields, so a later reader can check that the cached result
 * belongs to the building on screen. Control then returns to the fragment. It goes to
 * routeStageOne after search results or agent statistics, routeStageThree after feedback, and
 * showLoadingView after the index count or the year range.
 */
package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velretor.velretor.BuildingDetailsFragment;

import app.cards.AreaStats;
import app.cards.FeedbackModel;
import app.cards.ScoreState;
import app.search.YearRangeController;
import app.velretor.api.FeedbackCallback;
import app.velretor.api.IndexCallback;
import app.velretor.api.SearchCallback;
import app.velretor.api.SearchModelCallback;
import app.velretor.api.StatsCallback;
import data.PrefFlags;
import model.GlobalVariables;

/**
 * Receives the answers of the building-details screen's requests. The building itself comes
 * first; then each statistics answer is kept in GlobalVariables under the building's id (so that
 * opening the same building again needs no request) and the next stage of the chain runs:
 * saved listings, days for sale, agent statistics, then by property type the municipality's
 * listings or the price per square metre.
 */
public final class FragmentCallback implements OnCompleteListener, FeedbackCallback, SearchCallback,
        StatsCallback, IndexCallback, SearchModelCallback {
    public final BuildingDetailsFragment fragment;

    public FragmentCallback(BuildingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    private GlobalVariables globals() {
        return fragment.monitor;
    }

    private int buildingId() {
        // 0 stands for no loaded building; results cached before a building arrives carry id 0.
        return fragment.listingItem != null ? fragment.listingItem.id : 0;
    }

    /** The building was loaded: the statistics chain starts. */
    public void onBuildingLoaded(PrefFlags building) {
        fragment.listingItem = building;
        // The chain continues only while the fragment is attached and has its globals; otherwise
        // the building is kept, but no stage runs.
        if (fragment.isAdded() && globals() != null) {
            fragment.routeStageTwo();
        }
    }

    /** The remote config was fetched and activated; its values are read where they are used. */
    @Override
    public void onComplete(Task task) {
    }

    @Override
    public void onFeedbackSent(FeedbackModel feedbackModel) {
        // The handlers below dereference globals without a check, so the fragment's monitor has to
        // be set before any statistics answer arrives.
        GlobalVariables globals = globals();
        globals.scoreCount = buildingId();
        globals.storageService = feedbackModel;
        fragment.routeStageThree();
    }

    @Override
    public void onSearchResults(AreaStats stats) {
        GlobalVariables globals = globals();
        globals.lifeCount = buildingId();
        globals.eventBus = stats;
        fragment.routeStageOne();
    }

    @Override
    public void onAgentStats(ScoreState scoreState) {
        GlobalVariables globals = globals();
        globals.coinCount = buildingId();
        globals.syncService = scoreState;
        fragment.routeStageOne();
    }

    @Override
    public void onIndexSelected(int count) {
        // Only the count is kept here; no building id is stored with it, unlike the other answers.
        globals().retryLimit = count;
        fragment.showLoadingView();
    }

    @Override
    public void onSearchModel(YearRangeController yearRangeController) {
        GlobalVariables globals = globals();
        globals.stageIndex = buildingId();
        globals.yearRange = yearRangeController;
        fragment.showLoadingView();
    }
}

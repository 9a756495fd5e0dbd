/*
 * A fragment that holds one pin's details in public fields filled from outside. onAttach takes the
 * application context as GlobalVariables, and routeStageOne copies the loaded listing into it only
 * when both are present. routeStageOne must therefore run after attach and after listingDetails is
 * set; otherwise it does nothing.
 */
package pins;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import app.cards.ListingDetails;
import model.GlobalVariables;

/**
 * The details of the home behind a map pin (ActionRunnable kind 1 fills it): the pin, its marker
 * bitmap, the card size (listingIds: width, height), the loaded listing and its noise data. The
 * loaded listing is kept in GlobalVariables, so that opening the same home again needs no request.
 */
public class PinDetailsFragment extends Fragment {
    public PinInfo listingCoordinates;
    public Bitmap markerBitmap;
    public FirebaseAnalytics analytics;
    public AnalyticsHolder configListener;
    /** The card width and height in pixels. */
    public int[] listingIds = new int[2];
    public GlobalVariables globals;
    public ListingDetails listingDetails;
    /** The noise data answer for the home (ProviderCallback kind 3). */
    public String noiseData;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the application class is not GlobalVariables.
        globals = (GlobalVariables) context.getApplicationContext();
    }

    /** The listing is loaded: it becomes the app's current listing. */
    public final void routeStageOne() {
        if (listingDetails != null && globals != null) {
            globals.listingDetails = listingDetails;
        }
    }
}

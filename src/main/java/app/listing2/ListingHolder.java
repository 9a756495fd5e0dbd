/*
 * Builds the sold-homes rows in code. Each SoldProperty becomes a vertical LinearLayout holding an
 * address line and a details line with Danish wording, and the rows are added to container in list
 * order. The rooted constructor only sets the root's visibility from the listing's image URLs and
 * never sets container, so container must be assigned from outside before populateRows runs.
 */
package app.listing2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.cards.SoldProperty;
import app.velretor.poi.PropertyView;
import com.velretor.velretor.MainActivity;

/**
 * A list section of a home's details. Built empty, it is the recently-sold list of the location
 * box: populateRows fills container with one row per sold home (address, size and rooms, date and
 * price of the sale). Built with a root, it is the picture section, shown only when the home has
 * pictures.
 */
public class ListingHolder {
    public View root;
    public PropertyView propertyView;
    public MainActivity activity;
    public ViewGroup container;

    public ListingHolder() {
    }

    public ListingHolder(View root, PropertyView propertyView, MainActivity activity) {
        this.root = root;
        this.propertyView = propertyView;
        this.activity = activity;
        // A null listing, a null URL list or an empty one all hide the root.
        boolean hasPictures = propertyView.listing != null && propertyView.listing.imageUrls != null
                && propertyView.listing.imageUrls.size() > 0;
        root.setVisibility(hasPictures ? View.VISIBLE : View.GONE);
    }

    /** Replaces the rows of container with the given sold homes (SoldProperty), in order. */
    public void populateRows(ArrayList soldProperties) {
        // Old rows are removed first, so an empty list leaves container empty.
        container.removeAllViews();
        // The German locale groups thousands with dots, so a price of 2500000 is written
        // 2.500.000.
        NumberFormat numbers = NumberFormat.getNumberInstance(Locale.GERMAN);
        for (Object item : soldProperties) {
            // The raw list is cast element by element, so an element of any other type throws
            // ClassCastException.
            SoldProperty sold = (SoldProperty) item;
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView address = new TextView(activity);
            address.setText(sold.address);
            TextView details = new TextView(activity);
            details.setText(sold.size + " m\u00b2, " + sold.rooms + " v\u00e6r. \u00b7 solgt " + sold.dateOfSale
                    + " for " + numbers.format(sold.salesPrice) + " kr.");
            row.addView(address);
            row.addView(details);
            container.addView(row);
        }
    }
}

/*
 * Fills an address field from a tapped autocomplete suggestion, with mode choosing the target
 * type: 0 a LeadForm, 1 a PoiFilterPanel, any other value a RangeFilter. Each branch reads the
 * Address at the tapped position and shows it as street, postal code and city, so street Main St
 * 4, code 8000 and city Town display as "Main St 4, 8000 Town". Mode 0 and the default keep only
 * the Address id; mode 1 keeps the whole Address and also switches the panel's category. A target
 * of the wrong type makes the cast throw ClassCastException.
 */
package app.leadform;

import app.cards.Address;
import app.property.RangeFilter;
import app.velretor.poi.PoiFilterPanel;

import android.view.View;
import android.widget.AdapterView;

public final class AddressSuggestionListener implements AdapterView.OnItemClickListener {
    /**
     * Fixed at construction; picks the branch in onItemClick and thus the type target is cast to.
     */
    public final int mode;
    public final Object target;

    public AddressSuggestionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                LeadForm presenter = (LeadForm) this.target;
                presenter.getClass();
                Address suggestion = (Address) adapterView.getItemAtPosition(position);
                // This id is what LeadFormClickListener tests for emptiness when the form is
                // submitted.
                presenter.selectedPostalCode = suggestion.id;
                String string = suggestion.street + ", " + suggestion.postalCode + " " + suggestion.city;
                presenter.addressField.setText(string);
                return;
            case 1:
                PoiFilterPanel filter = (PoiFilterPanel) this.target;
                filter.getClass();
                Address selectedSuggestion = (Address) adapterView.getItemAtPosition(position);
                filter.selectCategory(10);
                filter.location = selectedSuggestion;
                String formatted = selectedSuggestion.street + ", " + selectedSuggestion.postalCode + " " + selectedSuggestion.city;
                filter.searchField.setText(formatted);
                filter.searchField.clearFocus();
                return;
            default:
                RangeFilter seller = (RangeFilter) this.target;
                seller.getClass();
                Address selectedSuggestion2 = (Address) adapterView.getItemAtPosition(position);
                seller.address = selectedSuggestion2.id;
                String formatted2 = selectedSuggestion2.street + ", " + selectedSuggestion2.postalCode + " " + selectedSuggestion2.city;
                seller.addressField.setText(formatted2);
                return;
        }
    }
}

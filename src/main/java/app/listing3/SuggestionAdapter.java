/*
 * Adapter for an address suggestion dropdown: each row shows one Address from the items list, and
 * getFilter hands out the SuggestionFilter built at construction. getCount, getItem and getView
 * read the items field rather than the base ArrayAdapter storage, so the rows follow whatever list
 * items refers to.
 */
package app.listing3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.velretor.velretor.R;

import java.util.ArrayList;

import app.cards.Address;

public final class SuggestionAdapter extends ArrayAdapter {
    public ArrayList<Address> items;
    public final Context context;
    public final SuggestionFilter filter;
    public final int layoutId;

    public SuggestionAdapter(Context context, ArrayList<Address> objects) {
        // The same layout resource goes to the base class and into layoutId, which getView
        // inflates.
        super(context, 2131558441, objects);
        this.filter = new SuggestionFilter(this);
        this.items = objects;
        this.context = context;
        this.layoutId = 2131558441;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and only a null convertView is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
            }

            View found = convertView.findViewById(R.id.timestamp);
            TextView textView = (TextView)found;
            Address address = this.items.get(position);

            // The row reads street, postal code and city, so street Main 5, code 1000 and city
            // Town give "Main 5, 1000 Town". A null entry leaves a recycled row's old text in
            // place.
            if (address != null) {
                textView.setText(items.get(position).street + ", " + items.get(position).postalCode + " " + items.get(position).city);
            }

            return convertView;

    }
}

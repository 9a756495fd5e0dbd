/*
 * Comparator whose kind, set by the chosen constructor, selects one of three orderings and how
 * delegate is read. Kind 0 wraps a Comparator and breaks ties on the entries' config order. Kind 1
 * wraps another SortingComparator and breaks ties on entry id. Kind 2 orders listing items by
 * distance from a Location. Kinds 0 and 1 expect Entry arguments; kind 2 expects ListingItem
 * arguments.
 */
package app.compose.host;

import android.location.Location;

import app.cards.ListingItem;
import layout.SortKey;
import node.Entry;
import util.IntCompare;

import java.util.Comparator;

public final class SortingComparator implements Comparator {
    public Object delegate;
    public final int kind;

    /**
     * Leaves delegate null, so it must be set to a Location before compare is called, or the
     * distance branch fails.
     */
    public SortingComparator() {
        kind = 2;
    }

    public SortingComparator(Comparator delegate) {
        kind = 0;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                int r = ((Comparator) delegate).compare(o1, o2);
                if (r != 0) return r;
                return SortKey.ORDER.compare(((Entry) o1).config, ((Entry) o2).config);
            }
            case 1: {
                int i = ((SortingComparator) delegate).compare(o1, o2);
                if (i == 0) {
                    // Ties are settled by comparing the entries' ids as integers.
                    i = (IntCompare.compare((Integer) ((Entry) o1).id, (Integer) ((Entry) o2).id));
                }
                return i;
            }
            default: {
                ListingItem listingItem = (ListingItem) o1;
                ListingItem listingItem2 = (ListingItem) o2;
                Location sourceLocation = new Location("left");
                sourceLocation.setLatitude(listingItem.latitude);
                sourceLocation.setLongitude(listingItem.longitude);
                Location destLocation = new Location("right");
                destLocation.setLatitude(listingItem2.latitude);
                destLocation.setLongitude(listingItem2.longitude);
                Location location = (Location) delegate;
                // The item closer to the delegate location sorts first. For example, items 2 km
                // and 5 km away compare as negative.
                return Float.compare(location.distanceTo(sourceLocation), location.distanceTo(destLocation));
            }
        }
    }

    public SortingComparator(SortingComparator sortingComparator) {
        kind = 1;
        this.delegate = sortingComparator;
    }
}

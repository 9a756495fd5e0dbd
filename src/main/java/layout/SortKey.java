/*
 * ORDER casts both arguments to SortKey, compares zIndex with Float.compare, and only on a tie
 * compares placeOrder. A non-SortKey argument throws ClassCastException.
 */
package layout;

import java.util.Comparator;

/**
 * The drawing-order key of a laid-out node: nodes are ordered by their z-index, and nodes on the
 * same z-index by the order in which they were placed.
 */
public class SortKey {
    /** Lower z-index first; on equal z-index the node placed first comes first. */
    public static final Comparator<Object> ORDER = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {
            SortKey a = (SortKey) o1;
            SortKey b = (SortKey) o2;
            // Float.compare orders NaN above every number and -0.0 below 0.0, unlike the <
            // operator.
            int byZ = Float.compare(a.zIndex, b.zIndex);
            if (byZ != 0) {
                return byZ;
            }
            // On a tie, placement decides: (1.0, 3) comes before (1.0, 7), and (0.5, 9) comes
            // before both.
            return Integer.compare(a.placeOrder, b.placeOrder);
        }
    };

    public float zIndex;
    public int placeOrder;

    public SortKey() {
    }

    public SortKey(float zIndex, int placeOrder) {
        this.zIndex = zIndex;
        this.placeOrder = placeOrder;
    }
}

/*
 * Creates an ArrayList of objects with its initial capacity set up front; the list still grows
 * past that capacity.
 */
package spans;

import java.util.ArrayList;

/**
 * A list created with room for a given number of entries.
 */
public class SpanFactory extends ArrayList<Object> {
    public SpanFactory(int capacity) {
        super(capacity);
    }
}

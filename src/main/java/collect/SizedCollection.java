/*
 * The capacity only presizes the storage; the list still starts empty and grows past it.
 */
package collect;

import java.util.ArrayList;

/**
 * A list created with room for a given number of entries.
 */
public class SizedCollection extends ArrayList<Object> {
    public SizedCollection(int capacity) {
        super(capacity);
    }
}

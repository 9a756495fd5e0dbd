/*
 * Callback that hands one loaded list to its receiver in a single call.
 */
package lists;

import java.util.List;

/**
 * Receives a list that was loaded (empty when loading failed).
 */
public interface ListListener {
    void onList(List<?> list);
}

/*
 * Has one method that takes both the code and the result, so a single implementation can tell
 * several requests apart by code.
 */
package app.graphics;

import java.io.Serializable;

/**
 * Receives a result: the code it answers and its value.
 */
public interface Callback {
    void onResult(int code, Serializable result);
}

/*
 * Load result holding a loaded value and an integer status code.
 */
package app.coroutines;

public final class ValueState extends LoadResult {
    public final Object value;
    public final int status;

    public ValueState(Object obj, int i) {
        this.value = obj;
        this.status = i;
    }
}

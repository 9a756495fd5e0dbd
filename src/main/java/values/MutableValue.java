/*
 * Holds one public int that several holders can share and change in place.
 */
package values;

/**
 * An int that can be changed in place.
 */
public final class MutableValue {
    public int value;

    public MutableValue(int value) {
        this.value = value;
    }
}

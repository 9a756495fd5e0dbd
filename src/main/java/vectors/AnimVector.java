/*
 * Stores the components in an array whose size is fixed at construction; get and set index it
 * directly, so an index outside 0 to size-1 throws.
 */
package vectors;

/**
 * An animation value of one or more float components, read and written by index.
 */
public class AnimVector {
    public final float[] values;

    public AnimVector(int size) {
        this.values = new float[size];
    }

    /** A new vector of the same size with every component 0. */
    public AnimVector newVector() {
        return new AnimVector(values.length);
    }

    public int size() {
        return values.length;
    }

    public float get(int index) {
        return values[index];
    }

    /**
     * Note the order: the value comes before the index.
     */
    public void set(float value, int index) {
        values[index] = value;
    }
}

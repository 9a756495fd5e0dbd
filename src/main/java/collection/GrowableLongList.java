/*
 * Checks reads against count rather than the array length, so spare slots beyond count cannot be
 * read.
 */
package collection;

/** A list of longs in an array that grows as needed: values holds count used slots. */
public final class GrowableLongList {
    public long[] values;
    public int count;

    public GrowableLongList(int initialCapacity) {
        this.values = new long[initialCapacity];
    }

    public long get(int index) {
        if (index < 0 || index >= count) {
            // With count 3, get(3) throws "Index 3 must be in 0..2".
            throw new IndexOutOfBoundsException("Index " + index + " must be in 0.." + (count - 1));
        }
        return values[index];
    }
}

/*
 * Finds the smallest capacity in a fixed table that can hold a given number of codewords and wraps
 * it in a SymbolInfo that carries only that capacity.
 */
package app.barcode;

/**
 * One Data Matrix symbol size (zxing's SymbolInfo), known here by the number of data codewords it
 * holds. lookup picks the smallest symbol, square ones before rectangular ones of the same
 * capacity, that holds a given count.
 */
public final class SymbolInfo {
    /** Data capacities of the standard symbols, from 10x10 up to 144x144 and the rectangles. */
    private static final int[] CAPACITIES = {
        3, 5, 5, 8, 10, 10, 12, 16, 16, 18, 22, 22, 30, 32, 32, 36, 44, 49, 49, 62, 86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816, 1050, 1304, 1558
    };

    public final int dataCapacity;

    public SymbolInfo(int dataCapacity) {
        this.dataCapacity = dataCapacity;
    }

    /** The smallest symbol holding dataCodewords; throws when the data is too long for any symbol. */
    public static SymbolInfo lookup(int dataCodewords) {
        // The table never decreases, so the first large-enough entry is the smallest. For example,
        // 11 codewords pass 3, 5, 5, 8, 10 and 10 and stop at 12. Zero or negative counts get 3,
        // and anything above 1558 reaches the throw.
        for (int capacity : CAPACITIES) {
            if (dataCodewords <= capacity) {
                return new SymbolInfo(capacity);
            }
        }
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + dataCodewords);
    }
}

/*
 * Position-indexed lookup of entries; implementers decide what an out-of-range i does.
 */
package app.model;

/**
 * Gives access to its entries by position.
 */
public interface IndexedSource {
    Entry get(int i);
}

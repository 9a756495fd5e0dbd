/*
 * Immutable value holding only the int kind it was constructed with, with no other state or
 * behaviour.
 */
package history;

/**
 * One entry of a home's history as read from the details response (PastListing). The response's values
 * are checked while parsing but not kept; kind is the merged-class id R8 gave the entry types.
 */
public final class PastListing {
    public final int kind;

    public PastListing(int kind) {
        this.kind = kind;
    }
}

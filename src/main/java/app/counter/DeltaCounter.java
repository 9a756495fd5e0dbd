/*
 * Wraps a mutable int count with value equality: equals accepts any DeltaCounter with the same
 * count, hashCode is the count itself, and toString builds its text through
 * ImageLoader.buildString. Changing count changes the hash.
 */
package app.counter;

import app.images.ImageLoader;

public final class DeltaCounter {
    public int count;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeltaCounter)) {
            return false;
        }
        DeltaCounter deltaCounter = (DeltaCounter) other;
        return this.count == deltaCounter.count;
    }

    @Override
    public final int hashCode() {
        return this.count;
    }

    @Override
    public final String toString() {
        return ImageLoader.buildString(new StringBuilder("DeltaCounter(count="), this.count, ')');
    }
}

/*
 * Appends references to an array that grows on demand; callers read content and size directly, and
 * only the first size slots hold added references.
 */
package vectors;

import java.lang.ref.Reference;

/**
 * A growable array of references: content holds them, the first size slots are in use.
 */
public final class RefVector {
    public Reference<?>[] content;
    public int size;

    /**
     * The given array is used as it is, and size starts at 0, so its slots are overwritten as add
     * fills them.
     */
    public RefVector(Reference<?>[] content) {
        this.content = content;
    }

    public void add(Reference<?> reference) {
        if (size == content.length) {
            // The array doubles in length, with a minimum of 16: an empty array grows to 16, and
            // 16 grows to 32.
            Reference<?>[] grown = new Reference<?>[Math.max(16, content.length * 2)];
            System.arraycopy(content, 0, grown, 0, size);
            content = grown;
        }
        content[size++] = reference;
    }
}

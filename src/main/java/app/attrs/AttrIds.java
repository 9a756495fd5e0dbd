package app.attrs;

/**
 * Attribute resource ids of a styleable.
 */
public abstract class AttrIds {
    /**
     * Holds exactly one attribute id, so the only valid index is 0.
     */
    public static final int[] attrs = {
            0x7f0401e6
    };
}

package app.autofill;

/**
 * Content data type whose Android autofill type is always 1.
 */
public final class AndroidContentDataType {
    /**
     * The type carries no state, so any two instances are equal. The constant hash is consistent
     * with that.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AndroidContentDataType)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final String toString() {
        return "AndroidContentDataType(androidAutofillType=1)";
    }
}

/*
 * Creates MutableResult instances that start with a given value and can be overwritten. The
 * volatile field makes a value set on one thread visible to getValue on any other thread without
 * locking.
 */
package app.future;

/**
 * Makes results whose value is set later.
 */
public final class ResultFactory {
    private ResultFactory() {
    }

    /** A result holding value until it is set again. */
    public static MutableResult immediate(Object value) {
        return new MutableResult(value);
    }

    /** A result whose value can be set. */
    public static final class MutableResult implements ResultFuture {
        private volatile Object value;

        MutableResult(Object value) {
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            // There is no compare-and-set, so with concurrent writers the last write wins.
            this.value = value;
        }
    }
}

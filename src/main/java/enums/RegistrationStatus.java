/*
 * Int constants stand in for an enum. States run from 1 to 5 so that 0 can mean no state, and
 * valuesFor and ordinalOf convert between these values and zero-based positions.
 */
package enums;

/**
 * The registration states of a Firebase installation, numbered from 1 (0 stands for none); they
 * are stored by their position (value minus one).
 */
public final class RegistrationStatus {
    public static final int ATTEMPT_MIGRATION = 1;
    public static final int NOT_GENERATED = 2;
    public static final int UNREGISTERED = 3;
    public static final int REGISTERED = 4;
    public static final int REGISTER_ERROR = 5;

    private RegistrationStatus() {
    }

    /** The first count states, in order: 1, 2, ... count. */
    public static int[] valuesFor(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            // E.g. valuesFor(3) gives {1, 2, 3}, valuesFor(0) gives an empty array, and a negative
            // count throws NegativeArraySizeException.
            values[i] = i + 1;
        }
        return values;
    }

    /** The stored position of a state; there is none for 0. */
    public static int ordinalOf(int status) {
        if (status == 0) {
            // 0 is treated like a null reference, hence the NullPointerException. E.g. REGISTERED
            // (4) maps to 3; values above 5 are not rejected.
            throw new NullPointerException("Null registrationStatus");
        }
        return status - 1;
    }
}

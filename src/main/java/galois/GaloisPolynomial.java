/*
 * Immutable polynomial over a GF(2^n) field, normalised in the constructor so that the first
 * coefficient is non-zero unless the polynomial is zero; degree and isZero rely on that.
 * addOrSubtract XORs aligned coefficients into a new array, and the constructor normalises that
 * array again.
 */
package galois;

/**
 * A polynomial whose coefficients are elements of a {@link GaloisField}, highest degree first.
 * Leading zero coefficients are dropped, so coefficients[0] is zero only for the zero
 * polynomial. Used by the Reed-Solomon encoder (MapControls kind 19).
 */
public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        // An empty array throws; the zero polynomial is {0}.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Example: {0, 0, 3, 1} is stored as {3, 1} with degree 1, and {0, 0} becomes {0}; without
        // leading zeros the caller's array is kept, not copied.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    public int degree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }

    /** The coefficient of x^degree. */
    public int getCoefficient(int degree) {
        // Highest degree comes first, so degree 0 is the last element: {3, 1} gives 1 for degree 0
        // and 3 for degree 1.
        return coefficients[coefficients.length - 1 - degree];
    }

    /** Sum (which is also the difference: addition in GF(2^n) is XOR) with other. */
    public GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        if (field != other.field) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        int[] sum = new int[larger.length];
        // The larger polynomial's top lengthDiff terms have nothing to pair with and are copied;
        // the rest are XORed. Example: {1, 0, 5} + {2, 5} gives {1, 2, 0}, and {3, 4} + {3, 1}
        // gives {0, 5}, trimmed to {5}.
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new GaloisPolynomial(field, sum);
    }
}

/*
 * Does arithmetic in fields of characteristic two using exponent and logarithm tables that each
 * instance builds once. It offers six preset fields of sizes 16 to 4096. The constructor fills the
 * tables by repeated doubling reduced by the primitive value, and multiply adds logarithms through
 * them.
 */
package galois;

public final class GaloisField {
    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_256 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_256_BASE_1 = new GaloisField(301, 256, 1);
    public final int size;
    public final int primitive;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zeroPolynomial;

    public GaloisField(int i, int i2, int i3) {
        this.primitive = i;
        this.size = i2;
        this.generatorBase = i3;
        this.expTable = new int[i2];
        this.logTable = new int[i2];
        // Build the exponent and logarithm tables of the field.
        int i4 = 1;
        for (int i5 = 0; i5 < i2; i5++) {
            this.expTable[i5] = i4;
            i4 <<= 1;
            if (i4 >= i2) {
                // Once doubling reaches the size, the value is XORed with the primitive and
                // masked. In FIELD_16 the table runs 1, 2, 4, 8, then 16 becomes (16 ^ 19) & 15 =
                // 3.
                i4 = (i4 ^ i) & (i2 - 1);
            }
        }
        // i is reused as the counter after primitive has been saved. Only exponents 0 to size - 2
        // write logarithms, and logTable[0] stays 0.
        for (i = 0; i < i2 - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPolynomial = new GaloisPolynomial(this, new int[]{0});
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        // Zero has no logarithm, hence the early return. In FIELD_16, multiply(2, 8) adds logs 1 +
        // 3 = 4, and expTable[4] = 3.
        return this.expTable[(this.logTable[i] + this.logTable[i2]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GF(0x");
        stringBuilder.append(Integer.toHexString(this.primitive));
        stringBuilder.append(',');
        return stringBuilder.append(this.size).append(')').toString();
    }
}

/*
 * getEncodingMode is the entry point. It asks lookAhead for the cheapest mode, then leaves X12 or
 * EDIFACT for ASCII when the next three or four characters cannot all be written natively.
 * lookAhead keeps a running codeword cost per mode and adds each character's cost. From the fourth
 * character on, it compares the rounded-up totals from findMinimums, mostly requiring a lead of
 * more than one codeword; if the message ends first, it picks among the tied minimums.
 */
package app.barcode;

import java.util.Arrays;

/**
 * The look-ahead of the Data Matrix high-level encoder (zxing's HighLevelEncoder): which
 * encodation is cheapest for the characters from a position on. Modes: 0 ASCII, 1 C40, 2 Text,
 * 3 X12, 4 EDIFACT, 5 Base 256.
 */
public final class HighLevelEncoder {
    /**
     * The mode values double as indices into charCounts, counts and mins, so each must stay
     * between 0 and 5.
     */
    public static final int ASCII = 0;
    public static final int C40 = 1;
    public static final int TEXT = 2;
    public static final int X12 = 3;
    public static final int EDIFACT = 4;
    public static final int BASE256 = 5;

    private HighLevelEncoder() {
    }

    /**
     * Two digits share one ASCII codeword, so each digit costs 0.5 in lookAhead.
     */
    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Bytes 128 to 255 need an upper shift in ASCII, so they cost 2 codewords there.
     */
    public static boolean isExtended(char ch) {
        return ch >= 128 && ch <= 255;
    }

    private static boolean isNativeC40(char ch) {
        return ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isNativeText(char ch) {
        return ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z');
    }

    private static boolean isX12TermSep(char ch) {
        return ch == '\r' || ch == '*' || ch == '>';
    }

    private static boolean isNativeX12(char ch) {
        return isX12TermSep(ch) || ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z');
    }

    /**
     * Covers ' ' (32) to '^' (94); lowercase letters fall outside, so 'a' (97) is not native.
     */
    private static boolean isNativeEdifact(char ch) {
        return ch >= ' ' && ch <= '^';
    }

    /** The encodation to use from startpos on, while currentMode is in use. */
    public static int getEncodingMode(CharSequence msg, int startpos, int currentMode) {
        int newMode = lookAhead(msg, startpos, currentMode);
        // Staying in X12 also needs the next three characters (fewer near the end) to be
        // X12-native: for "Ab1", 'b' fails and ASCII is returned.
        if (currentMode == X12 && newMode == X12) {
            int endpos = Math.min(startpos + 3, msg.length());
            for (int i = startpos; i < endpos; i++) {
                if (!isNativeX12(msg.charAt(i))) {
                    return ASCII;
                }
            }
        } else if (currentMode == EDIFACT && newMode == EDIFACT) {
            int endpos = Math.min(startpos + 4, msg.length());
            for (int i = startpos; i < endpos; i++) {
                if (!isNativeEdifact(msg.charAt(i))) {
                    return ASCII;
                }
            }
        }
        return newMode;
    }

    private static int lookAhead(CharSequence msg, int startpos, int currentMode) {
        // At or past the end, the current mode is kept.
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] charCounts;
        if (currentMode == ASCII) {
            // From ASCII, every other mode starts at 1 and Base 256 at 1.25.
            charCounts = new float[] {0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[] {1, 2, 2, 2, 2, 2.25f};
            // Outside ASCII, returning to ASCII costs 1, other modes 2 (Base 256 2.25) and the
            // current mode 0; from C40 the start is {1, 0, 2, 2, 2, 2.25}.
            charCounts[currentMode] = 0;
        }
        int charsProcessed = 0;
        byte[] mins = new byte[6];
        int[] counts = new int[6];
        while (true) {
            // The message ran out before any mode took a decisive lead, so the choice comes from
            // the rounded totals, where ties matter.
            if (startpos + charsProcessed == msg.length()) {
                Arrays.fill(mins, (byte) 0);
                Arrays.fill(counts, 0);
                int min = findMinimums(charCounts, counts, Integer.MAX_VALUE, mins);
                int minCount = 0;
                for (byte m : mins) {
                    minCount += m;
                }
                // ASCII wins any tie it is part of.
                if (counts[ASCII] == min) {
                    return ASCII;
                }
                // A single non-ASCII minimum is taken in this order; ties between other modes, and
                // a lone C40 minimum, fall through to C40.
                if (minCount == 1) {
                    if (mins[BASE256] > 0) {
                        return BASE256;
                    }
                    if (mins[EDIFACT] > 0) {
                        return EDIFACT;
                    }
                    if (mins[TEXT] > 0) {
                        return TEXT;
                    }
                    if (mins[X12] > 0) {
                        return X12;
                    }
                }
                return C40;
            }
            char c = msg.charAt(startpos + charsProcessed);
            charsProcessed++;
            if (isDigit(c)) {
                charCounts[ASCII] += 0.5f;
            } else if (isExtended(c)) {
                // Non-digits round the running total up first, so a lone digit before them costs a
                // whole codeword: "12A" costs 0.5, 1, then 2, while "1A" costs 0.5, then 2.
                charCounts[ASCII] = (float) Math.ceil(charCounts[ASCII]) + 2.0f;
            } else {
                charCounts[ASCII] = (float) Math.ceil(charCounts[ASCII]) + 1.0f;
            }
            // In C40, a non-native character needs a shift and costs 4/3; an extended one takes
            // four values and costs 8/3.
            charCounts[C40] += isNativeC40(c) ? 2.0f / 3.0f : isExtended(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            charCounts[TEXT] += isNativeText(c) ? 2.0f / 3.0f : isExtended(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            charCounts[X12] += isNativeX12(c) ? 2.0f / 3.0f : isExtended(c) ? 13.0f / 3.0f : 10.0f / 3.0f;
            charCounts[EDIFACT] += isNativeEdifact(c) ? 3.0f / 4.0f : isExtended(c) ? 17.0f / 4.0f : 13.0f / 4.0f;
            charCounts[BASE256] += 1.0f;
            // No decision is made before four characters have been costed.
            if (charsProcessed >= 4) {
                Arrays.fill(mins, (byte) 0);
                Arrays.fill(counts, 0);
                findMinimums(charCounts, counts, Integer.MAX_VALUE, mins);
                if (counts[ASCII] < min(counts[BASE256], counts[C40], counts[TEXT], counts[X12], counts[EDIFACT])) {
                    return ASCII;
                }
                // Base 256 wins outright when it undercuts ASCII, and otherwise only with a lead
                // of more than one codeword.
                if (counts[BASE256] < counts[ASCII] || counts[BASE256] + 1 < min(counts[C40], counts[TEXT], counts[X12], counts[EDIFACT])) {
                    return BASE256;
                }
                // Example: EDIFACT at 3 with every other count at least 5 gives 3 + 1 < 5, so
                // EDIFACT is returned.
                if (counts[EDIFACT] + 1 < min(counts[BASE256], counts[C40], counts[TEXT], counts[X12], counts[ASCII])) {
                    return EDIFACT;
                }
                if (counts[TEXT] + 1 < min(counts[BASE256], counts[C40], counts[EDIFACT], counts[X12], counts[ASCII])) {
                    return TEXT;
                }
                if (counts[X12] + 1 < min(counts[BASE256], counts[C40], counts[EDIFACT], counts[TEXT], counts[ASCII])) {
                    return X12;
                }
                if (counts[C40] + 1 < min(counts[ASCII], counts[BASE256], counts[EDIFACT], counts[TEXT])) {
                    if (counts[C40] < counts[X12]) {
                        return C40;
                    }
                    // On a tie, the scan continues: an X12 terminator or separator before any
                    // non-X12 character picks X12, and anything else picks C40.
                    if (counts[C40] == counts[X12]) {
                        int p = startpos + charsProcessed + 1;
                        while (p < msg.length()) {
                            char tc = msg.charAt(p);
                            if (isX12TermSep(tc)) {
                                return X12;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                            p++;
                        }
                        return C40;
                    }
                }
            }
        }
    }

    private static int min(int f1, int f2, int f3, int f4) {
        return Math.min(f1, Math.min(f2, Math.min(f3, f4)));
    }

    private static int min(int f1, int f2, int f3, int f4, int f5) {
        return Math.min(min(f1, f2, f3, f4), f5);
    }

    /**
     * Rounds every cost up into counts, restarts mins whenever a lower value appears and marks
     * ties: {2.0, 2.67, 2.67, 4, 3, 5} gives counts {2, 3, 3, 4, 3, 5}, min 2 and only ASCII
     * marked.
     */
    private static int findMinimums(float[] charCounts, int[] counts, int min, byte[] mins) {
        for (int i = 0; i < 6; i++) {
            int current = counts[i] = (int) Math.ceil(charCounts[i]);
            if (min > current) {
                min = current;
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }
}

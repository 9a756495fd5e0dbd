/*
 * Holds twenty-two logo bitmaps as fields and looks them up by partner number through one switch.
 * The fields stay null until assigned, so a lookup can return null even for a valid number.
 */
package app.cards;

import android.graphics.Bitmap;

/**
 * The logos of the partner agencies drawn on the legacy map's listing tiles, decoded once by
 * MainActivityOld (two sets of eleven: tileA to tileK and tileL to tileV).
 */
public final class FilterRange {
    public Bitmap tileA;
    public Bitmap tileB;
    public Bitmap tileC;
    public Bitmap tileD;
    public Bitmap tileE;
    public Bitmap tileF;
    public Bitmap tileG;
    public Bitmap tileH;
    public Bitmap tileI;
    public Bitmap tileJ;
    public Bitmap tileK;
    public Bitmap tileL;
    public Bitmap tileM;
    public Bitmap tileN;
    public Bitmap tileO;
    public Bitmap tileP;
    public Bitmap tileQ;
    public Bitmap tileR;
    public Bitmap tileS;
    public Bitmap tileT;
    public Bitmap tileU;
    public Bitmap tileV;

    /**
     * The logo for a partner number: 1 to 11 are the first set (tileA to tileK), 21 to 31 the
     * second set (tileL to tileV), as the pins number their forced-auction variants; any other
     * number has no logo (null).
     */
    public Bitmap getIcon(int n) {
        // For example, 25 counts up from 21 (tileL) to tileP, while 12 to 20, 0, negatives and
        // anything above 31 reach the default.
        switch (n) {
            case 1: return tileA;
            case 2: return tileB;
            case 3: return tileC;
            case 4: return tileD;
            case 5: return tileE;
            case 6: return tileF;
            case 7: return tileG;
            case 8: return tileH;
            case 9: return tileI;
            case 10: return tileJ;
            case 11: return tileK;
            // The numbers are fixed only in this switch, so adding a logo means adding a field and
            // a case here.
            case 21: return tileL;
            case 22: return tileM;
            case 23: return tileN;
            case 24: return tileO;
            case 25: return tileP;
            case 26: return tileQ;
            case 27: return tileR;
            case 28: return tileS;
            case 29: return tileT;
            case 30: return tileU;
            case 31: return tileV;
            default: return null;
        }
    }

    /** Same as {@link #getIcon}. */
    public Bitmap getBitmap(int n) {
        // Delegates to getIcon, so both names always return the same bitmap for the same number.
        return getIcon(n);
    }
}

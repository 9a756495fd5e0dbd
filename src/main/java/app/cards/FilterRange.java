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
}

/*
 * Maps property type codes to pin bitmaps and keeps two layer-switch flags that are static, so
 * every holder and screen sees the same values. It also forwards watchlist reload errors to a
 * wrapped listener. The activity fills the pin fields after construction, so a lookup before then
 * returns null.
 */
package app.map2;

import android.graphics.Bitmap;

import com.velretor.velretor.MainActivity;

import network.ErrorEvent;
import network.ErrorListener;

/**
 * Map model state shared by several screens, in three roles:
 * <ul>
 *   <li>the map pin bitmaps, one per property type (made with no arguments; the activity decodes
 *   the pins into the fields once, {@link #getIcon} picks one by type);</li>
 *   <li>the two static flags that tell the map which layer must be cleared on the next switch
 *   between listing markers and the tile overlay;</li>
 *   <li>the error listener of the watchlist reload, which passes the error on to the listener it
 *   was given.</li>
 * </ul>
 */
public final class ModelHolder implements ErrorListener {

    /** Set when listing markers were drawn and must be cleared before the tiles come back. */
    public static boolean markersDirty;

    /** Set when the tile overlay was shown and must be removed before markers are drawn. */
    public static boolean tilesDirty;

    // Pins for property types 1 to 11 (villa, terraced house, flat, holiday home, cooperative,
    // farm, year-round plot, holiday plot, villa flat, allotment, other) ...
    public Bitmap pinA;
    public Bitmap pinB;
    public Bitmap pinC;
    public Bitmap pinD;
    public Bitmap pinE;
    public Bitmap pinF;
    public Bitmap pinG;
    public Bitmap pinH;
    public Bitmap pinI;
    public Bitmap pinJ;
    public Bitmap pinK;
    /** ... and the pin for any other type. */
    public Bitmap pinL;

    /**
     * Null for the pin holder, which makes onErrorResponse drop errors.
     */
    private final ErrorListener errorListener;

    /** The pin holder; every pin starts null until the activity decodes them. */
    public ModelHolder() {
        this.errorListener = null;
    }

    /**
     * The error listener of the watchlist reload made for {@code activity}; its errors go on to
     * {@code errorListener}.
     */
    public ModelHolder(MainActivity activity, ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * The pin of a property type. Forced-auction codes (type + 20, 21 to 31) share the pin of
     * their base type; any other code gets the general pin. Null while the pins are not decoded.
     */
    public Bitmap getIcon(int propertyType) {
        // 23 is 3 + 20 and returns pinC, the same as 3; 0, 12 or 32 fall to the default and return
        // pinL.
        switch (propertyType) {
            case 1: case 21: return pinA;
            case 2: case 22: return pinB;
            case 3: case 23: return pinC;
            case 4: case 24: return pinD;
            case 5: case 25: return pinE;
            case 6: case 26: return pinF;
            case 7: case 27: return pinG;
            case 8: case 28: return pinH;
            case 9: case 29: return pinI;
            case 10: case 30: return pinJ;
            case 11: case 31: return pinK;
            default: return pinL;
        }
    }

    /**
     * The pin for a property type given as text (as the legacy list rows keep it); null when the
     * text is not a number.
     */
    public Bitmap findBitmap(String propertyType) {
        try {
            // Spaces are trimmed first, so " 7 " parses as 7 and returns pinG.
            return getIcon(Integer.parseInt(propertyType.trim()));
        } catch (RuntimeException e) {
            // Catching RuntimeException covers a non-numeric text (NumberFormatException) and a
            // null argument, so both return null; a numeric text can still return null before the
            // pins are decoded.
            return null;
        }
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        // Errors are dropped when no listener was given.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}

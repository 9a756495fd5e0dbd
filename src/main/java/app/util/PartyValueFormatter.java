/*
 * Chart value formatter that labels thirteen fixed axis positions. Each of those positions maps to
 * one entry of the name array, and every other value gets an empty string, so only those ticks
 * show text.
 */
package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class PartyValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        final String[] historicalPartyNames = {
                "Soc. dem",
                "Venstre",
                "DF",
                "Radi.",
                "SF",
                "Enhl.",
                "Kons.",
                "Alter.",
                "NB",
                "LA",
                "Stram k.",
                "Krist.dem.",
                "Risk\u00e6r"
        };

        String.valueOf(value);

        // The cast truncates toward zero, so 2.0 and 2.9 both match 2. A value must lie in [n,
        // n+1) to match position n.
        final int intValue = (int) value;

        // Any negative value takes the first name. Example: -0.5 truncates to 0 but is caught here
        // first, while 0.5 also truncates to 0 and falls through to "".
        if(value < 0) return historicalPartyNames[0];

        if(intValue == 2) return historicalPartyNames[1];
        if(intValue == 5) return historicalPartyNames[2];
        if(intValue == 8) return historicalPartyNames[3];
        if(intValue == 12) return historicalPartyNames[4];
        if(intValue == 15) return historicalPartyNames[5];
        if(intValue == 18) return historicalPartyNames[6];
        if(intValue == 21) return historicalPartyNames[7];
        if(intValue == 24) return historicalPartyNames[8];
        if(intValue == 28) return historicalPartyNames[9];
        if(intValue == 29) return historicalPartyNames[10];
        if(intValue == 33) return historicalPartyNames[11];
        if(intValue == 36) return historicalPartyNames[12];

        return "";
    }
}

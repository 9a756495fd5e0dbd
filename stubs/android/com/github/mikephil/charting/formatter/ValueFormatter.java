// Stand-in for an outside library that no registry serves: a chart library
// (turns chart values into label text; apps extend it).
package com.github.mikephil.charting.formatter;

/** Formats values for axis and value labels. */
public abstract class ValueFormatter {

    /** The text for a value; by default the number itself. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}

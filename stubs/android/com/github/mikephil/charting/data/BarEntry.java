// Stand-in for an outside library that no registry serves: a chart library
// (one bar: its x position and height).
package com.github.mikephil.charting.data;

/** A bar at x with height y. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}

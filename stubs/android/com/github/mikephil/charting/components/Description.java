// Stand-in for an outside library that no registry serves: a chart library
// (the description: a text in a corner of the chart).
package com.github.mikephil.charting.components;

/** The chart's description text; the chart shows it only when enabled. */
public class Description extends ComponentBase {
}

// Stand-in for an outside library that no registry serves: a chart library
// (the legend: one colour box and label per data set).
package com.github.mikephil.charting.components;

/** The chart's legend, drawn under the plot when enabled. */
public class Legend extends ComponentBase {
}

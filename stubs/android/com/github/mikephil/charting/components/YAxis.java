// Stand-in for an outside library that no registry serves: a chart library
// (a y axis, left or right of the plot).
package com.github.mikephil.charting.components;

/** A vertical axis. */
public class YAxis extends AxisBase {
}

// Stand-in for an outside library that no registry serves: a chart library
// (one data point: an x and a y value).
package com.github.mikephil.charting.data;

/** A point of a data set. */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

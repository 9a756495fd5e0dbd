// Stand-in for an outside library that no registry serves: a chart library
// (a labelled series of bars with their colours).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A series of bars; the colours are used in turn, bar by bar. */
public class BarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** Colour of the bar at this index (colours repeat). */
    public int getColor(int index) {
        // With no colours, as after setColors with no arguments, this stub gives opaque black,
        // where the library's modulo by a zero size throws.
        return colors.isEmpty() ? 0xFF000000 : colors.get(index % colors.size());
    }
}

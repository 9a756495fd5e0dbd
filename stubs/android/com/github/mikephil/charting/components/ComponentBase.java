// Stand-in for an outside library that no registry serves: a chart library
// (the part every chart component shares: whether it is drawn).
package com.github.mikephil.charting.components;

/** A part of a chart that can be switched off. */
public abstract class ComponentBase {

    protected boolean enabled = true;

    /** Whether the chart draws this component. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

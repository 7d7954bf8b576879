// A small stand-in for MPAndroidChart's AxisBase, written for this app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter valueFormatter;
    protected Float axisMinimum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Every entry gets its label in this stand-in, and no grid lines are drawn. */
    public void setLabelCount(int count) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /** The minimum the app set, or null when it set none. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}

// A small stand-in for MPAndroidChart's ChartData (one data set, and how its values are written), written for this app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.PercentFormatter;

public abstract class ChartData<S> {
    private final S dataSet;
    private Typeface valueTypeface;
    private float valueTextSize = 10f;
    private int valueTextColor = 0xFF000000;
    private PercentFormatter valueFormatter;
    private boolean drawValues = true;

    public ChartData(S dataSet) {
        this.dataSet = dataSet;
    }

    public S getDataSet() {
        return dataSet;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The value as the formatter writes it, else as a plain number. */
    public String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(Math.round(value));
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}

// A small stand-in for MPAndroidChart's DataSet: entries and colours, written for this app's calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E> {
    private final List<E> entries;
    private final List<Integer> colors = new ArrayList<>();

    /**
     * The label is dropped here, whereas MPAndroidChart keeps it as the set's label.
     */
    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        colors.add(0xFF8CEAFF);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) this.colors.add(color);
    }

    public List<E> getEntries() {
        return entries;
    }

    /** Colours repeat when there are fewer colours than entries. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}

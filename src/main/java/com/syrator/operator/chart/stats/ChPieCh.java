/*
 * Pie chart view that adds nothing to the charting library's PieChart; each constructor forwards
 * to its matching parent constructor, so it can be built from code or inflated from XML layouts.
 */
package com.syrator.operator.chart.stats;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

public class ChPieCh extends PieChart {
    public ChPieCh(Context context) {
        super(context);
    }

    public ChPieCh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChPieCh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
